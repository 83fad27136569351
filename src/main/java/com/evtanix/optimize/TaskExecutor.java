package com.evtanix.optimize;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's background tasks on one worker thread.
 */
public class TaskExecutor
{
	private static final TaskExecutor instance = new TaskExecutor();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static TaskExecutor getInstance()
	{
		return instance;
	}

	public void execute(Runnable task)
	{
		executor.execute(task);
	}
}
