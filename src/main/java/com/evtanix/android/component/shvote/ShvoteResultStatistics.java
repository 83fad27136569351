/*
 * Collects a date range and an account choice, then opens the statistics content page with them.
 * Both dates start as today and are kept twice: as yyyyMMdd strings in startDate and endDate for
 * the query, and as yyyy-MM-dd text in the two date views. The date and account fields open a
 * DatePickerDialog or a popup list, and static accessors expose the private views and popup list
 * to other classes. query() rejects a start after the end and otherwise sends a TradeRequest for
 * CONTENT_PAGE.
 */
package com.evtanix.android.component.shvote;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DismissDialogClickListener;
import com.evtanix.optimize.EndDateSetListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.optimize.StartDateSetListener;
import com.evtanix.optimize.StatisticsDismissListener;
import com.evtanix.optimize.StatisticsDismissListener2;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.Calendar;

/**
 * 投票结果统计：选账户（普通或信用）和起止日期，查询这段时间里所投议案的表决结果（ResultStatisticsContent）。
 */
public class ShvoteResultStatistics extends LinearLayout implements PageLifecycle, View.OnClickListener,
		SpinnerItemClickListener
{
	static final int FRAME_ID = 3849;
	/**
	 * Page that query() opens with the chosen parameters.
	 */
	static final int CONTENT_PAGE = 3860;
	/** 日期 yyyyMMdd，查询时发给服务器。 */
	public String startDate;
	public String endDate;
	private TextView startDateView;
	private TextView endDateView;
	private TextView accountView;
	private ImageView arrowImage;
	private HexinSpinnerExpandView popupList;
	private String[] accountNames;
	private int accountIndex;

	public ShvoteResultStatistics(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Calendar months count from 0, so month is raised by one and zero-padded; a month of 0
	 * becomes "01" and a day of 5 becomes "05" after the four-digit year.
	 */
	public static String formatQueryDate(ShvoteResultStatistics statistics, int year, int month, int day)
	{
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	/**
	 * Same fields as formatQueryDate joined with dashes, used only for the visible text.
	 */
	public static String formatDisplayDate(ShvoteResultStatistics statistics, int year, int month, int day)
	{
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static TextView getStartDateView(ShvoteResultStatistics statistics)
	{
		return statistics.startDateView;
	}

	public static TextView getEndDateView(ShvoteResultStatistics statistics)
	{
		return statistics.endDateView;
	}

	public static HexinSpinnerExpandView getPopupList(ShvoteResultStatistics statistics)
	{
		return statistics.popupList;
	}

	public static void setPopupList(ShvoteResultStatistics statistics, HexinSpinnerExpandView list)
	{
		statistics.popupList = list;
	}

	public static ImageView getArrowImage(ShvoteResultStatistics statistics)
	{
		return statistics.arrowImage;
	}

	@Override
	public void onPageFinishInflate()
	{
		accountNames = getResources().getStringArray(R.array.shvote_statistics_accounts);
		startDateView = (TextView) findViewById(R.id.shvote_start_date);
		endDateView = (TextView) findViewById(R.id.shvote_end_date);
		accountView = (TextView) findViewById(R.id.shvote_account);
		arrowImage = (ImageView) findViewById(R.id.shvote_account_arrow);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		accountView.setOnClickListener(this);
		findViewById(R.id.shvote_query).setOnClickListener(this);
		// accountIndex is still 0 here, so the first account name shows.
		accountView.setText(accountNames[accountIndex]);
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		int day = today.get(Calendar.DAY_OF_MONTH);
		// Both ends start at today, so an immediate query covers a single day.
		startDate = endDate = formatQueryDate(this, year, month, day);
		startDateView.setText(formatDisplayDate(this, year, month, day));
		endDateView.setText(formatDisplayDate(this, year, month, day));
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.shvote_start_date)
		{
			showPicker(new StartDateSetListener(this), startDate);
		}
		else if (id == R.id.shvote_end_date)
		{
			showPicker(new EndDateSetListener(this), endDate);
		}
		else if (id == R.id.shvote_account)
		{
			showAccountList();
		}
		else if (id == R.id.shvote_query)
		{
			query();
		}
	}

	private void showPicker(DatePickerDialog.OnDateSetListener listener, String date)
	{
		// Reads year, month and day back out of the yyyyMMdd string by position and lowers the
		// month by one for the picker; for example, characters 4 to 6 of "01" give month 0.
		new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
	}

	/** 账户列表弹在账户栏下，箭头朝上；关闭时 StatisticsDismissListener 放下列表、箭头朝下。 */
	private void showAccountList()
	{
		// A new list and popup are built on every open, and the popup is stored as the list's tag
		// so it can be found again and dismissed.
		popupList = new HexinSpinnerExpandView(getContext(), null);
		popupList.setAdapter(getContext(), accountNames, R.id.shvote_account, this);
		PopupWindow popup = new PopupWindow(popupList, accountView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOnDismissListener(new StatisticsDismissListener(this));
		popupList.setTag(popup);
		// The arrow points up while the list shows.
		arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_up));
		popup.showAsDropDown(accountView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id, int parentId)
	{
		// The chosen position becomes accountIndex, which query() maps to the 2016 value.
		accountIndex = position;
		accountView.setText(accountNames[position]);
		((PopupWindow) parent.getTag()).dismiss();
	}

	/** 起始日期晚于结束日期时提示；否则带上日期和账户打开统计结果页。 */
	private void query()
	{
		// Fixed-width yyyyMMdd strings sort in the same order as the dates they hold, so a plain
		// string comparison finds a start after the end; equal dates pass.
		if (startDate.compareTo(endDate) > 0)
		{
			Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示",
					getResources().getString(R.string.shvote_date_error), "确定");
			// The tip dialog's OK button and its dismissal go to their own listeners, and nothing
			// is sent.
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new DismissDialogClickListener(this, dialog));
			dialog.setOnDismissListener(new StatisticsDismissListener2(this));
			dialog.show();
			return;
		}
		ParamBundle params = new ParamBundle();
		// Keys 36633 and 36634 carry the start and end; 2016 is "rzrq" for account index 1 and
		// empty for any other.
		params.put(36633, startDate);
		params.put(36634, endDate);
		params.put(2016, accountIndex == 1 ? "rzrq" : "");
		TradeRequest request = new TradeRequest(0, CONTENT_PAGE);
		request.addRuntimeParam(new RuntimeParam(5, params));
		MiddlewareProxy.sendRequestInfo(request);
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
