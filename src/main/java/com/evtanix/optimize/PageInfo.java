package com.evtanix.optimize;

/**
 * 分页的一些参数
 * 
 */
public class PageInfo {
	// 总页数
	public int pageCount;
	
	// 总记录数
	public int totalCount;
}
