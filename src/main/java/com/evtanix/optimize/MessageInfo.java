/*
 * Holds one message's title and content for the JDZKhfwXiNan page that created it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class MessageInfo {
	final JDZKhfwXiNan owner;
	
    String title;

    String content;
    
    public MessageInfo(final JDZKhfwXiNan owner, final String title, final String content){
    	this.owner = owner;
        this.title = title;
        this.content = content;
    }
}
