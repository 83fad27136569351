/*
 * Spinner adapter that pairs two parallel arrays, codes and names, into rows inflated from the
 * code-and-name layout. The row count follows codes only. Each inflated row keeps a
 * CodeNameViewHolder as its tag, so its two TextViews are looked up once and reused when the row
 * is recycled.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 公告编号-名称spinner adapter
 *
 */
public class CodeNameSpinnerAdapter extends BaseAdapter {
    
    private String[] codes;
    private String[] names;
    private LayoutInflater inflater;
    
    public CodeNameSpinnerAdapter(String[] codes, String[] names, Context context) {
        this.codes = codes;
        this.names = names;
        this.inflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // A null codes array gives an empty spinner instead of an exception.
        return codes != null ? codes.length: 0;
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is provided, so callers read the selected entry from their own
        // arrays by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeNameViewHolder holder = null;
        if (convertView == null) {
            holder = new CodeNameViewHolder(this);
            convertView = inflater.inflate(R.layout.shvote_spinner_code_and_name, null);
            holder.codeView = (TextView) convertView.findViewById(R.id.spinner_code);
            holder.nameView = (TextView) convertView.findViewById(R.id.spinner_code_name);
            convertView.setTag(holder);
        } else {
            holder = (CodeNameViewHolder) convertView.getTag();
        }
        // If names is null or shorter than codes, the exception is swallowed after the code is
        // set, and the name keeps whatever text the recycled view had.
        try {
            holder.codeView.setText(codes[position]);
            holder.nameView.setText(names[position]);
        } catch (Exception e) {
        }
        return convertView;
        
        
    }
    

}
