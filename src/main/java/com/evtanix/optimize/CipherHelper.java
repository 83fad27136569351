/*
 * Each encrypt call draws a fresh IV from one SecureRandom and builds a new Cipher, so the same
 * text gives different output each time. decrypt reads the IV back from the first 16 bytes of the
 * decoded input. The key is fixed at construction, so text encrypted under one seed decrypts only
 * with a helper built from the same seed.
 */
package com.evtanix.optimize;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts short texts with AES (CBC, PKCS5 padding) under a key derived from the seed. The result
 * is one line of Base64 holding a random IV followed by the ciphertext. A null text encrypts to "",
 * and "" decrypts to null.
 */
public class CipherHelper {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    /**
     * The seed must be non-null. A missing SHA-256 or UTF-8 support is rethrown as an unchecked
     * IllegalStateException.
     */
    public CipherHelper(String seed) {
        try {
            // The first 16 bytes of SHA-256(seed) form an AES-128 key.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
            byte[] keyBytes = new byte[16];
            System.arraycopy(hash, 0, keyBytes, 0, keyBytes.length);
            key = new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String data) throws BadPaddingException, IllegalBlockSizeException {
        if (data == null) return "";
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(utf8(data));
        // Example of the layout: a 5-byte text pads to one 16-byte block. With the 16 IV bytes in
        // front that makes 32 bytes, which encode to 44 Base64 characters.
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String data) throws BadPaddingException, IllegalBlockSizeException {
        if (data == null || data.length() == 0) return null;
        byte[] in = Base64.decode(data, Base64.NO_WRAP);
        // Input of 16 bytes or fewer holds an IV and no ciphertext block, so it is rejected before
        // any cipher is made. A wrong key or corrupt data can show up as BadPaddingException from
        // doFinal.
        if (in.length <= IV_LENGTH) throw new IllegalBlockSizeException("too short");
        byte[] iv = new byte[IV_LENGTH];
        System.arraycopy(in, 0, iv, 0, IV_LENGTH);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
        try {
            return new String(plain, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new Cipher is made per call because Cipher objects keep state and are not thread-safe, so
     * encrypt and decrypt never share one.
     */
    private Cipher cipher(int mode, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, key, new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
