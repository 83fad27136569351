/*
 * Background task that runs an AsyncTaskLoader's load and reports the outcome back to that loader.
 * The overload taking params stores and returns the loader's background result, and the other two
 * overloads hand it to the loader as complete or as cancelled. A latch of count one is opened by
 * whichever report runs, so a waiter can block until the task has finished either way.
 */
package com.evtanix.optimize;

import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.ModernAsyncTask;

import java.util.concurrent.CountDownLatch;

public final class LoaderAsyncTask extends ModernAsyncTask implements Runnable
{
    final AsyncTaskLoader loader;
    /**
     * Kept so that a cancellation can pass the loader whatever the background load produced.
     */
    Object result;
    private CountDownLatch latch;
    public boolean pending;

    public LoaderAsyncTask(AsyncTaskLoader loader)
    {
        this.latch = new CountDownLatch(1);
        this.loader = loader;
    }

    public static CountDownLatch getLatch(LoaderAsyncTask task)
    {
        return task.latch;
    }

    @Override
    protected Object a(Object[] params)
    {
        return loadInBackground((Void[])params);
    }

    protected Object loadInBackground(Void... params)
    {
        this.result = this.loader.onLoadInBackground();
        return this.result;
    }

    @Override
    protected void a(Object data)
    {
        try {
            this.loader.dispatchOnLoadComplete(this, data);
        } finally {
            // countDown sits in finally so the latch opens even if the loader's dispatch throws.
            this.latch.countDown();
        }

    }

    @Override
    protected void a()
    {
        try {
            this.loader.dispatchOnCancelled(this, this.result);
        } finally {
            this.latch.countDown();
        }

    }

    @Override
    public void run()
    {
        this.pending = false;
        this.loader.executePendingTask();
    }
}
