/*
 * Keeps a phone number, account id and verified flag in one file, passed through a ByteCipher
 * keyed by the device id bytes. savePhoneNumVerify serializes the three values with
 * DataOutputStream, transforms the bytes and writes them out. loadPhoneNumVerify reads the file
 * back, reverses the transform and fills the fields in the same order. verifyPhoneNum clears the
 * fields, loads the file, compares, and rewrites the record as verified on a match.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhoneNumVerifyStore {
    private String phoneNum;
    private String accountId;
    private Boolean verified = false;
    private Context context;
    private ByteCipher cipher;

    /**
     * Falls back to a fixed string when the telephony service reports no device id, so the cipher
     * always gets a key.
     */
    public PhoneNumVerifyStore(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        if (deviceId == null) {
            deviceId = "YOUR_DEFAULT_DEVICE_ID";
        }

        this.context = context;
        cipher = new ByteCipher(deviceId.getBytes());
    }

    /**
     * A null phone or account skips saving. The record is laid out as UTF phone, UTF account, then
     * one boolean, and process with true transforms the buffer in place before it is written. Any
     * exception is swallowed, so a failed save gives the caller no sign.
     */
    public void savePhoneNumVerify(String phoneNum, String accountId, Boolean verified) {
        if (phoneNum == null || accountId == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(baos);
        try {
            out.writeUTF(phoneNum);
            out.writeUTF(accountId);
            out.writeBoolean(verified);

            byte[] data = baos.toByteArray();
            cipher.process(data, data.length, true);

            OutputStream os = FileUtil.openOutput(
                    context, PHONE_NUM_VERIFY_FILE_NAME);
            try {
                DataOutputStream dos = new DataOutputStream(os);
                dos.write(data);
            } finally {
                if (os != null) {
                    os.close();
                }
            }

        } catch (Exception e) {
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole file byte by byte, runs process with false, then parses the fields in the
     * order they were saved. A missing file returns early and parse failures are only printed, so
     * the fields keep their earlier values in either case.
     */
    public void loadPhoneNumVerify() {
        byte[] data = null;
        try {
            InputStream is = null;
            try {
                is = FileUtil.openInput(context, PHONE_NUM_VERIFY_FILE_NAME);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (is == null) {
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                int b = 0;
                while ((b = is.read()) != -1) {
                    baos.write(b);
                }

                data = baos.toByteArray();
                cipher.process(data, data.length, false);
            } finally {
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(bais);

                phoneNum = in.readUTF();
                accountId = in.readUTF();
                verified = in.readBoolean();

                in.close();
                bais.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false for empty input. The fields are reset before loading, so a missing or
     * unreadable file cannot match an old value; on a match the record is saved again with
     * verified set to true.
     */
    public Boolean verifyPhoneNum(String phoneNum, String accountId) {
        if (phoneNum == null || "".equals(phoneNum) ||
                accountId == null || "".equals(accountId)) {
            return false;
        }
        verified = false;
        this.phoneNum = null;
        this.accountId = null;
        loadPhoneNumVerify();

        if (this.phoneNum != null && phoneNum.equals(this.phoneNum) &&
                this.accountId != null && accountId.equals(this.accountId)) {
            verified = true;
            savePhoneNumVerify(phoneNum, accountId, true);
        }
        return verified;
    }

    /**
     * Checks only that the file name exists through FileUtil; the contents are not read or
     * decoded.
     */
    public Boolean hasVerifyFile() {
        Boolean ret = false;
        ret = FileUtil.exists(PHONE_NUM_VERIFY_FILE_NAME);
        return ret;
    }

    private static final String PHONE_NUM_VERIFY_FILE_NAME = "wt_phone_num_verify.dat";
}
