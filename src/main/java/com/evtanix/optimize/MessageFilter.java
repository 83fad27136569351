/*
 * Holds one selectable filter entry: a display label, a value, a hint and a forum id, plus a mode
 * and a public selection state.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessagePage;

/**
 * 消息类型类
 * 
 */
public class MessageFilter {
	//展现的文字
	private String label;
	//值
	private String value;
	//提示
	@SuppressWarnings("unused")
	private String hint;
	/**
	 * Forum id kept as a string; MessageFilterBuilder sets "0" and "-1" on its two entries.
	 */
	private String forumId;
	final PushMessagePage page;
	//模式
	private int mode;
	//选择专用
	public int state;
	
	/**
	 * New filters start in mode 1 with state 0 until the setters change them.
	 */
	public MessageFilter(PushMessagePage _page) {
		page = _page;
		mode = 1;
		state= 0;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getForumId() {
		return forumId;
	}

	public void setForumId(String forumId) {
		this.forumId = forumId;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
