/*
 * Builds the filter menu model for a page: buildFilters replaces the group list with one group
 * titled 消息列表 that holds two MessageFilter entries. getGroups returns null until buildFilters or
 * setGroups has run, so callers must build first.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessagePage;

import java.util.ArrayList;

public class MessageFilterBuilder {
	final PushMessagePage page;
	private ArrayList<MessageGroup> groups;
	@SuppressWarnings("unused")
	private String selectedKey;
	
	public MessageFilterBuilder(PushMessagePage _page) {
		page= _page;
	}
	
	public void buildFilters() {
		// A fresh list replaces any earlier groups, so calling again does not duplicate entries.
		groups = new ArrayList<MessageGroup>();
		ArrayList<MessageFilter> messageFilters;
		MessageFilter messageFilter;
		MessageGroup tempGroup;
		//直接在这里将group填满
		messageFilters = new ArrayList<MessageFilter>();
		tempGroup = new MessageGroup(page);
		tempGroup.setTitle("消息列表");
		tempGroup.setKey("");
		messageFilter = new MessageFilter(page);
		messageFilter.setLabel("未读");
		messageFilter.setValue("");
		messageFilter.setHint("");
		// The two entries differ only in label and forum id, 0 here and -1 below, and both use
		// mode 1.
		messageFilter.setForumId("0");
		messageFilter.setMode(1);
		MessageFilter messageFilter2 = new MessageFilter(page);
		messageFilter2.setLabel("全部");
		messageFilter2.setValue("");
		messageFilter2.setHint("");
		messageFilter2.setForumId("-1");
		messageFilter2.setMode(1);
		messageFilters.add(messageFilter);messageFilters.add(messageFilter2);
		tempGroup.setItems(messageFilters);
		groups.add(tempGroup);
	}
	
	public void setSelectedKey(String key) {
		selectedKey = key;
	}

	public ArrayList<MessageGroup> getGroups() {
		return groups;
	}

	public void setGroups(ArrayList<MessageGroup> groups) {
		this.groups = groups;
	}
}
