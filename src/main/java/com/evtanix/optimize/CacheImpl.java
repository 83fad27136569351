/*
 * Stores cache entries on disk as three encrypted lines (key, data, extra) in one disk-cache
 * value. The file name comes from an MD5 digest of the entry key. Both reads and writes go through
 * hashKey, which memoizes key-to-digest results in an in-memory LRU map. writeEntry encrypts the
 * fields with the CipherHelper and readEntry decrypts them in the same order. The disk cache is
 * opened once in the constructor with the app version code, and if opening fails readEntry returns
 * null.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class CacheImpl implements Cache<CacheEntry> {
	/**
	 * The reader and the writer both use UTF-8, so the written lines decode to the same text.
	 */
	private final Charset charset = Charset.forName("UTF-8");

	private CipherHelper crypto;
	private String tag = CacheImpl.class.getSimpleName();
	/**
	 * Maps plain keys to their digest strings. LruCache counts one per entry by default, so it
	 * holds up to 5 * 1024 keys.
	 */
	private LruCache<String,String> memoryCache;
	private DiskCache diskCache;
	/**
	 * Created lazily by hashKey and reused for every later key.
	 */
	private MessageDigest digest;
	private String cacheDir;

	public CacheImpl(Context context, File cacheDir) {
		this.cacheDir = cacheDir.getAbsolutePath();
		try {
			// The size limit is 20 * 1024 * 1024 bytes (20 MiB). On IOException the trace is
			// printed and diskCache stays null, which readEntry checks for.
			diskCache = DiskCache.open(cacheDir, getAppVersion(context), 1, 20 * 1024 * 1024);
		} catch (IOException e) {
			e.printStackTrace();
		}

		crypto = new CipherHelper(tag);
		memoryCache = new LruCache<String, String>(5*1024);
	}
	
	/**
	 * Uses the context's cache directory as the disk location.
	 */
	public CacheImpl(Context context) {
        this(context, context.getCacheDir());
	}

	/**
	 * Looks the entry up by its hashed key and reads three lines from value 0. Each line is
	 * decrypted into key, data and extra, in the order writeEntry wrote them. A missing disk cache
	 * or entry gives null, and so does an IOException. Any other failure, such as a decrypt error,
	 * also removes the stored entry before returning null.
	 */
	@Override
	public CacheEntry readEntry(String key) {
		DiskSnapshot diskSnapshot = null;
		BufferedReader bufferedReader = null;
		try {
            if (diskCache == null) return null;
            diskSnapshot = diskCache.get(hashKey(key));
			if (diskSnapshot == null) return null;
			CacheEntry entry = new CacheEntry();
			bufferedReader = new BufferedReader(new InputStreamReader(diskSnapshot.getInputStream(0), charset));
			entry.setKey(decrypt(bufferedReader.readLine()));
			entry.setData(decrypt(bufferedReader.readLine()));
			entry.setExtra(decrypt(bufferedReader.readLine()));
			return entry;
		} catch (IOException e) {
			e.printStackTrace();
            return null;
		} catch (Exception e) {
			// Unreadable entry: drop it from the disk cache
			try {
				diskCache.remove(hashKey(key));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
            Logger.error(tag, String.valueOf(e));
            return null;
		} finally {
			IoUtils.closeQuietly(bufferedReader);
		}
	}

	/**
	 * Writes the three fields as encrypted lines, with no newline after extra, then commits the
	 * edit. Returns the entry on success. When the key hashes to empty or the entry is null, it
	 * returns the argument without writing. Any failure returns null.
	 */
	@Override
	public CacheEntry writeEntry(String key, CacheEntry entry) {
		BufferedWriter bufferedWriter = null;
		DiskEditor editor = null;
		try {
			// A null or empty key hashes to an empty string, so it is caught here.
			if (TextUtils.isEmpty(hashKey(key)) || entry == null) return entry;

            editor = diskCache.edit(hashKey(key));
			bufferedWriter = new BufferedWriter(new OutputStreamWriter(editor.newOutputStream(0), charset));
			bufferedWriter.write(encrypt(entry.getKey()));
			bufferedWriter.newLine();
			bufferedWriter.write(encrypt(entry.getData()));
			bufferedWriter.newLine();
			bufferedWriter.write(encrypt(entry.getExtra()));
			bufferedWriter.flush();
			// The writer is closed before commit so all bytes reach the editor's stream.
			bufferedWriter.close();
			editor.commit();
			return entry;
		} catch (IOException e) {
            // On an I/O failure the pending edit is aborted, and any error from abort itself is
            // ignored.
            abortQuietly(editor);
            Logger.error(tag, String.valueOf(e));
            return null;
        }catch (Exception e) {
			Logger.error(tag, String.valueOf(e));
            return null;
        } finally {
			IoUtils.closeQuietly(bufferedWriter);
		}
	}

	private String encrypt(String data) throws BadPaddingException, IllegalBlockSizeException {
		return crypto.encrypt(data);
	}

	private String decrypt(String data) throws BadPaddingException, IllegalBlockSizeException {
		return crypto.decrypt(data);
	}

	private void abortQuietly(DiskEditor editor) {
		if (editor != null) {
			try {
			    editor.abort();
			} catch (IOException ignored) {
			}
		}
	}

	// Disk key: MD5 digest bytes appended as signed decimals, memoized in memory
	private String hashKey(String key) {
		// An empty key maps to an empty string, which writeEntry treats as no key.
		if (TextUtils.isEmpty(key)) return "";
		String cacheKey = memoryCache.get(key);
		if (!TextUtils.isEmpty(cacheKey)) return cacheKey;

        try {
            if (digest == null) {
                digest = MessageDigest.getInstance("MD5");
            }
            // The key bytes use the platform default charset. digest() also resets the shared
            // instance, so it is ready for the next key.
            digest.update(key.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer buffer = new StringBuffer();
            // Each byte is appended as a signed decimal with no separator; for example, bytes -3
            // and 12 give "-312".
            for (byte b : bytes) {
                buffer.append(b);
            }
            if (bytes != null) {
                cacheKey = buffer.toString();
                memoryCache.put(key, cacheKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure nothing is memoized and cacheKey is still null, so null is returned.
            memoryCache.remove(key);
        }

        return cacheKey;
	}

    /**
     * Returns the installed package's versionCode, or 0 if the package lookup fails.
     */
    public int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
