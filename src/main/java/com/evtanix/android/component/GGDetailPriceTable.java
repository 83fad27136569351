/*
 * Shows the quote detail table for one security. request() asks the middleware for the security
 * held in stockInfo. receive() copies the returned columns into fieldValues and fieldColors, works
 * out the special-fund and tradable-category flags, then posts HANDLER_UPDATE to updateHandler.
 * refreshPrices() walks fieldIds in order and hands each row to setFieldValue, which writes text
 * and colour into the matching TextView and shows the call-auction rows when they apply. fieldIds,
 * fieldValues and fieldColors are parallel arrays indexed the same way, and the order of fieldIds
 * matters because setFieldValue sets isCallAuction and hasZeroMatch while that loop runs.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PriceFormatter;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.UpdateHandler;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 股票详情价格表格
 */
public class GGDetailPriceTable extends RelativeLayout implements View.OnClickListener, PageLifecycle, RequestClient2 {

	/**
	 * Message.what value that receive() posts to updateHandler after a packet has been stored.
	 */
	public static final int HANDLER_UPDATE = 1;
	
	/**
	 * Compared in receive() against the trimmed single value of column 100.
	 */
	public static final String CATEGORY_FLAG_TRADE = "T";//证券分类标志：可交易的
	
	/**
	 * 记录各个字段值
	 */
	protected String fieldValues[][];
	
	/**
	 * 静态区字段颜色
	 */
	protected int fieldColors[][];
	
	/**
	 * Column ids to display, in processing order; set once by initFieldIds() and used to size and
	 * index fieldValues and fieldColors.
	 */
	protected int fieldIds[];
	
	private TextView totalShareLabel;
	
	private TextView floatShareLabel;
	
	private TextView peLabel;

	private TextView peValue;

	private TextView pbLabel;

	private TextView pbValue;
	
	private TextView floatValueLabel;
	
	private TextView floatValueValue;
	
	/**
	 * Created with this view in init(); receive() hands off to it with a HANDLER_UPDATE message
	 * instead of touching the views itself.
	 */
	private UpdateHandler updateHandler;
	
	/**
	 * Set only by parseRuntimeParam when the parameter carries a StockInfo; request() sends
	 * nothing while it is null.
	 */
	private StockInfo stockInfo; 
	
	/**
	 * 配置项 wenjiaosuo 的值，为0时按份额显示
	 */
	private int mode;
	/**
	 * 证券分类标志是否为可交易
	 */
	private boolean isTradeCategory;
	/**
	 * 是否集合竞价
	 */
	private boolean isCallAuction;
	/**
	 * 未匹配量是否为零
	 */
	private boolean hasZeroMatch;
	/**
	 * 转让方式是否包含 gz_gpjj_zszr 对应的文本
	 */
	private boolean isSpecialFund;
	
	/**
	 * Shared by all three constructors, so every instance has its handler and field list before
	 * inflation or any request.
	 */
	protected void init() {
		updateHandler =  new UpdateHandler(this);
		initFieldIds();
	}

	/**
	 * 加载显示哪些字段
	 */
	protected void initFieldIds() {
	    // Order matters here: 127 comes before 196, 25, 24, 27, 33, 10 and 10000, so setFieldValue
	    // has already set isCallAuction when it reaches those ids. 27 comes before 33, so
	    // hasZeroMatch is known when 33 is handled. 10000 is not a server column; receive() builds
	    // its value from other columns.
	    int fieldsArray[] = {
	            69, 70, 34311, 54, 34312, 7, 50, 8, 53, 9, 13, 14, 19, 15, 407, 34306, 402, 34307, 34304, 34305,
	            91, 127, 89, 195, 160, 196, 25, 24, 27, 33, 10, 10000
            };
	    fieldIds = fieldsArray;
	}	
	
	public GGDetailPriceTable(Context context) {
		super(context);
		init();
	}

	public GGDetailPriceTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GGDetailPriceTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
    @Override
    public void onFinishInflate() {
    	super.onFinishInflate();
    	
    	// Read again on every inflation; a missing key yields 10000, which keeps the default
    	// labels and rows.
    	mode = MiddlewareProxy.getSettingsStoreRef().getInt("wenjiaosuo", 10000); 
        
        // Mode 0 relabels the two share rows and hides the PE, PB and float-value label/value
        // pairs. setFieldValue still writes text into those hidden value views but never makes
        // them visible again.
        if(mode == 0) {
        	totalShareLabel = (TextView) this.findViewById(R.id.zongguben);
        	totalShareLabel.setText("总份额数");
        	floatShareLabel = (TextView) this.findViewById(R.id.liutonggu);
        	floatShareLabel.setText("流通份额");
        	
        	peLabel = (TextView) this.findViewById(R.id.shiyinglv);
        	peLabel.setVisibility(View.GONE);
        	peValue = (TextView) this.findViewById(R.id.shiyinglv_value);
        	peValue.setVisibility(View.GONE);
        	pbLabel = (TextView) this.findViewById(R.id.shijinglv);
        	pbLabel.setVisibility(View.GONE);
        	pbValue = (TextView) this.findViewById(R.id.shijinglv_value);
        	pbValue.setVisibility(View.GONE);
        	floatValueLabel = (TextView) this.findViewById(R.id.liutongzhi);
        	floatValueLabel.setVisibility(View.GONE);
        	floatValueValue = (TextView) this.findViewById(R.id.liutongzhi_value);
        	floatValueValue.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onRemove() {
        
        // Removes the registration that ClientManager holds for this view, the same one
        // getInstanceid() looks up.
        ClientManager.removeClient(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // Any other value type leaves the previous stockInfo in place.
        if(param != null) {
        	Object tmp = param.getValue();
        	if(tmp instanceof StockInfo) {
        		this.stockInfo = (StockInfo) tmp;
        	}
        }
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }

    @Override
    public void request() {
        
    	// With no stockInfo or an empty code, nothing is sent and the table keeps its last values.
    	if(stockInfo != null) {
    		String stockCode = stockInfo.code;
    		if(stockCode != null && !"".equals(stockCode)) {
    			// CRLF-separated key=value pairs; e.g. code 123456 and market 7 give CRLF
    			// stockcode=123456 CRLF marketcode=7.
    			String cmd = "\r\nstockcode="+stockCode+"\r\nmarketcode=" + stockInfo.market;
    			MiddlewareProxy.sendRequest(2219, 1236, getInstanceid(), cmd);
    		}
    	}
    }

	private int getInstanceid() {
	    // If the lookup throws, the stack trace is printed and 0 is returned as the instance id.
	    int instance = 0;
        try {
            instance = ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void onActivity() {
        

    }

    @Override
    public void onBackground() {
        

    }

    @Override
    public void onForeground() {
        

    }

    @Override
    public void onPageFinishInflate() {
        

    }

    @Override
    public void receive(DataPacket data) {
        // Reset on every packet, including ones rejected below, so a special-fund flag from an
        // earlier packet does not carry over.
        isSpecialFund = false;
    	if(data != null && data instanceof ArrayPacket && fieldIds != null) {
    		// Fresh arrays for each packet, one row per fieldIds entry.
    		fieldValues = new String[fieldIds.length][1];
    		fieldColors = new int[fieldIds.length][1];
    		ArrayPacket arrayPacket = (ArrayPacket) data;
    		for(int i = 0; i < fieldIds.length; i++) {
    			// The synthetic 10000 entry combines columns 6, 8, 9, 70 and 127 through
    			// PriceFormatter.format. Only row 0 of each column is used, a missing column
    			// becomes an empty string, and the stored colour is -1.
    			if(fieldIds[i] == 10000) {
    				String field6 = arrayPacket.getColumnData(6) == null ? "" : arrayPacket.getColumnData(6)[0];
    				String zuigao = arrayPacket.getColumnData(8) == null ? "" : arrayPacket.getColumnData(8)[0];
    				String zuidi = arrayPacket.getColumnData(9) == null ? "" : arrayPacket.getColumnData(9)[0];
    				String dieting = arrayPacket.getColumnData(70) == null ? "" : arrayPacket.getColumnData(70)[0];
    				String transMethod = arrayPacket.getColumnData(127) == null ? "" : arrayPacket.getColumnData(127)[0];
    				fieldValues[i][0] = PriceFormatter.format(transMethod, field6, zuigao, zuidi, dieting);
    				fieldColors[i][0] = -1;
    				// A special fund is one whose transfer-method text contains the gz_gpjj_zszr
    				// string resource. This flag alone is enough to show the call-auction rows.
    				if(!TextUtils.isEmpty(transMethod) && transMethod.contains(HexinApplication.getInstance().getResources().getString(R.string.gz_gpjj_zszr))) {
    					isSpecialFund = true;
    				}
    			}else {
    				// Rows are kept as the packet returns them, so a column the packet lacks
    				// leaves a null row; refreshPrices only reads index 0 of each row.
    				fieldValues[i] = arrayPacket.getColumnData(fieldIds[i]);
    				fieldColors[i] = arrayPacket.getColumnColors(fieldIds[i]);
    			}
    		}
    		
    		// True only when column 100 has exactly one row and its trimmed value is T; e.g. " T "
    		// counts, but a T followed by a second row does not.
    		isTradeCategory = false;
			String[] categorys = arrayPacket.getColumnData(100);
			if(categorys != null && categorys.length == 1) {
				String categoryValue = categorys[0];
				if(!TextUtils.isEmpty(categoryValue) && categoryValue.trim().equals(CATEGORY_FLAG_TRADE)) {//证券分类标志
					isTradeCategory = true;
				}
			}
    		
    		// Only reached when the packet passed the checks above, so null or non-array packets
    		// leave the table as it was.
    		Message msg = new Message();
    		msg.what = HANDLER_UPDATE;
    		this.updateHandler.sendMessage(msg);
    	}
    	

    }

    public void refreshPrices() {
    	// setFieldValue rebuilds both flags during the loop below, so they must be cleared before
    	// the loop starts.
    	isCallAuction = false;//是否开启集合竞价
    	hasZeroMatch = false;//未匹配量是否为零
    	int len = fieldIds.length;
    	// The length checks skip the update when no packet has been stored yet or when the stored
    	// arrays do not match fieldIds.
    	if(fieldValues != null && fieldColors != null
    			&& fieldValues.length == len
    			&& fieldColors.length == len) {
    		for(int i = 0; i < len; i++) {
    			// A null row is a column the packet lacked; its view keeps whatever text it
    			// already had.
    			if(fieldValues[i] != null){
    				setFieldValue(fieldIds[i], fieldValues[i][0], TextUtil.transformColor(fieldColors[i][0], getContext()));
    			}
    		}
    	}
    	// Uses the flags as they stand after the whole loop. The block is shown when column 127
    	// mentioned call auction and the category is tradable, or when receive() marked a special
    	// fund.
    	View jhjj = findViewById(R.id.sanban_jhjj);
    	if((isCallAuction&&isTradeCategory)||isSpecialFund){
    		jhjj.setVisibility(View.VISIBLE);
    	}else {
    		jhjj.setVisibility(View.GONE);
    	}
    }

	/**
	 * @param id 字段id
	 * @param value 字段值
	 * @param color 字段颜色，-1 表示使用默认颜色
	 */
	protected void setFieldValue(int id, String value, int color) {
		// -1 means no colour was supplied, so the theme's dark text colour is used instead.
		if(color == -1) {
			color = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
		}
		TextView tempValue,tempValueTitle;
		// Single-view cases only set text and colour. The paired cases 89, 127, 160 and 195 also
		// make both the label view and the value view visible. Cases 10, 24 and 10000 write only
		// under the call-auction or special-fund conditions and otherwise leave their views
		// untouched.
		switch(id) {
	        case 7:
	        {
	            tempValue=(TextView) findViewById(R.id.kaipan_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 8:
	        {
	        	tempValue=(TextView) findViewById(R.id.zuigao_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 9:
	        {
	        	tempValue=(TextView) findViewById(R.id.zuidi_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
		   	case 10:
		   	{
		   		// Same condition that refreshPrices uses for the block; isCallAuction is already
		   		// known here because 127 comes before 10 in fieldIds.
		   		if((isCallAuction&&isTradeCategory)||isSpecialFund){
		   			tempValue=(TextView) findViewById(R.id.rencent_price);
		   			tempValueTitle=(TextView) findViewById(R.id.rencent_price_value);
		   			tempValue.setVisibility(View.VISIBLE);
		   			tempValueTitle.setVisibility(View.VISIBLE);
		   			tempValueTitle.setText(value);
		   			tempValueTitle.setTextColor(color);
		   		}
		   		break;
		   	}
	        case 13:
	        {
	        	tempValue=(TextView) findViewById(R.id.zongshou_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 14:
	        {
	        	tempValue=(TextView) findViewById(R.id.waipan_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 15:
	        {
	        	tempValue=(TextView) findViewById(R.id.neipan_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 19:
	        {
	        	tempValue=(TextView) findViewById(R.id.jine_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
		   	case 24:
		   	{
		   		// Outside the special-fund case, the call-auction switch below can still show this
		   		// row.
		   		if(isSpecialFund){
		   			tempValue=(TextView) findViewById(R.id.cankaochenjiaojia);
		   			tempValueTitle=(TextView) findViewById(R.id.cankaochenjiaojia_value);
		   			tempValueTitle.setText(value);
		   			tempValueTitle.setTextColor(color);
		   			tempValue.setVisibility(View.VISIBLE);
		   			tempValueTitle.setVisibility(View.VISIBLE);
		   		}
		   		break;
		   	}
	        case 50:
	        {
	        	tempValue=(TextView) findViewById(R.id.zhenfu_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 53:
	        {
	            tempValue=(TextView) findViewById(R.id.weibi_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 54:
	        {
	            tempValue=(TextView) findViewById(R.id.junjia_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 69:
	        {
	        	tempValue=(TextView) findViewById(R.id.zhangting_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 70:
	        {
	            tempValue=(TextView) findViewById(R.id.dieting_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
		    case 89:
		    {
		    	tempValue=(TextView) findViewById(R.id.trans_status);
		    	tempValueTitle=(TextView) findViewById(R.id.trans_status_value);
				tempValueTitle.setText(value);
				tempValueTitle.setTextColor(color);
				tempValue.setVisibility(View.VISIBLE);
				tempValueTitle.setVisibility(View.VISIBLE);
		    	break;
		    }
	        case 91:
	        {
	        	tempValue=(TextView) findViewById(R.id.shiyinglv_static_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
		    case 127:
		    {
		    	findViewById(R.id.separator5).setVisibility(View.VISIBLE);
		    	tempValue=(TextView) findViewById(R.id.trans_method);
		    	tempValueTitle=(TextView) findViewById(R.id.trans_method_value);
				tempValueTitle.setText(value);
				tempValueTitle.setTextColor(color);
				tempValue.setVisibility(View.VISIBLE);
				tempValueTitle.setVisibility(View.VISIBLE);
				// Transfer-method text containing 集合竞价 turns on isCallAuction for the rest of this
				// refresh, which enables the second switch for the ids that follow.
				if(!TextUtils.isEmpty(value) && value.contains("集合竞价")){
					isCallAuction = true;
				}
		    	break;
		    }
		    case 160:
		    {
		    	tempValue=(TextView) findViewById(R.id.market_level);
		    	tempValueTitle=(TextView) findViewById(R.id.market_level_value);
				tempValueTitle.setText(value);
				tempValueTitle.setTextColor(color);
				tempValue.setVisibility(View.VISIBLE);
				tempValueTitle.setVisibility(View.VISIBLE);
		    	break;
		    }
		    case 195:
		    {
		    	tempValue=(TextView) findViewById(R.id.trade_num);
		    	tempValueTitle=(TextView) findViewById(R.id.trade_num_value);
				tempValueTitle.setText(value);
				tempValueTitle.setTextColor(color);
				tempValue.setVisibility(View.VISIBLE);
				tempValueTitle.setVisibility(View.VISIBLE);
		    	break;
		    }
	        case 402:
	        {
	        	tempValue=(TextView) findViewById(R.id.zongguben_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 407:
	        {
	        	tempValue=(TextView) findViewById(R.id.liutonggu_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
		    case 10000:
		    {
		    	// The value shown here is the PriceFormatter result that receive() built.
		    	if((isCallAuction&&isTradeCategory)||isSpecialFund){
		    		tempValue=(TextView) findViewById(R.id.permission_protocol);
		    		tempValueTitle=(TextView) findViewById(R.id.permission_protocol_value);
					tempValue.setVisibility(View.VISIBLE);
					tempValueTitle.setVisibility(View.VISIBLE);
					tempValueTitle.setText(value);
					tempValueTitle.setTextColor(color);
		    	}
		    	break;
		    }
	    	case 34304:
	        {
	        	tempValue=(TextView) findViewById(R.id.shiyinglv_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	       	case 34305:
	        {
	        	tempValue=(TextView) findViewById(R.id.shijinglv_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 34306:
	        {
	        	tempValue=(TextView) findViewById(R.id.liutongzhi_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 34307:
	        {
	        	tempValue=(TextView) findViewById(R.id.zongshizhi_value);
	            tempValue.setText(value);
	            tempValue.setTextColor(color);
	            break;
	        }
	        case 34311:
	        {
	        	tempValue=(TextView) findViewById(R.id.liangbi_value);
	    		tempValue.setText(value);
	    		tempValue.setTextColor(color);
	            break;
	        }
	        case 34312:
	        {
	    		tempValue=(TextView) findViewById(R.id.huanshou_value);
	    		tempValue.setText(value);
	    		tempValue.setTextColor(color);
	            break;
	        }
	        default:
	        	break;
		}
		
		// Runs after the first switch for every id. The match-volume rows and ids 24 and 196
		// therefore appear only once column 127 has reported call auction. Any other id falls to
		// default here and changes nothing.
		if(isCallAuction){
			tempValue = null;
			tempValueTitle = null;
			switch (id) {
			case 24://参考成交价
				tempValue = (TextView)findViewById(R.id.cankaochenjiaojia);
	    		tempValueTitle=(TextView) findViewById(R.id.cankaochenjiaojia_value);
				break;
			case 25://匹配量
				tempValue = (TextView)findViewById(R.id.pipeiliang);
	    		tempValueTitle=(TextView) findViewById(R.id.pipeiliang_value);
				break;
			case 27://未匹配量
				// Example: 27 = "0" or "" sets hasZeroMatch and shows nothing, so the later id 33
				// fills the weipipeiliang row. 27 = "1500" fills that row itself, and 33 is
				// skipped.
				if(isZeroValue(value)){
					hasZeroMatch = true;
					break;
				}
				tempValue = (TextView)findViewById(R.id.weipipeiliang);
	    		tempValueTitle=(TextView) findViewById(R.id.weipipeiliang_value);
				break;
			case 33://未匹配量为零时改显示该字段
				if(hasZeroMatch){
					tempValue = (TextView)findViewById(R.id.weipipeiliang);
		    		tempValueTitle=(TextView) findViewById(R.id.weipipeiliang_value);
				}
				break;
			case 196:
				tempValue = (TextView)findViewById(R.id.zhangdie2);
	    		tempValueTitle=(TextView) findViewById(R.id.zhangdie2_value);
				break;
			default:
				break;
			}
			// Ids that match no case, and 27 with a zero value, leave both references null, so
			// nothing changes.
			if(tempValue != null && tempValueTitle != null){
				tempValue.setVisibility(View.VISIBLE);
				tempValueTitle.setVisibility(View.VISIBLE);
				tempValueTitle.setText(value);
				tempValueTitle.setTextColor(color);
			}
		}
	}
	
	/**
	 * 空串、null 或数值为0时返回 true，无法解析的非空串返回 false
	 */
    private boolean isZeroValue(String value){
	    	// E.g. "0.00" gives true; "1500" and "--" give false.
	    	if("".equals(value) || value==null)return true;
	    	try{
	    		double v = Double.parseDouble(value);
	    		if(v==0)return true;
	    	}catch(NumberFormatException e){
	    	}
	    	return false;
    }

	@Override
	public void onClick(View v) {
		
	}

}
