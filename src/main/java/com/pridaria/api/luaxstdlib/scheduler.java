/*
 * Runs an action periodically on a one-thread scheduled executor: starting schedules run after
 * periodInMilliseconds, and run then loops, invoking the action and sleeping for the period, until
 * stopped is set or its thread is interrupted. dataAccessMutex serialises start, stop and each
 * invocation, so stop waits for a running action to finish. stop cancels the tasks and shuts the
 * executor down, and reinitialize builds a new one on the next start.
 */
package com.pridaria.api.luaxstdlib;

import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class scheduler {
	public static scheduler create(int periodInMilliseconds, action func)
	{
		scheduler scheduler = new scheduler();
		scheduler.periodInMilliseconds = periodInMilliseconds;
		scheduler.action = func;
		return scheduler;
	}

	public void startImmediately()
	{
		synchronized (dataAccessMutex) {
			stopped.set(false);
			reinitialize();
			action.invoke();
			scheduleRun();
		}
	}

	public void startWithDelay()
	{
		synchronized (dataAccessMutex) {
			stopped.set(false);
			// With a negative period, the action runs back to back on the calling thread, outside
			// the mutex, until another thread calls stop.
			if (periodInMilliseconds >= 0) {
				scheduleRun();
				return;
			}
			reinitialize();
		}
		while (!stopped.get()) {
			action.invoke();
		}
	}

	public void stop()
	{
		synchronized (dataAccessMutex) {
			stopped.set(true);
			for (ScheduledFuture<?> request : activeRequests) {
				request.cancel(true);
			}
			activeRequests.clear();
			if (executor != null) {
				executor.shutdown();
				executor = null;
			}
		}
	}

	private void scheduleRun()
	{
		if (!stopped.get()) {
			reinitialize();
			ScheduledFuture<?> scheduledFuture = executor.schedule(this::run, periodInMilliseconds, TimeUnit.MILLISECONDS);
			activeRequests.add(scheduledFuture);
		}
	}

	private void run()
	{
		while (true) {
			synchronized (dataAccessMutex) {
				if (stopped.get()) {
					break;
				}
				action.invoke();
			}
			try {
				Thread.sleep(periodInMilliseconds);
			} catch (InterruptedException e) {
				// The cancel(true) in stop interrupts this sleep, which ends the loop.
				break;
			}
		}
	}

	private void reinitialize()
	{
		if (executor == null || executor.isShutdown())
		{
			executor = Executors.newScheduledThreadPool(1);
		}
	}

	private ScheduledExecutorService executor;
	private final Object dataAccessMutex = new Object();
	private final ConcurrentLinkedDeque<ScheduledFuture<?>> activeRequests = new ConcurrentLinkedDeque<>();
	private int periodInMilliseconds;
	private action action;
	private final AtomicBoolean stopped = new AtomicBoolean(false);
}
