/*
 * Base for page components that send requests and take replies. Subclasses override initRequest,
 * which request() calls, and the three handle*Reply hooks. receive posts each packet to the view's
 * queue and dispatches it there by type. getInstanceId caches the id ClientManager gives this
 * component, and onRemove drops both the registration and the cached id.
 */
package com.evtanix.android.view.base;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A page component that talks to the server: request0 sends to the page it is shown on, and the
 * replies come back on the main thread to handleCtrlDataReply, handleTextDataReply (a notice it
 * doesn't handle is shown in a dialog) and handleTableDataReply.
 */
public class MRelativeLayout extends RelativeLayout implements PageLifecycle, RequestClient2
{
	/**
	 * The value -1 means no id has been looked up yet.
	 */
	private int instanceId = -1;

	public MRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void initRequest()
	{
	}

	public void handleCtrlDataReply(CtrlDataMessage msg)
	{
	}

	public boolean handleTextDataReply(NoticeMessage msg)
	{
		return false;
	}

	public void handleTableDataReply(ArrayPacket table)
	{
	}

	public int getInstanceId()
	{
		// The id is looked up only on the first call. If the lookup throws, the id stays -1 and
		// the next call tries again.
		if (instanceId == -1)
		{
			try
			{
				instanceId = ClientManager.getInstanceId(this);
			}
			catch (InstanceException e)
			{
				e.printStackTrace();
			}
		}
		return instanceId;
	}

	public void request0(int pageId, String text)
	{
		// The source page is read at send time on each call, so the request comes from whichever
		// page is current.
		MiddlewareProxy.sendRequest(MiddlewareProxy.getCurrentPageId(), pageId, getInstanceId(), text);
	}

	@Override
	public void request()
	{
		initRequest();
	}

	@Override
	public void receive(final DataPacket packet)
	{
		// The handling is posted to the view's message queue, so the hooks and the dialog run on
		// the UI thread whatever thread calls receive.
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if (packet instanceof CtrlDataMessage)
				{
					handleCtrlDataReply((CtrlDataMessage) packet);
				}
				else if (packet instanceof ArrayPacket)
				{
					handleTableDataReply((ArrayPacket) packet);
				}
				else if (packet instanceof NoticeMessage)
				{
					NoticeMessage notice = (NoticeMessage) packet;
					// A subclass returns true to take the notice itself. False falls back to a tip
					// dialog with the notice's title and content and an OK button that dismisses
					// it.
					if (!handleTextDataReply(notice))
					{
						final Dialog dialog = DialogFactory.createTipDialog(getContext(), notice.getTitle(), notice.getContent(), "确定");
						dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				}
			}
		});
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
		// Clearing the cache makes the next getInstanceId ask ClientManager again instead of
		// reusing the id of the removed registration.
		instanceId = -1;
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
