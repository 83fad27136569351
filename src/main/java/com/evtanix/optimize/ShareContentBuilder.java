package com.evtanix.optimize;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Turns the share values a page passes to MiddlewareProxy into a ShareHXDataModel.
 */
public class ShareContentBuilder
{
	private static ShareContentBuilder instance;

	private ShareContentBuilder()
	{
	}

	public static synchronized ShareContentBuilder getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ShareContentBuilder();
		}
		return instance;
	}

	/**
	 * title1 is the title (the app's share title when empty) and title2 the extra title written
	 * right after it. title3, title4 and shareContent become the text, one line each, with empty
	 * ones left out; the text is null when all are empty. erweimaUrl, the link the QR code stands
	 * for, is the web link. stockId is the log key. The image at imageUrl is not downloaded, so the
	 * WeChat icon is the thumbnail. When the page in front shows a stock (the one given, else the one
	 * it was opened with) and is a page that shares can open (R.array.share_type_page_ids; every
	 * stock page shares as the stock page), the app data is that stock and share type, so that
	 * opening the share opens the stock there.
	 */
	public ShareHXDataModel build(Context context, StockInfo shown, int stockId, String title1, String title2, String title3,
			String title4, String shareContent, String imageUrl, String erweimaUrl)
	{
		ShareHXDataModel model = new ShareHXDataModel();
		if (TextUtils.isEmpty(title1))
		{
			model.setTitle(context.getResources().getString(R.string.hexin_share_title));
		}
		else
		{
			model.setTitle(title1);
		}
		model.setExtraTitle(title2);
		StringBuilder content = new StringBuilder();
		String[] lines = new String[] { title3, title4, shareContent };
		for (int i = 0; i < lines.length; i++)
		{
			if (!TextUtils.isEmpty(lines[i]))
			{
				if (content.length() > 0)
				{
					content.append("\n");
				}
				content.append(lines[i]);
			}
		}
		model.setShareContent(content.length() == 0 ? null : content.toString());
		model.setWebUrl(erweimaUrl);
		model.setLogKey(String.valueOf(stockId));
		SelfStockSyncer page = MiddlewareProxy.getCurrentPage();
		StockInfo stock = shown != null || page == null ? shown : page.getStock();
		int[] pageIds = context.getResources().getIntArray(R.array.share_type_page_ids);
		for (int type = 1; stock != null && page != null && type <= pageIds.length; type++)
		{
			if (pageIds[type - 1] == page.getPageId() || type == 1 && page.getLayout() == R.layout.page_stock_detail)
			{
				model.setExtInfo(stock.market + "_" + stock.code + "_" + type);
			}
		}
		return model;
	}
}
