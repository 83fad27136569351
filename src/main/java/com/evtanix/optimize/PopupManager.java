/*
 * Shows one popup at a time. An item is shown at once if nothing is showing and nothing waits;
 * otherwise it is queued by priority. The showing flag is set before each show, and the owner of
 * the shown popup must call showNext when it closes, which clears the flag and shows the queue
 * head if there is one. getInstance returns the holder's single instance and throws when called
 * off the main thread.
 */
package com.evtanix.optimize;

import android.os.Looper;

import java.util.LinkedList;

/**
 * 弹窗管理类。
 * 为避免在同一时刻显示多个弹窗，故对所有弹窗进行管理。
 */
public class PopupManager
{
    /** 弹窗队列，按照优先级从大往小的顺序排列。 */
    private LinkedList<PopupItem> queue = new LinkedList<PopupItem>();
    /** 是否正在显示弹窗。 */
    private volatile boolean showing;

    /**
     * 单例实现，只能在主线程中调用。
     * @return PopupManager实例。
     */
    public static final PopupManager getInstance()
    {
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new RuntimeException("弹窗管理必须在主线程中");
        }
        return PopupManagerHolder.INSTANCE;
    }

    /**
     * 将弹窗条目加入队列；当前没有弹窗显示且队列为空时直接显示。
     * @param item 弹窗条目。
     */
    public void enqueue(PopupItem item)
    {
        if (queue == null)
        {
            queue = new LinkedList<PopupItem>();
        }

        // The flag is set before show, so an enqueue made from inside show is queued instead of
        // shown on top.
        if (queue.size() == 0 && !showing)
        {
            lock();
            item.show();
            return;
        }
        else if (queue.size() == 0)
        {
            // Something is showing, so the item waits as the only entry.
            queue.add(0, item);
        }
        else
        {
            // Inserts before the first lower priority, so equal priorities keep their arrival
            // order. Example: a queue of 5,3 with a new 4 becomes 5,4,3; a new 3 goes after the
            // existing 3.
            for (int i = 0;i < queue.size();i++)
            {
                if (item.getPriority() > queue.get(i).getPriority())
                {
                    queue.add(i, item);
                    break;
                }
                else if (i == queue.size() - 1)
                {
                    queue.add(item);
                    break;
                }
            }
        }

        // Starts the queue head only when no popup is marked as showing.
        if (!showing)
        {
            showNext();
        }
    }

    /**
     * 显示队列中的下一个弹窗条目。
     */
    public void showNext()
    {
        // Clearing first means an empty queue leaves the manager idle, so the next enqueue shows
        // directly.
        unlock();
        if (queue == null || queue.size() == 0)
        {
            return;
        }
        PopupItem nextItem = queue.remove(0);
        lock();
        nextItem.show();
    }

    /**
     * 标记正在显示弹窗。
     */
    public void lock()
    {
        showing = true;
    }

    /**
     * 标记当前没有弹窗显示。
     */
    public void unlock()
    {
        showing = false;
    }
}
