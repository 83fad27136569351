/*
 * Feeds a list that shows either stock rows or text labels, depending on a list mode stored in the
 * owning ComBehaviourDeclareAll. setData stores one of two arrays and records the mode in the
 * owner. getCount, getItem and getView then read that mode back, together with the owner's
 * selected positions, to decide what to show and which row gets the right-hand icon. Both arrays
 * are kept, so returning to a mode shows the last array given for it.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.ComBehaviourDeclareAll;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class GgtGsxwAdapter extends BaseAdapter {

    // 当前的数据
    private GgtStockItem[] items;
    private String[] labels;
    final ComBehaviourDeclareAll owner;

    private GgtGsxwAdapter(ComBehaviourDeclareAll owner){
        this.owner = owner;
    }

    public GgtGsxwAdapter(ComBehaviourDeclareAll owner, ConstructorMarker marker){
        this(owner);
    }

    // 提供新数据
    public void setData(GgtStockItem[] items, String[] titles,int flag){
        // Flag 0 replaces items and flag 1 replaces labels. For any other flag the mode is still
        // recorded, getCount then returns 0 and no rows show.
        if(0==flag )
        {
            this.items = items;
        }else if(1==flag){
            this.labels = titles;
        }

        ComBehaviourDeclareAll.setListMode(owner, flag);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array for the current mode counts as empty; for example, mode 1 before any labels
        // are set gives a count of 0.
        if(ComBehaviourDeclareAll.getListMode(owner)==0){
            return items!=null?items.length:0;
        }else if(ComBehaviourDeclareAll.getListMode(owner)==1){
            return labels!=null?labels.length:0;
        }else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The position is not range-checked, so callers must stay below getCount; a null array
        // returns null.
        if(ComBehaviourDeclareAll.getListMode(owner)==0){
            return items!=null?items[position]:null;
        }else if(ComBehaviourDeclareAll.getListMode(owner)==1){
            return labels!=null?labels[position]:null;
        }else
        {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setData swaps the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GgtItemHolder holder;
        // Rows are recycled: inflation, view lookup and theme colours happen once per row view,
        // and after that the holder stored as the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(owner.getContext());
            convertView = inflater.inflate(R.layout.view_ggt_gsxw_item, parent, false);
            holder = new GgtItemHolder(owner);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.ggt_gsxw_item_right);
            holder.stockCodeText = (TextView) convertView.findViewById(R.id.ggt_gsxw_item_stock_code);

            holder.rightImage.setImageResource(ThemeUtils.getDrawableRes(owner.getContext(),R.drawable.item_right));
            holder.stockCodeText.setTextColor(ThemeUtils.getColor(owner.getContext(), R.color.text_dark_color));
            holder.stockCodeText.setGravity(Gravity.CENTER_VERTICAL);
            convertView.setTag(holder);
        }else {
            holder = (GgtItemHolder) convertView.getTag();
        }

        // New layout params are built on each call because a recycled row may switch between the
        // left-aligned stock layout and the centred label layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Clears any market badge left over from the row's previous use before deciding whether
        // this row needs one.
        holder.stockCodeText.setCompoundDrawables(null, null, null, null);
        // The length check skips filling when the position is beyond the current array.
        if(ComBehaviourDeclareAll.getListMode(owner)==0&&items!=null&&items.length>position){
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The 20 left margin is in pixels, because setMargins takes raw pixel values.
            params.setMargins(20, 0, 0, 0);
            holder.stockCodeText.setLayoutParams(params);
            GgtStockItem item = items[position];
            //set right icon
            holder.rightImage.setVisibility(position==ComBehaviourDeclareAll.getSelectedStockPosition(owner)?View.VISIBLE:View.INVISIBLE);

            String itemName = item.getName();
            // Uses the short name when the name is null or empty.
            if(TextUtils.isEmpty(itemName)){
                itemName = item.getShortName();
            }
            // Separates name and price with two tabs; a null price prints as null.
            String name = String.format("%s\t\t%s", itemName, item.getPrice());

            holder.stockCodeText.setText(name);
            Bitmap pinbiBitmap = null;
            // Market "8" gets the ggt_h badge and "9" the ggt_s badge, and other markets get none;
            // the market must be set because equals is called on it.
            if (item.getMarket().equals("8")) {
                pinbiBitmap = ThemeUtils.getBitmap(owner.getContext(), -2, R.drawable.ggt_h);
            } else if (item.getMarket().equals("9")) {
                pinbiBitmap = ThemeUtils.getBitmap(owner.getContext(), -2, R.drawable.ggt_s);
            }
            if (pinbiBitmap != null) {
                Drawable drawable = new BitmapDrawable(pinbiBitmap);
                // setCompoundDrawables uses the drawable's own bounds, so they are sized here:
                // with a 40px text size the badge is 72 by 40.
                drawable.setBounds(0, 0, (int) (holder.stockCodeText.getTextSize() * 1.8), (int)
                        holder.stockCodeText.getTextSize());
                holder.stockCodeText.setCompoundDrawables(drawable, null, null, null);
            }

        }else if(ComBehaviourDeclareAll.getListMode(owner)==1&& labels!=null&& labels.length>position){
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.stockCodeText.setLayoutParams(params);
            // In this mode the owner's selected behaviour position, not the stock position,
            // decides which row shows the icon.
            holder.rightImage.setVisibility(position==ComBehaviourDeclareAll.getSelectedBehaviourPosition(owner)?View.VISIBLE:View.INVISIBLE);
            holder.stockCodeText.setText(ComBehaviourDeclareAll.formatBehaviourText(owner, labels[position], 1));
        }

        return convertView;
    }
}
