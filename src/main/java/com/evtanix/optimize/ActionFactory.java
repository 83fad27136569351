package com.evtanix.optimize;

/**
 * The trading frames that the pages open.
 */
public class ActionFactory
{
    /** The trading home, behind the trading login. */
    private static final int WEITUO_FRAME_ID = 2602;
    /** The buy page, where trading starts. */
    private static final int TRADE_FRAME_ID = 2682;

    public static int getWeituoFrameId()
    {
        return WEITUO_FRAME_ID;
    }

    public static int getTradeFrameId()
    {
        return TRADE_FRAME_ID;
    }
}
