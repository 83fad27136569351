/*
 * Extends ButtonBar with selection by runtime parameter and extra click rules. parseRuntimeParam
 * selects a button by id, by index or by a fixed rule. onClick shows a toast, runs an async
 * action, waits for a valid user session, or logs a statistics event and passes the click to
 * ButtonBar. state.status holds 2 in background, 3 in foreground and 4 after removal, and it
 * decides whether a session query is sent at once or retried a second later. The static helpers
 * let callback and runnable classes reach the private runner, response handling and query sending.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.view.ButtonBar;
import com.evtanix.optimize.ActionCallback;
import com.evtanix.optimize.ActionRunnable;
import com.evtanix.optimize.ActionRunner;
import com.evtanix.optimize.ActionStatistics;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.ClickHandler;
import com.evtanix.optimize.ComponentState;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.QueryRetryRunnable;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ResponseRunnable;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockRequest;
import com.evtanix.optimize.ToastCallback;
import com.evtanix.optimize.ToastHelper2;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.TradeTabs;

public class GGPriceButtonBar extends ButtonBar implements PageLifecycle {

	public GGPriceButtonBar(Context context) {
		super(context);
		this.init();
	}

	public GGPriceButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
	}
	
	/**
	 * Last index received through a type 34 parameter.
	 */
	private int selectedIndex = 0;
	
	private ClickHandler uiHandler = null;
	
	private ToastHelper2 toastHelper;
	
	private ActionRunner actionRunner;
	
	private ComponentState state;
	
	private void init() {
		uiHandler = new ClickHandler(this);
		state = new ComponentState();
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// With the market open, the id is selected directly. Otherwise it goes through
		// onButtonData, the hook that subclasses override, so any id remapping there applies only
		// in that case.
		if(param!= null && param.getType() == 21){
		    ButtonData data = (ButtonData)param.getValue();
		    if(data != null) {
		    	if(MiddlewareProxy.isMarketOpenB()){
					selectById(data);
		    	}else{
		    		onButtonData(data);
		    	}
		    }
		} else if (param.getType() == 34) {
			Object value = param.getValue();
			if (value instanceof Integer) {
				selectedIndex = ((Integer) value).intValue();
				setButtonFocus(selectedIndex);
			} else {
				throw new ClassCastException("The index's value is not Integer");
			}
		} else if(param.getType() == 49) {
			if(TradeTabs.isQsid91()){
				setButtonFocus(getSelectedIndex(3601));
			}else{
				// Otherwise the last button gets focus.
				setButtonFocus(buttonViews.size() -1 );
			}
		}
	}


	private void selectById(ButtonData data) {
		// Linear scan for the first button whose model id matches; with no match the bar is left
		// unchanged. A match goes through onClick, so it follows the same rules as a tap.
		int index = -1;
		int id = data.getId();
		int count = buttonModel.getCount();
		for (int i = 0; i < count; i++) {
			int curId = buttonModel.getIdAt(i);
			if (id == curId) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			TextView tv = (TextView) buttonViews.get(index);
			onClick(tv);
		}
	}

    protected void onButtonData(ButtonData data) {
        selectById(data);
    }
    
	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {
		// Any status other than 3 makes queryWhenReady retry instead of sending.
		state.status = 2;
	}

	@Override
	public void onForeground() {
		state.status = 3;
		initThemeAndView();
		
	}


	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		state.status = 4;
	}

	public int OnNotifyProcess(String content) {
		return 0;
	}


	@Override
	public void unlock() {

	}
	
    /**
     * 提示本字符无效
     */
	private void showInvalidMessage() {
		// Created on first use and reused afterwards.
		if (toastHelper == null) {
			toastHelper = new ToastHelper2(new ToastCallback(this));
		}
		toastHelper.show("本字符无效");
	}

	
	private void runActionAsync() {
		// Creates the runner on first use, then queues an ActionRunnable on this view's message
		// queue instead of running it during the click.
		if (actionRunner == null) {
			actionRunner = new ActionRunner(new ActionCallback(this));
		}
		post(new ActionRunnable(this));
	}
	
    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        
        int index = buttonViews.indexOf(tv);
        int id = getDataId(index);
        // Outside the isQsid91 configuration, ids 2647 and 3601 never reach ButtonBar: 2647 only
        // shows a toast, and 3601 runs the async action.
        if (!TradeTabs.isQsid91() && id == 2647) {
        	showInvalidMessage();
        } else if(!TradeTabs.isQsid91() && id == 3601){
        	runActionAsync();
	    } else {
	        // Ids 1277 and 2813 need a live user session. If there is none, or it is invalid, the
	        // click is dropped and a session query is sent or scheduled instead.
	        if (id == 1277 || id == 2813) {
	            //卖出买入的判断   
	            TradeStatus ts = MiddlewareProxy.getUserSession();
	            if(ts == null || ts.isInvalid()){
	            	queryWhenReady();
	            	return;
	            }
	        }
	        
	        // The event name carries the button index; e.g. the third button logs tradePage_2.
	        ActionStatistics.getInstance(getContext()).onEvent("", "", "", null, getContext(), null, "tradePage_"+index);
	        super.onClick(v);
	    }


	}

	private void queryWhenReady() {
		// When not in the foreground, a QueryRetryRunnable is posted 1000 ms later instead of
		// sending now.
		if (state.status != 3) {
			uiHandler.postDelayed(new QueryRetryRunnable(this), 1000L);
		} else {
			sendQueryRequest();
		}
	}

	private void sendQueryRequest() {
		// Builds a StockRequest with a type 25 RequestParam and no payload, and hands it to the
		// middleware.
		RequestParam param = new RequestParam(25, null);
		Request req = new StockRequest(1, 0, false);
		req.setParam(param);
		MiddlewareProxy.sendRequestInfo(req);
	}


	private void handleResponse(DataPacket data, int id) {

		// Only NoticeMessage packets are handled, and they are handled on this view's queue; any
		// other packet is ignored.
		if (data instanceof NoticeMessage) {
			post(new ResponseRunnable(this, (NoticeMessage) data, id));
		}

	}

	
	//供外部回调类调用的辅助方法
    public static ActionRunner getActionRunner(GGPriceButtonBar bar){
    	// Static so that callback classes outside this type can reach the private runner.
    	return bar.actionRunner;
    }
    
    public static void postResponse(GGPriceButtonBar bar, DataPacket data, int id) {
    	bar.handleResponse(data, id);
    }
    
    public static void triggerQuery(GGPriceButtonBar bar) {
    	bar.sendQueryRequest();
    }
}
