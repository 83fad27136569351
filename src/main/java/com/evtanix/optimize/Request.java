package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * A navigation action: open the frame or page with the given id, handing it the parameters attached here,
 * or, made without an id, go back to the page before. MiddlewareProxy.sendRequestInfo passes it to
 * RequestDispatcher.
 */
public class Request
{
	/** The id of a request that goes back instead of opening a page. */
	public static final int BACK = -1;
	protected final int type;
	protected final int id;
	private final List<RuntimeParam> params = new ArrayList<RuntimeParam>();
	private boolean flag;
	private int targetId;
	private boolean checkLogin = true;
	private boolean addToStack = true;

	public Request(int type, int id)
	{
		this.type = type;
		this.id = id;
	}

	/** Goes back to the page before. */
	public Request(int type)
	{
		this(type, BACK);
	}

	public int getType()
	{
		return type;
	}

	/** The page to open: the target set inside the frame, or the frame itself. */
	public int getPageId()
	{
		return targetId != 0 ? targetId : id;
	}

	/** Opens the given page of the frame instead of the frame's own. */
	public void setTargetId(int targetId)
	{
		this.targetId = targetId;
	}

	public boolean isCheckLogin()
	{
		return checkLogin;
	}

	/** false once the user has logged in for this request: it opens without asking again. */
	public void setCheckLogin(boolean checkLogin)
	{
		this.checkLogin = checkLogin;
	}

	public boolean isAddToStack()
	{
		return addToStack;
	}

	/** false: the page opens in place of the one on top, and back skips it. */
	public void setAddToStack(boolean addToStack)
	{
		this.addToStack = addToStack;
	}

	public void addParam(RuntimeParam param)
	{
		if (param != null)
		{
			params.add(param);
		}
	}

	/** Replaces the parameters with the given one. */
	public void setParam(RuntimeParam param)
	{
		params.clear();
		addParam(param);
	}

	public List<RuntimeParam> getParams()
	{
		return params;
	}

	/** A flag that the opened page may read. */
	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "(" + type + "," + getPageId() + ") " + params;
	}
}
