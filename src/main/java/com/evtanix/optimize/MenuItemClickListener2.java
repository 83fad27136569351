/*
 * Item click handler that checks login and product permission before opening a list entry. When
 * the checks pass, it sends a TradeRequest built with 1 and 5023 that carries the clicked
 * RequestParams.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
	final FirstPageXiNan page;
	
	public MenuItemClickListener2(FirstPageXiNan page){
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RequestParams params = (RequestParams)parent.getAdapter().getItem(position);
		final String item = params.getClassId();
		if(item != null){
			// A public class skips every check and sends the request at once.
			if(this.page.isPublicClass(item)){
				TradeRequest request = new TradeRequest(1,5023);
				request.addParam(new RuntimeParam(12,params));
				MiddlewareProxy.sendRequestInfo(request);
				return;
			}
			UserInfo userInfo = UserInfoManager.getInstance().getCurrentUser();
			ProductInfo pInfo = UserInfoManager.getInstance().getProductInfo();
					
			// Only entries with a nonzero time are checked: if there is no user, the login dialog
			// appears, and if the product's class ids are missing, the relogin dialog appears.
			if(params.getTime() != 0){
				if(userInfo == null){
					FirstPageXiNan.showLoginDialog(this.page);
					return;
				}
			
				if(pInfo == null || pInfo.getClassIds() == null){
					FirstPageXiNan.showReloginDialog(this.page);//如果没有获取到产品信息，提示用户重现登录
					return;
				}
				
				if(pInfo != null && pInfo.getClassIds() != null){
					boolean exists = false;
					String[] ids = pInfo.getClassIds();
					// Scans the product's class ids one by one; with ids {"A","B"} and classId "C"
					// nothing matches, so the no-permission dialog is shown instead of sending the
					// request.
					for(String cid : ids){
						if(cid.equals(item)){
							exists = true;
							break;
						}
					}
					
					if(!exists){
						FirstPageXiNan.showNoPermissionDialog(this.page);
						return;
					}
				}
			}
			TradeRequest request = new TradeRequest(1,5023);
			request.addParam(new RuntimeParam(12,params));
			MiddlewareProxy.sendRequestInfo(request);
		}
	}
	
}
