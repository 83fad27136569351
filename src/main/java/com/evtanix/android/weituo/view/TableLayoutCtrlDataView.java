/*
 * Builds a table of title and value cells from the ids and titles of a TableDataAdapter, placing
 * up to getColumnCount() cells in each row. Each value view is tagged with its id, so
 * notifyDataReceived can find it and write the matching content from a CtrlDataMessage. Ids the
 * adapter lists as optional get a cell only when the packet has non-blank content for them. When
 * that changes, the table removes every row, builds them again from the packet and fills them in a
 * second pass.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.TableDataAdapter;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * TableLayout类型控件，对应CtrlDataMessage，具备多样化的支撑。
 * 
 */
public class TableLayoutCtrlDataView extends TableLayout {

	public TableLayoutCtrlDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TableLayoutCtrlDataView(Context context) {
		super(context);
		init();
	}

	/**
	 * Every cell shares rowParams, whose 1dp width is widened by setStretchAllColumns; tableParams
	 * gives each row a 4dp bottom margin unless the adapter supplies its own params.
	 */
	TableRow.LayoutParams rowParams;
	TableLayout.LayoutParams tableParams;
	TableDataAdapter adapter;

	/**
	 * 初始化
	 * 
	 */
	private void init() {
		setStretchAllColumns(true);
		rowParams = new TableRow.LayoutParams(
				TextUtil.dip2px(getContext(), 1.0F), LayoutParams.WRAP_CONTENT);
		tableParams = new TableLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tableParams.setMargins(0, 0, 0, TextUtil.dip2px(getContext(),
				4.0F));
	}

	/**
	 * 设置适配器
	 */
	public void setAdapter(TableDataAdapter adapter) {
		this.adapter = adapter;
		if (adapter != null) {
			if (adapter.getTableLayoutParams() != null) {
				tableParams = adapter.getTableLayoutParams();
			}
		}
		// The first build passes a null packet, so optional ids get no cells until data for them
		// arrives.
		buildRows(null);
	}

	/**
	 * 创建行
	 */
	private void buildRows(DataPacket dp) {
		if (adapter == null) {
			return;
		}
		int[] ids = adapter.getIds();
		String[] titles = adapter.getTitles();
		// Missing arrays or arrays of unequal length build no rows at all.
		if (ids == null || titles == null || ids.length != titles.length) {
			return;
		}
		// i advances through the ids while j counts the cells placed in the current row. Example:
		// 5 ids, 2 columns, and id index 2 optional with no data. Indices 0 and 1 fill the first
		// row; the next row skips index 2 and takes 3 and 4.
		for (int i = 0, k = ids.length; i < k;) {
			TableRow row = new TableRow(getContext());
			int j = 0;
			for (; j < adapter.getColumnCount() && i < k; i++) {
				if (!isDisplayed(ids[i], dp)) {
					continue;
				}
				addCell(row, i);
				j++;
			}
			// A row is added only if it received at least one cell.
			if (j > 0) {
				addView(row, tableParams);
			}
		}
	}

	/**
	 * 增加一项
	 * 
	 * @param row
	 *            行
	 * @param position
	 *            项的位置
	 */
	private void addCell(TableRow row, int position) {
		int[] ids = adapter.getIds();
		String[] titles = adapter.getTitles();
		// A cell is either a title view and a value view from the adapter (or default TextViews),
		// or the adapter's item view, whose children R.id.title and R.id.value take the text and
		// the tag.
		if (adapter == null || adapter.getItemView(position) == null) {
			TextView title = (TextView) adapter.getTitleView();
			if (title == null) {
				title = new TextView(getContext());
				title.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
						.getDimensionPixelSize(R.dimen.font_smallest));
			}
			title.setText(titles[position]);
			row.addView(title, rowParams);
			TextView value = (TextView) adapter.getValueView();
			if (value == null) {
				value = new TextView(getContext());
				value.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
				value.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
					.getDimensionPixelSize(R.dimen.font_smallest));
			}
			// The tag is the id boxed as an Integer; findViewWithTag compares with equals, which
			// is how notifyDataReceived and clearData find this view later.
			value.setTag(ids[position]);
			row.addView(value, rowParams);
		} else {
			View v = adapter.getItemView(position);
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setText(titles[position]);
			View value = v.findViewById(R.id.value);
			value.setTag(ids[position]);
			row.addView(v, rowParams);
		}
	}

	/**
	 * 表格接收数据
	 * 
	 * @param dp
	 */
	public void notifyDataReceived(DataPacket dp) {
		if (adapter == null) {
			return;
		}
		int[] ids = adapter.getIds();
		String[] titles = adapter.getTitles();
		if (ids == null || titles == null || ids.length != titles.length) {
			return;
		}
		if (dp instanceof CtrlDataMessage) {
			for (int i = 0, k = ids.length; i < k; i++) {
				TextView tv = (TextView) findViewWithTag(ids[i]);
				String value = ((CtrlDataMessage) dp).getCtrlContent(ids[i]);
				// The adapter's handleValue gets the first chance at each value. If it does not
				// handle it, a displayed view gets the trimmed text. A missing view with non-blank
				// data, or an existing view whose id is no longer displayed, means the rows no
				// longer match the packet, so the table is rebuilt.
				if (tv != null && adapter.handleValue(tv, i, value)) {
					// 处理完成
				} else if (tv != null && value != null && isDisplayed(ids[i], dp)) {
					tv.setText(value.trim());
				} else if (tv == null && value != null && !TextUtils.isEmpty(value.trim())) {
					// 识别到需要重新生成行集合
					// 仅当数据非空并且当前TextView不存在时触发
					rebuild(dp);
					// 触发之后，由重建函数内部递归调用notifyData函数进行的。
					return;
				} else if (tv != null && !isDisplayed(ids[i], dp)) {
					// 识别到需要重新生成行集合
					rebuild(dp);
					return;
				}
			}
		}
	}

	/**
	 * 重建表格
	 * 
	 * @param dp
	 */
	private void rebuild(DataPacket dp) {
		removeAllViews();
		buildRows(dp);
		// The rows are new, so this second pass writes the packet's values into them; the caller
		// returns right after rebuild.
		notifyDataReceived(dp);
	}

	/**
	 * 清空数据
	 */
	public void clearData() {
		if (adapter == null) {
			return;
		}
		int[] ids = adapter.getIds();
		// Only the text is cleared; the rows, including cells for optional ids, stay in place.
		for (int i = 0, k = ids.length; i < k; i++) {
			TextView tv = (TextView) findViewWithTag(ids[i]);
			if (tv != null) {
				tv.setText(null);
			}
		}
	}

	/**
	 * 清空数据
	 * 
	 * @param idArray
	 */
	public void clearData(int[] idArray) {
		if (idArray == null) {
			return;
		}
		for (int i = 0, k = idArray.length; i < k; i++) {
			TextView tv = (TextView) findViewWithTag(idArray[i]);
			if (tv != null) {
				tv.setText(null);
			}
		}
	}

	/**
	 * 判断数据id是否被显示
	 * 
	 * @param id
	 * @return
	 */
	private boolean isDisplayed(int id, DataPacket ctrlDp) {
		// Ids not in getOptionalIds are always displayed. An optional id is hidden for a null
		// packet and shown for a CtrlDataMessage only when its trimmed content is non-empty. For
		// any other packet type the loop falls through to true.
		if (adapter != null) {
			int[] ids = adapter.getOptionalIds();
			for (int i = 0, k = ids.length; i < k; i++) {
				if (id == ids[i]) {
					if (ctrlDp == null) {
						return false;
					}
					if (ctrlDp instanceof CtrlDataMessage) {
						String data = ((CtrlDataMessage) ctrlDp).getCtrlContent(id);
						if (!TextUtils.isEmpty(data)) {
							data = data.trim();
						} else {
							data = null;
						}
						return !TextUtils.isEmpty(data);
					}
				}
			}
		}
		return true;
	}
}
