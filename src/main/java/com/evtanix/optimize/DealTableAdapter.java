/*
 * Binds the row tables of a TodayDealAll view to a list. Each row shows eight text cells in their
 * colors, taken from the view's parallel text and color tables, plus a buy or sell icon chosen
 * from column 6. Rows carry no item object or id; the tables are the data and are read again on
 * every bind.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.hongyuan.TodayDealAll;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class DealTableAdapter extends BaseAdapter {
    final TodayDealAll dealView;
    
    public DealTableAdapter(TodayDealAll dealView) {
        this.dealView = dealView;
    }
    
    public int getCount() {
        // The row count is the length of the text table, and the color table must have at least as
        // many rows.
        return TodayDealAll.getTableTexts(dealView).length;
    }
    
    public Object getItem(int position) {
        return null;
    }
    
    public long getItemId(int position) {
        return 0;
    }
    
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageView buySaleImage;
        // Recycled rows are reused as they are; every cell and the icon are set again below, so no
        // stale value survives.
        if (view == null) {
            view = LayoutInflater.from(dealView.getContext()).inflate(R.layout.view_result_table_item, null);
        }
        // Each row needs at least eight entries, columns 0 to 7, in both tables, or the index
        // throws.
        setCellText((TextView) view.findViewById(R.id.result0), TodayDealAll.getTableTexts(dealView)[position][0], TodayDealAll.getTableColors(dealView)[position][0]);
        setCellText((TextView) view.findViewById(R.id.result1), TodayDealAll.getTableTexts(dealView)[position][1], TodayDealAll.getTableColors(dealView)[position][1]);
        setCellText((TextView) view.findViewById(R.id.result2), TodayDealAll.getTableTexts(dealView)[position][2], TodayDealAll.getTableColors(dealView)[position][2]);
        setCellText((TextView) view.findViewById(R.id.result3), TodayDealAll.getTableTexts(dealView)[position][3], TodayDealAll.getTableColors(dealView)[position][3]);
        setCellText((TextView) view.findViewById(R.id.result4), TodayDealAll.getTableTexts(dealView)[position][4], TodayDealAll.getTableColors(dealView)[position][4]);
        setCellText((TextView) view.findViewById(R.id.result5), TodayDealAll.getTableTexts(dealView)[position][5], TodayDealAll.getTableColors(dealView)[position][5]);
        setCellText((TextView) view.findViewById(R.id.result6), TodayDealAll.getTableTexts(dealView)[position][6], TodayDealAll.getTableColors(dealView)[position][6]);
        setCellText((TextView) view.findViewById(R.id.result7), TodayDealAll.getTableTexts(dealView)[position][7], TodayDealAll.getTableColors(dealView)[position][7]);
        buySaleImage = (ImageView) view.findViewById(R.id.buysale_image);
        // Text containing 买 (buy) gets the buy icon and text containing 卖 (sell) gets the sell
        // icon; a text with both gets buy, because buy is tested first.
        if (TodayDealAll.getTableTexts(dealView)[position][6].contains("买")) {
            buySaleImage.setImageResource(
                    ThemeUtils.getDrawableRes(dealView.getContext(), R.drawable.weituo_withdrawals_buy_icon));
        } else if (TodayDealAll.getTableTexts(dealView)[position][6].contains("卖")) {
            buySaleImage.setImageResource(
                    ThemeUtils.getDrawableRes(dealView.getContext(), R.drawable.weituo_withdrawals_sale_icon));
        } else {
            // Clearing the image matters for recycled rows, which would otherwise keep the
            // previous row's icon.
            buySaleImage.setImageBitmap(null);
        }
        
        return view;
    }
    
    /**
     * A cell missing from the layout is skipped; the stored color value goes through
     * TextUtil.transformColor with the view's context before use.
     */
    private void setCellText(TextView textView, String text, int color) {
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(TextUtil.transformColor(color, dealView.getContext()));
        }
    }
}
