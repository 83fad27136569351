/*
 * Holds the request fields for the push message service and turns them into parameter maps, one
 * builder per call type. Each builder returns null when phone is empty, and the list, read and
 * delete builders also need a start time or message ids. All builders except buildOptionParams
 * begin their map with phone, stationtype SJ and msgtype I.
 */
package com.evtanix.optimize;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class PushRequestParams {
	// 手机号
	String phone;
	// 已读状态,默认传递-1
	String readFlag = "-1";
	//起始时间
	String startTime = "";
	//每页消息条数
	String pageSize = "";
	//页码
	String pageNum = "";
	//消息Id
	String msgIds = "";
	String forum = "";
	String pforum = "";
	
	public PushRequestParams(String _phone) {
		phone = _phone;
	}
	
	public PushRequestParams(String _phone,String _msgIds) {
		phone = _phone;
		msgIds= _msgIds;
	}
	
	/**
	 * The page size is stored as text, so 20 becomes "20"; pageNum stays empty until the loader
	 * fills it in before calling buildListParams.
	 */
	public PushRequestParams(String _phone,String _startTime,int _size,String _forum,String _pforum,String _readFlag) {
		phone     = _phone;
		startTime = _startTime;
		pageSize  = String.valueOf(_size);
		forum     = _forum;
		pforum    = _pforum;
		readFlag  = _readFlag;
	}
	
	public Map<String, String> buildBaseParams() {
		 Map<String, String> params = null;
		 if("".equals(phone)) {
			 return null;
		 }
		 params = new ArrayMap<String, String>();
		 params.put("phone", phone);
		 params.put("stationtype", "SJ");
		 params.put("msgtype","I");
		 return params;
	 }
	
	/**
	 * Sends forums even when forum is empty, unlike buildListParams.
	 */
	public Map<String, String> buildForumParams() {
		 Map<String, String> params = null;
		 if("".equals(phone)) {
			 return null;
		 }
		 params = new ArrayMap<String, String>();
		 params.put("phone", phone);
		 params.put("stationtype", "SJ");
		 params.put("msgtype","I");
		 params.put("forums", forum);
		 return params;
	 }
	
	/**
	 * forum and pforum are added only when non-empty, so a filter with no forum sends neither key.
	 */
	public Map<String, String> buildListParams() {
		Map<String, String> params = null;
		if("".equals(phone) || "".equals(startTime)) {
			return null;
		}
		params = new ArrayMap<String, String>();
		params.put("phone", phone);
		params.put("stationtype", "SJ");
		params.put("msgtype","I");
		params.put("read",readFlag);
		params.put("cshow","0");
		params.put("starttime",startTime);
		params.put("page.size",pageSize);
		params.put("page.page",pageNum);
		if(!"".equals(forum)) {
			params.put("forum",forum);
		}
		if(!"".equals(pforum)) {
			params.put("pforum",pforum);
		}
		return params;
	}
	
	public Map<String,String> buildReadParams() {
		Map<String, String> params = null;
		if("".equals(phone) || "".equals(msgIds)) {
			return null;
		}
		params = new ArrayMap<String, String>();
		params.put("phone", phone);
		params.put("stationtype", "SJ");
		params.put("msgtype","I");
		params.put("msgids",msgIds);
		return params;
	}
	
	/**
	 * Builds the same keys and values as buildReadParams.
	 */
	public Map<String,String> buildDeleteParams() {
		Map<String, String> params = null;
		if("".equals(phone) || "".equals(msgIds)) {
			return null;
		}
		params = new ArrayMap<String, String>();
		params.put("phone", phone);
		params.put("stationtype", "SJ");
		params.put("msgtype","I");
		params.put("msgids",msgIds);
		return params;
	}

	/**
	 * Maps an action code to type and openOrclose: 4 gives C and 1, 5 gives P and 1, 6 gives P and
	 * 0. Any other code sends only phone and forum.
	 */
	public Map<String, String> buildOptionParams(int action) {
		Map<String, String> params = null;
		if("".equals(phone)) {
			return null;
		}
		params = new ArrayMap<String, String>();
		params.put("phone", phone);
		params.put("forum",forum);
		switch(action) {
			case 4:
				params.put("type","C");
				params.put("openOrclose","1");
				break;
			case 5:
				params.put("type","P");
				params.put("openOrclose","1");
				break;
			case 6:
				params.put("type","P");
				params.put("openOrclose","0");
				break;
			default:
				break;
		}
		return params;
	}
}
