/*
 * Data for one child row of the expandable vote list: type picks its layout (0 to 3), and the
 * adapter shows number, title and status.
 */
package com.evtanix.optimize;

public class VoteItem {
	
	private int type;
	/**
	 * number and status are package-visible because applyVote reads and writes them directly.
	 */
	String number;//公告序号
	private String title;//公告标题
	String status;//公告状态
	private String extra;
	
	public void setExtra(String extra) {
		this.extra = extra;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
