/*
 * cancel and onFinished both only lower the flag, so isRunning cannot tell a cancelled task from
 * one that ended.
 */
package com.prilavan.domain.interactor.new_base;

/**
 * Run state shared by the current interactors: a subclass raises mIsRunning when its task starts
 * on the pool and calls onFinished() when the task ends.
 */
public abstract class ANewBaseInteractor implements INewInteractor {

    /**
     * volatile makes a change written on the worker thread visible to a caller polling isRunning
     * on another thread.
     */
    protected volatile boolean mIsRunning;

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void cancel() {
        mIsRunning = false;
    }

    @Override
    public void onFinished() {
        mIsRunning = false;
    }
}
