package com.evtanix.optimize;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs the app's background tasks on one worker thread.
 */
public class TaskExecutor
{
	private static final TaskExecutor instance = new TaskExecutor();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	public static TaskExecutor getInstance()
	{
		return instance;
	}

	public void execute(Runnable task)
	{
		executor.execute(task);
	}

	/** Runs delayed tasks on one thread of its own. */
	public static ScheduledExecutorService getScheduler()
	{
		return scheduler;
	}

	/** Cancels a task that has not run yet; mayInterrupt also interrupts one that is running. */
	public static void cancel(Future<?> future, boolean mayInterrupt)
	{
		if (future != null)
		{
			future.cancel(mayInterrupt);
		}
	}
}
