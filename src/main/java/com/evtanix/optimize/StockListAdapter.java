/*
 * A CursorAdapter for a stock search list. runQueryOnBackgroundThread takes each typed key and
 * does one of three things: acts on a few command strings, sends a server search, or queries the
 * local hx_stocklist table through queryStocks. Server replies go to parseSearchResult, which
 * turns the packet into StockInfo rows, rebuilds them as a cursor with a UNION ALL query, and
 * posts that cursor to the handler as message 6. getView inflates one of two row layouts chosen by
 * simpleTableMode, and bindRowViews highlights the part of code, name and pinyin that matches
 * searchKey. In-flight requests live in requestTimes and are dropped before each new request,
 * while scheduleTimeout keeps a single TimeoutTask pending on the shared timer.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class StockListAdapter extends CursorAdapter implements SelfStockObserver {
    /**
     * These command strings are static, so all instances share them. The HEXIN check is
     * case-sensitive, while the other two are compared against the lowercased key.
     */
    public static String hexinCommand = "HEXIN";			// 走查命令
    public static String setLogCommand = "setlog";
    public static String speedCommand = "speed";
    
    boolean sortByPinyin = false;
    public StockListener listener;
    protected Context context;
    protected Handler handler;
    /**
     * This field is separate from the cursor held by CursorAdapter. updateCursor and the local
     * query path replace it, and the position accessors read it, while bindRowViews reads
     * getCursor() instead.
     */
    protected Cursor cursor;
    /**
     * Starts empty so the contains() checks in bindRowViews work before any search has run. It is
     * overwritten by runQueryOnBackgroundThread and updateCursor.
     */
    protected String searchKey = "";
    
    /**
     * When true, and AnimationSwitch is enabled, a server search may start at the resource-defined
     * minimum key length instead of at two characters.
     */
    private boolean limitByLength = false;
    
    protected boolean highlightMatch = false;
    /**
     * When true, the tip view is shown only on the row at cursor position 0.
     */
    protected boolean showFirstRowTip = false;
    private LayoutInflater inflater = null;
    
    /**
     * In the numeric branch of queryStocks, this switches code and name matching from substring to
     * prefix.
     */
    private boolean fullSearchMode = false;
    
    /**
     * Chooses the compact row layout and adds codelen=5 to server parameters. It also keeps only
     * codes of at most five characters with duplicates removed, and makes parseSearchResult
     * dispatch a cursor even when no rows survive.
     */
    boolean simpleTableMode = false;
    boolean includeRank = false;
    boolean hideSelfStockIcon = false;
    
    SelfStockCallback selfStockCallback;
    
	Drawable addIcon;
	Drawable addedIcon;
	
	// 设置数据集监听器
	DataSetListener dataSetListener = null;
    /**
     * A single Timer thread serves all timeouts; timerTask holds the one task currently pending on
     * it.
     */
    final Timer timer = new Timer();
    TimerTask timerTask = null;
    /**
     * Used both as the TimeoutTask delay and as the window in which isRequestRecent treats a
     * request as recent.
     */
    private Long timeoutMillis = 3000L;
    /**
     * Maps each server request client to the millisecond time it was sent. clearPendingRequests
     * empties it before every new request.
     */
    HashMap<BaseRequestClient, Long> requestTimes = new HashMap<BaseRequestClient, Long>();
    boolean isLoading = false;
    public StockInfo currentStock = null;
    
    /**
     * Passing true to super lets CursorAdapter requery on content changes. Note that the
     * constructor overwrites the static setLogCommand from a string resource for every instance
     * created.
     */
    public StockListAdapter(Context context, Cursor c, boolean highlightMatch) {
        super(context, c, true);
        this.context = context;
        this.cursor = c;
        this.highlightMatch = highlightMatch;
        addIcon = context.getResources().getDrawable(R.drawable.add_to_selfcode);
    	addedIcon = context.getResources().getDrawable(R.drawable.added_to_selfcode);
        handler = new HandlerCallback(this);
        setLogCommand = this.context.getString(R.string.set_log_key);
        inflater = LayoutInflater.from(context);
    }
    
    public void setHighlightMatch(boolean highlightMatch) {
		this.highlightMatch = highlightMatch;
	}
    
    /**
     * Builds the toast through ToastHelper and centres it on screen before showing it.
     */
    void showToast(String msg) {
    	Toast toastHelper = ToastHelper.makeText(
				context, msg, 4000, 0);
		toastHelper.setGravity(Gravity.CENTER, 0, 0);
		toastHelper.show();
    }

    /**
     * A null cursor is ignored, keeping both the old cursor and the old key. This only replaces
     * the field cursor; notifyDataSetChanged then redraws rows, which read getCursor().
     */
    public void updateCursor(Cursor newCursor, String searchKey) {
        if (newCursor != null) {
            this.cursor = newCursor;
            this.searchKey = searchKey;
            this.notifyDataSetChanged();
        }
    }

    /**
     *
     * 判断是否在自选股中
     */
    private boolean isInSelfStock(StockInfo currentStock) {
        // A null stock yields false without calling the proxy; otherwise the result comes from
        // requestStockOrder with the stock's code and market.
        return currentStock == null ? false : MiddlewareProxy.requestStockOrder(
                2299,
                -1, currentStock.code,
                null, currentStock.market);
    }
    
    private boolean isInSelfStockSimple(StockInfo currentStock) {
    	return currentStock == null ? false : MiddlewareProxy.requestStockDetail(
                2299,
                -1, currentStock.code,
                currentStock.market);
	}

    /**
     * Rows are built and filled here, not through newView and bindView. A recycled view keeps the
     * ViewHolder of the layout it was inflated with, so simpleTableMode is expected to stay fixed
     * once rows exist.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
        	// The compact layout has no pinyin view and uses the market image as iconView. As a
        	// result, marketFlagView stays null and later binding skips it.
        	if (simpleTableMode) {
				convertView = inflater
						.inflate(R.layout.view_simple_table_hkstock,
								parent, false);
		        viewHolder = new ViewHolder(this);
   	            int textColor = ThemeUtils.getColor(context, R.color.textblack);
   	            viewHolder.codeView = (TextView) convertView
   	            					.findViewById(R.id.search_log_list_item0);
   	            viewHolder.codeView.setTextColor(textColor);
   	            viewHolder.nameView = (TextView) convertView
   	            				.findViewById(R.id.search_log_list_item1);
   	            viewHolder.nameView.setTextColor(textColor);
   	            viewHolder.iconView = (ImageView) convertView
   	            				.findViewById(R.id.tv_ggt_market);
   	            viewHolder.tipView = (TextView) convertView
   	            				.findViewById(R.id.search_log_list_item_tip);
   	            viewHolder.tipView.setTextColor(textColor);
				convertView.setTag(viewHolder);
			} else {
				convertView = inflater.inflate(R.layout.view_simple_table_item4,
						parent, false);
		        viewHolder = new ViewHolder(this);
   	            int textColor = ThemeUtils.getColor(context, R.color.textblack);
   	            viewHolder.codeView = (TextView) convertView
   	            					.findViewById(R.id.search_log_list_item0);
   	            viewHolder.codeView.setTextColor(textColor);
   	            viewHolder.nameView = (TextView) convertView
   	            				.findViewById(R.id.search_log_list_item1);
   	            viewHolder.nameView.setTextColor(textColor);
   	            viewHolder.pinyinView = (TextView) convertView.findViewById(R.id.search_log_list_item2);
   	            viewHolder.pinyinView.setTextColor(textColor);
   	            viewHolder.tipView = (TextView) convertView
   	            				.findViewById(R.id.search_log_list_item_tip);
   	            viewHolder.tipView.setTextColor(textColor);
   	            viewHolder.iconView = (ImageView) convertView
   	            				.findViewById(R.id.is_self_code);
   	            viewHolder.marketFlagView = (ImageView) convertView
   	            		.findViewById(R.id.img_market_flag);
				convertView.setTag(viewHolder);
			}
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindRowViews(position, viewHolder);
        // A new TouchListener is attached on every call, replacing the one set when the view was
        // last bound.
        convertView.setOnTouchListener(new TouchListener(this));
        return convertView;
    }

     /**
     * 绑定列表每一项的数据
     */
    private void bindRowViews(int position, ViewHolder viewHolder) {
    	// Reads the CursorAdapter cursor, not the field. A closed cursor returns early and leaves
    	// the row showing whatever it was last bound to.
    	Cursor cursor = getCursor();
    	if (cursor.isClosed()) {
			return;
		}
		if (cursor.getPosition() != position) {
			cursor.moveToPosition(position);
		}

		// 逐个绑定
		if (showFirstRowTip && cursor.getPosition() == 0) {
			viewHolder.tipView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tipView.setVisibility(View.GONE);
		}

		// 根据输入的关键字高亮匹配部分
		CharSequence prefix = "";
		// Highlighting and market flags only apply when the cursor has at least six columns.
		// Otherwise prefix stays empty and the code, name and pinyin views keep their old text.
		if (cursor.getColumnCount() >= 6) {
			// 第5列是拼音key，第6列是代码key
			String pyKey = cursor.getString(5);
			String codeKey = cursor.getString(6);
			if (codeKey != null) {
				// The match test is case-sensitive, but the index is found case-insensitively, and
				// the range is applied to the code column. For example, codeKey "600519" with key
				// "05" gives start 2 and end 4; digits map to themselves in toT9Keys, so those
				// same positions are highlighted in the code.
				if (codeKey.contains(searchKey)) {
					int start = codeKey.toUpperCase().indexOf(
							searchKey.toUpperCase());
					int end = start + searchKey.length();
					prefix = TextUtil.highlight(cursor.getString(1),
							start, end);
				} else {
					prefix = TextUtil.highlightKey(cursor.getString(1),
							searchKey);
				}
			} else {
				prefix = TextUtil.highlightKey(cursor.getString(1),
						searchKey);
			}

			viewHolder.codeView.setText(prefix);
			if (pyKey != null) {
				// pinyin_key holds the keypad digits of the pinyin, one digit per letter. For
				// example, pinyin "PAYH" gives key "7294", and typing "29" gives start 1 and end
				// 3. That range is applied to both the name and the pinyin column.
				if (pyKey.contains(searchKey)) {
					int start = pyKey.toUpperCase().indexOf(
							searchKey.toUpperCase());
					int end = start + searchKey.length();
					viewHolder.nameView.setText(TextUtil.highlight(cursor
							.getString(2), start, end));
					if (!simpleTableMode) {
						viewHolder.pinyinView.setText(TextUtil.highlight(cursor
								.getString(3), start, end));
					}
				} else {
					viewHolder.nameView.setText(TextUtil.highlightKey(cursor
							.getString(2), searchKey));
					if (!simpleTableMode) {
						viewHolder.pinyinView.setText(TextUtil.highlightKey(cursor
								.getString(3), searchKey));
					}
				}
			} else {
				viewHolder.nameView.setText(TextUtil.highlightKey(cursor
						.getString(2), searchKey));
				if (!simpleTableMode) {
					viewHolder.pinyinView.setText(TextUtil.highlightKey(cursor
							.getString(3), searchKey));
				}
			}
			
			// Only market values 73 and 153 get a flag bitmap. Any other market leaves the bitmap
			// null, which clears a flag left over from a recycled row.
			int market = cursor.getInt(4);
			Bitmap bmpMarketFlag = null;
			if (String.valueOf(market).equals("73")) {
				bmpMarketFlag = ThemeUtils.getBitmap(context,
						-2, R.drawable.ic_ggt_hhk);
			} else if (String.valueOf(market).equals("153")) {
				bmpMarketFlag = ThemeUtils.getBitmap(context,
						-2, R.drawable.ic_ggt_shk);
			}

			if (simpleTableMode) {
				viewHolder.iconView.setImageBitmap(bmpMarketFlag);
			}
			if (viewHolder.marketFlagView != null) {
				viewHolder.marketFlagView.setImageBitmap(bmpMarketFlag);
			}
		}
		
		// The code comes from prefix.toString(), which drops the highlight spans. The tag carries
		// that code and the market so the shared click listeners know which row was tapped.
		// isSameStock decides whether the row shows the added icon with removeClickListener or the
		// add icon with addClickListener.
		if (viewHolder.iconView != null && !simpleTableMode) {
			// 获取选择项
			String stockCode = prefix.toString();
			String stockMarket = cursor.getInt(4) + "";
			boolean isInHK = MiddlewareProxy.isSameStock(stockCode, stockMarket);
			// 设置Tag跟选择状态
			viewHolder.iconView.setTag(new StockInfo("", stockCode, stockMarket));
			if (isInHK) {
				viewHolder.iconView.setImageDrawable(addedIcon);
				viewHolder.iconView.setOnClickListener(removeClickListener);
			} else {
				viewHolder.iconView.setImageDrawable(addIcon);
				viewHolder.iconView.setOnClickListener(addClickListener);
			}
		}
	}

    /**
     * cursor转换为string
     */
    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursorToCode(cursor);
    }

    /**
     * Reads column 1 at the cursor's current position. A null cursor or one with a single column
     * gives "", and convertToString uses this so picking a row yields its code.
     */
    public String cursorToCode(Cursor cursor) {
        return cursor != null && cursor.getColumnCount() > 1 ? cursor.getString(1) : "";
    }
    
    public void setFullSearchMode(boolean fullSearchMode) {
		this.fullSearchMode = fullSearchMode;
	}
    
    public void setIncludeRank(boolean includeRank) {
		this.includeRank = includeRank;
	}
    
    public void setHideSelfStockIcon(boolean hideSelfStockIcon) {
		this.hideSelfStockIcon = hideSelfStockIcon;
	}

    /**
     * 过滤查询查询匹配行
     */
    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // Runs on the filter's background thread and stores the key in the field as a side effect.
        // Only the local path returns a cursor: command keys, empty keys and server searches
        // return null, and server results arrive later through message 6.
        searchKey = (String) constraint;
        // 获取搜索关键字
        String theKey = searchKey;
        Cursor resultCursor = null;	// 做为返回值返回的Cursor
        // 检查搜索的字符串是否符合要求
        if (null != searchKey && searchKey.length() >= 1) {

            // 特殊功能列表
            if (searchKey.equals(StockListAdapter.hexinCommand)) {

                // 弹出关于对话框
                handler.sendEmptyMessage(1);
            }

            else if (searchKey.toLowerCase().equals(
                    StockListAdapter.setLogCommand)) {
                // 切换日志开关
                Logger.toggleLog();
            }
            else if (searchKey.toLowerCase().equals(
                    StockListAdapter.speedCommand)) {
                // IP速度测试
                Logger.testSpeed();
            }
        
            else {
                // 优先走查服务动态库代码表匹配关键字
                int needServerSearch = MiddlewareProxy.getSettingsStoreRef().getInt(
                        "stock_query_need_request_from_server", 10000);
                
                // The minimum length is parsed from a string resource. A server search happens
                // when the stored setting equals 10000 (also its default when unset), and either
                // the limitByLength condition holds or the key has at least two characters. Since
                // two-character keys already qualify, the first branch only adds one-character
                // keys when localMinStep is 1.
                int localMinStep = Integer.valueOf(context.getResources().getString(
                		R.string.ggt_stock_search_number));
                // 是否打开服务走查
                if (needServerSearch == 10000 && AnimationSwitch.isEnabled() && this.limitByLength &&
                		theKey.length() >= localMinStep) {
					// 服务走查
                	requestServerSearch(theKey);
                } else if (needServerSearch == 10000 && theKey.length() >= 2) {
                	// 服务走查
                	requestServerSearch(theKey);
                } else {
                    // An installed FilterQueryProvider takes precedence. Otherwise the local
                    // result is also stored in the field, so getCodeAt and the other accessors see
                    // the same rows.
                    if (getFilterQueryProvider() != null) {
                        resultCursor = getFilterQueryProvider().runQuery(constraint);
                    } else {
                        // 本地走查
                        cursor = queryStocks(searchKey);
                        resultCursor = cursor;
                    }
                }
            }
        }

        return resultCursor;
    }
    
    /**
     * 请求服务器数据进行查询
     */
    private boolean requestServerSearch(String searchKey) {
    	// 异步请求服务器获取数据
    	this.scheduleTimeout();
    	// The timeout is restarted first, then every earlier client is removed from ClientManager
    	// and the map is cleared. Afterwards requestTimes holds only the client created next.
    	this.clearPendingRequests();
    	// SearchCallback receives the key that started this request; the returned client is
    	// recorded with its send time.
    	BaseRequestClient mdProxy = MiddlewareProxy.createAndRequest(
                8001,
                8002,
                -1, buildSearchParams(searchKey), 
                new SearchCallback(StockListAdapter.this, searchKey), true,
                true, false,
        		false );
    	this.requestTimes.put(mdProxy, System.currentTimeMillis());
    	
    	// Always returns false.
    	return false;
    }
    
    /**
     * Runs the local query and posts the cursor as message 6 without a bundle, unlike
     * dispatchShowServiceData. It also returns the cursor to the caller.
     */
    Cursor queryAndSendMessage(String searchKey) {
    	Cursor resultCursor;
    	// 查询本地数据库并通知界面刷新
    	resultCursor = queryStocks(searchKey);
    	Message msg = new Message();
    	msg.what = 6;
    	msg.obj = resultCursor;
    	this.handler.sendMessage(msg);
    	
    	return resultCursor;
    }
    
    /**
     * Produces newline-separated key=value lines with the key inserted verbatim. For example, key
     * "600" in simple mode gives "match_stock=600\nstartlimit=0\nendlimit=20\ncodelen=5".
     */
    private String buildSearchParams(String searchKey) {
    	StringBuffer sb = new StringBuffer();
    	sb.append("match_stock=" + searchKey + "\n");
    	sb.append("startlimit=0" + "\n");
    	sb.append("endlimit=20");
    	
    	if (simpleTableMode) {
    		sb.append("\ncodelen=5");
    	}
    	
    	return sb.toString();
    }
    
    /**
     * True only for a client still in the map that was sent less than timeoutMillis (3000 ms) ago.
     * An unknown client gives false.
     */
    private boolean isRequestRecent(BaseRequestClient mdProxy) {
    	Long lastRequestTime = this.requestTimes.get(mdProxy);
    	return lastRequestTime != null ? 
    			System.currentTimeMillis() - lastRequestTime < this.timeoutMillis
    					: false;
    }
    
    /**
     * Cancelling the previous task before scheduling ensures only the most recent call's
     * TimeoutTask fires. That task runs on the Timer thread, not the UI thread.
     */
    public void scheduleTimeout() {
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		timerTask = new TimeoutTask(this);
		timer.schedule(timerTask, timeoutMillis);
	}
    
    final void clearPendingRequests() {
		// removeClient does not modify requestTimes, so iterating the key set while calling it is
		// fine; the map is emptied only after the loop.
		Set<BaseRequestClient> mdProxys = this.requestTimes.keySet();
		if (mdProxys != null) {
			for (BaseRequestClient mdProxy : mdProxys) {
				ClientManager.removeClient(mdProxy);
			}
		}
    	this.requestTimes.clear();
	}
    
    /**
     * 解析服务器返回的股票列表
    */ 
    boolean parseSearchResult(ArrayPacket arrayPacket, String searchKey) {
        // 获取新的版本号
        Integer newVersion = (Integer) arrayPacket
                .getExtraValue(34066);
        
        // 获取市场类型
        Integer marketType = (Integer) arrayPacket
                .getExtraValue(34067);
        
        // 获取版本号
        Long versionNo = (Long) arrayPacket
                .getExtraValue(34068);

        // 获取数据的size
        int row = arrayPacket.getRowCount();
        // Each result row gets column plus three slots: the mapped market value at index column,
        // the pinyin keypad key at column+1, and the code keypad key at column+2.
        int column = arrayPacket.getColumnCount();
        Logger.debug("StockListSyncManager",
                "row=" + row + "|marketType=" + marketType + "|newVersion = "
                        + newVersion);

        // 多出的三列依次存放市场排序、拼音key、代码key
        String[][] strResult = new String[row][column + 3];
        String[] pinyinDatas = new String[]{"","code","name","pinyin","market","market_order","pinyin_key","code_key"};
        // Slot i of each row receives the packet column for fids[i]. Going by the switch and the
        // reads below, slot 1 holds the code, slot 3 the pinyin and slot 4 the market, and slot 2
        // is read as the name.
        int[] fids = new int[] { 34065, 4, 55, 34064, 2};
        for (int i = 0; i < fids.length; i++) {
            String[] retValues = null;
            // 获取单列数据
            retValues = (String[]) arrayPacket.getColumnData(fids[i]);

            // A field missing from the packet leaves its slots null. Single quotes are doubled so
            // values can sit inside the quoted literals of buildCursorFromList; for example, O'X
            // becomes O''X.
            if (retValues != null) {
                for (int j = 0; j < row; j++) {
                    // 转义单引号
                    strResult[j][i] = retValues[j].replace("'", "''");
                    
                    switch (fids[i])
					{
						case 2: // 市场编号
							// mapMarketType turns "17" into "2", "33" into "1" and anything else
							// into "0".
							strResult[j][column] = mapMarketType(retValues[j]);
							break;
						case 4: // 代码
							strResult[j][column + 2] = toT9Keys(retValues[j]);
							break;
						case 34064: // 拼音
							strResult[j][column + 1] = toT9Keys(retValues[j]);
							break;
					}
                }
            }
        }

        ArrayList<StockInfo> list = new ArrayList<StockInfo>();

        HashSet<String> stockCodeSet = new HashSet<String>();
        for (int i = 0; i < strResult.length; i++) {
            // Each row has column+3 slots, so this check passes only when the packet reports at
            // least five columns.
            if (strResult[i] == null || strResult[i].length < 8) {
                // 行数据错误直接跳过不处理
                continue;
            }

            StockInfo stockInfo = new StockInfo();
            stockInfo.code = strResult[i][1];
            stockInfo.name = strResult[i][2];
            stockInfo.pinyin = strResult[i][3];
            stockInfo.market = strResult[i][4];
            // marketOrder is read from slot 5, which holds the mapped market value ("0", "1" or
            // "2") when the packet reports exactly five columns.
            stockInfo.marketOrder = Integer
                    .parseInt(strResult[i][5]);

            // Outside simple mode, every row is kept in packet order.
            if (!simpleTableMode) {
            	list.add(stockInfo);
			}
            else {
            	// stockCodeSet is a quick pre-check, so the list is scanned only for a code
            	// already seen. For example, 00700 in one market and then 00700 in another are
            	// both kept, while a second 00700 in the first market is dropped.
            	if (stockInfo.code.length() <= 5) {
            		// 检测列表中是否已包含相同代码和市场的
            		if (stockCodeSet.contains(stockInfo.code)) {
                		boolean theCodeContained = false;
                		for (StockInfo stock : list) {
        					if (stock.code.equals(stockInfo.code) &&
        							stock.market.equals(stockInfo.market)) {
        						theCodeContained = true;
        						break;
        					}
        				}
                		if (!theCodeContained) {
                        	list.add(stockInfo);
                		}
            		}
            		else {
            			stockCodeSet.add(stockInfo.code);
                    	list.add(stockInfo);
            		}
            	}
            }
        }
        
        // 将获取的数据转换为Cursor并通知显示
        if (list.size() > 0 || simpleTableMode) {
        	// In simple mode an empty list is still dispatched. The query then reduces to the bare
        	// SELECT with where 1=0, a cursor with the right columns and no rows, which replaces
        	// the previous results.
        	dispatchShowServiceData(buildCursorFromList(list), searchKey);
        	return true;
        }
        else {
        	if (this.searchKey != null && this.searchKey.length() == 5) {
        		// 满足港股通条件以后触发此方法
    			if (simpleTableMode && dataSetListener != null) {
    				dataSetListener.onDataSet();
    			} 
        	}
		}
        
        // Reached only when no cursor was dispatched.
        return false;
    }
    
    /**
     * 显示数据
     */
	public void dispatchShowServiceData(Cursor cursor, String searchKey) {
		Logger.info("StockListAdapter", "StockListAdapter dispatchShowServiceData");
		// The message carries the cursor in obj and the search key that produced it under
		// "bundle_key". sendMessage hands it from the request thread to the handler's thread.
		Message msg = new Message();
		msg.what = 6;
		msg.obj = cursor;
		Bundle bundle = new Bundle();
		bundle.putString("bundle_key", searchKey);
		msg.setData(bundle);
		
		this.handler.sendMessage(msg);
	}

    /**
     * The first SELECT with where 1=0 returns no rows but fixes the nine column names; each stock
     * then adds one literal SELECT joined by UNION ALL, and the trailing UNION ALL is cut off with
     * lastIndexOf. Only code, name, pinyin and market are filled, with the other columns as ''. So
     * in bindRowViews the key columns are empty and highlighting falls back to highlightKey.
     */
    public Cursor buildCursorFromList(ArrayList<StockInfo> list) {
    	Cursor cursor = null;
    	if (list != null && list.size() >= 0) {
    		StringBuffer buffer = new StringBuffer();
			buffer.append(" SELECT "
					+ "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order from hx_stocklist where 1=0 ");
			buffer.append(" UNION ALL ");
    		for (int i = 0; i < list.size(); i++) {
    			StockInfo si = list.get(i);
				buffer.append(String.format(" SELECT '%s','%s','%s','%s','%s','%s','%s','%s','%s'",
						"", si.code, 
						si.name, 
						si.pinyin, 
						si.market, 
						"", "", "", ""));
				buffer.append(" UNION ALL ");
    		}
    		cursor = MiddlewareProxy.rawQuery(buffer.substring(0, buffer.lastIndexOf("UNION ALL")));
    	}
    	
    	return cursor;
    }
    
    private String mapMarketType(String marketType) {
    	if ("17".equals(marketType)) {
			return "2";
		}
    	else if ("33".equals(marketType)) {
			return "1";
		}
    	else {
			return "0";
		}
    }
    
	/**
	 * The input is lowercased and each letter is mapped to its phone keypad digit, while any other
	 * character is copied unchanged; null gives "". For example, "PAYH" becomes "7294" and
	 * "600519" stays "600519".
	 */
	private String toT9Keys(String pinyin) {
    	StringBuffer keyBuffer = new StringBuffer();
    	if (pinyin != null) {
    		pinyin = pinyin.toLowerCase();
    		int length = pinyin.length();
    		for (int i = 0; i < length; i++) {
				char c = pinyin.charAt(i);
				switch (c) {
				case 'a':
				case 'b':
				case 'c':
					keyBuffer.append("2");
					break;
				case 'd':
				case 'e':
				case 'f':
					keyBuffer.append("3");
					break;
				case 'g':
				case 'h':
				case 'i':
					keyBuffer.append("4");
					break;
				case 'j':
				case 'k':
				case 'l':
					keyBuffer.append("5");
					break;
				case 'm':
				case 'n':
				case 'o':
					keyBuffer.append("6");
					break;
				case 'p':
				case 'q':
				case 'r':
				case 's':
					keyBuffer.append("7");
					break;
				case 't':
				case 'u':
				case 'v':
					keyBuffer.append("8");
					break;
				case 'w':
				case 'x':
				case 'y':
				case 'z':
					keyBuffer.append("9");
					break;
				default:
					keyBuffer.append(pinyin.charAt(i));
					break;
				}
			}
    	}
		return keyBuffer.toString();
	}

    /**
     * Shows MiddlewareProxy.getDeviceDetail() in a dialog with a single OK button. Like the other
     * dialog methods, it must run on the UI thread with a context that can host a dialog.
     */
    final void showAppInfo() {
        String appInfo = MiddlewareProxy.getDeviceDetail();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_info_title);
        builder.setMessage(appInfo);
        builder.setPositiveButton(R.string.button_ok, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    /**
     * Items come from R.array.function_items, and a tap is handled by MenuClickListener with this
     * adapter.
     */
    final void showFunctionMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Function Items")
                .setItems(
                        context.getResources().getStringArray(
                                R.array.function_items),
                        new MenuClickListener(this)).show();
    }
    
    /**
     * Each array entry is "label:resourceName", and entries that do not split into exactly two
     * parts are skipped. The named string resource is looked up at runtime, and an empty value is
     * shown as a placeholder. For example, "Trade:trade_url" adds "Trade：" followed by the value
     * of trade_url on the next line.
     */
    final void showConfigDialog() {
        String[] configUrlKeyAndStrIdArray = context.getResources()
                .getStringArray(R.array.config_url_array);
        
        StringBuilder appInfo = new StringBuilder();
        for (String configUrlKeyAndStrId : configUrlKeyAndStrIdArray) {
            String[] configUrlKeyAndStrIdSplit = TextUtil.split(
                    configUrlKeyAndStrId, ":");
            if (configUrlKeyAndStrIdSplit != null
                    && configUrlKeyAndStrIdSplit.length == 2) {
                String url = "";
                
                int resId = context.getResources().getIdentifier(
                        configUrlKeyAndStrIdSplit[1], "string",
                        context.getPackageName());
                if (TextUtils.isEmpty(context.getString(resId))) {
                    url = "===无===";
                } else {
                    url = context.getString(resId);
                }
                
                appInfo.append(configUrlKeyAndStrIdSplit[0]).append("：\n")
                        .append(url).append("\n");
            }
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_info_title);
        builder.setMessage(appInfo.toString());
        builder.setPositiveButton(R.string.button_ok, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    public void showBestServerList() {
        // A null value from SpUtil shows a fallback message; otherwise the stored list is shown
        // under a heading.
        String bestServerList = SpUtil.getString(context,
                "mast_server_list",
                "mast_server_list_key");
        String appInfo = "";
        if (bestServerList == null) {
            appInfo = "无最优服务器信息,请确认后台是否支持";
        } else {
            appInfo = "最优服务器列表：\n" + bestServerList;
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.app_info_title);
        builder.setMessage(appInfo);
        builder.setPositiveButton(R.string.button_ok, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    
    public String getCodeAt(int position) {
        String result = null;
        try {
            // Reads the field cursor and moves its position. A position outside 0 to count-1 makes
            // moveToPosition fail, so the result is null.
            if (cursor != null && cursor.getCount() > position
                    && cursor.moveToPosition(position)
                    && cursor.getColumnCount() > 1) {
                result = cursor.getString(1);
            }
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    public int getMarketAt(int position) {
        // Returns -1 when the position cannot be reached; otherwise it returns the market from
        // column 4.
        int result = -1;
        try {
            if (cursor != null && cursor.getCount() > position
                    && cursor.moveToPosition(position)
                    && cursor.getColumnCount() > 1) {
                result = cursor.getInt(4);
            }
        } catch (CursorIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    public String getNameAt(int position) {
        // Unlike getCodeAt, this and getPinyinAt have no try/catch and return null when the
        // position or column count does not qualify.
        return cursor != null
                && cursor.getCount() > position
                && cursor.moveToPosition(position)
                && cursor.getColumnCount() > 2 ? cursor.getString(2) : null;
    }
    
    public String getPinyinAt(int position) {
        return cursor != null
                && cursor.getCount() > position
                && cursor.moveToPosition(position)
                && cursor.getColumnCount() > 3 ? cursor.getString(3) : null;
    }
    
    public StockInfo getStockInfoAt(int position) {
        StockInfo currentStock = null;
        try {
            // Requires at least six columns. Any exception is logged and yields null, and the name
            // is filled here, unlike the StockInfo tags set in bindRowViews.
            if (cursor != null && cursor.getCount() > position
                    && cursor.moveToPosition(position)
                    && cursor.getColumnCount() >= 6) {
                currentStock = new StockInfo();
                currentStock.code = (cursor.getString(1));
                currentStock.name = (cursor.getString(2));
                currentStock.pinyin = (cursor.getString(3));
                currentStock.market = (cursor.getString(4));
            }
        } catch (Exception e) {
            Logger.error("StockListAdapter", "StockListAdapter getEQBasicStockInfo() error", e);
        }
        
        return currentStock;
    }
    
    /**
     * 关闭释放cursor
     */
    public void closeCursor() {
        // Only the field cursor is closed and nulled; the CursorAdapter cursor is untouched.
        // Afterwards the position accessors return null or -1.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }
    
    /**
     * 按输入的关键字查询本地股票表：纯数字按代码查询，字母数字混合按拼音或代码查询
     */
    public Cursor queryStocks(CharSequence constraint) {
        if (constraint == null || constraint.length() == 0) {
            return null;
        } 
        else {
            String sql = null;
            // The key is uppercased before the pattern checks. SQLite LIKE ignores ASCII case, so
            // the uppercase key still matches lowercase stored values.
            String key = constraint.toString().toUpperCase();

            if (isNumeric(key)) {
                // 添加走查结果的排序
                String orderStrs = "frequency DESC , market_order  ASC , code ASC";
                // 查询关键字所查询返回的字段
                String selectTermString = "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order";
                
                // Keys containing '0' sort by frequency, then market order, then code. Other
                // numeric keys sort shorter keypad keys first after frequency.
                if (key.contains("0")) {
                    orderStrs = "frequency DESC , market_order  ASC , code ASC"; // ASC
                } else {
                    orderStrs = "frequency DESC, length(pinyin_key) ASC, length(code_key) ASC";
                }
                StringBuffer codeBuffer = new StringBuffer();
                if (fullSearchMode) {
					sql = String.format("SELECT %s FROM %s "
				                + "WHERE code LIKE '%s%%' or name LIKE '%s%%' "
				                + "GROUP BY %s ORDER BY %s", 
				                selectTermString, 
				                "hx_stocklist",
				                key, key,
				                "code", orderStrs);
				}
				else if (key.length() == 3) {
					// A three-digit key also matches the exact code "600" plus the key. For
					// example, "519" matches code '600519' or any code or name containing 519.
					codeBuffer.append("600").append(key);
					sql = String.format("SELECT * FROM %s "
							+ "WHERE code = '%s' "
							+ "or code LIKE '%%%s%%' "
							+ "or name LIKE '%%%s%%' "
							+ "order by frequency DESC, market_order DESC", 
			                "hx_stocklist", 
			                codeBuffer.toString(),
			                key, key);
				}
				else if (key.length() == 4) {
					// A four-digit key also matches the exact code "00" plus the key. For example,
					// "0700" matches '000700'.
					codeBuffer.append("00").append(key);
					sql = String.format("SELECT * FROM %s "
							+ "WHERE code = '%s' "
							+ "or CODE like  '%%%s%%' "
							+ "or name LIKE '%%%s%%' " 
							+ "order by frequency DESC," 
							+ "CODE ASC", 
			                "hx_stocklist", 
			                codeBuffer.toString(), key, key);
				}
				else {
					// Other numeric lengths use substring matching on code and name, grouped by
					// code.
					sql = String.format("SELECT %s FROM %s "
				                + "WHERE code LIKE '%%%s%%' or name LIKE '%%%s%%' "
				                + "GROUP BY %s ORDER BY %s", 
				                selectTermString, 
				                "hx_stocklist",
				                key, key,
				                "code", orderStrs);
				}
            } else if (isAlphanumeric(key)) {     // 是数字和字母混合
                // Mixed letter-and-digit keys match pinyin by prefix or code by substring. Results
                // are ordered by market_order descending, then shorter pinyin, higher frequency
                // and pinyin text.
                String selectTermString = "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order";
                String orderStrs = "market_order DESC,"
                        + "length(pinyin) ASC, " + "frequency DESC, "
                        + "pinyin ASC";
                sql = String.format("SELECT %s FROM %s "
                        + "WHERE pinyin LIKE '%s%%' or code LIKE '%%%s%%' "
                        + "GROUP BY %s ORDER BY %s", selectTermString,
                        "hx_stocklist", key, key, "code",
                        orderStrs);
            } else if (isAlphabetic(key)) {      // 是字母
                String selectTermString = "_id, code, name, pinyin, market, pinyin_key, code_key, frequency, market_order";
                
                String orderStrs = "length(name) ASC, "
                        + "frequency DESC, "
                        + "length(pinyin_key) ASC";
                sql = String
                        .format("SELECT %s FROM %s "
                                + "WHERE pinyin LIKE '%s%%' or name LIKE '%s%%' "
                                + "GROUP BY %s ORDER BY %s", selectTermString,
                                "hx_stocklist", key, "code",
                                orderStrs);
            }
            
	        // Keys with other characters, such as Chinese text, leave sql null and return null.
	        // Only the exact original key "45" gets a LIMIT 200 clause.
	        if (sql != null) {
	        	if (constraint.equals("45")) {
	        		sql += " LIMIT 200";
				}
	             return MiddlewareProxy.rawQuery(sql);
	        }
        }
        return null;
    }
    
    private boolean isNumeric(String key) {
        // A null key gives false; the pattern is compiled anew on every call.
        return key != null ? Pattern.compile("[0-9]+").matcher(key).matches()
                : false;
    }
    
    public void setSimpleTableMode(boolean simpleTableMode) {
		this.simpleTableMode = simpleTableMode;
	}
    
    private boolean isAlphanumeric(String key) {
        return key != null ? Pattern.compile("[a-zA-Z0-9]+").matcher(key)
                .matches() : false;
    }
    
    private boolean isAlphabetic(String key) {
        return key != null ? Pattern.compile("[a-zA-Z]+").matcher(key)
                .matches() : false;
    }
    
    /**
     * Never reached through getView, which inflates and binds rows itself.
     */
    @Override
    public View newView(Context context, Cursor cursor1, ViewGroup parent) {
        View v = null;
        return v;
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    }
    
    /**
     * One listener of each kind is shared by all rows; each row is told apart by the StockInfo
     * stored in its icon's tag.
     */
    View.OnClickListener addClickListener = new AddClickListener(this);
    View.OnClickListener removeClickListener = new RemoveClickListener(this);
    
    public void setSortByPinyin(boolean sortByPinyin) {
        this.sortByPinyin = sortByPinyin;
    }
    
    public void setLimitByLength(boolean limitByLength) {
		this.limitByLength = limitByLength;
	}
    
    public void setSelfStockCallback(SelfStockCallback callback) {
        this.selfStockCallback = callback;
    }
    
    // 自选股变动，对外提供初始时的接口
    @Override
    public void selfStockChange(boolean status, String stockInfo) {
    }
    
    // 同步自选股实现
    @Override
    public void syncSelfStockSuccess() {
    }
    
    // 重载notifyDataSetChanged()
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    
    @Override
    protected void onContentChanged() {
        super.onContentChanged();
    }
    
    public void setDataSetListener(DataSetListener dataSetListener) {
		// Once a non-null listener is stored, later calls are ignored, including calls passing
		// null.
		if (this.dataSetListener == null) {
			this.dataSetListener = dataSetListener;
		}
	}
}
