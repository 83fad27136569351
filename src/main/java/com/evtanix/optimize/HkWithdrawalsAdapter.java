/*
 * Draws one list row per String[] for a WithDrawalsHK page. Columns 0 to 7 fill result0 to
 * result7, and column 6 picks both the buysale_image icon and the text color of the whole row.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class HkWithdrawalsAdapter extends BaseAdapter
{
    final WithDrawalsHK hk;

    public HkWithdrawalsAdapter(WithDrawalsHK fragment)
    {
        hk = fragment;
        // Starts as an empty array rather than null, so getCount returns 0 until setData supplies
        // rows.
        data = new String[0][0];
    }

    public int getCount()
    {
        return data == null ? 0 : data.length;
    }

    public void setIntData(int[][] ints)
    {
    }

    public void setData(String[][] strings)
    {
        data = strings;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            // Only a null convertView is inflated; a recycled row is refilled below, icon
            // included.
            view = LayoutInflater.from(hk.getContext()).inflate(R.layout.view_result_table_item2, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.buysale_image);

        // Each row needs eight entries and a non-null column 6, because contains is called on that
        // column directly.
        int textColor = ThemeUtils.getColor(hk.getContext(), R.color.new_black);
        // 买 selects the buy icon and new_red, and 卖 selects the sale icon and new_blue. Anything
        // else clears the icon, so a recycled row shows none, and the text stays new_black.
        if (data[position][6].contains("买"))
        {
            imageView.setImageDrawable(hk.getResources().getDrawable(R.drawable.weituo_withdrawals_buy_icon));
            textColor = ThemeUtils.getColor(hk.getContext(), R.color.new_red);
        }
        else
        {
            if (data[position][6].contains("卖"))
            {
                imageView.setImageDrawable(hk.getResources().getDrawable(R.drawable.weituo_withdrawals_sale_icon));
                textColor = ThemeUtils.getColor(hk.getContext(), R.color.new_blue);
            }
            else
            {
                imageView.setImageDrawable(null);
            }
        }

        setResultText((TextView) view.findViewById(R.id.result0), data[position][0], textColor);
        setResultText((TextView) view.findViewById(R.id.result1), data[position][1], textColor);
        setResultText((TextView) view.findViewById(R.id.result2), data[position][2], textColor);
        setResultText((TextView) view.findViewById(R.id.result3), data[position][3], textColor);
        setResultText((TextView) view.findViewById(R.id.result4), data[position][4], textColor);
        setResultText((TextView) view.findViewById(R.id.result5), data[position][5], textColor);
        setResultText((TextView) view.findViewById(R.id.result6), data[position][6], textColor);
        setResultText((TextView) view.findViewById(R.id.result7), data[position][7], textColor);
        return view;
    }

    private void setResultText(TextView tv, String text, int color)
    {
        if (tv != null)
        {
            tv.setText(text);
            tv.setTextColor(color);
        }
    }

    /**
     * Holds one String[] per row, kept by reference from setData; setData(null) also gives a count
     * of 0.
     */
    private String[][] data;
}
