/*
 * Loads string.properties and appconfig.properties through FileUtil using the current page host's
 * activity, and opens binary and XML resource streams. loadProperties reads both files eagerly.
 * getString and getConfig load their file on demand while it is still null, so a file that failed
 * to open is tried again on the next lookup. isDebugMode and isIgnoreAuthMode are boolean views
 * over getConfig.
 */
package com.evtanix.optimize;

import android.app.Activity;

import com.evtanix.plat.android.HexinApplication;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取properties配置和资源文件
 */
public class ConfigResourceLoader {

    private PropertyFile stringProperties = null;
    private PropertyFile appConfigProperties = null;
    protected HgtStockInfo owner;

    public ConfigResourceLoader(final HgtStockInfo owner) {
        this.owner = owner;
    }

    public void loadProperties() {
        if (stringProperties == null) {
            try {
                stringProperties = readPropertyFile("string.properties");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (appConfigProperties == null) {
            try {
                appConfigProperties = readPropertyFile("appconfig.properties");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null without error when FileUtil cannot open the path; otherwise the stream is read
     * as UTF-8 and closed after loading.
     */
    private PropertyFile readPropertyFile(String propertyPath) throws IOException {
        InputStream in = null;
        PropertyFile p = null;
        final Activity act = MiddlewareProxy.getPageHostRef().getActivity();
        in = FileUtil.openInput(act, propertyPath);
        if (in != null) {
            p = new PropertyFile();
            p.load(new InputStreamReader(in, "UTF-8"));
            in.close();
        }
        return p;
    }

    /**
     * Maps a resource id to a file: 1 opens resource.dat, 13 opens function.xml, and 2 or any
     * other id yields null. The returned stream wraps the opened file, so the caller must close
     * it.
     */
    public DataInputStream openResourceStream(int resId) {
        InputStream in = null;
        DataInputStream ds = null;
        Activity act = MiddlewareProxy.getPageHostRef().getActivity();
        switch (resId) {
            case 1: {
                in = FileUtil.openInput(act, "resource.dat");
                HexinApplication hexinApplication = HexinApplication.getInstance();
                // For app code 10000 the resource.dat stream is closed first and
                // resource_other.dat is opened in its place.
                if (hexinApplication != null && hexinApplication.getAppCode()
                        == 10000) {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    in = FileUtil.openInput(act, "resource_other.dat");
                }
                break;
            }
            case 2: {
                break;
            }
            case 13: {
                in = FileUtil.openInput(act, "function.xml");
                break;
            }
            default:
                break;
        }
        if (in != null) {
            ds = new DataInputStream(in);
        }
        return ds;
    }

    /**
     * Returns null for an empty name, a file that cannot be opened, or one reporting zero
     * available bytes; an IOException is swallowed and also gives null.
     */
    public XmlResource openFunctionStream(String file) {

        InputStream in = null;
        XmlResource xs = null;
        if (file == null || file.length() == 0) {
            return xs;
        }
        final Activity act = MiddlewareProxy.getPageHostRef().getActivity();
        try {
            in = FileUtil.openInput(act, file);
            if (in != null && in.available() > 0) {
                xs = new XmlResource(in);
            }
        } catch (IOException e) {
        }
        return xs;
    }

    public String getString(String pId) {
        String ret = null;
        // An IOException returns null and leaves the field null, so a later call tries the file
        // again.
        if (stringProperties == null) {
            try {
                stringProperties = readPropertyFile("string.properties");
            } catch (IOException e) {
                return null;
            }
        }
        if (stringProperties != null) {
            ret = stringProperties.get(pId);
        }
        return ret;
    }

    /**
     * Boolean.parseBoolean gives true only for the text true in any letter case; a missing key or
     * any other text gives false.
     */
    public boolean isDebugMode() {
        boolean ret = false;
        String ss = getConfig("debugmode");
        if (ss != null) {
            ret = Boolean.parseBoolean(ss);
        }
        return ret;
    }

    public boolean isIgnoreAuthMode() {
        boolean ret = false;
        String ss = getConfig("ignoreauthmode");
        if (ss != null) {
            ret = Boolean.parseBoolean(ss);
        }
        return ret;
    }

    public String getConfig(String key) {
        String ret = null;
        if (appConfigProperties == null) {
            try {
                appConfigProperties = readPropertyFile("appconfig.properties");
            } catch (IOException e) {
                return ret;
            }
        }
        if (appConfigProperties != null) {
            ret = appConfigProperties.get(key);
        }
        return ret;
    }
}
