/*
 * Choice handler that prepares the browser's photo directory and a file path inside it. It then
 * calls pickImage for item 0, or captureImage with that path and filePath for item 1.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

import java.io.File;

public class ImageSourceListener implements DialogInterface.OnClickListener {
	final NetWorkHallBrowser browser;
	final String filePath;
	
	public ImageSourceListener(NetWorkHallBrowser browser,final String filePath){
		this.browser = browser;
		this.filePath = filePath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String savePath = NetWorkHallBrowser.getPhotoDir(browser);
		File dirFile = new File(savePath);
		dirFile.mkdirs();
		// The path is built by plain concatenation, so the file name lands inside the directory
		// only when getPhotoDir's result ends with a separator; any index other than 0 or 1 does
		// nothing.
		String savePathPlusSuffix = savePath + NetWorkHallBrowser.getPhotoFileName(browser);
		switch (which) {
		case 0:
			NetWorkHallBrowser.pickImage(browser);
			break;
		case 1:
			NetWorkHallBrowser.captureImage(browser,savePathPlusSuffix,filePath);
			break;
		}
	}
	
	
}
