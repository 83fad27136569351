/*
 * Two-level menu node: a group title and key, holding the MessageFilter entries listed beneath it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessagePage;

import java.util.ArrayList;

/**
 * 消息分类组
 * 
 */
public class MessageGroup {
	final PushMessagePage page;
	//第一层
	private String title;
	//值
	@SuppressWarnings("unused")
	private String key;
	//第二层
	private ArrayList<MessageFilter> items;
	
	public MessageGroup(PushMessagePage _page) {
		page = _page;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public ArrayList<MessageFilter> getItems() {
		return items;
	}

	/**
	 * The list is stored by reference, so later changes to the caller's list show through
	 * getItems.
	 */
	public void setItems(ArrayList<MessageFilter> items) {
		this.items = items;
	}
}
