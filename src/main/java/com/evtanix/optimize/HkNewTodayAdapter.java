/*
 * Draws one list row per String[] handed in through setData, using the WithDrawalsHKNew page's
 * context for inflation, theme colors and drawables. Column 6 decides the row's text color and an
 * icon, column 9 can replace the text of result6, and column 8 picks the market image.
 * HkNewSetDataTask feeds the rows and calls notifyDataSetChanged.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class HkNewTodayAdapter extends BaseAdapter
{
    final WithDrawalsHKNew hk;
    /**
     * Held by reference from setData. A null value counts as zero rows, so the list asks for no
     * views before rows arrive.
     */
    private String[][] data;

    public HkNewTodayAdapter(WithDrawalsHKNew fragment)
    {
        hk = fragment;
    }

    public int getCount()
    {
        return data == null ? 0 : data.length;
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
        // Only a null convertView is inflated. A recycled row keeps its old state, so its text,
        // color and result6 icon are set again on each call.
        if (view == null)
        {
            LayoutInflater inflater = LayoutInflater.from(hk.getContext());
            view = inflater.inflate(R.layout.view_result_table_ggt_today, parent, false);
        }

        // Stays new_black when column 6 is null or holds neither 买 nor 卖.
        int textColor = ThemeUtils.getColor(hk.getContext(), R.color.new_black);
        Drawable storeDrawable = null;
        // A 买 in column 6 selects the ggt_type_buy icon and new_red, and a 卖 selects ggt_type_sale
        // and new_blue. 买 is tested first, so text holding both counts as 买.
        if ((data[position][6] != null) && data[position][6].contains("买"))
        {
            storeDrawable = hk.getResources().getDrawable(R.drawable.ggt_type_buy);
            textColor = ThemeUtils.getColor(hk.getContext(), R.color.new_red);
        }
        else
        {
            if ((data[position][6] != null) && data[position][6].contains("卖"))
            {
                storeDrawable = hk.getResources().getDrawable(R.drawable.ggt_type_sale);
                textColor = ThemeUtils.getColor(hk.getContext(), R.color.new_blue);
            }
        }

        // Columns 0 to 7 fill result0 to result7 in one color. Each row must have at least ten
        // entries, because index 9 is read below.
        setResultText((TextView) view.findViewById(R.id.result0), data[position][0], textColor);
        setResultText((TextView) view.findViewById(R.id.result1), data[position][1], textColor);
        setResultText((TextView) view.findViewById(R.id.result2), data[position][2], textColor);
        setResultText((TextView) view.findViewById(R.id.result3), data[position][3], textColor);
        setResultText((TextView) view.findViewById(R.id.result4), data[position][4], textColor);
        setResultText((TextView) view.findViewById(R.id.result5), data[position][5], textColor);
        TextView tvStore = (TextView) view.findViewById(R.id.result6);
        setResultText(tvStore, data[position][6], textColor);
        setResultText((TextView) view.findViewById(R.id.result7), data[position][7], textColor);

        // A non-empty column 9 overwrites the column 6 text in result6 and takes the icon on its
        // left. For example, a 42px text size bounds the icon to 42x42.
        if (!TextUtils.isEmpty(data[position][9]))
        {
            setResultText(tvStore, data[position][9], textColor);
            if (storeDrawable != null)
            {
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to the
                // text height first.
                storeDrawable.setBounds(0, 0, (int) tvStore.getTextSize(), (int) tvStore.getTextSize());
                tvStore.setCompoundDrawablePadding(2);
                tvStore.setCompoundDrawables(storeDrawable, null, null, null);
            }
            else
            {
                tvStore.setCompoundDrawables(null, null, null, null);
            }
        }
        else if (tvStore != null)
        {
            // Cleared so that a recycled row does not keep an icon from an earlier position.
            tvStore.setCompoundDrawables(null, null, null, null);
        }

        // In column 8, "9" selects ic_sgt_vertical and "8" selects ic_hgt_vertical as the
        // market_image background; any other value sets no image.
        if (data[position][8] != null)
        {
            ImageView marketImage = (ImageView) view.findViewById(R.id.market_image);
            Bitmap backDrawable = null;
            if (data[position][8].equals("9"))
            {
                backDrawable = ThemeUtils.getBitmap(hk.getContext(), -2, R.drawable.ic_sgt_vertical);
            }
            else if (data[position][8].equals("8"))
            {
                backDrawable = ThemeUtils.getBitmap(hk.getContext(), -2, R.drawable.ic_hgt_vertical);
            }

            if (backDrawable != null)
            {
                BitmapDrawable drawable = new BitmapDrawable(hk.getResources(), backDrawable);
                marketImage.setBackgroundDrawable(drawable);
            }
        }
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
}
