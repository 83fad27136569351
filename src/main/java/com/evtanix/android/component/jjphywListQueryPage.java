/*
 * A date-range query page that sends list requests through the middleware and shows the reply rows
 * in a draggable column table. parseRuntimeParam reads a numeric page code and uses it to set the
 * title, two request ids and an optional business type. request and the query button both go
 * through sendQuery. sendQuery uses historyRequestId when both dates are today and
 * pendingRequestId otherwise, and adds the date keys only in the second case. Replies come into
 * receive and are posted to messageHandler. Table data ends in onDataReceived, which builds the
 * QueryListModel that the adapter and onScrollIdle share. Scrolling reuses the last requestBuilder
 * to ask for a new window of rows.
 */
package com.evtanix.android.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.QueryListAdapter;
import com.evtanix.optimize.PageState;
import com.evtanix.optimize.ModelRefreshRunnable;
import com.evtanix.optimize.EmptyResultRunnable;
import com.evtanix.optimize.ModelResetRunnable;
import com.evtanix.optimize.DialogRunnable;
import com.evtanix.optimize.QueryListModel;
import com.evtanix.optimize.QueryPageHandler;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.NoticeDialogHelper;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The page acts as its own click, focus, request-client and lifecycle listener, so every callback
 * below runs against the same date fields, model and requestBuilder.
 */
public class jjphywListQueryPage extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener, PageLifecycle, ComponentContainer2, RequestClient2
{
    
    /**
     * 查询按钮请求参数1
     */
    public static final String BUTTON_REQUEST_1 = "\nctrlid_2=36633\nctrlvalue_2=";
    
    /**
     * 查询按钮请求参数2
     */
    public static final String BUTTON_REQUEST_2 = "\nctrlid_3=36634\nctrlvalue_3=";
    
    /**
     * 请求当前页报文格式2个变量
     */
    private static String queryTemplate2 = "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    
    /**
     * 请求某页报文格式4个变量
     */
    private static String queryTemplate4 = "ctrlcount=4\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";
    
    public jjphywListQueryPage(Context context)
    {
        super(context);
    }
    
    public jjphywListQueryPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate()
    {
        // Views and listeners are wired here, before the superclass's own inflate handling runs.
        initViews();
        super.onFinishInflate();
    }
    
    /**
     * 控件初始化
     */
    private void initViews()
    {
        // Created first because receive posts every incoming packet to this handler and would fail
        // if it were still null.
        messageHandler = new QueryPageHandler(this);
        jsButton = (Button)findViewById(R.id.btnJs);
        jsButton.setOnClickListener(this);
        // 日期选择区域
        dateSelectLayout = (LinearLayout)findViewById(R.id.layout_date_select);
        // 查询按钮
        queryButton = (Button)findViewById(R.id.btn_cx);
        queryButton.setOnClickListener(this);
        // 开始日期
        startDateIcon = (ImageView)findViewById(R.id.start_date_iv);
        startDateIcon.setOnClickListener(this);
        endDateIcon = (ImageView)findViewById(R.id.end_date_iv);
        endDateIcon.setOnClickListener(this);
        startDateEdit = (EditText)findViewById(R.id.start_date_et);
        startDateEdit.setOnClickListener(this);
        startDateEdit.setOnFocusChangeListener(this);
        endDateEdit = (EditText)findViewById(R.id.end_date_et);
        endDateEdit.setOnClickListener(this);
        endDateEdit.setOnFocusChangeListener(this);
        // The DatePicker month is 0-based, and both formatters add one. Picking 1 June 2012 (m =
        // 5) stores "20120601" for requests and shows "2012-06-01".
        startDateListener = new DatePickerDialog.OnDateSetListener() { public void onDateSet(DatePicker v, int y, int m, int d) { startDateValue = formatCompactDate(y, m, d); startDateEdit.setText(formatDisplayDate(y, m, d)); } };
        endDateListener = new DatePickerDialog.OnDateSetListener() { public void onDateSet(DatePicker v, int y, int m, int d) { endDateValue = formatCompactDate(y, m, d); endDateEdit.setText(formatDisplayDate(y, m, d)); } };
        // The adapter is kept so that onDataReceived and onMessageReceived can swap its model in
        // later.
        simpleListAdapter = new QueryListAdapter(this);
        listview = (ColumnDragableListView)findViewById(R.id.dragable_listview);
        listview.setAdapter(simpleListAdapter);
        // This page receives scroll, item-click and touch events from the list.
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo)findViewById(R.id.dragable_listview_header);
        // Header sorting is turned off, so rows keep the order the reply packet gives.
        header.setSortable(false);
        header.setMhandler(uiHandler);
        titleView = (TextView)findViewById(R.id.chicang_set_navi_title);
        // 日期查询限制
        limitQueryEnabled = false;
        // The range limit is on only when this setting equals 10000. Any other value, including
        // the default 0 when the key is missing, leaves limitQueryEnabled false, and onClick then
        // skips the day-count check.
        int limit =
                MiddlewareProxy.getSettingsStoreRef().getInt("jjphyw_query_is_limit", 0);
        if (limit == 10000)
        {
            limitQueryEnabled = true;
            try
            {
                // The limit in days comes from a string resource. If it is not a whole number the
                // catch falls back to 100 days.
                limitDays =
                        Integer.parseInt(getResources().getString(R.string.history_quesy_limit_days));
            }
            catch (Exception e)
            {
                // 读取失败时按照100天的限制
                limitDays = 100;
            }
        }
        // onClick parses the compact date strings with this pattern. Parsing uses the default time
        // zone, the same zone getTodayZero uses.
        dateFormat = new SimpleDateFormat("yyyyMMdd");
    }
    
    /**
     * 将指定的年月日格式化为紧凑式的日期字符串(如"20120601")
     * <p>
     * 该方法用于将从DataPickerDialog中获得的日期格式化成请求字符串
     * 
     * @see #formatDisplayDate(int, int, int)
     * @param year
     *            年
     * @param month
     *            月(0-11)
     * @param day
     *            日
     * @return 格式化后的日期
     */
    private String formatCompactDate(int year, int month, int day)
    {
        // Builds the request form. (2012, 5, 1) gives 2012 + "06" + "01" = "20120601". The year is
        // not padded, and the int-to-String concatenation happens because the right operand is a
        // String.
        return year + twoDigits(month + 1) + twoDigits(day);
    }
    
    /**
     * 将指定的年月日格式化为展示用的日期字符串(如"2012-06-01")
     * <p>
     * 该方法用于将从DataPickerDialog中获得的日期格式化成展示用的字符串
     * 
     * @see #formatCompactDate(int, int, int)
     * @param year
     *            年
     * @param month
     *            月(0-11)
     * @param day
     *            日
     * @return 格式化后的日期
     */
    private String formatDisplayDate(int year, int month, int day)
    {
        // Builds the display form. (2012, 5, 1) gives "2012-06-01".
        return year + "-" + twoDigits(month + 1) + "-" + twoDigits(day);
    }
    
    /**
     * 将指定的数字格式化为两位数字
     * <p>
     * 用于月日时分等需要显示为两位数字的情况
     * 
     * @param number
     *            要格式化的数字
     * @return 两位数字格式
     */
    private static String twoDigits(int number)
    {
        // Only values below ten are padded: 7 becomes "07", while 12 and 123 stay as they are.
        return (number >= 10)? String.valueOf(number) : ("0" + String.valueOf(number));
    }
    
    /**
     * 请求数据
     */
    @Override
    public void request()
    {
        // Both date pairs are read from this single Calendar, so start and end both become today's
        // date.
        Calendar calendar = Calendar.getInstance();
        final int nYear = calendar.get(Calendar.YEAR);
        final int nMonth = calendar.get(Calendar.MONTH);
        final int nDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        //结束时间设为当前天
        endDateValue = formatCompactDate(nYear, nMonth, nDayOfMonth);
        // The display strings are kept in fields as well as being written to the EditTexts.
        endDateDisplay = formatDisplayDate(nYear, nMonth, nDayOfMonth);
        endDateEdit.setText(endDateDisplay);
        //开始时间默认设为当前天
        startDateValue = formatCompactDate(curYear, curMonth, curDayOfMonth);
        startDateDisplay = formatDisplayDate(curYear, curMonth, curDayOfMonth);
        startDateEdit.setText(startDateDisplay);
        String strBeginDate = startDateValue;
        String strEndDate = endDateValue;
        // Both dates were just set to today, so this comparison holds and the today-only request
        // is sent with isDefaultRange set to true.
        if (strBeginDate.equals(formatCompactDate(nYear, nMonth, nDayOfMonth))
                && strEndDate.equals(formatCompactDate(nYear, nMonth, nDayOfMonth)))
        {
            this.isDefaultRange = true;
            sendQuery(strBeginDate, strEndDate);
        }
        else
        {
            this.isDefaultRange = false;
            sendQuery(strBeginDate, strEndDate);
        }
    }
    
    //发送请求
    private void sendQuery(String strBeginDate, String strEndDate)
    {
        // A fresh bundle is built for each query and kept in a field. getRequestText later
        // overwrites only the paging keys on it, so scroll requests reuse the last query's dates
        // and business type. The first page starts at row 0 with 20 rows.
        requestBuilder = new ParamBundle();
        requestBuilder.put(36694, 0 + "");
        requestBuilder.put(36695, 20 + "");
        //服务密码委托查询需要附带业务类型
        if("mmfw".equals(bizType)){
            // Only the "mmfw" business type adds key 36625. For every other page bizType is empty
            // and this key is left out.
            requestBuilder.put(36625, bizType);
        }
        // A today-only query goes to historyRequestId with no date keys. Any other range adds
        // begin and end under 36633 and 36634 and goes to pendingRequestId. Both use frame 3130.
        if (isDefaultRange)
        {
            MiddlewareProxy.sendRequest(3130, historyRequestId, getInstanceId(), requestBuilder.toRequestString());
        }
        else
        {
            requestBuilder.put(36633, strBeginDate);
            requestBuilder.put(36634, strEndDate);
            MiddlewareProxy.sendRequest(3130, pendingRequestId, getInstanceId(), requestBuilder.toRequestString());
        }
    }
    
    /**
     * 列表滚动结束后，需要通知中间层进行更新显示。
     * 该方法判断是否需要向网络发出请求，若需要则发出该请求。
     * {@inheritDoc}
     */
    @Override
    protected void onScrollIdle()
    {
        // Until the first reply has built a model there is no loaded window to compare against, so
        // scrolling requests nothing.
        if (model == null)
            return;
        super.onScrollIdle();
        int nHeadIndex = listview.getFirstVisiblePosition();
        int nTailIndex = listview.getLastVisiblePosition();
        int nStartIndex = model.startIndex;
        // && binds tighter than ||, so rows > 0 guards only the tail test. With startIndex 20 and
        // rows 40 the loaded window is rows 20 to 59. A first visible row of 15, or a last visible
        // row of 60, triggers a fetch.
        if (nHeadIndex < nStartIndex || nTailIndex >= model.rows + nStartIndex && model.rows > 0)
        {
            mBusy = true;
            // The request id follows the same today-or-range choice as the query that built
            // requestBuilder.
            if(this.isDefaultRange){
                MiddlewareProxy.sendRequest(3130, historyRequestId, getInstanceId(), getRequestText());
            } else {
                MiddlewareProxy.sendRequest(3130, pendingRequestId, getInstanceId(), getRequestText());
            }
        }
    }
    
    /**
     * 获取请求的字符串
     * 
     * @return 请求字符串
     */
    private String getRequestText()
    {
        // Relies on sendQuery having already created requestBuilder, because this method only
        // overwrites keys on it.
        int nHeadIndex;
        int row;
        if (model != null && model.rows > 0)
        {
            int nTailIndex = 0;
            nTailIndex = listview.getLastVisiblePosition();
            nHeadIndex = listview.getFirstVisiblePosition();
            // The window covers the visible rows plus 40, capped at 100, and starts 20 rows above
            // the first visible row, but never below 0. With rows 30 to 45 visible, row = min(15 +
            // 40, 100) = 55 and the start row = max(30 - 20, 0) = 10.
            row = Math.min(nTailIndex - nHeadIndex + 40, 100);
            nHeadIndex = Math.max(nHeadIndex - 20, 0);
        }
        else
        {
            nHeadIndex = 0;
            row = 100;
        }
        // 获取起始位置
        HexinApplication hexinApp = (HexinApplication)getContext().getApplicationContext();
        PageState page = hexinApp.getPageState();
        // A saved position in the application's PageState other than -1 replaces the computed
        // start row. The row count is kept.
        if (page != null && page.position != -1)
        {
            nHeadIndex = page.position;
        }
        // These keys overwrite the start row and count that sendQuery set to 0 and 20.
        requestBuilder.put(36694, nHeadIndex + "");
        requestBuilder.put(36695, row + "");
        
        return requestBuilder.toRequestString();
    }
    
    private int getInstanceId()
    {
        // -1 is returned whenever ClientManager throws InstanceException, after the stack trace is
        // printed.
        int instanceid = -1;
        try
        {
            instanceid = ClientManager.getInstanceId(this);
        }
        catch (InstanceException e)
        {
            e.printStackTrace();
        }
        return instanceid;
    }
    
    private String[] headerNames = null;
    
    private QueryPageHandler messageHandler;
    
    private Button jsButton;
    
    private Button queryButton;
    
    private LinearLayout dateSelectLayout;
    
    private EditText startDateEdit;
    
    private EditText endDateEdit;
    
    private ImageView startDateIcon;
    
    private ImageView endDateIcon;
    
    private DatePickerDialog.OnDateSetListener startDateListener;
    
    private DatePickerDialog.OnDateSetListener endDateListener;

    private SimpleDateFormat dateFormat;
    
    /**
     * Compact yyyyMMdd value sent with range queries. It is null until request or a date picker
     * fills it, and showDatePicker expects eight digits when it is not null.
     */
    private String startDateValue = null;
    
    private String endDateValue = null;
    
    /**
     * Display form of the start date, in yyyy-MM-dd, as written by request.
     */
    private String startDateDisplay = null;
    
    private String endDateDisplay = null;
    
    /**
     * Either empty or "mmfw", as set by parseRuntimeParam. sendQuery checks it before adding key
     * 36625.
     */
    private String bizType = "";
    
    private int[] columnIndexes;

    private int[] columnStyles;

    private String titleText;
    
    private TextView titleView;
    
    /**
     * Read only when limitQueryEnabled is true. onClick allows a span equal to this value and
     * rejects anything longer.
     */
    private int limitDays;
    
    private boolean limitQueryEnabled;
    
    /**
     * Chooses between historyRequestId and pendingRequestId in sendQuery and onScrollIdle. It is
     * set on every query.
     */
    private Boolean isDefaultRange = false;
    
    private ParamBundle requestBuilder = null;
    
    /**
     * Both ids are set by parseRuntimeParam. An unknown page code leaves them at their previous
     * values, which is 0 at first.
     */
    private int historyRequestId;
    private int pendingRequestId;
    
    @Override
    public void onPageFinishInflate()
    {
        
    }
    
    public int OnNotifyProcess(String message)
    {
        
        return 0;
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
    public void onRemove()
    {
        
    }
    
    @Override
    public void onActivity()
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
    public void parseRuntimeParam(RuntimeParam runtimeParam)
    {
        if (runtimeParam != null)
        {
            // A value that is not an integer leaves id at 0. That matches no branch, so the title,
            // ids and bizType stay as they were, but setTitle still runs with the current
            // titleText.
            String param = runtimeParam.getValue().toString();
            int id = 0;
            try
            {
                id = Integer.parseInt(param);
            }
            catch(Exception e){}
            if(id == 3455){
                titleText = "成交查询";
                historyRequestId = 21978;
                pendingRequestId = 21979;
                bizType = "";
            } else if(id == 3456){
                titleText = "委托查询";
                historyRequestId = 21976;
                pendingRequestId = 21977;
                bizType = "";
            } else if(id == 3840){
                //上海投票查询界面
                titleText = "投票查询";
                // The vote and mmfw pages use one resource id for both slots, so today-only and
                // range queries reach the same request id.
                historyRequestId = getResources().getInteger(R.integer.page_weituo_shvote_vote_query);
                pendingRequestId = getResources().getInteger(R.integer.page_weituo_shvote_vote_query);
                bizType = "";
            } else if(id == 3894){
                //上海服务密码委托查询界面
                titleText = "服务密码委托查询";
                historyRequestId = getResources().getInteger(R.integer.page_weituo_shvote_mmfw_query);
                pendingRequestId = getResources().getInteger(R.integer.page_weituo_shvote_mmfw_query);
                bizType = "mmfw";
                //隐藏时间选择输入框
                if (dateSelectLayout != null)
                {
                    // Service-password queries hide the date row, so the user cannot choose a
                    // range on that page.
                    dateSelectLayout.setVisibility(View.GONE);
                }
            } 
            setTitle(titleText);
        }
    }
    
    private void setTitle(final String str)
    {
        // The title is set through post, so the TextView is updated from this view's message
        // queue. titleView must have been found by initViews by then.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                titleView.setText(str);
            }
        });
    }
    
    @Override
    public void onClick(View view)
    {
        final int id = view.getId();
        if (id == R.id.btnJs)
        {
            MiddlewareProxy.sendRequestInfo(new Request(1));
        }
        else if (id == R.id.btn_cx)
        {
            final String TITLE = getResources().getString(R.string.system_info);
            final String beginDate = startDateValue;
            final String endDate = endDateValue;
            Date beginDateTime = null;
            Date endDateTime = null;
            // The flag stops later checks once a dialog has been shown, so each press reports at
            // most one date error.
            boolean bDateError = false;  //是否出错，出错后不继续查询了
            try
            {
                beginDateTime = dateFormat.parse(beginDate);
            }
            catch (ParseException pe)
            {
                showDialog(TITLE, getResources().getString(R.string.start_date_error));
                bDateError = true;
            }
            if(!bDateError) {
                try
                {
                    endDateTime = dateFormat.parse(endDate);
                }
                catch (ParseException pe)
                {
                    showDialog(TITLE, getResources().getString(R.string.end_date_error));
                    bDateError = true;
                }
            }
            if(!bDateError){
                // Whole days between the two parsed midnights, truncated. From 20120601 to
                // 20120611 the result is 864000000 ms / 86400000 = 10.
                int dateBetween = (int) ((endDateTime.getTime() - beginDateTime.getTime()) / (1000 * 60 * 60 * 24));
                // A negative span means the end date comes before the start date.
                if (dateBetween < 0)
                {
                    showDialog(TITLE, getResources().getString(R.string.date_erro));
                }
                else if (limitQueryEnabled && dateBetween > limitDays)
                {
                    // The resource string is a format with one placeholder, filled with limitDays.
                    showDialog(TITLE, String.format(getResources()
                            .getString(R.string.date_error_limit), limitDays));
                }
                else if (getTodayZero() - beginDateTime.getTime() < 0)
                {
                    // Parsed dates fall at midnight, so a negative difference means the start date
                    // is after today. Today itself gives 0 and passes.
                    showDialog(TITLE, getResources().getString(R.string.date_error1));
                }
                else
                {
                    Calendar calendar = Calendar.getInstance();
                    final int curYear = calendar.get(Calendar.YEAR);
                    final int curMonth = calendar.get(Calendar.MONTH);
                    final int curDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    // The same rule as request: only a start and end both equal to today is sent
                    // as the today-only request.
                    if(beginDate.equals(formatCompactDate(curYear, curMonth, curDayOfMonth)) && endDate.equals(formatCompactDate(curYear, curMonth, curDayOfMonth))) {
                        this.isDefaultRange = true;
                        sendQuery(beginDate, endDate);
                    } else {
                        this.isDefaultRange = false;
                        sendQuery(beginDate, endDate);
                    }
                }
            }
        }
        else if(id == R.id.start_date_iv || id == R.id.start_date_et){
            // The icon and the field open the same start-date picker.
            showDatePicker(1);
        }
        else if(id == R.id.end_date_iv || id == R.id.end_date_et){
            showDatePicker(2);
        }
    }
    
    /**
     * 获得当天零时时间戳
     */
    public static long getTodayZero()
    {
        // Example: at 15:30 on 1 June 2012 this returns the timestamp for 00:00:00.000 on 1 June
        // 2012 in the default zone.
        long millionTime2 = new java.util.Date().getTime();
        // The current time is cut back to local midnight, in the same default time zone that the
        // dates it is compared with are parsed in.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millionTime2);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long millionTime1 = calendar.getTimeInMillis();
        return millionTime1;
    }
    
    /**
     * type 1 opens the start-date picker and type 2 the end-date picker. Any other value opens
     * nothing.
     */
    private void showDatePicker(int type)
    {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = null;
        if (type == 1) { // 起始时间
			if (this.startDateValue != null) {
				// Opens at the stored date when there is one. "20120601" becomes year 2012, month
				// 6 - 1 = 5 (DatePickerDialog months start at 0) and day 1. Otherwise the picker
				// opens at today.
				year = Integer.parseInt(this.startDateValue.substring(0, 4));
				month = Integer.parseInt(this.startDateValue.substring(4, 6)) - 1;
				day = Integer.parseInt(this.startDateValue.substring(6, 8));
			}
			datePickerDialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);
		} else if (type == 2) { // 结束时间
			if (this.endDateValue != null) {
				year = Integer.parseInt(this.endDateValue.substring(0, 4));
				month = Integer.parseInt(this.endDateValue.substring(4, 6)) - 1;
				day = Integer.parseInt(this.endDateValue.substring(6, 8));
			}
			datePickerDialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);
		}
        if (datePickerDialog != null)
        {
            datePickerDialog.show();
        }
    }
    
    @Override
    public void receive(DataPacket obj)
    {
        // Table replies go to the handler as what 7 and notices as what 8. Any other packet type
        // is dropped.
        if (obj instanceof ArrayPacket)
        {
            final ArrayPacket array = (ArrayPacket)obj;
            Message msg = new Message();
            msg.what = 7;
            msg.obj = array;
            this.messageHandler.sendMessage(msg);
        }
        else if (obj instanceof NoticeMessage)
        {
            Message msg = new Message();
            msg.what = 8;
            msg.obj = obj;
            this.messageHandler.sendMessage(msg);
        }
    }
    
    /**
     * 数据处理(完成从DataPacket到ListModel的转换)
     * 
     * @param packet
     *            接收到的数据对象
     */
    public void onDataReceived(ArrayPacket packet)
    {
        // Builds the model from the packet's current row count. totalcount is the server's full
        // size, used for the empty check and totalSize.
        int stuffcount = packet.getRowCount();
        int totalcount = packet.getTotalRowCount();

        int customRows = stuffcount;
        String[] colNames = packet.getColumnNames();
		int[] colIds = packet.getColumnIds();
		if(colIds != null)
		{
			// Every column slot is reset to -1 on each reply.
			columnIndexes = new int[colIds.length];
			for(int i=0;i < colIds.length;++i){
			    columnIndexes[i] = -1;
			}
			int customCols = colIds.length; //实际的列数
			// The arrays are sized rows by columns. Columns without data or colors keep null
			// strings and 0 styles.
			String adaptedData[][] = new String[customRows][customCols];
			int adaptedStyle[][] = new int[customRows][customCols];
			if(customRows >= 0){ //存在数据
				//我们只处理存在的数据，对于为读取到的行列将以空白的格式表示
				for(int j = 0;j < customCols && j < customCols;j++){  //j是列
					int cid = colIds[j];
					String data[] = (String [])packet.getColumnData(cid);
					int style[] = packet.getColumnColors(cid);
					// Each column's value and color arrays are read for customRows entries, so
					// both must hold at least that many rows.
					if(data != null && style != null)
					{
						for(int i = 0;i < customRows;i++){ //i是行
							adaptedData[i][j] = data[i];
							adaptedStyle[i][j] = style[i];
						}
					}
				}

				QueryListModel _model = new QueryListModel(this);
				_model.columnIds = colIds;
				_model.rows = customRows;
				_model.totalSize = totalcount;
				_model.values = adaptedData;
				_model.colors = adaptedStyle;
				_model.columnNames = colNames;
				//解析当前页码和起始位置
				int flag = packet.getExtraType(34056);
				// An extra is read only when the bits under 0x7000 of its type flag equal 8192.
				// Otherwise currentPage or startIndex keeps its model default. A null value gives
				// 0.
				if ((flag&0x7000) == 8192) {
					Object obj = packet.getExtraValue(34056);
					_model.currentPage = (obj==null)?0:(Integer)obj;
				}
				flag = packet.getExtraType(34055);
				if ((flag&0x7000) == 8192) {
					Object obj = packet.getExtraValue(34055);
					_model.startIndex = (obj==null)?0:(Integer)obj;
				}

				// The adapter and the model field share one object. onScrollIdle and
				// getRequestText read its rows and startIndex.
				simpleListAdapter.setModel(_model);
				model = _model;

				// The table refresh is posted to uiHandler. When there are no rows, or the total
				// is 0, an empty-result step is also posted to this view.
				uiHandler.post(new ModelRefreshRunnable(this,_model,colNames));
				if(customRows == 0 || totalcount == 0)
				{
					post(new EmptyResultRunnable(this));
				}

			}
		}
    }
    
    //处理message
    public void onMessageReceived(NoticeMessage noticemsg)
    {
        // The notice is always shown. The list is cleared only when a model exists and
        // pendingRequestId is not 22314.
        NoticeDialogHelper.show(getContext(), noticemsg.getContent());
        if (pendingRequestId != 22314 && model != null)
        {
            // The replacement keeps the old columns and arrays but reports zero rows and starts at
            // page 0 and index 0, so the adapter shows an empty table with the same headers.
            QueryListModel _model = new QueryListModel(this);
            _model.columnIds = model.columnIds;
            _model.rows = 0;
            _model.totalSize = 0;
            _model.values = model.values;
            _model.colors = model.colors;
            _model.columnNames = model.columnNames;
            _model.currentPage = 0;
            _model.startIndex = 0;
            simpleListAdapter.setModel(_model);
            uiHandler.post(new ModelResetRunnable(this,_model));
        }
    }

    /**
     * The title comes from parseRuntimeParam and is null if no known page code was given.
     */
    @Override
    public TitleStruct getTitleStruct()
    {
        TitleStruct struct = new TitleStruct();
        struct.setTitle(titleText);
        struct.setBackVisible(true);
        return struct;
    }
    
    @Override
    public boolean getBottomVisiable()
    {
        return false;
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

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Gaining focus opens the same picker as a click does, so reaching the field by focus
        // alone still brings up the dialog.
        if(hasFocus){
            //焦点为EditText时触发日期选择
            final int id = v.getId();
            if(id == R.id.start_date_et){
                showDatePicker(1);
            } else if(id == R.id.end_date_et){
                showDatePicker(2);
            }
        }
    }

    /**
     * The dialog is shown through post, from this view's message queue, rather than directly from
     * the caller.
     */
    public void showDialog(String title, String msg)
    {
        post(new DialogRunnable(this, title, msg));
    }

}
