/*
 * Runs interactors off the calling thread. execute passes this object to a static Executor, which
 * submits its run method to a cached thread pool shared by every subclass. run does the work, and
 * a subclass posts results through mMainThread.
 */
package com.prilavan.domain.interactor.base;

import com.prilavan.threading.Executor;
import com.prilavan.threading.MainThread;
import com.prilavan.threading.MainThreadImpl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the older interactors: execute() runs run() on a background thread; results go back
 * through mMainThread.
 */
public abstract class BaseInteractor<T> implements Interactor {

    /**
     * A cached pool creates a thread whenever none is idle and reuses idle ones, so interactors
     * started together each run at once instead of queueing.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    /**
     * Adapts the project's Executor to the pool by submitting the interactor's run method as the
     * task.
     */
    private static final Executor EXECUTOR = interactor -> POOL.execute(interactor::run);

    /**
     * Every instance takes the same MainThreadImpl singleton when it is constructed.
     */
    protected final MainThread mMainThread = MainThreadImpl.getInstance();

    public abstract void run();

    @Override
    public void execute() {
        // Returns at once. Because the pool is unbounded, run may start on a new thread before
        // this call returns.
        EXECUTOR.execute(this);
    }
}
