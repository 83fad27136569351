package com.evtanix.optimize;

/**
 * The payload of a type-21 parameter: a stock, the chart technique to show with it, and the frame the
 * request goes to with the frame it comes from.
 */
public class ButtonData
{
    public String stockName;
    public String stockCode;
    public String marketType;
    public int tech;
    private int frameId;
    private int fromFrameId;

    public ButtonData(String name, String code)
    {
        this(name, code, null);
    }

    public ButtonData(String name, String code, String market)
    {
        stockName = name;
        stockCode = code;
        marketType = market;
    }

    public void setFrameIds(int frameId, int fromFrameId)
    {
        this.frameId = frameId;
        this.fromFrameId = fromFrameId;
    }

    @Override
    public String toString()
    {
        return "ButtonData [name=" + stockName + ", code=" + stockCode + ", market=" + marketType + ", tech=" + tech
                + ", frame=" + frameId + ", from=" + fromFrameId + "]";
    }
}
