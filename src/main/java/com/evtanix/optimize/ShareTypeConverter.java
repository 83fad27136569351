package com.evtanix.optimize;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Turns the share type that a shared message carries into the page that shows it: type n is the
 * n-th id of R.array.share_type_page_ids, and an unknown type is -1, no page.
 */
public class ShareTypeConverter
{
	public static int convert(int shareType)
	{
		int[] pageIds = HexinApplication.getInstance().getResources().getIntArray(R.array.share_type_page_ids);
		return shareType >= 1 && shareType <= pageIds.length ? pageIds[shareType - 1] : -1;
	}
}
