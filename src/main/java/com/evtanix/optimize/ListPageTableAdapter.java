/*
 * Shows the list page's result table one row per entry. It reads the page's value and color arrays
 * afresh on each call rather than keeping a copy. Each row fills nine cells from value columns 0
 * through 8. It picks a buy or sell icon by comparing column 2's converted color with two theme
 * colors. Column 8 uses a fixed light theme color, and every other cell uses its own color entry.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKStockListPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 数据表格的适配器
 */
public class ListPageTableAdapter extends BaseAdapter {

    final HKStockListPage page;

    public ListPageTableAdapter(HKStockListPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        // The row count is the current length of the page's values array, so a replaced array
        // takes effect on the next notify.
        return HKStockListPage.getTableValues(page).length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are provided, so callers get null here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its previous content, so every cell and the icon must be set again
        // below for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(page.getContext()).inflate(R.layout.view_result_table_item2, null);
        }

        // Column 8 always uses this light color, and its own color entry is never read.
        int textColor = ThemeUtils.getColor(page.getContext(), R.color.text_light_color);

        // 根据第三列的颜色显示买卖图标
        ImageView buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
        // Both colors are compared after conversion. A column-2 color that converts to new_blue
        // shows the sale icon, new_red shows the buy icon, and any other color clears the icon so
        // a recycled row loses its old one.
        if (TextUtil.transformColor(HKStockListPage.getTableColors(page)[position][2], page.getContext()) == (ThemeUtils.getColor(page.getContext(), R.color.new_blue))) {
            buySaleImage.setImageResource(ThemeUtils.getDrawableRes(page.getContext(), R.drawable.weituo_withdrawals_sale_icon));
        } else if (TextUtil.transformColor(HKStockListPage.getTableColors(page)[position][2], page.getContext()) == (ThemeUtils.getColor(page.getContext(), R.color.new_red))) {
            buySaleImage.setImageResource(ThemeUtils.getDrawableRes(page.getContext(), R.drawable.weituo_withdrawals_buy_icon));
        } else {
            buySaleImage.setImageURI(null);
        }
        // Each row needs at least nine value entries (indices 0 to 8) and eight color entries
        // (indices 0 to 7), or the indexing throws.
        setCellText((TextView) convertView.findViewById(R.id.result0), HKStockListPage.getTableValues(page)[position][0], HKStockListPage.getTableColors(page)[position][0]);
        setCellText((TextView) convertView.findViewById(R.id.result1), HKStockListPage.getTableValues(page)[position][1], HKStockListPage.getTableColors(page)[position][1]);
        setCellText((TextView) convertView.findViewById(R.id.result8), HKStockListPage.getTableValues(page)[position][8], textColor);
        setCellText((TextView) convertView.findViewById(R.id.result2), HKStockListPage.getTableValues(page)[position][2], HKStockListPage.getTableColors(page)[position][2]);
        setCellText((TextView) convertView.findViewById(R.id.result3), HKStockListPage.getTableValues(page)[position][3], HKStockListPage.getTableColors(page)[position][3]);
        setCellText((TextView) convertView.findViewById(R.id.result4), HKStockListPage.getTableValues(page)[position][4], HKStockListPage.getTableColors(page)[position][4]);
        setCellText((TextView) convertView.findViewById(R.id.result5), HKStockListPage.getTableValues(page)[position][5], HKStockListPage.getTableColors(page)[position][5]);
        setCellText((TextView) convertView.findViewById(R.id.result6), HKStockListPage.getTableValues(page)[position][6], HKStockListPage.getTableColors(page)[position][6]);
        setCellText((TextView) convertView.findViewById(R.id.result7), HKStockListPage.getTableValues(page)[position][7], HKStockListPage.getTableColors(page)[position][7]);
        return convertView;
    }

    /**
     * 设置单元格的文字和颜色
     */
    private void setCellText(TextView textView, String content, int color) {
        // A cell missing from the inflated layout is skipped. Otherwise the stored color goes
        // through transformColor before it is applied, just as in the icon comparison.
        if (null != textView) {
            textView.setText(content);
            textView.setTextColor(TextUtil.transformColor(color, page.getContext()));
        }
    }
}
