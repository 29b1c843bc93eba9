/*
 * Static helpers for a client API: signing request parameters with HMAC-SHA1 keyed by XGInfo's app
 * key, reading and writing small values in two private preference files, and file, reflection and
 * number-string utilities. A request is signed by passing the parameter list (built with addParam)
 * to generateSignRequestContent, which URL-encodes it and then calls getSign. getSign sorts the
 * list by name, joins it as name=value pairs and hands the text to HmacSHA1EncryptByte, which
 * hex-encodes the MAC. The preference helpers share the "AppName" file under caller-given keys and
 * the "AppOptName" file under the single key "opt".
 */
package com.syverio.client.api.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class XGHelpUtils {

    // 加密的编码
    private static final String ENCODING = "UTF-8";
    // 加密的java名称
    private static final String MAC_NAME = "HmacSHA1";
    /**
     * Produces 14-digit timestamps: year, month, day, hour, minute and second with no separators.
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat(
            "yyyyMMddHHmmss", Locale.US);

    /**
     * HMAC-SHA1
     *
     * @param encryptText
     *            待加密字串
     * @param encryptKey
     *            加密主键
     * @return
     * @throws Exception
     */
    public static byte[] HmacSHA1Encrypt(byte[] encryptText, String encryptKey)
            throws Exception {

        // The key bytes are the UTF-8 encoding of encryptKey. A null key throws
        // NullPointerException here.
        byte[] data = encryptKey.getBytes(ENCODING);
        // 根据给定的字节数组构造一个密钥,第二参数指定一个密钥算法的名称
        SecretKeySpec secretKey = new SecretKeySpec(data, MAC_NAME);

        // 生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);

        // 用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        // A new Mac is built on every call, so calls share no MAC state. The result is the 20-byte
        // SHA-1 MAC.
        return mac.doFinal(encryptText);
    }

    public static String HmacSHA1EncryptByte(String params, String appkey)
            throws Exception {
        // The text is UTF-8 encoded before hashing. The 20-byte MAC becomes 40 lowercase hex
        // characters.
        return XGHelpUtils.bytesToHexString(XGHelpUtils.HmacSHA1Encrypt(
                params.getBytes(XGHelpUtils.ENCODING), appkey)).toString();
    }

    /**
     * ADD PARMS
     *
     * @param params
     * @param key
     * @param value
     */
    public static void addParam(List<NameValuePair> params, String key,
            String value) {
        // Null or empty values are dropped, so that key appears in neither the signed text nor the
        // request body.
        if (!TextUtils.isEmpty(value)) {
            params.add(new BasicNameValuePair(key, value));
        }
    }

    /**
     * save the app type in the application,because the application name is app
     * name
     *
     * @param context
     */
    public static void saveAppName(Context context, String key, String value) {

        SharedPreferences preferences = context.getSharedPreferences(
                "AppName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }

    /**
     * get the app type in the application,because the application name is app
     * name
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context, String key) {

        // A key that was never saved yields "" rather than null.
        return context.getSharedPreferences("AppName", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    /**
     * save the opt after confirm the app in the application,because the
     * application name is app name
     *
     * @param context
     * @param bol
     */
    public static void saveOptAppName(Context context, boolean bol) {
        SharedPreferences preferences = context.getSharedPreferences(
                "AppOptName", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("opt", bol);
        editor.commit();
    }

    /**
     * get the opt after confirm the app in the application,because the
     * application name is app name
     *
     * @param context
     */
    public static boolean getOptAppName(Context context) {

        // Returns false until saveOptAppName has stored a value.
        return context.getSharedPreferences("AppOptName", Context.MODE_PRIVATE)
                .getBoolean("opt", false);
    }

    public static StringBuilder bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives exactly two digits, with negative bytes treated as unsigned: 0x0a
            // gives "0a" and -1 gives "ff".
            sb.append(String.format("%02x", b));
        }
        return sb;
    }

    public static String getSign(List<NameValuePair> params) throws Exception {
        // Sorts the caller's list in place, by name only, with case-sensitive String order
        // (uppercase before lowercase). Collections.sort is stable, so pairs with equal names keep
        // their relative order.
        Collections.sort(params, new Comparator<NameValuePair>() {
            public int compare(NameValuePair o1, NameValuePair o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        StringBuilder signBuilder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            NameValuePair param = params.get(i);
            String name = param.getName();
            String value = param.getValue();

            // Values go in raw, without URL encoding, and a null value is appended as "null". For
            // example, [b=2, a=1] signs the text "a=1&b=2".
            signBuilder.append(name).append("=").append(value);
            if (i < params.size() - 1) {
                signBuilder.append("&");
            }
        }

        return XGHelpUtils.HmacSHA1EncryptByte(signBuilder.toString(),
                XGInfo.getXGAppKey());
    }

    public static String generateSignRequestContent(List<NameValuePair> params)
            throws Exception {
        // Encoding runs before getSign sorts, so the body keeps the caller's order while the
        // signature covers the sorted, unencoded text. Afterwards the caller's list is left
        // sorted.
        String signRequest = URLEncodedUtils.format(params, ENCODING);
        String sign = getSign(params);
        // The signature holds only 0-9 and a-f, so it is appended without encoding.
        signRequest += "&sign=" + sign;
        return signRequest;
    }

    public static InputStream inputStream(File f) {
        if (f == null) {
            return null;
        }
        // Returns null when the file is missing; closing a returned stream is the caller's job.
        InputStream in = null;
        try {
            in = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            XGLog.e("file not found ", e);
        }
        return in;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static Object loadFieldClass(ClassLoader classLoader,
            String className, String fieldName) {
        Object result = null;
        if (classLoader == null || className == null) {
            return null;
        }

        try {
            Class fieldClass = classLoader.loadClass(className);

            // getField finds public fields only, inherited ones included. For a static field the
            // Class argument to get is ignored. A non-public or missing field, or an instance
            // field, ends in the generic catch and returns null.
            result = fieldClass.getField(fieldName).get(fieldClass);
        } catch (ClassNotFoundException e) {
            XGLog.w("can not find class " + className);
        } catch (Exception e) {
            XGLog.e("can not create instance for class " + className, e);
        }
        return result;
    }

    /**
     * @Description: copy file (not support dir)
     * @param srcFile
     * @param dstFile
     */
    @SuppressWarnings("resource")
    public static void copyFile(String srcFile, String dstFile) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // When the source is missing nothing is written and dstFile is not created. An
            // existing destination is truncated and overwritten, and a failure mid-copy leaves a
            // partial file.
            if (new File(srcFile).exists()) {
                in = new FileInputStream(srcFile);
                out = new FileOutputStream(dstFile);

                // Copies through a 5120-byte buffer, writing only the len bytes each read
                // returned.
                byte[] buffer = new byte[1024 * 5];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static int compare(String str1, String str2) {

        // Stays -1 when either string fails isNum, so -1 means either "less than" or "not both
        // numeric".
        int result = -1;
        if (XGHelpUtils.isNum(str1) && XGHelpUtils.isNum(str2)) {

            // BigDecimal.compareTo ignores scale: "1.0" against "1" gives 0, and "10" against
            // "9.5" gives 1.
            int factor = new BigDecimal(str1).compareTo(new BigDecimal(str2));
            if (factor == 0) {
                result = 0;
            } else if (factor > 0) {
                result = 1;
            } else {
                result = -1;
            }
        }

        return result;
    }

    // check is num
    public static boolean isNum(String num) {

        // Accepts digits with an optional fractional part, so "12", "1." and "3.50" pass, while
        // ".5", "-1" and "1e3" fail.
        return num == null || "".equals(num) ? false : num
                .matches("^[0-9]+(\\.[0-9]*)?$");
    }

    public static File getXGDir(Context context, String filePath) {
        if (context == null || filePath == null) {
            return null;
        }
        // getDir creates the private directory if it does not exist yet.
        return context.getDir(filePath, Context.MODE_PRIVATE);
    }

    public static File getXGFile(Context context, String filePath,
            String fileName) {
        File file = null;
        if (context != null && filePath != null) {
            // Only builds the File object and never creates the file, but it does create the
            // directory through getDir. A null fileName throws NullPointerException here.
            file = new File(context.getDir(filePath,
                    Context.MODE_PRIVATE), fileName);
        }
        return file;
    }

    public static String getAndroidSDKVersion() {

        return Build.VERSION.RELEASE;
    }

    public static boolean isContainFile(Context context, String filePath) {
        File file = XGHelpUtils.getXGDir(context, filePath);
        // True only when the directory, which getDir creates if absent, holds at least one entry.
        return file != null && file.listFiles().length > 0;
    }

    public static boolean isExitFile(String fileName, String paramsString) {
        if (fileName == null || paramsString == null) {
            return false;
        }
        // paramsString picks the prefix to match. The "sdk_config.properties" test runs only for
        // other paramsString values, so ("sdk_config.properties", "data") returns false.
        if ("channel".equals(paramsString)) {
            return fileName.startsWith("syverio-channel")
                    && fileName.endsWith(".apk");
        }
        if ("data".equals(paramsString)) {
            return fileName.startsWith("syverio-data")
                    && fileName.endsWith(".apk");
        }
        if ("sdk_config.properties".equals(fileName)) {
            return true;
        }
        return false;
    }

    public static boolean isExitUpgradeFile(String fileName,
            String paramsString) {
        if (fileName == null || paramsString == null) {
            return false;
        }
        // Same matching as isExitFile, with "upgrade_" before each prefix and no properties-file
        // case.
        if ("channel".equals(paramsString)) {
            return fileName.startsWith("upgrade_syverio-channel")
                    && fileName.endsWith(".apk");
        }
        if ("data".equals(paramsString)) {
            return fileName.startsWith("upgrade_syverio-data")
                    && fileName.endsWith(".apk");
        }
        return false;
    }
}
