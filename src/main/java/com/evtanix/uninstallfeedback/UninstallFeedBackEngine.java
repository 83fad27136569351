/*
 * Passes the app's data directory, a feedback URL, an optional user serial and an info-file path
 * to a native library. Extra text for the feedback is stored in that info file on external
 * storage. The static initializer loads the library, and ISLOADSUCCESS gates both public entry
 * points. startObserver validates its arguments, chooses the info-file path, then calls
 * initObserverProcess, adding a user serial on API 17 and later. addParamAfterFeedbackURL writes
 * the given text to the same info file under external storage.
 */
package com.evtanix.uninstallfeedback;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UninstallFeedBackEngine
{
    /**
     * Set only in the static block; when false, startObserver returns -1 and
     * addParamAfterFeedbackURL does nothing.
     */
    private static boolean ISLOADSUCCESS;
    private static final String USER_UNINSTALL_INFO = "/feedback_info.txt";
    private static final String CACHE_PREFIX = "/cache/uninstall";
    private static final String FILE_PREFIX = "/data/data/";
    private static final String TAG = "Uninstall";
    /**
     * Set by startObserver and read by getUserSerial, so it holds a context only after
     * startObserver has been called.
     */
    private static Context mContext = null;

    // 加载动态库
    static
    {
        ISLOADSUCCESS = false;
        try
        {
            System.loadLibrary("uninstall_feedback");
            ISLOADSUCCESS = true;
        }
        catch (UnsatisfiedLinkError e)
        {
            e.printStackTrace();
            ISLOADSUCCESS = false;
        }
    }

    private UninstallFeedBackEngine()
    {
    }

    private native static int initObserverProcess(String fileDir, String url,
                                                  String userSerial, String userUninstallInfo);

    private native static void updateFeedbackURL(final String url);

    /**
     * 函数功能：用来监听应用卸载。
     * 
     * @param appPackageName
     *            当前应用包名
     * @param feedbackURL
     *            反馈链接
     * @param context
     * @return 返回值为0表示成功，-1表示失败。
     */
    public static int startObserver(String appPackageName, String feedbackURL,
            Context context)
    {
        String sUserUninstallInfo; // /feedback_info.txt路径
        if (!ISLOADSUCCESS)
        {// 如果库加载失败。
            return -1;
        }
        mContext = context;
        if (null == appPackageName || null == feedbackURL || null == mContext)
        {// 用户传递的参数有丢失，不完整导致的错误。
            return -1;
        }
        String sDir = getSDPath();
        if (null != sDir)
        {// 如果SD卡存在
            // E.g. with external storage at "/sdcard" this gives
            // "/sdcard/cache/uninstall/feedback_info.txt", the same file addParamAfterFeedbackURL
            // writes; without it the path becomes "/data/data//feedback_info.txt".
            sUserUninstallInfo = sDir + CACHE_PREFIX + USER_UNINSTALL_INFO;
        }
        else
        { // SD卡不存在
            sUserUninstallInfo = "/data/data/" + USER_UNINSTALL_INFO;
        }
        // E.g. package "com.x" gives "/data/data/com.x".
        String sFileDir = FILE_PREFIX + appPackageName; // 应用数据目录
        
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < 1)
        {// 平台不合适。
            return -1;
        }
        if (false == isUrl(feedbackURL))
        {
            Log.e(TAG, "please input right url!");
            return -1;
        }
        // Below 17 the serial passed is null; from 17 it is the serial string, which is itself
        // null if the reflective lookup fails.
        if (sdkVersion < 17)
        {// android 4.2 以下
            startObserverLowAPI16(sFileDir, feedbackURL, sUserUninstallInfo);
        }
        else
        {
            String sUserSerial = getUserSerial(); // 获取当前用户serial
            startObserverHighAPI17(sFileDir, feedbackURL, sUserSerial,
                    sUserUninstallInfo);
        }
        // 0 is returned whatever the native call returns.
        return 0;
    }
    public static void addParamAfterFeedbackURL(String appendThing){
    	if (!ISLOADSUCCESS)
        {// 如果库加载失败。
            return ;
        }
        if(null ==  appendThing){
        	return ;
        }
        String sDir = getSDPath();
        // Without external storage nothing is written; there is no /data fallback here, unlike
        // startObserver.
        if (null == sDir)
        {
            return ;
        }
        String cacheDir = sDir + CACHE_PREFIX;
        String sUserUninstallInfo= cacheDir + USER_UNINSTALL_INFO;
        // The directory chain is created first so creating the file does not fail on missing
        // parents.
        makeDirOfFile(cacheDir);
        createFile(sUserUninstallInfo);
        // FileOutputStream opens without append, so each call replaces the earlier content.
        writeTxtFile(appendThing, sUserUninstallInfo);
    }

    private static void makeDirOfFile(String sUserUninstallInfo)
    {
        if (null == sUserUninstallInfo)
        {
            return;
        }
        File file = new File(sUserUninstallInfo);
        if (!file.exists() || !file.isDirectory())
        {
            file.mkdirs();
        }
    }

    private static void startObserverLowAPI16(String sFileDir, String feedbackURL,
            String sUserUninstallInfo)
    {
        initObserverProcess(sFileDir, feedbackURL, null, sUserUninstallInfo);
        return;
    }

    private static void startObserverHighAPI17(String sFileDir, String feedbackURL,
            String userSerial, String sUserUninstallInfo)
    {
        initObserverProcess(sFileDir, feedbackURL, userSerial, sUserUninstallInfo);
        return;
    }

    private static boolean isUrl(String url)
    {
        if (null == url)
            return false;
        String regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(url);
        boolean isMatch = matcher.matches();
        return isMatch;
    }

    public static boolean isLoadLibrarySuccess()
    {
        return ISLOADSUCCESS;
    }

    private static String getUserSerial()
    {
        Object userManager = mContext.getSystemService(Context.USER_SERVICE);
        if (userManager == null)
        {
            return null;
        }
        try
        {
            // Uses reflection to call Process.myUserHandle and UserManager.getSerialNumberForUser;
            // any of the four caught reflective failures yields null.
            final Object myUserHandle = Process.class.getMethod(
                    "myUserHandle", new Class[0]).invoke(Process.class,
                    new Object[0]);
            final Method getSerialNumberForUser = userManager.getClass()
                    .getMethod("getSerialNumberForUser",
                            new Class[] { myUserHandle.getClass() });
            // The boxed Long is unboxed and returned as a decimal string.
            final long userSerial = (Long) getSerialNumberForUser.invoke(
                    userManager, myUserHandle);
            return String.valueOf(userSerial);
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
        catch (IllegalArgumentException e)
        {
            return null;
        }
        catch (IllegalAccessException e)
        {
            return null;
        }
        catch (InvocationTargetException e)
        {
            return null;
        }
    }

    private static String getSDPath()
    {
        // Only MEDIA_MOUNTED counts; any other state, read-only included, returns null.
        boolean exist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (exist)
        {
            File sdDir = Environment.getExternalStorageDirectory();
            return sdDir.toString();
        }
        return null;
    }

    public static boolean writeTxtFile(String content, String fileName)
    {
        if (null == fileName || null == content)
        {
            return false;
        }
        boolean isSuccess = false;
        File txtFile = new File(fileName);
        try
        {
            FileOutputStream ostream = new FileOutputStream(txtFile);
            try
            {
                // getBytes encodes with the platform default charset.
                ostream.write(content.getBytes());
            }
            finally
            {
                // The stream is closed even if the write throws, and that exception still reaches
                // the outer catch, which returns false.
                ostream.close();
            }
            isSuccess = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    public static boolean createFile(String fileName)
    {
        if (null == fileName)
            return false;
        File file = new File(fileName);
        try
        {
            if (!file.exists())
            {
                // The result of createNewFile is returned only when the file was missing; an
                // existing file or a caught exception returns true.
                return file.createNewFile();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }
}
