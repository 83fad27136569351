package com.evtanix.optimize;

/**
 * The trade frames that actions open, and the requests that open a trade page in them.
 */
public class ActionFactory
{
	/** The frame whose tab bar holds buy, sell, cancel, holdings and queries. */
	private static final int TRADE_FRAME_ID = 2681;
	/** The trading home, behind the trading login. */
	private static final int WEITUO_FRAME_ID = 2602;
	/** The trading home, shown after the trading login. */
	static final int DEFAULT_PAGE_ID = 2250;
	/** The option trade frame. */
	private static final int QIQUAN_TRADE_FRAME_ID = 3601;

	public static int getWeituoFrameId()
	{
		return WEITUO_FRAME_ID;
	}

	public static int getTradeFrameId()
	{
		return TRADE_FRAME_ID;
	}

	public static int getQiQuanTradeFrameId()
	{
		return QIQUAN_TRADE_FRAME_ID;
	}

	/** The title of a page of the trade frame. */
	public static TitleStruct createTitleStruct()
	{
		TitleStruct title = new TitleStruct();
		title.setTitle("交易");
		return title;
	}

	/** Opens the trade frame on the given tab page. */
	public static TradeRequest createAction(int pageId)
	{
		TradeRequest request = new TradeRequest(0, TRADE_FRAME_ID);
		ButtonData data = new ButtonData("", "");
		data.setJumpPage(TRADE_FRAME_ID, pageId);
		request.setParam(new RequestParam(21, data));
		return request;
	}

	/** The trading home, or the option page for the login-goto data (type 49), with the parameter. */
	public static TradeRequest createTradeRequest(RuntimeParam param)
	{
		TradeRequest request = new TradeRequest(0, param != null && param.getType() == 49 ? QIQUAN_TRADE_FRAME_ID : DEFAULT_PAGE_ID);
		request.addParam(param);
		return request;
	}

	/** The trading home. */
	public static int getDefaultPageId()
	{
		return DEFAULT_PAGE_ID;
	}

	/** Marks a pending refresh of the trade pages as done. */
	public static void clearActions()
	{
		TradeConfig settings = TradeConfig.getInstance();
		if (settings.refreshPending)
		{
			settings.refreshPending = false;
			settings.refreshDone = true;
		}
	}
}
