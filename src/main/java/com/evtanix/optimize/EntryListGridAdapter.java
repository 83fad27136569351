/*
 * Adapts one page of the shared entry list for a grid. Each view's holder is rebound on every
 * call, so recycled views always show the right entry.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * 九宫格的一页：entries 中第 page 页的至多 8 个入口。入口视图的标签是带着入口的 EntryViewHolder，
 * 点击交给 EntryListQs。图标还没有时下载，到后重画这一页。
 */
public class EntryListGridAdapter extends BaseAdapter implements BitmapDownloadListener
{
    private static final int PAGE_SIZE = 8;
    final EntryListQs owner;
    final ArrayList<EntryListLabel> entries;
    final int page;

    public EntryListGridAdapter(EntryListQs owner, ArrayList<EntryListLabel> entries, int page)
    {
        this.owner = owner;
        this.entries = entries;
        this.page = page;
    }

    @Override
    public int getCount()
    {
        // Clamps the remaining count to 0..8. With 19 entries, page 0 gives 8, page 2 gives
        // 19-16=3, and page 3 gives -5, clamped to 0.
        return Math.max(0, Math.min(PAGE_SIZE, entries.size() - page * PAGE_SIZE));
    }

    @Override
    public Object getItem(int position)
    {
        // Positions are local to the page and are offset into the shared list; on page 2, position
        // 1 is entry 17.
        return entries.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are indexes into the whole list, so they stay distinct across pages.
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        EntryViewHolder holder;
        if (convertView == null)
        {
            convertView = EntryListQs.getInflater(owner).inflate(R.layout.picture_item2, parent, false);
            convertView.setLayoutParams(EntryListQs.getGridItemLayoutParams(owner));
            holder = new EntryViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
            // All views share the owner as click listener; the owner finds the entry through the
            // view's tag holder.
            convertView.setOnClickListener(owner);
        }
        else
        {
            holder = (EntryViewHolder) convertView.getTag();
        }
        EntryListLabel entry = (EntryListLabel) getItem(position);
        // Reset on every bind because a recycled view may have carried another entry, and a click
        // must act on the one now shown.
        holder.entry = entry;
        holder.label.setText(entry.title);
        // Passes this adapter as listener, so the page refreshes when a missing icon has
        // downloaded.
        Bitmap icon = FirstpageResourceManager.getInstance().getBitmap(owner.getContext(), entry.iconUrl, this, true);
        holder.icon.setImageBitmap(icon);
        // The background is set only when the list is not hidden; otherwise a view keeps whatever
        // background it had before.
        if (!EntryListQs.isHideEntryList(owner))
        {
            convertView.setBackgroundResource(ThemeUtils.getDrawableRes(owner.getContext(), R.drawable.firstpage_listview_bg));
        }
        return convertView;
    }

    @Override
    public void onBitmapDownloadComplete()
    {
        // Re-runs getView for this page's items, so their icons are fetched again.
        notifyDataSetChanged();
    }
}
