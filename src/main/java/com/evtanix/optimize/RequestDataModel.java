package com.evtanix.optimize;

/**
 * What a grouped quote table asks for: per group, the frame and page of its request, the field id
 * it is sorted by, the text the request adds and the column id it stands for; for all groups, the
 * field ids and names of the columns, and the kind of page a row opens (the table's PAGE_TYPE_*).
 */
public class RequestDataModel
{
	public int[] frameIds;
	public int[] pageIds;
	public int[] sortIds;
	public String[] requestTexts;
	public int[] columnIds;
	public int[] dataIds;
	public String[] dataTitles;
	public int pageType;
}
