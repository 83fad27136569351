/*
 * Hosts the trading menu, the second-login dialogs and the reactions to server notices.
 * onFinishInflate builds one MenuEntry per configured name and binds them to
 * R.id.weituo_host_menu. receive stores each notice's title and content, then branches on its id:
 * it records a margin or option login and saves its account, posts helper runnables, opens the
 * margin login through handler, tests agreement bits, or falls back to a message dialog. The
 * static accessors let the helper listeners and runnables read and set the host's private state.
 * onForeground refreshes the instance id and opens the login when the user is logged out.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.view.ListMenuItem;
import com.evtanix.app.QsConfigManager;
import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.CancelClickListener3;
import com.evtanix.optimize.ClearTextRunnable;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.CloseClickListener;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogDismissClickListener;
import com.evtanix.optimize.DialogDismissRefresher;
import com.evtanix.optimize.DialogWindowShifter;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.FillAccountRunnable;
import com.evtanix.optimize.FocusChangeDispatcher;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.HideCheckboxRunnable;
import com.evtanix.optimize.HideKeyboardRunnable;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.LoginDialogDismissListener;
import com.evtanix.optimize.MenuEntry;
import com.evtanix.optimize.MessageAlertRunnable;
import com.evtanix.optimize.MessageConfirmRunnable;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NavigateByQsidRunnable;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SecondLoginConfirmListener;
import com.evtanix.optimize.SecondLoginSubmitListener;
import com.evtanix.optimize.SendBalanceQueryRunnable;
import com.evtanix.optimize.SendFundQueryRunnable;
import com.evtanix.optimize.SendQueryRunnable;
import com.evtanix.optimize.SendRequestClickListener;
import com.evtanix.optimize.SetTextFocusRunnable;
import com.evtanix.optimize.SignAgreementDialogRunnable;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TradeMenuItemClickListener;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.ViewDismissListener;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.HashMap;

/**
 * The trade host (委托): the menu of the trading functions (R.array.weituo_host_item_*), the second
 * logins of the margin and the option accounts in dialogs, and the server's notices about the
 * account (agreement, password, fund checks).
 */
public class WeituoHost extends LinearLayout implements PageLifecycle, ComponentContainer2, RequestClient2 {
    /**
     * These are the store names passed to SpUtil for the remembered margin and option accounts.
     * The dialogs read them, and receive writes them on a successful login.
     */
    private static final String SP_RZRQ = "_sp_save_rzrq_relogin_account";
    private static final String SP_OPTION = "_sp_save_stock_option_relogin_account";

    /** what 1: the margin login dialog (obj: its type, 3052 without the account); 5: the option one. */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handler() binds to the looper of the thread that builds the host, so both dialogs
            // open on that thread. Other what values are ignored.
            if (msg.what == 1) {
                // msg.obj must be an Integer here; any other type fails the cast.
                showReloginDialog((Integer) msg.obj);
            } else if (msg.what == 5) {
                showOptionLoginDialog();
            }
        }
    };

    /**
     * The id stays -1 until onForeground gets one from ClientManager; requests sent before then
     * carry -1.
     */
    private int instanceId = -1;
    /**
     * tabNames and entries start empty, so the adapter and accessors work before inflation;
     * entries[i] is built from tabNames[i].
     */
    private String[] tabNames = new String[0];
    private MenuEntry[] entries = new MenuEntry[0];
    private BaseAdapter menuAdapter;
    private final HashMap<String, String> statParams = new HashMap<String, String>();
    private KeyboardHelper keyboardManager;
    private CheckBox rememberCheckBox;
    private String dialogTitle;
    private String dialogMessage;
    /**
     * The flag is reset to false each time the option dialog opens; helpers change it through
     * setLoginSubmitted.
     */
    private boolean loginSubmitted;
    /**
     * This is the option account last sent; receive saves it under SP_OPTION when notice 3121
     * arrives.
     */
    private String loginAccount;
    /**
     * This margin account is saved on notice 3044, only when the remember box is ticked.
     */
    private String reloginAccount;

    public WeituoHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getInstanceId(WeituoHost host) {
        return host.instanceId;
    }

    public static void setInstanceId(WeituoHost host, int id) {
        host.instanceId = id;
    }

    public static BaseAdapter getMenuAdapter(WeituoHost host) {
        return host.menuAdapter;
    }

    public static String[] getTabNames(WeituoHost host) {
        return host.tabNames;
    }

    public static HashMap<String, String> getStatParams(WeituoHost host) {
        return host.statParams;
    }

    /** 10000: the option account logs in with the trade account's saved login, no dialog. */
    public static int getDirectEnterFlag(WeituoHost host) {
        // The value is read from the settings store on each call and is 0 when the key is absent.
        return MiddlewareProxy.getSettingsStoreRef().getInt("is_mz_ggqq_login_mode", 0);
    }

    /** Logs the option account in as the trade account with "88" appended, same password. */
    public static void enterDirectly(WeituoHost host) {
        AccountManager accounts = AccountManager.getInstance(host.getContext());
        String account = accounts.getAccountCode();
        String password = accounts.getAccountSecret();
        // Nothing is sent unless both the saved account and the saved password are non-empty.
        if (account != null && account.length() > 0 && password != null && password.length() > 0) {
            // For example, trade account 123456 becomes 12345688. The value is kept in
            // loginAccount so that notice 3121 can remember it.
            host.loginAccount = account + "88";
            // Each control is a ctrlid_n/ctrlvalue_n pair on its own line: 34305 carries the
            // account and 34306 the password.
            MiddlewareProxy.sendRequest(3600, 22000, getInstanceId(host), "ctrlcount=2\nctrlid_0=34305\nctrlvalue_0="
                    + host.loginAccount + "\nctrlid_1=34306\nctrlvalue_1=" + password);
        }
    }

    /** Opens a function that asks the server first when the broker wants it (2987: money funds). */
    public static void handleFunction(WeituoHost host, int functionId) {
        // Only the value 10000 turns the switch on. The function opens in every case, right after
        // the pre-request, without waiting for its reply.
        if (MiddlewareProxy.getSettingsStoreRef().getInt("has_to_hbjj_request", 0) == 10000) {
            MiddlewareProxy.sendRequestFlags(2604, 20412, getInstanceId(host), "", true, false);
        }
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, functionId));
    }

    /** The account logged out meanwhile: the login opens. */
    public static void handleNotLoggedIn(WeituoHost host) {
        TradeRequest request = new TradeRequest(0, 2602);
        // The request is marked not to check login, since the user is logged out at this point.
        request.setCheckLogin(false);
        MiddlewareProxy.sendRequestInfo(request);
    }

    /** Asks for the risk level first (when the named switch is on), then opens the function. */
    public static void queryRiskLevel(WeituoHost host, String switchName, int functionId, int requestId) {
        // This follows the same 10000 switch as handleFunction: the query for requestId goes
        // first, then the function opens without waiting.
        if (MiddlewareProxy.getSettingsStoreRef().getInt(switchName, 0) == 10000) {
            MiddlewareProxy.sendRequest(2601, requestId, getInstanceId(host), "");
        }
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, functionId));
    }

    public static KeyboardHelper getKeyboardManager(WeituoHost host) {
        return host.keyboardManager;
    }

    public static CheckBox getRememberCheckBox(WeituoHost host) {
        return host.rememberCheckBox;
    }

    public static void focusEditText(WeituoHost host, EditText editText) {
        editText.requestFocus();
    }

    public static String getDialogTitle(WeituoHost host) {
        return host.dialogTitle;
    }

    public static String getDialogMessage(WeituoHost host) {
        return host.dialogMessage;
    }

    /** How far a dialog moves up for the keyboard: the keyboard's height less the room below it. */
    public static int getDialogOffset(WeituoHost host, View view) {
        // Example: key_height 80 gives 400 px of keyboard. With a 1920 px screen and the view's
        // bottom at 1700, room is 220 and the dialog moves 180 px. A negative result means the
        // keyboard fits below the view.
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int room = host.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        return host.getResources().getDimensionPixelSize(R.dimen.key_height) * 5 - room;
    }

    public static boolean isLoginSubmitted(WeituoHost host) {
        return host.loginSubmitted;
    }

    public static void setLoginSubmitted(WeituoHost host, boolean submitted) {
        host.loginSubmitted = submitted;
    }

    /** A second login went out: the keyboards go away. */
    public static void onLoginRequestSent(WeituoHost host) {
        // The helper's keyboard is hidden at once; HideKeyboardRunnable is posted to run after the
        // pending UI work.
        if (host.keyboardManager != null) {
            host.keyboardManager.hide();
        }
        host.post(new HideKeyboardRunnable(host, host));
    }

    public static void setLoginAccount(WeituoHost host, String account) {
        host.loginAccount = account;
    }

    public static void setReloginAccount(WeituoHost host, String account) {
        host.reloginAccount = account;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The three arrays are parallel. Images and page ids must be at least as long as names, or
        // the loop below throws ArrayIndexOutOfBoundsException.
        tabNames = QsConfigManager.getInstance().getStringArray(R.array.weituo_host_item_names);
        String[] images = QsConfigManager.getInstance().getStringArray(R.array.weituo_host_item_images);
        int[] pageIds = QsConfigManager.getInstance().getPageIds(R.array.weituo_host_item_pageids);
        entries = new MenuEntry[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            // getIdentifier returns 0 for an unknown drawable name, which ListMenuItem treats as
            // no icon.
            int icon = getResources().getIdentifier(images[i], "drawable", getContext().getPackageName());
            entries[i] = new MenuEntry(tabNames[i], icon, pageIds[i], false);
        }
        menuAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return entries.length;
            }

            @Override
            public Object getItem(int position) {
                return entries[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is reused only when it is already a ListMenuItem. Otherwise a row is
                // inflated with parent's layout params but not attached to it.
                ListMenuItem item = convertView instanceof ListMenuItem ? (ListMenuItem) convertView
                        : (ListMenuItem) LayoutInflater.from(getContext()).inflate(R.layout.view_list_menu_item_new, parent, false);
                item.setValue(entries[position]);
                return item;
            }
        };
        ListView menu = (ListView) findViewById(R.id.weituo_host_menu);
        menu.setAdapter(menuAdapter);
        menu.setOnItemClickListener(new TradeMenuItemClickListener(this));
    }

    public boolean isSkipRzrqLogin() {
        // Any non-zero value counts as on here, unlike the checks for 10000 elsewhere.
        return MiddlewareProxy.getSettingsStoreRef().getInt("skip_rzrq_khjy", 0) != 0;
    }

    /** Logs out, then opens the request's page (the login), telling it a login was left. */
    public void processRequest(TradeRequest request) {
        // The logout command goes out first. The local login flags are cleared next, and the
        // request is sent last.
        MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
        HgtStockInfo user = MiddlewareProxy.getUserConfig();
        // Parameter 0 with 2021 is added only when the user was logged in before the flags are
        // cleared.
        if (user.isLoggedIn()) {
            request.addParam(new RequestParam(0, Integer.valueOf(2021)));
        }
        user.setWeituoLoggedIn(false);
        user.setRzrqLogin(false);
        user.setOptionTrading(false);
        MiddlewareProxy.sendRequestInfo(request);
    }

    public void showLogoutDialog(TradeRequest request) {
        // OK passes the request to SendRequestClickListener, and Cancel goes to
        // CancelClickListener3.
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.revise_notice))
                .setMessage("确定退出委托？")
                .setPositiveButton(getResources().getString(R.string.button_ok), new SendRequestClickListener(this, request))
                .setNegativeButton(getResources().getString(R.string.button_cancel), new CancelClickListener3(this))
                .create().show();
    }

    public void showMsgDialog(String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.revise_notice))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.button_ok), new CloseClickListener(this))
                .create().show();
    }

    /** The margin login: account and password, or only the password for type 3052. */
    private void showReloginDialog(int type) {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_rzrq_relogin_confirmdialog, null);
        rememberCheckBox = (CheckBox) content.findViewById(R.id.save_account_cb);
        EditText account = (EditText) content.findViewById(R.id.account_et);
        EditText password = (EditText) content.findViewById(R.id.tranction_password_et);
        // A style of 10000 hides the remember box instead of filling in a saved account.
        int style = MiddlewareProxy.getSettingsStoreRef().getInt("is_rzrq_login_style", 0);
        // Type 3052, sent when notice 3080 arrives, keeps only the password field and hides the
        // account row and the remember box.
        if (type == 3052) {
            content.findViewById(R.id.account_layout).setVisibility(GONE);
            rememberCheckBox.setVisibility(GONE);
        }
        Dialog dialog = new AlertDialog.Builder(getContext())
                .setTitle("信用账号登录")
                .setView(content)
                .setPositiveButton(getResources().getString(R.string.button_ok),
                        new SecondLoginConfirmListener(this, type, password, account, style))
                .setNegativeButton(getResources().getString(R.string.button_cancel), new DialogDismissClickListener(this))
                .create();
        dialog.setOnDismissListener(new DialogDismissRefresher(this));
        dialog.show();
        // The keyboard is bound and the fields are filled after show. The fills are posted, so
        // they run once the dialog's views are up.
        bindKeyboard(dialog, account, password);
        String saved = SpUtil.getString(getContext(), SP_RZRQ, "rzrq_relogin_account");
        if (style == 10000) {
            post(new HideCheckboxRunnable(this));
        } else if (saved != null && saved.length() > 0) {
            post(new FillAccountRunnable(this, account, saved, password));
        } else {
            post(new ClearTextRunnable(this, account));
        }
    }

    /** The option login: its account and password. */
    private void showOptionLoginDialog() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_stock_option_relogin_confirmdialog, null);
        Dialog dialog = new Dialog(getContext(), R.style.JiaoYiDialog);
        dialog.setContentView(content);
        EditText account = (EditText) content.findViewById(R.id.tranction_account_et);
        EditText password = (EditText) content.findViewById(R.id.tranction_password_et);
        content.findViewById(R.id.ok_btn).setOnClickListener(new SecondLoginSubmitListener(this, account, password, dialog));
        content.findViewById(R.id.cancel_btn).setOnClickListener(new ViewDismissListener(this, dialog));
        dialog.setOnDismissListener(new LoginDialogDismissListener(this));
        // The flag is reset on each open, so a submit from an earlier dialog does not count for
        // this one.
        loginSubmitted = false;
        dialog.show();
        bindKeyboard(dialog, account, password);
        String saved = SpUtil.getString(getContext(), SP_OPTION, "stock_option_relogin_account");
        if (saved != null && saved.length() > 0) {
            post(new SetTextFocusRunnable(this, account, saved, password));
        }
    }

    private void bindKeyboard(Dialog dialog, EditText... inputs) {
        // Each dialog gets a new KeyboardHelper that replaces the previous one; onBackground and
        // onRemove act only on the latest.
        keyboardManager = new KeyboardHelper(getContext());
        keyboardManager.setKeyboardListener(new DialogWindowShifter(this, dialog));
        for (EditText input : inputs) {
            // The input's listener is read before addEditText and again after it, and
            // FocusChangeDispatcher receives both.
            View.OnFocusChangeListener own = input.getOnFocusChangeListener();
            keyboardManager.addEditText(new EditTextLimiter(input, 7));
            input.setOnFocusChangeListener(new FocusChangeDispatcher(this, input.getOnFocusChangeListener(), own));
        }
    }

    @Override
    public void receive(DataPacket packet) {
        // Only notices are handled; every other packet type is ignored.
        if (!(packet instanceof NoticeMessage)) {
            return;
        }
        NoticeMessage notice = (NoticeMessage) packet;
        // Title and content are stored before the branches, so the runnables posted below can read
        // them through getDialogTitle and getDialogMessage.
        dialogTitle = notice.getTitle();
        dialogMessage = notice.getContent();
        int id = notice.getId();
        if (id == 3044) {
            MiddlewareProxy.getUserConfig().setRzrqLogin(true);
            // The margin account is saved only when the box exists and is ticked and an account
            // was set; otherwise any saved account is removed.
            if (rememberCheckBox != null && rememberCheckBox.isChecked() && reloginAccount != null) {
                SpUtil.putString(getContext(), SP_RZRQ, "rzrq_relogin_account", reloginAccount);
            } else {
                SpUtil.remove(getContext(), SP_RZRQ, "rzrq_relogin_account");
            }
            post(new SendBalanceQueryRunnable(this));
        } else if (id == 3121) {
            MiddlewareProxy.getUserConfig().setOptionTrading(true);
            // The option page 3601 opens even when no account is known to save.
            if (loginAccount != null) {
                SpUtil.putString(getContext(), SP_OPTION, "stock_option_relogin_account", loginAccount);
            }
            TradeRequest request = new TradeRequest(0, 3601);
            request.setCheckLogin(false);
            MiddlewareProxy.sendRequestInfo(request);
        } else if (id == 3058 || id == 3049) {
            post(new NavigateByQsidRunnable(this));
        } else if (id == 36807) {
            post(new SendFundQueryRunnable(this));
        } else if (id == 3073 || id == 3074) {
            post(new MessageConfirmRunnable(this, id));
        } else if (id == 3100) {
            post(new MessageAlertRunnable(this));
        } else if (id == 3080) {
            // The message goes through handler with obj 3052, so the margin dialog opens with only
            // the password field.
            Message message = handler.obtainMessage(1, Integer.valueOf(3052));
            handler.sendMessage(message);
        } else if (id == 4100) {
            // For notice 4100 the content is the number whose bits verifyAgreement tests.
            verifyAgreement(dialogMessage);
        } else {
            // Other ids fall back to a plain message dialog. The text is copied to a final local,
            // so the posted runnable shows this notice's content even if a later notice replaces
            // dialogMessage first.
            final String text = dialogMessage;
            post(new Runnable() {
                @Override
                public void run() {
                    showMsgDialog(text);
                }
            });
        }
    }

    /** Bit 14 of the number says the bank-transfer agreement is signed. */
    private void verifyAgreement(String code) {
        if (code == null || code.length() == 0) {
            return;
        }
        // Example: "16384" has bit 14 set (1 << 14 = 16384), so the query is sent, while "8192"
        // opens the signing dialog. Content that is not a number throws NumberFormatException.
        if ((Integer.parseInt(code) & (1 << 14)) != 0) {
            post(new SendQueryRunnable(this));
        } else {
            post(new SignAgreementDialogRunnable(this));
        }
    }

    @Override
    public void request() {
    }

    @Override
    public void onForeground() {
        try {
            // The id is fetched again on each foreground. A failure is only logged, and the
            // previous id is kept.
            instanceId = ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
        // When the user is logged out, the login page opens through handleNotLoggedIn.
        if (!MiddlewareProxy.getUserConfig().isLoggedIn()) {
            handleNotLoggedIn(this);
        }
    }

    @Override
    public void onBackground() {
        if (keyboardManager != null) {
            keyboardManager.hide();
        }
    }

    @Override
    public void onRemove() {
        ClientManager.removeClient(this);
        // The keyboard helper is released on removal but only hidden on going to the background.
        if (keyboardManager != null) {
            keyboardManager.release();
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }
}
