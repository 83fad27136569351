/*
 * Abstract base for an expandable stock table whose columns scroll sideways. Subclasses supply a
 * RequestDataModel and group titles; this class builds the header row, one data group per frame id
 * and one RequestClient per group. After inflation it finds the list and header views, sizes
 * columns from the screen width, builds the header model and wires the adapter and listeners. Each
 * time the container comes to the foreground it applies the theme, creates the clients once,
 * requests data for flagged groups and restores a saved scroll position. Row clicks become
 * navigation requests sent through MiddlewareProxy, chosen by page type; removal unregisters the
 * theme listener and drops clients and references.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.HangQingAHListItemView;
import com.evtanix.optimize.ChildClickListener;
import com.evtanix.optimize.ListScrollListener;
import com.evtanix.optimize.GroupClickListener;
import com.evtanix.optimize.RequestDataModel;
import com.evtanix.optimize.RequestClient;
import com.evtanix.optimize.ExpandableTableAdapter;
import com.evtanix.optimize.ThemeChangeListener;
import com.evtanix.optimize.ColumnDataSet;
import com.evtanix.optimize.PageState;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.BKRequest;
import com.evtanix.optimize.RequestKey;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.StockListInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentInterface;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.IntList;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public abstract class ColumnDragableExpandableListViewTable extends LinearLayout
		implements ComponentContainer2, ComponentInterface {
	/**
	 * Page type constants compared against requestModel.pageType in onExpandableListViewItemClick
	 * to choose how a row click is turned into a request; the values are not consecutive and the
	 * order of declaration does not match their numeric order.
	 */
	public static final int PAGE_TYPE_GG = 1;

	public static final int PAGE_TYPE_BK = 2;

	public static final int PAGE_TYPE_HP = 3;

	public static final int PAGE_TYPE_KLINE = 4;

	public static final int PAGE_TYPE_HGT = 10;

	public static final int PAGE_TYPE_V_GJS = 6;

	public static final int PAGE_TYPE_L_GJS = 7;

	public static final int PAGE_TYPE_USER_DEFINED = 8;

	public static final int PAGE_TYPE_POPUP_VIEW = 9;

	public static final int PAGE_TYPE_AH = 5;

	public static final int PAGE_TYPE_QIQUAN = 11;

	/**
	 * 固定行数类型
	 */
	private int fixCountLineType = ColumnDragableExpandableListViewTable.FIXCOUNT_LINE_TWO;

	public static final int FIXCOUNT_LINE_ONE = 1;

	public static final int FIXCOUNT_LINE_TWO = 2;

	/**
	 * Column ids used as field keys into ColumnDataSet values; HQ_CODE_4 is preferred over
	 * HQ_CODE_5 as the fixed-column second line when the request asks for it.
	 */
	public static final int HQ_CODE_4 = 4;

	public static final int HQ_CODE_5 = 5;

	public static final int FONT_TYPE_HANGQING = 1;

	public static final int FONT_TYPE_WEITUO = 2;

	/**
	 * Static, so the widths computed by initColumnWidths are shared by every instance of this
	 * table; 125 is only used when TextUtil.isFixedCellWidth() is true and no resource width is
	 * loaded.
	 */
	private static int cellWidth = 125;

	private static int fixCellWidth = 125;

	protected ThemeChangeListener themeListener;

	/**
	 * 主题ID:用于判断主题是否有变化了
	 */
	private int themeId = -1;

	/**
	 * 锁定内容区域需要显示的列
	 */
	private ArrayList<Integer> fixedFieldIds = null;

	private String loadingText;

	private LayoutInflater inflater;

	/* 分组头title的文本数组 */
	private String[] headerTexts = null;

	private View listFooterView;

	private View listHeaderView;

	/*
	 * 页面id映射
	 */
	private HashMap<Integer, Integer> pageIdMap = new HashMap<Integer, Integer>();

	/**
	 * One data set per request frame, indexed by group position; initDataModel allocates it with
	 * null entries, and its length drives how many groups setupListView expands.
	 */
	public ColumnDataSet[] groupDataModels;

	/* 列表适配 */
	private BaseExpandableListAdapter listAdapter;

	/* 可拖动表格组件 */
	private ColumnDragableExpandableListView listView;

	/* 表头数据对象 */
	protected ColumnDataSet dataModel;

	public RequestDataModel requestModel;

	/* 表头 */
	private DragableListViewItemExt headerView;

	/* 各分组的网络请求 */
	private ArrayList<RequestClient> requestClients = null;

	private int fontType = 1;

	/**
	 * 当前选择的项目
	 */
	public int mCurrentListViewItemPosition = -1;

	public boolean mIsStopScroll = true;

	/**
	 * 是否开启快速滚动
	 * */
	public boolean mEnableFastScroll = false;

	public boolean isInitRequestClient = false;

	/**
	 * 是否接收新数据
	 */
	public boolean mIsReceiveNewDatas = true;

	/**
	 * One flag per request group; flushGroupRequest sends a group's request only when its flag is
	 * true. This class only ever sets the flags to true, at client creation and when going to the
	 * background.
	 */
	public boolean[] mNeedRequestFlags = null;

	public ColumnDragableExpandableListViewTable(Context context) {
		super(context);
		init(context, null);
	}

	public ColumnDragableExpandableListViewTable(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 初始化方法
	 * 
	 * @param attrs
	 *            配置参数
	 */
	public void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.AndroidColumnDragableTable);
		mEnableFastScroll = a.getBoolean(1, false);
		a.recycle();
		fixedFieldIds = new ArrayList<Integer>();

		fixedFieldIds.add(HQ_CODE_4);

		fixedFieldIds.add(HQ_CODE_5);

		fixedFieldIds.add(34338);

		pageIdMap.put(2202, 2210);
		pageIdMap.put(2239, 2224);
		pageIdMap.put(2279, 2338);
		pageIdMap.put(2315, 2216);
		pageIdMap.put(2316, 2216);
		pageIdMap.put(2321, 2216);
		pageIdMap.put(2317, 2216);
		pageIdMap.put(2318, 2216);
		pageIdMap.put(2319, 2216);
		pageIdMap.put(2320, 2216);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(getContext());
		loadingText = getResources().getString(R.string.list_loading);
		listView = ((ColumnDragableExpandableListView) findViewById(R.id.dragable_expandablelistview));
		headerView = (DragableListViewItemExt) findViewById(R.id.dragable_listview_header);
		listAdapter = new ExpandableTableAdapter(this);
		themeListener = new ThemeChangeListener(this);
		initColumnWidths();
		initDataModel();
		setupListView();
	}

	/**
	 * Header and footer views are added before setAdapter is called, and every group is expanded
	 * at the end, so the table starts with all groups open; the group indicator is removed because
	 * bindGroupView draws its own expand button.
	 */
	private void setupListView() {
		if (listView != null && listAdapter != null) {
			listFooterView = getListFooterView();
			if (listFooterView != null) {
				listView.addFooterView(listFooterView);
			}
			// 设置AddHeaderView
			listHeaderView = getListHeaderView();
			if (listHeaderView != null) {
				listView.addHeaderView(listHeaderView);
			}
			listView.setAdapter(listAdapter);
			if (headerView != null) {
				listView.setListHeader(headerView);
			}
			listView.setGroupIndicator(null);
			listView.setCacheColorHint(0);
			listView.setBackgroundColor(ThemeUtils.getColor(getContext(),
					R.color.global_bg));
			listView.setIndicatorBounds(0, 0);
			listView.setClickable(true);
			listView.setFastScrollEnabled(mEnableFastScroll);
			listView.setOnGroupClickListener(new GroupClickListener(this));
			listView.setOnScrollListener(new ListScrollListener(this));
			// 子类重写getItemClickAble返回false可关闭子项点击响应
			if (getItemClickAble()) {
				listView.setOnChildClickListener(new ChildClickListener(this));
			}
		}
		for (int i = 0, size = groupDataModels.length; i < size; i++) {
			listView.expandGroup(i);
		}
	}

	/**
	 * 根据机型bestWidth动态设置列宽
	 */
	private void initColumnWidths() {
		if (!TextUtil.isFixedCellWidth()) {
			cellWidth = (int) getResources().getDimension(
					R.dimen.dragablelist_cell_width);
			fixCellWidth = (int) getResources().getDimension(
					R.dimen.dragablelist_fix_cell_width);

			int bestWidth = TextUtil.getScreenWidth();
			if (bestWidth > 0) {
				if (bestWidth > fixCellWidth + cellWidth * 3
						&& bestWidth < fixCellWidth + cellWidth * 4) {
					if ((bestWidth - fixCellWidth) % 3 == 0) {
						cellWidth = (bestWidth - fixCellWidth) / 3;
					} else {
						cellWidth = (bestWidth - fixCellWidth) / 3 + 1;
					}
				} else if (bestWidth >= fixCellWidth + cellWidth * 4) {
					if ((bestWidth - fixCellWidth) % 4 == 0) {
						cellWidth = (bestWidth - fixCellWidth) / 4;
					} else {
						cellWidth = (bestWidth - fixCellWidth) / 4 + 1;
					}
				}
			}
		}
	}

	/**
	 * The header model is built from the request's data ids and titles only if a subclass has not
	 * already set dataModel; a null title array is replaced with an empty one so bindGroupView can
	 * index it safely. If getRequestDateModel returns null, nothing is built and groupDataModels
	 * stays null.
	 */
	private void initDataModel() {
		requestModel = getRequestDateModel();
		if (null == requestModel) {
			Logger.error("ColumnDragableExpandableListViewTable", " sub class do not init BaseDataCollect");
		} else {
			headerTexts = getGroupTitleText();
			if (headerTexts == null) {
				headerTexts = new String[] {};
				Logger.error("ColumnDragableExpandableListViewTable", " sub class do not init TitleText");
			}
			if (headerView != null) {
				if (dataModel == null) {
					dataModel = new ColumnDataSet(-1, requestModel.dataIds,
							requestModel.dataTitles);
				}
				headerView.setSortable(isSortable());
				headerView.setModel(dataModel);
				headerView.setValues(dataModel.headerNames, dataModel.getColumnIds());
				headerView.reSetSelectView();
			}
			int tag = requestModel.frameIds.length;
			groupDataModels = new ColumnDataSet[tag];
		}
	}

	/**
	 * Extracts the StockInfo from either row view type and returns silently if neither yields one.
	 * It then calls the onChildItemSelected hook before dispatching on page type; GG, HP and KLINE
	 * look the group's page id up in pageIdMap and fall back to 2205, 2215 or 2217 respectively.
	 * AH and HGT share one handler, which sets the extra flag only for HGT.
	 */
	public void onExpandableListViewItemClick(AdapterView<?> parent, View view,
			int groupPosition, int childPosition, long id) {
		if (groupDataModels == null) {
			return;
		}
		RequestDataModel requestDataModel = requestModel;
		if (requestDataModel == null) {
			return;
		}
		StockInfo stockInfo = null;
		if (view instanceof DragableListViewItem) {
			DragableListViewItem dragableListViewItem = (DragableListViewItem) view;
			stockInfo = dragableListViewItem.getStockInfo();// 获取点击item的stockInfo对象
		} else if (view instanceof HangQingAHListItemView) {
			HangQingAHListItemView hqlistItemView = (HangQingAHListItemView) view;
			stockInfo = hqlistItemView.getStockInfo();
		}
		if (stockInfo == null) {
			return;
		}
		onChildItemSelected(stockInfo, groupPosition, childPosition);
		switch (requestDataModel.pageType) {
		case PAGE_TYPE_GG:
			performOnItemClickGG(
					groupPosition,
					childPosition,
					pageIdMap.containsKey(requestDataModel.pageIds[groupPosition]) ? pageIdMap
							.get(requestDataModel.pageIds[groupPosition]) : 2205, view, stockInfo);
			break;
		case PAGE_TYPE_AH:
			performOnItemClickAH(groupPosition, childPosition, 2205, view, stockInfo);
			break;
		case PAGE_TYPE_BK:
			performOnItemClickBK(groupPosition, childPosition, view, stockInfo);
			break;
		case PAGE_TYPE_HP:
			performOnItemClickGG(
					groupPosition,
					childPosition,
					pageIdMap.containsKey(requestDataModel.pageIds[groupPosition]) ? pageIdMap
							.get(requestDataModel.pageIds[groupPosition]) : 2215, view, stockInfo);
			break;
		case PAGE_TYPE_KLINE:
			performOnItemClickKLine(
					groupPosition,
					childPosition,
					pageIdMap.containsKey(requestDataModel.pageIds[groupPosition]) ? pageIdMap
							.get(requestDataModel.pageIds[groupPosition]) : 2217, view, stockInfo);
			break;
		case PAGE_TYPE_HGT:
			performOnItemClickAH(groupPosition, childPosition, 2205, view, stockInfo);
			break;
		case PAGE_TYPE_QIQUAN:
			performOnItemClickQiQuan(groupPosition, childPosition, 4002, view, stockInfo);
			break;
		default:
			break;
		}
	}

	protected boolean isSortable() {
		return false;
	}

	protected boolean getItemClickAble() {
		return true;
	}

	protected View getListHeaderView() {
		return null;
	}

	protected View getListFooterView() {
		return null;
	}

	/**
	 * Publishes the group's row list as the current tab first, so the target page can page through
	 * neighbouring rows, then sends a frame request carrying the clicked stock.
	 */
	public final void performOnItemClickGG(int groupPosition, int childPosition,
			int pageid, View view, StockInfo stockInfo) {
		if (null != stockInfo) {
			saveStockListStruct(childPosition, groupDataModels, groupPosition);
			RequestFrame request = new RequestFrame(1, pageid, (byte) 1, null);
			RequestParam requestParam = new RequestParam(1, stockInfo);
			requestParam.prepare();
			request.addParam(requestParam);
			MiddlewareProxy.sendRequestInfo(request);
		}
	}

	public final void performOnItemClickAH(int groupPosition, int childPosition,
			int pageid, View view, StockInfo stockInfo) {
		if (null != stockInfo) {
			saveStockListStruct(childPosition, groupDataModels, groupPosition);
			RequestFrame request = new RequestFrame(1, pageid, (byte) 1, null);
			RequestParam requestParam = new RequestParam(1, stockInfo);
			requestParam.prepare();
			request.addParam(requestParam);
			// Only the HGT page type adds the "73" flag; AH clicks, which also use this method,
			// send the request without it.
			if (requestModel != null && requestModel.pageType == PAGE_TYPE_HGT) {
				request.setFlag("73");
			}
			MiddlewareProxy.sendRequestInfo(request);
		}
	}

	public final void performOnItemClickQiQuan(int groupPosition, int childPosition,
			int pageid, View view, StockInfo stockInfo) {
		if (null != stockInfo) {
			saveStockListStruct(childPosition, groupDataModels, groupPosition);
			// Unlike the other click handlers, this one sends a TradeRequest rather than a
			// RequestFrame.
			TradeRequest request = new TradeRequest(1, pageid);
			RequestParam requestParam = new RequestParam(1, stockInfo);
			requestParam.prepare();
			request.addParam(requestParam);
			MiddlewareProxy.sendRequestInfo(request);
		}
	}

	/*
	 * 根据分组的栏目id取对应的栏目代码，无对应时返回-1
	 */
	private int getColumnCode(int columnId) {
		int columnCode = -1;
		if (requestModel != null && columnId >= 0
				&& columnId < requestModel.columnIds.length) {
			if (requestModel.columnIds[columnId] == 4083) {
				columnCode = 7103;
			} else if (requestModel.columnIds[columnId] == 4084) {
				columnCode = 7104;
			} else if (requestModel.columnIds[columnId] == 4092) {
				columnCode = 7114;
			}
		}
		return columnCode;
	}

	public final void performOnItemClickKLine(int groupPosition, int childPosition,
			int pageid, View view, StockInfo stockInfo) {
		// A code of -1 routes the click to performOnItemClickGG with page 2205; otherwise the
		// request carries a ButtonData built from the stock's code, name and market together with
		// the column code, instead of the plain stock parameter.
		int columnCode = getColumnCode(groupPosition);
		if (columnCode <= 0) {
			performOnItemClickGG(groupPosition, childPosition, 2205, view,
					stockInfo);
		} else {
			if (null != stockInfo) {
				saveStockListStruct(childPosition, groupDataModels,
						groupPosition);
				Request request = new RequestFrame(1, pageid, (byte) 1,
						null);
				String code = stockInfo.market;
				RequestKey requestKey = new RequestKey(stockInfo.code,
						stockInfo.name, code, 1);
				ButtonData data = TextUtil.createButtonData(requestKey, columnCode);
				request.addParam(new RequestParam(21, data));
				MiddlewareProxy.sendRequestInfo(request);
			}
		}
	}

	public final void performOnItemClickGJS(int groupPosition, int childPosition,
			int pageid, View view) {
		// Casts the view directly, so this handler assumes the row is a DragableListViewItem.
		StockInfo stockInfo = ((DragableListViewItem) view).getStockInfo();
		if (null != stockInfo) {
			saveStockListStruct(childPosition, groupDataModels, groupPosition);
			RequestFrame request = new RequestFrame(1, pageid, (byte) 1, null);
			RequestParam requestParam = new RequestParam(1, stockInfo);
			requestParam.prepare();
			request.addParam(requestParam);
			MiddlewareProxy.sendRequestInfo(request);
		}
	}

	/**
	 * 子类可重写此方法，在ListView的某记录被点击时执行，传入参数是该点击item的相关信息
	 * 
	 * @param stockInfo
	 *            当前用户点击item的stockInfo对象
	 * @param groupPosition
	 *            当前用户点击item所在组号
	 * @param childPosition
	 *            当前用户点击item所在索引号
	 */
	public void onChildItemSelected(StockInfo stockInfo, int groupPosition,
			int childPosition) {
	}

	/**
	 * The stock parameter is not used: the stock is read again from the view. The request targets
	 * page 2210 and carries the clicked group's column id, and the row list is not saved as the
	 * current tab.
	 */
	public final void performOnItemClickBK(int groupPosition, int childPosition,
			View view, StockInfo stock) {
		if (groupDataModels != null) {
			StockInfo stockInfo = ((DragableListViewItem) view).getStockInfo();
			if (null != stockInfo) {
				RequestFrame request = new RequestFrame(1, 2210, (byte) 1, null);
				BKRequest bk = new BKRequest(stockInfo.name, stockInfo.code);
				// 当前分组的请求栏目id
				bk.setColumnId(requestModel.columnIds[groupPosition]);
				RequestParam param = new RequestParam(1, bk);
				param.prepare();
				request.addParam(param);
				MiddlewareProxy.sendRequestInfo(request);
			}
		}
	}

	/**
	 * 记录点击信息到系统上下文环境
	 * 
	 * @param position
	 * @param currentDataModels
	 * @param groupPosition
	 *            当前分组的位置
	 */
	public void saveStockListStruct(int position,
			ColumnDataSet[] currentDataModels, int groupPosition) {
		if (currentDataModels != null && groupPosition >= 0
				&& groupPosition <= currentDataModels.length
				&& currentDataModels[groupPosition] != null) {
			ColumnDataSet curDataModel = currentDataModels[groupPosition];
			StockListInfo slInfo = new StockListInfo();
			IntList code = new IntList();
			IntList name = new IntList();
			IntList type = new IntList();
			for (int j = 0; j < curDataModel.getRowCount(); j++) {
				code.add(curDataModel.getValue(j, HQ_CODE_4));
				name.add(curDataModel.getValue(j, 55));
				type.add(curDataModel.getValue(j, 34338));
			}
			slInfo.setSelectedIndex(position - curDataModel.positionOffset);
			slInfo.setCodeList(code);
			slInfo.setNameList(name);
			slInfo.setTypeList(type);
			slInfo.setTypeInfo(TextUtil.convertTypeList(type));
			MiddlewareProxy.setCurrentTab(slInfo);
		}
	}

	/**
	 * 保存页面状态
	 */
	@Override
	public void savePageState() {
		if (groupDataModels != null && groupDataModels.length > 0
				&& groupDataModels[0] != null) {
			PageState ps = new PageState();
			ps.position = listView.getFirstVisiblePosition();
			ps.id = groupDataModels[0].id;
			((HexinApplication) getContext().getApplicationContext())
					.setPageState(ps);
			Logger.info("AM_HQ_TABLE",
					"ColumnDragableExpandableListViewTable savePageState "
							+ ps.position);
		} else {
			((HexinApplication) getContext().getApplicationContext())
					.setPageState(null);
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct ts = new TitleStruct();
		ts.setMiddleView((LinearLayout) inflater.inflate(R.layout.view_title_search, null,
				false));
		return ts;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	public boolean isShowingHeader() {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		updateTheme();
		// 主题切换
		ThemeUtils.addThemeChangeListener(themeListener);
		// On the first foreground, clients are created and isInitRequestClient records whether
		// that worked; after that the flag alone lets flushGroupRequest run on every foreground.
		// If initialisation fails, for example because requestModel is null, no requests are sent
		// and creation is tried again next time.
		if ((!isInitRequestClient && (isInitRequestClient = initRequestClients()))
				|| isInitRequestClient) {
			flushGroupRequest();
		}
		// 恢复之前保存的列表位置
		restoreListPosition();
	}

	/**
	 * Re-applies colours, the child divider and the selector only when the theme id differs from
	 * the last one applied, so repeated foreground calls with the same theme do no work.
	 */
	public void updateTheme() {
		if (themeId != ThemeUtils.getThemeId()) {
			themeId = ThemeUtils.getThemeId();
			int bgColor = ThemeUtils.getColor(getContext(), R.color.global_bg);
			this.setBackgroundColor(bgColor);
			if (listView != null) {
				listView.setBackgroundColor(bgColor);
				ColorDrawable divideColor = new ColorDrawable(
						ThemeUtils.getColor(getContext(), R.color.list_divide_color));
				listView.setChildDivider(divideColor);
				listView.setDividerHeight(1);
				listView.setSelector(ThemeUtils.getDrawableRes(getContext(),
						R.drawable.list_item_pressed_bg));
			}
			if (headerView != null) {
				headerView.initTheme();
			}
		}
	}

	/**
	 * The saved page state is cleared as soon as it is read, so a position is restored once only;
	 * setListState then selects it, or does nothing when no state was saved.
	 */
	protected void restoreListPosition() {
		HexinApplication application = HexinApplication.getInstance();
		if (application != null) {
			final PageState pageState = application.getPageState();
			if (pageState != null) {
				mCurrentListViewItemPosition = pageState.position;
				application.setPageState(null);
			}
		}
		setListState();

	}

	/**
	 * Builds one RequestClient per frame id, taking the page id and sort id from the same index
	 * and using an empty request text when requestTexts is missing or shorter than the frame list.
	 * A second call first unregisters the existing clients and reuses the list. The flag array is
	 * allocated only on the first call, and every flag is set to true.
	 */
	public boolean initRequestClients() {
		boolean flag = true;
		if (requestModel != null) {
			int count = requestModel.frameIds.length;
			if (requestClients == null) {
				requestClients = new ArrayList<RequestClient>(count);
			} else {
				destoryRequestClients(false);
			}
			if (mNeedRequestFlags == null) {
				mNeedRequestFlags = new boolean[count];
			}

			RequestClient baseRequestClient = null;
			for (int i = 0; i < count; i++) {
				baseRequestClient = new RequestClient(this,
						requestModel.frameIds[i], requestModel.pageIds[i],
						requestModel.sortIds[i], requestModel.dataIds,
						requestModel.requestTexts == null
								|| requestModel.requestTexts.length <= i ? ""
								: requestModel.requestTexts[i],
						1);
				requestClients.add(baseRequestClient);
				mNeedRequestFlags[i] = true;
			}
		} else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Unregisters each client from ClientManager and empties the list; remove set to true also
	 * drops the list, so the next initRequestClients allocates a new one.
	 */
	public void destoryRequestClients(boolean remove) {
		if (requestClients != null) {
			for (RequestClient client : requestClients) {
				ClientManager.removeClient(client);
			}
			requestClients.clear();
			if (remove) {
				requestClients = null;
			}
		}
	}

	public void flushGroupRequest() {
		if (requestClients != null && requestClients.size() > 0) {
			int count = requestClients.size();
			RequestClient client = null;
			for (int i = 0; i < count; i++) {
				// 标记为true的才发送请求
				if (mNeedRequestFlags[i]) {
					client = requestClients.get(i);
					if (client != null) {
						client.request(); // 发送数据请求信息
					}
				}
			}
		}
	}

	/**
	 * The background and colours are set on every bind so a recycled group view picks up a theme
	 * change. The expand button is hidden with GONE and takes no space, while the detail area is
	 * hidden with INVISIBLE and keeps its space; the detail area shows only when hasMoreButton()
	 * is true and the group is expanded.
	 */
	public void bindGroupView(int groupPosition, boolean isExpanded,
			View groupView, ViewGroup parent) {
		// 主题变换后背景要变
		groupView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
				R.drawable.labelbackgroud));
		TextView expandTextView = (TextView) groupView
				.findViewById(R.id.showtext);
		if (headerTexts != null && groupPosition >= 0
				&& headerTexts.length > groupPosition) {
			expandTextView.setText(headerTexts[groupPosition]);
		}
		expandTextView.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.textblack));

		ImageView expandButton = (ImageView) groupView
				.findViewById(R.id.expand_button);
		int bgDrawableId = ThemeUtils.getDrawableRes(
				getContext(), R.drawable.label_expand);
		if (!isExpanded) {
			bgDrawableId = ThemeUtils.getDrawableRes(getContext(),
					R.drawable.label_close);
		}
		if (hasExpandButton()) {
			expandButton.setVisibility(View.VISIBLE);
			expandButton.setBackgroundResource(bgDrawableId);
		} else {
			expandButton.setVisibility(View.GONE);
			expandButton.setBackgroundResource(0);
		}
		// 查看详情按钮
		RelativeLayout rightClick = (RelativeLayout) groupView
				.findViewById(R.id.rightCklick);
		TextView moreText = (TextView) rightClick.findViewById(R.id.moretext);
		moreText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.textblack));

		if (hasMoreButton() && isExpanded) {
			rightClick.setVisibility(View.VISIBLE);
		} else {
			rightClick.setVisibility(View.INVISIBLE);
		}
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View groupView, ViewGroup parent) {
		return null;
	}

	public DragableListViewItem getChildView(int groupPosition,
			int childPosition, boolean isLastChild, View childView,
			ViewGroup parent, ColumnDataSet[] groupDataModels) {
		return null;
	}

	/**
	 * 是否需要“查看详情”布局，返回true 则显示，否则隐藏
	 * */
	public abstract boolean hasMoreButton();

	/**
	 * 是否需要展开标题，返回true 则显示，否则隐藏
	 * */
	public abstract boolean hasExpandButton();

	public abstract String[] getGroupTitleText();

	public abstract RequestDataModel getRequestDateModel();


	/**
	 * 为表格填上数据
	 * */
	public View getListItemView(int groupPosition, int childPosition,
			boolean isLastChild, View itemView, ViewGroup parent,
			ColumnDataSet[] groupDataModels) {
		if (groupDataModels != null
				&& groupPosition <= groupDataModels.length - 1) {
			ColumnDataSet baseDataModel = groupDataModels[groupPosition];
			if (baseDataModel instanceof ColumnDataSet) {
				int lineAddToListViewLines = baseDataModel.getHeaderLineCount(); // 表头占的行数
				DragableListViewItem dragableListViewItem = null;
				int positionReverHeadLines = lineAddToListViewLines <= 0 ? childPosition
						: childPosition - lineAddToListViewLines;
				if (itemView == null) {
					dragableListViewItem = (DragableListViewItem) inflater
							.inflate(R.layout.column_dragable_list_item, null);
				} else {
					dragableListViewItem = (DragableListViewItem) itemView;
				}

				if (positionReverHeadLines >= 0
						&& positionReverHeadLines < baseDataModel.getRowCount()) {
					// bindChildItem receives the header-adjusted row index, not the raw childPosition.
					bindChildItem(dragableListViewItem, positionReverHeadLines,
							baseDataModel);

				} else {
					// 数据尚未到达时显示加载中
					String[] childStrings = getChildTexts(baseDataModel);
					int[] defaultIndexs = getDefaultIndexes(baseDataModel);
					bindEmptyChildItem(dragableListViewItem, childPosition,
							baseDataModel, childStrings, defaultIndexs);
				}

				itemView = dragableListViewItem;
			}
		} else {
			// groupposition超过范围 或者data为null
			Logger.info("AM_HQ_TABLE",
					"ColumnDragableExpandableListViewTablegetListItemView()    date is null or groupposition is invalidate");
			itemView = null;
		}
		return itemView;
	}

	/**
	 * 生成与列数等长、元素均为-1的数组
	 * 
	 * @param dataModel
	 * @return int[]
	 */
	private int[] getDefaultIndexes(ColumnDataSet dataModel) {

		int[] indexs = null;
		int len = 0;
		if (dataModel != null) {
			String[] fieldTitles = dataModel.headerNames;
			len = fieldTitles != null ? fieldTitles.length : 0;
		}
		indexs = new int[len];
		for (int i = 0; i < len; i++) {
			indexs[i] = -1;
		}
		return indexs;
	}

	/**
	 * 第一列显示加载中，其余列显示--
	 * 
	 * @param dataModel
	 *            数据对象
	 * @return 需要展示的string 数组
	 */
	protected String[] getChildTexts(ColumnDataSet dataModel) {

		String[] childStrings = null;

		if (dataModel != null && dataModel.headerNames != null) {
			int len = dataModel.headerNames.length;
			childStrings = new String[len];
			for (int i = 0; i < len; i++) {
				if (i == 0) {
					childStrings[i] = loadingText;
				} else {
					childStrings[i] = "--";
				}

			}
		}

		return childStrings;
	}

	/**
	 * Forces full alpha on each colour by OR-ing in 0xFF000000, so 0x00FF0000 becomes 0xFFFF0000;
	 * returns a new array and leaves the input unchanged.
	 */
	private int[] toOpaqueColors(int[] colors) {
		int[] ids = new int[colors.length];
		for (int i = 0; i < colors.length; i++) {
			ids[i] = colors[i] | 0XFF000000;
		}
		return ids;
	}


	/**
	 * Chooses the field shown as the fixed column's second line: HQ_CODE_4 if the request's data
	 * ids contain it anywhere, otherwise HQ_CODE_5, which is also returned when there is no
	 * request model or data ids.
	 */
	protected int getFixSecondLineDataId() {
		int secondldid = -1;
		if (requestModel != null && requestModel.dataIds != null
				&& requestModel.dataIds.length > 0) {
			for (int i = requestModel.dataIds.length - 1; i >= 0; i--) {
				if (requestModel.dataIds[i] == HQ_CODE_4) {
					secondldid = HQ_CODE_4;
					break;
				}
			}
			if (secondldid < 0) {
				secondldid = HQ_CODE_5;
			}
		} else {
			secondldid = HQ_CODE_5;
		}
		return secondldid;
	}

	/**
	 * Receives the header-adjusted row index from getListItemView and passes the row's texts,
	 * opaque colours, second-line value, the shared column widths, the display type and the row
	 * flag to the row view.
	 */
	protected void bindChildItem(DragableListViewItem dragableListViewItem,
			int childPosition, ColumnDataSet baseDataModel) {
		if (baseDataModel != null
				&& fixCountLineType == ColumnDragableExpandableListViewTable.FIXCOUNT_LINE_TWO) {

			dragableListViewItem.setValues(
					baseDataModel.getValues()[childPosition],
					toOpaqueColors(baseDataModel.getColors()[childPosition]),
					baseDataModel.getValue(childPosition, getFixSecondLineDataId()),
					cellWidth, fixCellWidth, baseDataModel.displayType,
					baseDataModel.getRowFlag(childPosition));
		}

	}

	/**
	 * 绑定空白的栏目
	 * 
	 * @param dragableListViewItem
	 *            栏目View对象
	 * @param childPosition
	 *            位置
	 * @param baseDataModel
	 *            数据源
	 * @param otherLineTexts
	 *            显示的字符
	 * @param indexs
	 *            各列的颜色
	 */
	protected void bindEmptyChildItem(
			DragableListViewItem dragableListViewItem, int childPosition,
			ColumnDataSet baseDataModel, String[] otherLineTexts, int[] indexs) {
		// Binds the placeholder texts with no second line and a row flag of 0.
		if (baseDataModel != null
				&& fixCountLineType == ColumnDragableExpandableListViewTable.FIXCOUNT_LINE_TWO) {

			dragableListViewItem.setValues(otherLineTexts, indexs, null,
					cellWidth, fixCellWidth, baseDataModel.displayType, 0);
		}
	}

	/**
	 * 获取当前itemView的未显示区域
	 * 
	 * @return
	 */
	public int getListMoveItemScrollX() {
		int scrollX = 0;
		if (listView != null) {

			scrollX = listView.getItemScrollX();
		}
		return scrollX;
	}

	/**
	 * 外部组件可使用此方法修改固定行数类型
	 * 
	 * @param fixCountLineType
	 */
	public void setFixCountLineType(int fixCountLineType) {
		this.fixCountLineType = fixCountLineType;
	}


	/**
	 * Resets the pending position to -1 whether or not a selection was made, so each saved
	 * position is applied at most once.
	 */
	public void setListState() {
		if (mCurrentListViewItemPosition != -1) {
			listView.setSelection(mCurrentListViewItemPosition);
		}
		mCurrentListViewItemPosition = -1;
	}

	/**
	 * 过滤字段：只保留wantStrings中在requestIds里存在的字段，
	 * 并在replacePositions中记录属于replaceNums的字段位置
	 * 
	 * @param requestIds
	 *            请求的字段数组
	 * @param wantStrings
	 *            需要的字段数组
	 * @param replaceNums
	 *            需要记录位置的字段
	 * @param replacePositions
	 *            用来保存位置的列表
	 * @return 过滤后的字段数组
	 */
	private int[] filterIndexes(int[] requestIds, int[] wantStrings,
			ArrayList<Integer> replaceNums,
			ArrayList<Integer> replacePositions) {
		if (requestIds != null && wantStrings != null && wantStrings.length > 0) {
			// 排序
			Arrays.sort(requestIds);
			ArrayList<Integer> filterList = new ArrayList<Integer>();
			int temp = 0;
			for (int i = 0, len = wantStrings.length; i < len; i++) {
				// 获取所需字段
				temp = wantStrings[i];
				int index = Arrays.binarySearch(requestIds, temp);
				if (index >= 0) {
					filterList.add(temp);
				}
			}

			wantStrings = new int[filterList.size()];
			for (int i = 0; i < filterList.size(); i++) {
				int realnum = filterList.get(i);
				wantStrings[i] = realnum;
				if (replaceNums != null && replaceNums.contains(realnum)) {
					replacePositions.add(i);
				}

			}
		} else {
			for (int i = 0, len = wantStrings.length; i < len; i++) {
				int num = wantStrings[i];
				if (replaceNums != null && replaceNums.contains(num)) {
					replacePositions.add(i);
				}
			}
		}
		return wantStrings;
	}

	/**
	 * 进入后台时将所有分组标记为需要重新请求
	 */
	@Override
	public void onComponentContainerBackground() {
		if (mNeedRequestFlags != null && mNeedRequestFlags.length > 0) {
			int count = mNeedRequestFlags.length;
			for (int i = 0; i < count; i++) {
				mNeedRequestFlags[i] = true;
			}
		}
	}

	/**
	 * 当用户关闭当前页面时需要让主题监听器销毁
	 */
	@Override
	public void onComponentContainerRemove() {
		ThemeUtils.removeThemeChangeListener(themeListener);
		destoryRequestClients(true);
		isInitRequestClient = false;
		requestModel = null;
		inflater = null;
		groupDataModels = null;
		dataModel = null;
		if (pageIdMap != null) {
			pageIdMap.clear();
			pageIdMap = null;
		}
	}

}
