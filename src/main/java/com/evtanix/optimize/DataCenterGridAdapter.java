/*
 * Backs the data-center grid. setItems swaps the item list without notifying. getView inflates or
 * reuses a cell, asks FirstpageResourceManager for the item's icon with a callback that refreshes
 * the node when a download finishes, and has the node set the two title texts.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.qs.DataCenterNodeQS;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 数据中心的格子：图标、标题和副标题。图标取已下载的，未到的由节点下载后刷新。
 */
public class DataCenterGridAdapter extends BaseAdapter
{
    final DataCenterNodeQS node;
    private ArrayList<DataCenterItem> items;

    public DataCenterGridAdapter(DataCenterNodeQS node)
    {
        this.node = node;
    }

    /**
     * This is static and does not call notifyDataSetChanged, so the grid keeps showing the old
     * cells until its adapter is notified, for example by the node's refresh runnable.
     */
    public static void setItems(DataCenterGridAdapter adapter, ArrayList<DataCenterItem> items)
    {
        adapter.items = items;
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = DataCenterNodeQS.getInflater(node).inflate(R.layout.firstpage_node_datacenter_item, parent, false);
        }
        DataCenterItem item = items.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.datacentericon);
        Bitmap bitmap = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(), item.iconUrl,
                new DataCenterItemIconCallback(node), true);
        // An icon not yet downloaded arrives later: the callback's refresh makes getView run again
        // for this cell. Setting the bitmap on every bind also replaces the old icon of a recycled
        // cell.
        icon.setImageBitmap(bitmap);
        DataCenterNodeQS.forwardSetTitleTexts(node, (TextView) convertView.findViewById(R.id.maintitletext),
                (TextView) convertView.findViewById(R.id.subtitletext), item.title, item.subTitle);
        return convertView;
    }
}
