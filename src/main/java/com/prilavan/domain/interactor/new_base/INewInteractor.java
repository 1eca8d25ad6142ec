/*
 * Contract to ask whether work is running, to cancel it, and to signal that it has finished.
 */
package com.prilavan.domain.interactor.new_base;

public interface INewInteractor {
    boolean isRunning();
    void cancel();
    void onFinished();
}
