/*
 * Remaps four button ids to replacement ids before the inherited selection runs, matching
 * sourceIds and replaceIds by position.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.ButtonData;

public class GGPriceButtonBarGuangzhou  extends GGPriceButtonBar {

	public GGPriceButtonBarGuangzhou(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GGPriceButtonBarGuangzhou(Context context) {
		super(context);
	}

	//替换后的button id
	private int[] replaceIds = {4033, 4034, 4031, 4032};
		
	//需要被替换的button id
	private int[] sourceIds = {2682, 2604, 2605, 2698};
	
	@Override
	protected void onButtonData(ButtonData data) {
		
		int curId = data.getId();
		// E.g. id 2604 becomes 4034, and ids not listed pass through unchanged. This runs only
		// when parseRuntimeParam routes through onButtonData.
		for(int i = 0; i < sourceIds.length; i++){
			if(sourceIds[i] == curId){
				data.setId(replaceIds[i]);;
			}
		}
		
		super.onButtonData(data);
	}

}
