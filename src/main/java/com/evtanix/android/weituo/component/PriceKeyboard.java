/*
 * Custom price-entry keyboard that replaces the system soft keyboard for one bound EditText in an
 * order form. setBindView must be called before any key is pressed, and setkeyboardListener must
 * be called before setPriceType or any price-type key, because those paths call the listener
 * without a null check. Digit and decimal-point keys insert text at the cursor. Other keys carry a
 * numeric string tag, and handleKeyCode maps that tag to hide, delete, clear, confirm or a
 * price-type choice. Choosing a price type writes a label into the field, sets inputEnabled to
 * false and removes the field's KeyListener; setPriceType later restores the saved listener.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PriceInputClickListener;
import com.evtanix.optimize.PriceInputFocusListener;
import com.evtanix.optimize.PriceInputTextWatcher;
import com.evtanix.optimize.PriceKeyboardListener;
import com.evtanix.optimize.PromptUtil;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class PriceKeyboard extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Holds the views for keyIds in the same order, filled in onFinishInflate. onClick uses the
	 * list index to decide what a key types, so reordering keyIds changes each key's meaning.
	 */
	private ArrayList<TextView> keyViews;
	/**
	 * Order matters. Index 0 is the limit tab and index 1 the market tab; 2 to 10 type digits 1 to
	 * 9; 11 types the decimal point; 12 types 0. Entries 13 to 15 insert nothing and act only
	 * through their tag.
	 */
	private int[] keyIds = new int[] { R.id.tv_limit_price,
			R.id.tv_market_price, R.id.tv_number1, R.id.tv_number2,
			R.id.tv_number3, R.id.tv_number4, R.id.tv_number5,
			R.id.tv_number6, R.id.tv_number7, R.id.tv_number8, R.id.tv_number9,
			R.id.tv_number10, R.id.tv_number11, R.id.tv_number12,
			R.id.tv_number13, R.id.tv_number14, R.id.tv_number15 };

	/**
	 * These codes are read from each key view's tag, given as a decimal string, and dispatched in
	 * handleKeyCode. TYPE1 to TYPE5 pick market-order strategies; TYPE6 to TYPE8 pick the current,
	 * current buy and current sell price.
	 */
	public static final int KEYCODE_HIDE = 1;
	public static final int KEYCODE_DEL = 2;
	public static final int KEYCODE_CLEAR = 3;
	public static final int KEYCODE_SURE = 4;
	public static final int KEYCODE_TYPE1 = 5;
	public static final int KEYCODE_TYPE2 = 6;
	public static final int KEYCODE_TYPE3 = 7;
	public static final int KEYCODE_TYPE4 = 8;
	public static final int KEYCODE_TYPE5 = 9;
	public static final int KEYCODE_TYPE6 = 10;
	public static final int KEYCODE_TYPE7 = 11;
	public static final int KEYCODE_TYPE8 = 12;

	public static final int PRICE_TYPE_DEFAULT = 0; // 普通价格类型
	public static final int MARKET_PRICE_TYPE_SZ = 1; // 深圳市场价格类型
	public static final int MARKET_PRICE_TYPE_SH = 2; // 上海市场价格类型

	private int panelMode; // 1，普通价格委托； 2：市价委托
	/**
	 * Starts at 0 (PRICE_TYPE_DEFAULT) as the int field default, and only setPriceType changes it.
	 * While it is 0, the market tab only shows a prompt and the market strategy branch of
	 * handleKeyCode is skipped.
	 */
	private int marketType; // 1：深圳市价委托; 2：上海市价委托
	// 0：默认 ; 1：current_price ; 2：current_buy_price; 3：current_sell_price
	private String currentPriceCode;
	private boolean inputEnabled; // 输入框是否可以输入
	private String decisionCode; // 由市价委托决策代码
	private boolean supportCurrentPrice;//是否支持最新价、买一价、卖一价输入
	private LinearLayout limitPriceLayout;
	private LinearLayout marketPriceLayout;
	/**
	 * Caps the text length when typing digit keys. getMaxLength overwrites it with the limit of
	 * the bound field's existing LengthFilter, if one is found.
	 */
	private int maxLength = 100;

	private EditText bindEditText;
	/**
	 * Captured in setBindView before any price-type key clears the listener, so that setPriceType
	 * can put it back.
	 */
	private KeyListener originalKeyListener; // 用于保存原来的键盘，普通委托用

	private TextView marketPriceView1;
	private TextView marketPriceView2;
	private TextView marketPriceView3;
	private TextView marketPriceView4;
	private TextView marketPriceView5;
	private LinearLayout currentPriceLayout;
	private PriceKeyboardListener keyboardListener;

	/**
	 * Lists the market decision codes, indexed by the position of the strategy keys.
	 * loadMarketTypes refills them on every setPriceType call.
	 */
	private Vector<String> szTypes = new Vector<String>();
	private Vector<String> shTypes = new Vector<String>();

	// 供输入框监听器访问键盘内部状态
	public static void showKeyboard(PriceKeyboard keyboard) {
		keyboard.show();
	}

	/**
	 * Returns the value it was given, not the previous one.
	 */
	public static boolean setInputEnabled(PriceKeyboard keyboard, boolean inputEnabled) {
		keyboard.inputEnabled = inputEnabled;
		return inputEnabled;
	}

	public static boolean isInputEnabled(PriceKeyboard keyboard) {
		return keyboard.inputEnabled;
	}

	public static KeyListener getOriginalKeyListener(PriceKeyboard keyboard) {
		return keyboard.originalKeyListener;
	}

	public static EditText getBindEditText(PriceKeyboard keyboard) {
		return keyboard.bindEditText;
	}

	public static PriceKeyboardListener getKeyboardListener(PriceKeyboard keyboard) {
		return keyboard.keyboardListener;
	}

	public PriceKeyboard(Context context) {
		this(context, null);
	}

	public PriceKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs once the layout children exist. Every id in keyIds, plus the market, current-price
		// and layout ids, must be present in the inflated layout; otherwise the setOnClickListener
		// calls throw NullPointerException.
		keyViews = new ArrayList<TextView>(keyIds.length);

		for (int i = 0; i < keyIds.length; i++) {
			TextView keyView = (TextView) findViewById(keyIds[i]);
			keyView.setOnClickListener(this);
			keyViews.add(keyView);
		}

		// 市价委托初始化
		marketPriceView1 = (TextView) findViewById(R.id.tv_market_price1);
		marketPriceView1.setOnClickListener(this);
		marketPriceView2 = (TextView) findViewById(R.id.tv_market_price2);
		marketPriceView2.setOnClickListener(this);
		marketPriceView3 = (TextView) findViewById(R.id.tv_market_price3);
		marketPriceView3.setOnClickListener(this);
		marketPriceView4 = (TextView) findViewById(R.id.tv_market_price4);
		marketPriceView4.setOnClickListener(this);
		marketPriceView5 = (TextView) findViewById(R.id.tv_market_price5);
		marketPriceView5.setOnClickListener(this);

		// 支持最新价、买一价、卖一价委托
		currentPriceLayout = (LinearLayout) findViewById(R.id.ll_xj_lay);
		((TextView) findViewById(R.id.tv_current_price)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_current_buy_price)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_current_sell_price)).setOnClickListener(this);

		limitPriceLayout = (LinearLayout) findViewById(R.id.ll_limit_price);
		marketPriceLayout = (LinearLayout) findViewById(R.id.ll_market_price);

		// Starts in limit mode with typing allowed and the current-price row off. Because
		// panelMode is already 1, setPanelMode(1) does nothing until the market tab has been
		// chosen.
		panelMode = 1;
		inputEnabled = true;
		supportCurrentPrice = false;
		currentPriceCode = "0";
	}

	/**
	 * 检索委托市价类型
	 */
	private void loadMarketTypes() {
		// Each config value is '|'-separated, and only the even positions are kept: "a|x|b|y"
		// gives a and b. "marketdeicde0" fills szTypes and "marketdeicde1" fills shTypes. A
		// missing key leaves its list empty. Each load starts from empty lists.
		szTypes.clear();
		shTypes.clear();
		// If the returned table is null, both lists stay empty.
		HashMap<String, String> tableNames = MiddlewareProxy.getUserConfig().getShijiaConfig();
		if (tableNames != null) {
			// 市价委托列表
			String marketPriceTable1 = tableNames.get("marketdeicde1");
			// Key "...0" feeds the Shenzhen list and "...1" the Shanghai list. This matches
			// setPriceType, where "0" selects Shenzhen and "1" selects Shanghai.
			String marketPriceTable2 = tableNames.get("marketdeicde0");
			if (marketPriceTable2 != null) {
				String[] szShTypes = marketPriceTable2.split("\\|");
				for (int i = 0; i < szShTypes.length; i++) {
					if (i % 2 == 0) {
						szTypes.add(szShTypes[i]);
					}
				}
			}
			if (marketPriceTable1 != null) {
				String[] shTypes = marketPriceTable1.split("\\|");
				for (int i = 0; i < shTypes.length; i++) {
					if (i % 2 == 0) {
						this.shTypes.add(shTypes[i]);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The two mode tabs are matched by id first; every other TextView goes through the
		// key-list path.
		int id = v.getId();

		if (id == R.id.tv_limit_price) {
			// 设置键盘模式（普通委托或市价委托）
			setPanelMode(1);
		}

		else if (id == R.id.tv_market_price) {
			// With no market type set, the market tab only shows a prompt and the panel stays in
			// limit mode.
			if (marketType == PRICE_TYPE_DEFAULT) {
				Context context = getContext();
				String alarmMessage = getResources().getString(
						R.string.price_type_not_market);
				// 提示信息
				PromptUtil.showPrompt(context,
						alarmMessage);
			} else {
				setPanelMode(2);
			}
		}

		else if (v instanceof TextView) {
			// Market strategy and current-price views are not in keyViews, so indexOf returns -1.
			// They get no keyAdd and are handled through their tag.
			int index = keyViews.indexOf(v);
			String keyAdd = "";
			String originalText = bindEditText.getText().toString();
			// For example, pressing index 11 on "12.5" adds nothing because a point already
			// exists, so the press falls through to the tag path instead of typing.
			if (index == 11) {
				// const
				if (!originalText.contains(".")) {
					keyAdd = ".";
				}
			} else if (index > 1 && index < 11) {
				keyAdd = "" + (index - 1);
			} else if (index == 12) {
				keyAdd = "0";
			}
			// Typing requires inputEnabled, a non-empty keyAdd and text shorter than maxLength. If
			// any of these fails, the view is handled by its tag as a key code, if it has one.
			if (inputEnabled && keyAdd.length() > 0 && originalText.length() < maxLength) {
				// Inserts at the selection start and moves the cursor one position past it; +1 is
				// exact because every keyAdd is a single character. If a range is selected, the
				// text goes in before it and does not replace it.
				int cursorPos = bindEditText.getSelectionStart();
				bindEditText.getText().insert(cursorPos, keyAdd);
				bindEditText.setSelection(cursorPos + 1);
			} else {
				if(v.getTag() != null){
					// The tag must be a String holding a decimal number such as "2". Any other tag
					// throws here.
					handleKeyCode(Integer.parseInt((String) v.getTag()));					
				}
			}
		}

	}

	private void handleKeyCode(int keyCode) {
		if (keyCode == KEYCODE_HIDE) { // hide
			hideSoftKeyboard();
		} else if (keyCode == KEYCODE_DEL) { // DEL
			// Removes the one character before the cursor; at position 0 nothing is removed.
			if (inputEnabled && bindEditText.getText().toString().length() > 0) {
				int idx = bindEditText.getSelectionStart();
				if (idx > 0) {
					bindEditText.getText().replace(idx - 1, idx, "");
				}
			}
		} else if (keyCode == KEYCODE_CLEAR) { // CLEAR
			// Clears the field whatever inputEnabled is; inputEnabled and the KeyListener are left
			// unchanged.
			bindEditText.setText("");
		} else if (keyCode == KEYCODE_SURE) { // SURE
			hideSoftKeyboard();
		} else if (supportCurrentPrice && keyCode == KEYCODE_TYPE6) {
			// The field shows the label and then gets a null KeyListener with inputEnabled false,
			// so neither keyboard can type over it. The listener receives type 0 for these
			// choices.
			bindEditText.setText(getResources().getString(R.string.current_price_text));
			currentPriceCode = "1";

			inputEnabled = false;
			// 为键盘设置一个空的 KeyListener
			bindEditText.setKeyListener(null);
			keyboardListener.onPriceTypeChanged(0);
		} else if (supportCurrentPrice && keyCode == KEYCODE_TYPE7) {
			bindEditText.setText(getResources().getString(R.string.current_buy_price_text));
			currentPriceCode = "2";

			inputEnabled = false;
			// 为键盘设置一个空的 KeyListener
			bindEditText.setKeyListener(null);
			keyboardListener.onPriceTypeChanged(0);
		} else if (supportCurrentPrice && keyCode == KEYCODE_TYPE8) {
			bindEditText.setText(getResources().getString(R.string.current_sell_price_text));
			currentPriceCode = "3";

			inputEnabled = false;
			// 为键盘设置一个空的 KeyListener
			bindEditText.setKeyListener(null);
			keyboardListener.onPriceTypeChanged(0);
		} else if (marketType != 0) {
			inputEnabled = false;
			keyboardListener.onPriceTypeChanged(marketType);
			// 为键盘设置一个空的 KeyListener
			bindEditText.setKeyListener(null);
			// Codes are taken by position: Shenzhen TYPE1 to TYPE5 use szTypes 0 to 4, and
			// Shanghai TYPE2 and TYPE3 use shTypes 0 and 1. elementAt throws past the end.
			// Example: config "A|x|B|y" gives szTypes [A, B], so TYPE2 yields B and TYPE3 throws.
			if (keyCode == KEYCODE_TYPE1) {
				bindEditText.setText(getResources().getString(
						R.string.market_price_wt_sz_type_1));
				decisionCode = szTypes.elementAt(0);
			} else if (keyCode == KEYCODE_TYPE2) {
				if (marketType == MARKET_PRICE_TYPE_SH) {
					bindEditText.setText(getResources().getString(
							R.string.market_price_wt_sh_type_1));
					decisionCode = shTypes.elementAt(0);
				} else if (marketType == MARKET_PRICE_TYPE_SZ) {
					bindEditText.setText(getResources().getString(
							R.string.market_price_wt_sz_type_2));
					decisionCode = szTypes.elementAt(1);
				}
			} else if (keyCode == KEYCODE_TYPE3) {
				if (marketType == MARKET_PRICE_TYPE_SH) {
					bindEditText.setText(getResources().getString(
							R.string.market_price_wt_sh_type_2));
					decisionCode = shTypes.elementAt(1);
				} else if (marketType == MARKET_PRICE_TYPE_SZ) {
					bindEditText.setText(getResources().getString(
							R.string.market_price_wt_sz_type_3));
					decisionCode = szTypes.elementAt(2);
				}
			} else if (keyCode == KEYCODE_TYPE4) {
				bindEditText.setText(getResources().getString(
						R.string.market_price_wt_sz_type_4));
				decisionCode = szTypes.elementAt(3);
			} else if (keyCode == KEYCODE_TYPE5) {
				bindEditText.setText(getResources().getString(
						R.string.market_price_wt_sz_type_5));
				decisionCode = szTypes.elementAt(4);
			}
		}
	}

	/**
	 * 外部设置的可见性不生效，显示和隐藏由键盘自身控制
	 */
	@Override
	public void setVisibility(int visibility) {
	}

	/**
	 * Hide the soft keyboard
	 */
	public void hideSoftKeyboard() {
		// Calls the superclass directly because this class's setVisibility ignores every call.
		super.setVisibility(View.GONE);
		// Hiding always returns the panel to limit mode, so the next show starts on the number
		// pad.
		setPanelMode(1); // 默认为普通委托
	}

	private void show() {
		// Same superclass route as hiding. The listener is optional here.
		super.setVisibility(View.VISIBLE);
		if (keyboardListener != null) {
			keyboardListener.onKeyboardShow();
		}
	}

	private void setPanelMode(int mode) {
		// A same-mode call returns early, so layouts and tab backgrounds change only on an actual
		// switch. bindEditText must already be set.
		if (mode == panelMode) {
			return;
		}

		panelMode = mode;
		if (panelMode == 1) {
			// Limit mode shows the number pad, highlights the limit tab in light gray and shows
			// the cursor for typing.
			limitPriceLayout.setVisibility(View.VISIBLE);
			marketPriceLayout.setVisibility(View.GONE);
			keyViews.get(0).setBackgroundDrawable(
					new ColorDrawable(getResources()
							.getColor(R.color.lightgray)));
			keyViews.get(1).setBackgroundDrawable(
					new ColorDrawable(getResources()
							.getColor(R.color.transparent)));
			bindEditText.setCursorVisible(true);
		} else if (panelMode == 2) {
			limitPriceLayout.setVisibility(View.GONE);
			marketPriceLayout.setVisibility(View.VISIBLE);
			// Shanghai shows only views 2 and 3; Shenzhen shows all five. Views 2 and 3 are
			// relabeled because the same views serve both markets.
			if (marketType == MARKET_PRICE_TYPE_SH) {
				marketPriceView1.setVisibility(View.INVISIBLE);
				marketPriceView2.setText(getResources().getString(
						R.string.market_price_wt_sh_type_1));
				marketPriceView3.setText(getResources().getString(
						R.string.market_price_wt_sh_type_2));
				marketPriceView4.setVisibility(View.INVISIBLE);
				marketPriceView5.setVisibility(View.INVISIBLE);
			} else if (marketType == MARKET_PRICE_TYPE_SZ) {
				marketPriceView1.setVisibility(View.VISIBLE);
				marketPriceView2.setText(getResources().getString(
						R.string.market_price_wt_sz_type_2));
				marketPriceView3.setText(getResources().getString(
						R.string.market_price_wt_sz_type_3));
				marketPriceView4.setVisibility(View.VISIBLE);
				marketPriceView5.setVisibility(View.VISIBLE);
			}
			keyViews.get(0).setBackgroundDrawable(
					new ColorDrawable(getResources()
							.getColor(R.color.transparent)));
			keyViews.get(1).setBackgroundDrawable(
					new ColorDrawable(getResources()
							.getColor(R.color.lightgray)));
			// The cursor is hidden because strategies are chosen by key, not typed.
			bindEditText.setCursorVisible(false);
		}
	}

	public void setBindView(EditText view) {
		// Must be called before any key press. onClick, handleKeyCode and setPanelMode all use
		// bindEditText without a null check.
		bindEditText = view;
		disableSoftInput(bindEditText);
		originalKeyListener = bindEditText.getKeyListener();
		bindEditText.setOnClickListener(new PriceInputClickListener(this));
		bindEditText.setOnFocusChangeListener(new PriceInputFocusListener(this));
		bindEditText.addTextChangedListener(new PriceInputTextWatcher(this));
		// getMaxLength copies the field's existing length limit into maxLength before setFilters
		// replaces all filters with a single 100-character LengthFilter.
		getMaxLength();
		bindEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
	}

	/**
	 * 不显示系统键盘，不弹出选择输入法对话框
	 * 
	 * @param ev
	 */
	private void disableSoftInput(View ev) {
		// Keeps the system keyboard from showing for the bound field, chosen by API level. Level
		// 15 calls setSoftInputShownOnFocus(false) by reflection, 16 and above call
		// setShowSoftInputOnFocus(false), below 14 the raw input type is set to TYPE_NULL, and
		// level 14 hides any open soft input window.
		boolean isEditText = (ev instanceof EditText);
		try {
			if (isEditText) {
				if (Build.VERSION.SDK_INT == 15) {
					Method setShowSoftInputOnFocus = ev
							.getClass().getMethod("setSoftInputShownOnFocus",
									boolean.class);
					setShowSoftInputOnFocus.setAccessible(true);
					setShowSoftInputOnFocus.invoke(ev, false);
				} else if (Build.VERSION.SDK_INT > 15) {
					Method setShowSoftInputOnFocus = ev
							.getClass().getMethod("setShowSoftInputOnFocus",
									boolean.class);
					setShowSoftInputOnFocus.setAccessible(true);
					setShowSoftInputOnFocus.invoke(ev, false);
				}
				if (Build.VERSION.SDK_INT < 14) {
					((EditText) ev).setRawInputType(InputType.TYPE_NULL);
				} else if (Build.VERSION.SDK_INT == 14) {
					InputMethodManager imm = (InputMethodManager) this
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ev.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}

			}
		} catch (Exception e) {
		}
	}

	private void getMaxLength() {
		// Finds the first filter whose runtime class is exactly InputFilter.LengthFilter and reads
		// its private mMax field by reflection. Subclasses are not matched. If no such filter or
		// field exists, maxLength keeps its current value, 100 by default.
		InputFilter[] filters = bindEditText.getFilters();
		Class<InputFilter.LengthFilter> c = null;
		try {
			for (InputFilter filter : filters) {
				c = (Class<InputFilter.LengthFilter>) filter.getClass();
				if (c.getName().equals(
						"android.text.InputFilter$LengthFilter")) {
					Field[] fields = c.getDeclaredFields();
					for (Field f : fields) {
						if (f.getName().equals("mMax")) {
							f.setAccessible(true);
							int src = (Integer) f.get(filter);
							maxLength = src;
							return;
						}
					}
					break;
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stays null until a market strategy key is chosen. setPriceType and hideSoftKeyboard do not
	 * clear it.
	 */
	public String getDecisionCode() {
		return decisionCode;
	}

	/**
	 * 市价委托：1:深圳市价委托; 2:上海市价委托
	 */
	public void setPriceType(String priceType) {
		// A null priceType changes nothing. Any value other than "0" or "1" keeps the previous
		// marketType but still reloads the lists and re-enables input.
		if (priceType != null) {
			if (priceType.equals("0")) { // 深圳
				marketType = MARKET_PRICE_TYPE_SZ;
			} else if (priceType.equals("1")) { // 上海
				marketType = MARKET_PRICE_TYPE_SH;
			}
			// 上海市价委托支持两档，深圳市价委托支持五档; the strategies are read now, once they have arrived
			loadMarketTypes();
			// 重置市价委托输入窗口
			inputEnabled = true;
			// keyboardListener and bindEditText must already be set, since both are used here
			// without a check.
			keyboardListener.onPriceTypeChanged(0); // 清空代码
			bindEditText.setKeyListener(originalKeyListener);
		}
	}

	public void setkeyboardListener(PriceKeyboardListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	/**
	 * 设置支持最新价、买一价、卖一价模式
	 */
	public void setSupportCurrentPrice() {
		// Only switches support on; nothing shown here switches it off again.
		supportCurrentPrice = true;
		currentPriceLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取最新价、买一价、卖一价的类型code
	 * currentPriceCode
	 * 0：	默认
	 * 最新价--1；
	 * 买一价--2；
	 * 卖一价--3
	 */
	public String getCurrentPriceCode() {
		// Keeps its last value, because neither setPriceType nor the market strategy keys reset it
		// to "0".
		return currentPriceCode;
	}
}
