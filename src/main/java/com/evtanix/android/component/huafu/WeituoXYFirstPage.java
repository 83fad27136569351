/*
 * Shows a menu list and a grid built from resource arrays and turns each chosen menu id into a
 * TradeRequest sent through MiddlewareProxy. Before it navigates, the page checks hasRzrqRight().
 * If that check fails, it remembers the clicked id, sends a query, and replays the click when
 * receive() gets a 3044 notice. receive() also handles other server traffic: it saves or clears
 * the relogin account, fills a market map, scans a date column for values within 15 days, and
 * hands other notices and control messages to the WeituoXYHandler. The public static accessors let
 * separate listener and task classes read and change this page's private dialog and pending state.
 */
package com.evtanix.android.component.huafu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.MenuItem;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.WeituoXYCancelClickListener;
import com.evtanix.optimize.WeituoXYDismissClickListener;
import com.evtanix.optimize.WeituoXYFillAccountTask;
import com.evtanix.optimize.WeituoXYFocusTask;
import com.evtanix.optimize.WeituoXYLogoutListener;
import com.evtanix.optimize.WeituoXYOpenPageTask;
import com.evtanix.optimize.WeituoXYSubmitClickListener;
import com.evtanix.optimize.WeituoXYTipDialogTask;
import com.evtanix.optimize.DateUtil;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RzrqAccountInfo;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.WeituoXYHandler;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.HashMap;

public class WeituoXYFirstPage extends ListParentPage {

	/**
	 * Fixed control text that sendQueryRequest sends unchanged on each call.
	 */
	private String queryString = "reqctrl=2020\nctrlcount=1\nctrlid_0=2916\nctrlvalue_0=1";
	/**
	 * Created in initState. This page sends it message what 1 (a normal-account login is needed
	 * first), 2 (a notice's text) and 3 (a CtrlDataMessage).
	 */
	private WeituoXYHandler handler;
	/**
	 * Gates the 2647/2020 query in request(). It is set from the cached account info, from a
	 * runtime param, or from a 3044 notice, and is never cleared on this page.
	 */
	private boolean rzrqAvailable;
	/**
	 * Frame id held back when a click is handed to the handler instead of being sent; helper
	 * classes read it through getPendingRequestId.
	 */
	private int pendingRequestId = 0;
	/**
	 * Menu id clicked while the right was missing. The 3044 branch of receive() replays it, and a
	 * successful navigation resets it to -1.
	 */
	private int pendingPageId = -1; //-1无效
	/**
	 * Once true, later ArrayPackets return at once and request() skips both guojin queries, so the
	 * tip task is posted at most once per page instance.
	 */
	private boolean nearbyFound = false; // 是否已找到15天以内的日期
	private boolean normalLoginAfterRzrq = false;
	/**
	 * Filled from 3057 notices under the keys "marketname"+i and "marketdeicde"+i. The same map
	 * instance is reused, so entries from earlier notices stay.
	 */
	private HashMap<String, String> marketMap = new HashMap<String, String>();
	
	/**
	 * The login dialog built by showLoginDialog; outside listeners reach it through the static
	 * getter and setter.
	 */
	private Dialog confirmDialog;
	private View dialogView;
	
	/**
	 * Set only by a "xyyyb" runtime param. It enables the 2647/20042 request when the
	 * rzrq_login_need_ht_comfirm setting is 10000.
	 */
	private boolean xyyybFlag;

	// 供外部回调类访问本页面的状态
	public static Dialog getConfirmDialog(WeituoXYFirstPage page) {
		return page.confirmDialog;
	}

	/**
	 * Returns the dialog it stores, so a caller can assign and use it in one expression.
	 */
	public static Dialog setConfirmDialog(WeituoXYFirstPage page, Dialog dialog) {
		page.confirmDialog = dialog;
		return dialog;
	}

	public static void openHtConfirmDialog(WeituoXYFirstPage page, CtrlDataMessage dialogStruct) {
		page.showHtConfirmDialog(dialogStruct);
	}

	public static int getPendingRequestId(WeituoXYFirstPage page) {
		return page.pendingRequestId;
	}

	public static void openLoginDialog(WeituoXYFirstPage page) {
		page.showLoginDialog();
	}
	
	public WeituoXYFirstPage(Context context) {
		super(context);
	}

	public WeituoXYFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// frameId must be set before initLists and any later request, since onItemClicked passes
		// it to isIntercepted.
		frameId = 2647;
		initState();
		initLists();
	}
	
	private void initState(){
		// The handler keeps a reference to this page; it is built here so it exists before any
		// receive() or onItemClicked call uses it.
		handler = new WeituoXYHandler(this, null);
		if(MiddlewareProxy.getSettingsStoreRef().getInt("normal_account_login_after_rzrq", 0) == 10000 ){
			normalLoginAfterRzrq = true;
		}
		//查询是否已经有两融权限了		
		RzrqAccountInfo rzrqInfo = AccountManager.getInstance(getContext()).getRzrqAccount();
		// The cached right is trusted only after the account has been queried. Otherwise
		// rzrqAvailable stays false until parseRuntimeParam or a 3044 notice sets it.
		if(rzrqInfo.isQueried()){
			//已经请求过数据
			if(rzrqInfo.hasRzrqRight()){
				this.rzrqAvailable = true;
			}
		}
		xyyybFlag = false;
	}
	
	private void initLists(){
		String[] sort_title = getResources().getStringArray(
				R.array.rzrq_firstpage_title);
		String[] sort_pic = getResources().getStringArray(R.array.rzrq_firstpage_icon);
		int[] sort_id = getResources().getIntArray(R.array.rzrq_firstpage_id);
		// Each section is passed as parallel title, icon and id arrays read from resources.
		initListItems(sort_title, sort_pic, sort_id);

		String[] grid_title = getResources().getStringArray( R.array.rzrq_firstpage_grid_title);
		String[] grid_pic = getResources().getStringArray(R.array.rzrq_firstpage_grid_icon);
		int[] grid_id = getResources().getIntArray(R.array.rzrq_firstpage_grid_id);
		
		initGridItems(grid_title, grid_pic, grid_id);
	}
	//显示登录对话框
	private void showLoginDialog(){
		// Each call inflates a fresh view and replaces confirmDialog, dialogView and
		// rememberCheckBox, so listeners always act on the newest dialog.
		LayoutInflater factory = LayoutInflater.from(getContext());		
		dialogView = factory.inflate(R.layout.component_weituo_login_confirmdialog,null);
		confirmDialog = DialogFactory.createDialog(getContext(), "普通帐号登录", dialogView, "取消", "确定");
		//保存用户名选择框 设置事件
		rememberCheckBox = (CheckBox) dialogView.findViewById(R.id.save_account_cb);
        // The page itself receives checkbox changes and edit-box clicks, through listener
        // interfaces it implements elsewhere.
        rememberCheckBox.setOnCheckedChangeListener(this);
		//设置用户名编辑框点击事件
		EditText accountEt = (EditText)dialogView.findViewById(R.id.account_et);
		accountEt.setOnClickListener(this);
		//设置交易密码编辑框点击事件
		EditText passwordEt = (EditText)dialogView.findViewById(R.id.tranction_password_et);
		passwordEt.setOnClickListener(this);
		//从sharepreference 中查询是否曾经保存过帐号
		String tempAccountStr = SpUtil.getString(getContext(), "_sp_save_wt_login_account","rzrq_relogin_account");
		// A null or empty stored account means no prefill; in that case only the focus task runs.
		if(tempAccountStr!=null && !"".equals(tempAccountStr)){
			//有默认的已输入用户
			post( new WeituoXYFillAccountTask(this, accountEt, tempAccountStr, passwordEt));
		}else{
			post( new WeituoXYFocusTask(this, accountEt));
		}
		((Button)confirmDialog.findViewById(R.id.ok_btn)).setOnClickListener(new WeituoXYSubmitClickListener(this, accountEt, passwordEt));
		((Button)confirmDialog.findViewById(R.id.cancel_btn)).setOnClickListener( new WeituoXYCancelClickListener(this) );
		confirmDialog.show();
	}
	

	@Override
	protected void onItemClicked(int id, MenuItem pageitem) {
		// An intercepted id stops here, before the rights check, so no query is sent and
		// pendingPageId is left unchanged.
		if(isIntercepted(frameId, id)){
			return;
		}
		//先判断是否已有两融权限
		if(!hasRzrqRight()){
			pendingPageId = id;
			sendQueryRequest();
			return;
		}
		
		pendingPageId = -1;
		
		int mgFrameId = id;
		TradeRequest tradeRequest = new TradeRequest(0, mgFrameId);
		
		// A null pageitem marks a replayed or runtime-param click, and such requests are not added
		// to the back stack.
		if(pageitem ==null){
			tradeRequest.setAddToStack(false);
		}
		
		// Id 0 sends nothing.
		if(mgFrameId == 0){
			return;
		}else if(mgFrameId == 2663
				|| mgFrameId == 2664
				|| mgFrameId == 2651
				|| mgFrameId == 2949
				|| mgFrameId == 2950
				|| mgFrameId == 2961
				|| mgFrameId == 3325
				|| mgFrameId == 3327){
			// Most branches pass the clicked id as a type-5 param and pick a target frame; for
			// example, 2663 goes to target 2651 with param 2663.
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2651);
		}else if(mgFrameId == 2665
				|| mgFrameId == 2648
				|| mgFrameId == 2948){
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2671);
		}else if( mgFrameId == 2668
				|| mgFrameId == 2669
				|| mgFrameId == 2671
				|| mgFrameId == 2672){
			RequestParam paramsStruct = null;
			tradeRequest.setTargetId(2670);
			// These four ids share target 2670 but carry a shifted param; for example, a click on
			// 2669 sends param 5 with value 2671.
			if( mgFrameId == 2668){
				paramsStruct = new RequestParam(5, 2670);
			}else if( mgFrameId == 2669){
				paramsStruct = new RequestParam(5, 2671);
			}else if( mgFrameId == 2671){
				paramsStruct = new RequestParam(5, 2672);
			}else if( mgFrameId == 2672){
				paramsStruct = new RequestParam(5, 2673);
			}
			tradeRequest.setParam( paramsStruct);
		}else if( mgFrameId == 2655){
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2653);
		}else if( mgFrameId == 2656){
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2649);
		}else if( mgFrameId == 2657){
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2650);
		}else if( mgFrameId == 2659
				|| mgFrameId == 2660
				|| mgFrameId == 2661){
			RzrqAccountInfo rzrqInfo = AccountManager.getInstance(getContext()).getRzrqAccount();
			//需要先登录普通帐号时交给handler处理
			if(rzrqInfo.isQueried() && normalLoginAfterRzrq && !rzrqInfo.isRelogined()){
				pendingRequestId = mgFrameId;
				handler.sendEmptyMessage(1);
				return;
			}
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2672);
		}else if( mgFrameId == 2670
				|| mgFrameId == 2674){
			// 2670 is sent with no param, and 2674 adds a type-34 param with value 1; both target
			// 2655.
			if( mgFrameId == 2674){
				tradeRequest.setParam( new RequestParam(34, Integer.valueOf(1)));
			}
			tradeRequest.setTargetId(2655);
		}else if( mgFrameId == 3855){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(3852);
		}else if( mgFrameId == 3848){
			// No target id is set here or for 3722 and 3857; only the "xy" param is attached.
			tradeRequest.setParam( new RequestParam(5, "xy") );
		}else if( mgFrameId == 3856){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(3854);
		}else if( mgFrameId == 3890){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(3061)));
			tradeRequest.setTargetId(3063);
		}else if( mgFrameId == 3722){
			tradeRequest.setParam( new RequestParam(5, "xy") );
		}else if( mgFrameId == 3857){
			tradeRequest.setParam(new RequestParam(50, "xy"));
		}else if( mgFrameId == 2650){
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2650);
		}else if( mgFrameId == 2676
				|| mgFrameId == 2677){
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2651);
		}else if( mgFrameId == 3067){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(3066);
		}else if( mgFrameId == 2666
				|| mgFrameId == 2667
				|| mgFrameId == 2678
				|| mgFrameId == 2679){
			// These four ids carry their own id as the param but set no target.
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
		}else if( mgFrameId == 3326){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(2648);
		}else if( mgFrameId == 3328){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(3329);
		}else if( mgFrameId == 3009){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(3329);
		}else if( mgFrameId == 3007){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(mgFrameId)));
			tradeRequest.setTargetId(3005);
		}else if( mgFrameId == 2999){
			// 2999 carries 2685 rather than its own id.
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(2685)));
			tradeRequest.setTargetId(2998);
		}else if( mgFrameId == 2995){
			// 2995 uses a type-12 param instead of type 5.
			tradeRequest.setParam(new RequestParam(12, Integer.valueOf(2995)));
			tradeRequest.setTargetId(2997);
		}else if( mgFrameId == 3858) {
			tradeRequest.setParam(new RequestParam(5, Integer.valueOf(3858)));
			tradeRequest.setTargetId(3851);
		}else if(mgFrameId == 2686){
			tradeRequest.setParam( new RequestParam(5, Integer.valueOf(2686)));
			tradeRequest.setTargetId(2686);
		}else if( mgFrameId == 65001){
			// 65001 only asks for confirmation; the Yes and No listeners decide what follows, and
			// no TradeRequest is sent.
			Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(getResources().getString(R.string.revise_notice))
					.setMessage("确定退出委托？")
					.setPositiveButton("是", new WeituoXYLogoutListener(this))
					.setNegativeButton("否", new WeituoXYDismissClickListener(this)).create();
			dialog.show();
			return;
		}
		// Reached by each branch that does not return, including ids matched by no branch. Those
		// go out with no param and no target.
		MiddlewareProxy.sendRequestInfo((Request) tradeRequest);
	}
	
	/**
	 * 发送查询请求
	 */
	private void sendQueryRequest() {
		// The reply arrives through receive(); a 3044 notice marks success.
		MiddlewareProxy.sendRequest(2602, 1989, getInstanceid() ,queryString);
	}

	@Override
	protected void onItemSelected(int id, MenuItem pageItem) {
		// A selection is handled exactly like a click.
		onItemClicked(id,pageItem);
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public TitleStruct getTitleStruct() {
		return createTitleStruct(null, false);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {
		if (data != null) {
			if (data.getType() == 0) {
				// "xyyyb" also sets xyyybFlag, while an Integer 2000 sets only rzrqAvailable. Any
				// other type-0 value changes nothing.
				if (data.getValue() instanceof String && "xyyyb".equals(data.getValue())) {
					rzrqAvailable = true;
					xyyybFlag = true;
				}else if(data.getValue() instanceof Integer && 2000 == ((Integer) data.getValue()).intValue() ){
					rzrqAvailable = true;
				}
			} else if (MiddlewareProxy.isTabSwitched() && data.getType() == 5 && data.getValue() instanceof Integer) {
				MiddlewareProxy.setTabSwitched(false);
				onItemClicked(((Integer) data.getValue()).intValue(), null);
			}
		}
	}

	@Override
    public void receive(DataPacket transferData) {
        if(transferData != null){
            if(transferData instanceof NoticeMessage){
                NoticeMessage notice = (NoticeMessage)transferData;
                int funcid = notice.getId();
                String text = notice.getContent();
                // 3101 marks the relogin done and stores or removes the account according to
                // saveAccount. It then posts the task that opens the page.
                if(funcid == 3101){
                    AccountManager.getInstance(getContext()).getRzrqAccount().setRelogined(true);
                    if(saveAccount){//保存帐号
                        if(loginAccount!=null){
                            SpUtil.putString(getContext(),"_sp_save_wt_login_account", "rzrq_relogin_account", loginAccount);
                        }
                    }else{//不保存帐号
                    	SpUtil.remove(getContext(),"_sp_save_wt_login_account", "rzrq_relogin_account");
                    }
                    post(new WeituoXYOpenPageTask(this) );
                }else if( funcid == 3057){
                    // Entries are split on ";" and then on "1#". For example, "A1#B;C1#D" gives
                    // marketname0=A, marketdeicde0=B, marketname1=C, marketdeicde1=D. A part that
                    // does not give exactly two pieces is skipped, but i still advances, so the
                    // keys can have gaps.
                    if( text != null && !"".equals(text)){
                        //解析市场信息
                        String[] singleMarket = text.split(";");
                        for( int i=0,length=singleMarket.length;i<length;i++){
                            String[] keyValues = singleMarket[i].split("1#");
                            if( keyValues.length == 2 ){
                                marketMap.put("marketname"+i, keyValues[0]);
                                marketMap.put("marketdeicde"+i, keyValues[1]);
                            }
                        }
                        if( singleMarket.length > 0 ){
                            AccountManager.getInstance(getContext()).getRzrqAccount().setMarketInfo(marketMap);
                        }
                    }
                }else if( funcid == 3044){
                    //返回成功
                    AccountManager.getInstance(getContext()).getRzrqAccount().setRelogined(true);
                    this.rzrqAvailable = true;
                    //再次查询
                    request();
                    if( pendingPageId != -1 ){
                        //查询两融权限成功,则自动进入相关页面
                        onItemClicked(pendingPageId,null);
                    }
                }else {
                    // Any other notice id has its text forwarded as handler message 2.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = notice.getContent();
                    handler.sendMessage(msg);
                }
            }else if( transferData instanceof ArrayPacket){
                if( nearbyFound ){
                    //已经找到了，则没必要再去检测了.
                    return;
                }else{
                    ArrayPacket struct = (ArrayPacket)transferData;
                    // Column 3668 is read as date values. The scan stops at the first null or
                    // empty entry, or at the first date for which daysFromNow returns 15 or less.
                    String[] values = (String[]) struct.getColumnData(3668);
                    if( values == null ){
                        return;
                    }
                    for( int i=0;i<values.length;i++){
                        if( values[i] == null || "".equals(values[i])){
                            break;
                        }
                        long date = Long.parseLong(values[i]);
                        if( DateUtil.daysFromNow(date) <= 15 ){
                            nearbyFound = true;
                            break;
                        }
                    }

                    //查询的相关日期在15天以内
                    if(nearbyFound ){
                        // The tip dialog is posted so it runs on the UI queue after this packet is
                        // handled.
                        post(new WeituoXYTipDialogTask(this));
                    }
                }


            }else if(transferData instanceof  CtrlDataMessage ){
                // Control messages are forwarded whole as handler message 3.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = transferData;
                handler.sendMessage(msg);
            }
        }
    }

	
	
	@Override
	public void request() {
		// The three checks are independent, so one call may send none, some or all of the
		// requests.
		if( rzrqAvailable ){
			MiddlewareProxy.sendRequest(2647, 2020, getInstanceid(), "");
		}
		// The guojin queries run only when the is_guojin setting is 10000 and no near date has yet
		// been found.
		if( MiddlewareProxy.getSettingsStoreRef().getInt("is_guojin", 0) == 10000  
				&& !nearbyFound){
			queryGuojinA();
			queryGuojinB();
		}
		if(MiddlewareProxy.getSettingsStoreRef().getInt("rzrq_login_need_ht_comfirm", 0) == 10000 && xyyybFlag) {
			MiddlewareProxy.sendRequest(2647,20042,getInstanceid(), "");
		}
	}
	
	/**
	 * Sends the control text under id 1978; queryGuojinB sends the same text under id 1975.
	 */
	private void queryGuojinA(){
		StringBuffer request = new StringBuffer();
		request.append("reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=").append("");
		MiddlewareProxy.sendRequest(2647, 1978, getInstanceid(), request.toString());
	}
	
	private void queryGuojinB(){
		StringBuffer request = new StringBuffer();
		request.append("reqctrl=5113\nctrlcount=3\nctrlid_0=36633\nctrlvalue_0=").append("");
		MiddlewareProxy.sendRequest(2647, 1975, getInstanceid(), request.toString());
	}

	@Override
    protected void onDataEvent(Object data, int id){
        // Event 0 opens frame 3924; other event ids are ignored.
        switch (id) {
        case 0:
        	TradeRequest tradeRequest = new TradeRequest(0, 3924);
        	MiddlewareProxy.sendRequestInfo((Request)tradeRequest);
        	break;
        default:
            break;
        }
    }
	
	//显示两融合同确认提示
	private void showHtConfirmDialog( CtrlDataMessage dialogStruct ){
		// The dialog is shown only when control 2219 holds "htcomfirm" and control 2158 holds "1".
		// Because the literals are compared first, missing content simply fails the check.
		if ( "htcomfirm".equals(dialogStruct.getCtrlContent(2219)) 
				&& "1".equals(dialogStruct.getCtrlContent(2158)) ) {
			showDialog(null, null, inflater.inflate(R.layout.page_weituo_rzrq_htcomfirm_dialog, null),
					null, null, null, 0, false, true);
		}
	}
	
}
