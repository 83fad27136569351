/*
 * Fetches the announcement list for the manager's chosen market. request sends request 22317 for
 * the manager's frame, adding the market and account values at selectedMarketIndex when they are
 * available. receive stores column 2102 of the reply as manager.shownAnnounments and builds
 * stockAdapter from it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.shvote.ShvotePasswordManager;

/**
 * 获取投票密码的公告列表
 *
 */
public class VotePasswordRequest implements RequestClient2 {
 // 完成公告查询的请求工作的请求类


	final ShvotePasswordManager manager;

	public VotePasswordRequest(ShvotePasswordManager manager) {
		this.manager = manager;
	}
	
	@Override
    public void request() {
        ParamBundle paramBundle = new ParamBundle();
        // Without markets, account values or a selected index, the request is still sent, just
        // with no parameters added.
        if (manager.marketValues != null 
                && manager.availableGdzhValues != null 
                && manager.selectedMarketIndex != -1) {
            paramBundle.put(2108, manager.marketValues[manager.selectedMarketIndex]);
            paramBundle.put(2106, manager.availableGdzhValues[manager.selectedMarketIndex]);
        }
        MiddlewareProxy.sendRequest(manager.FRAME_ID, 22317, getInstanceId(), paramBundle.toRequestString());
    }

    private int getInstanceId() {
        try {
            return ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            return -1;
        }
    }

    @Override
    public void receive(DataPacket dataPacket) {
        if (dataPacket instanceof ArrayPacket) {
            manager.shownAnnounments = ((ArrayPacket) dataPacket).getColumnData(2102);
            // If the column comes back null, shownAnnounments becomes null and the earlier
            // stockAdapter is kept.
            if (manager.shownAnnounments != null) {
                manager.stockAdapter = new ApplyNewStockAdapter(manager,  manager.shownAnnounments);
            }
        }
    }

}
