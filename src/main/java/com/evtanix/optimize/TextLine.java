/*
 * One line of text for FloatImageText: the string plus its x and y coordinates, with a readable
 * toString.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.FloatImageText;

public class TextLine{
	final FloatImageText owner;
	
	public TextLine(FloatImageText owner){
		this.owner = owner;
	}
	
    public String text;
	
    public int x;
    
    public int y;

	@Override
	public String toString() {
		return "TextLine [text=" + this.text + ", x=" + this.x + ", y=" + this.y + "]";
	}

}
