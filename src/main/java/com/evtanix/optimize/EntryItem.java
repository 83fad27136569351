/*
 * Record for one entry on the first page, holding its display name, icon resource, frame id and
 * index; toString prints all of these except index.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class EntryItem{
	final FirstPageXiNan page;
	
    public int resource;
    public String name;
    public int frameId;
    public int index;//位置信息
    
    public EntryItem(FirstPageXiNan page) {
    	this.page = page;
	}
    
	@Override
	public String toString() {
		return "EntryItem [name=" + name + ", resource=" + resource + ", frameid=" + frameId + "]";
	} 
    
    
}
