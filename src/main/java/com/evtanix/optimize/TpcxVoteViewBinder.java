/*
 * Fills each row of the Shvotetpcx vote grid with a sequence number, the code and name, the title
 * and a labelled vote date.
 */
package com.evtanix.optimize;

import android.content.Context;

import com.evtanix.android.component.shvote.Shvotetpcx;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Fields are read from the row's itemData by numeric id.
 */
public class TpcxVoteViewBinder extends BaseGridAdapter {
    
    final Shvotetpcx shvotetpcx;
    
    public TpcxVoteViewBinder(Shvotetpcx shvotetpcx, Context context, int layoutId) {
        super(context, layoutId);
        this.shvotetpcx = shvotetpcx;
    }
    
    /**
     * The position is zero-based, so the first row shows 1.
     */
    @Override
    protected void bindView(ListItemHolder holder, ItemData itemData, int position) {
        // 设置序号
        holder.setText(R.id.order_num, String.valueOf(position + 1));
        
        // 设置代码和名称
        String code = itemData.getValue(2103);
        String name = itemData.getValue(2102);
        // Two spaces separate code and name, for example 600000 and ABC give "600000  ABC".
        holder.setText(R.id.code_and_name, code + "  " + name);
        
        // 设置主题
        String theme = itemData.getValue(2321);
        holder.setText(R.id.vote_title, theme);
        
        // 设置投票日期
        String voteDate = itemData.getValue(2104);
        // The date value is appended after a fixed label without any formatting.
        holder.setText(R.id.vote_date, "投票日期: " + voteDate);
    }
}
