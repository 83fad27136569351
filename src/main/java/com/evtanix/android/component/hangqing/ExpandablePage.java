package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.StockTableModel;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.VisibleChangeListener;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A quote page of expandable groups under a header: each group is a short ranking with its own
 * request. Only groups that are expanded and on screen are requested; the subclass works out which
 * (requestVisibleGroups) when a group opens or closes and when the list stops scrolling, as its
 * needRequestOnExpand and needRequestOnScroll say.
 */
public abstract class ExpandablePage extends LinearLayout implements ComponentContainer2,
		ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener, AbsListView.OnScrollListener
{
	/** The groups' adapter: getGroup(i) gives group i's labels, its title first. */
	public BaseExpandableListAdapter adapter;
	public ExpandableListView expandableListView;
	protected ViewGroup headerContainer;
	/** The bar above the page, set by an outer page that has one. */
	protected VisibleChangeListener topBar;
	/** The list position where each group starts, and one more where the last ends. */
	protected int[] groupPositions;
	protected boolean[] groupExpanded;
	/** The groups asked for last. */
	protected boolean[] requestStatus;
	public StockTableModel[] groupModels;
	/** The first list position shown when the list last stopped, or -1. */
	protected int selectedPosition = -1;
	/** The colour of the header tiles' titles. */
	protected int itemStyle;
	/** The colour of the group headers' texts. */
	protected int textColor;

	public ExpandablePage(Context context)
	{
		super(context);
	}

	public ExpandablePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExpandablePage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** Finds the header and the list, lets the subclass make its groups, and opens them all. */
	protected void initExpandableList()
	{
		headerContainer = (ViewGroup) findViewById(R.id.expandable_header);
		expandableListView = (ExpandableListView) findViewById(R.id.expandable_list);
		initData();
		expandableListView.setGroupIndicator(null);
		expandableListView.setAdapter(adapter);
		for (int i = 0; i < groupModels.length; i++)
		{
			expandableListView.expandGroup(i);
		}
		expandableListView.setOnGroupExpandListener(this);
		expandableListView.setOnGroupCollapseListener(this);
		expandableListView.setOnScrollListener(this);
	}

	/** Whether any group was asked for last. */
	protected boolean hasRequestStatus()
	{
		for (int i = 0; requestStatus != null && i < requestStatus.length; i++)
		{
			if (requestStatus[i])
			{
				return true;
			}
		}
		return false;
	}

	protected void applyTheme()
	{
		itemStyle = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
		textColor = ThemeUtils.getColor(getContext(), R.color.textblack);
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
		expandableListView.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Binds a group's header: its title (label titleColumnIndex of the group's labels), the label of
	 * its value column (label columnIndex) when that is another one, the open or closed mark, and the
	 * "more" button, which shows while the group is open.
	 */
	protected void bindGroupView(View view, int columnIndex, int index, boolean isGroupExpended, int titleColumnIndex)
	{
		String[] labels = (String[]) adapter.getGroup(index);
		TextView title = (TextView) view.findViewById(R.id.showtext);
		title.setText(labels[titleColumnIndex]);
		title.setTextColor(textColor);
		TextView columnLabel = (TextView) view.findViewById(R.id.columntext);
		if (columnIndex != titleColumnIndex && columnIndex < labels.length)
		{
			columnLabel.setText(labels[columnIndex]);
			columnLabel.setTextColor(textColor);
			columnLabel.setVisibility(View.VISIBLE);
		}
		else
		{
			columnLabel.setVisibility(View.GONE);
		}
		((ImageView) view.findViewById(R.id.expand_button)).setImageResource(ThemeUtils.getDrawableRes(getContext(),
				isGroupExpended ? R.drawable.label_expand : R.drawable.label_close));
		view.findViewById(R.id.rightCklick).setVisibility(isGroupExpended ? View.VISIBLE : View.INVISIBLE);
	}

	/** Makes the adapter, the group arrays and the group models' slots. */
	protected abstract void initData();

	/** Makes the groups' requests. */
	protected abstract void createGroupModels();

	/** Drops the groups' requests, so no more replies reach them. */
	protected abstract void releaseGroupModels();

	protected abstract boolean isGroupModelsReady();

	/**
	 * Asks for the groups that are open and on screen; requestSecond asks even when they are the
	 * ones asked for last, isFromClick says the user's tap caused it.
	 */
	protected abstract void requestVisibleGroups(boolean requestSecond, boolean isFromClick);

	/** Sets the listener of a group header's "more" button. */
	protected abstract void setGroupClickListener(View view, int groupIndex, boolean isGroupExpende);

	protected abstract boolean needRequestOnExpand();

	protected abstract boolean needRequestOnScroll();

	@Override
	public void onGroupExpand(int groupPosition)
	{
		if (needRequestOnExpand() && isGroupModelsReady())
		{
			requestVisibleGroups(false, true);
		}
	}

	@Override
	public void onGroupCollapse(int groupPosition)
	{
		if (needRequestOnExpand() && isGroupModelsReady())
		{
			requestVisibleGroups(false, true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE)
		{
			selectedPosition = view.getFirstVisiblePosition();
			if (needRequestOnScroll() && isGroupModelsReady())
			{
				requestVisibleGroups(false, false);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	/** The page's own title bar, or null for its registered title. */
	@Override
	public TitleStruct getTitleStruct()
	{
		return null;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public void onComponentContainerRemove()
	{
	}
}
