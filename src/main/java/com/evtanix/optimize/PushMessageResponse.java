/*
 * Parsed form of one list response: the message list and its paging info. The loader reads the
 * messages and the page's pageCount and totalCount without null checks, so both must be set.
 */
package com.evtanix.optimize;

import java.util.ArrayList;

/**
 * json解析出的结果类
 * 
 */
public class PushMessageResponse {
	// 消息列表
	private ArrayList<PushMessage> messages;
	@SuppressWarnings("unused")
	private String hint;
	// 分页信息
	private PageInfo page;

	public ArrayList<PushMessage> getMessages() {
		return messages;
	}

	public void setMessages(ArrayList<PushMessage> messages) {
		this.messages = messages;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}

}
