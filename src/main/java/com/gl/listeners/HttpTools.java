/*
 * Shared HTTP helper that resolves the server base address, sends GET requests with one retry and
 * a failure counter, posts UTF-8 bodies with proxy handling, and counts device contacts.
 * getInstance keeps one lazily created instance, and its context backs the preference and resource
 * lookups. The retry counter is static, so all instances share it. Both request methods catch
 * their exceptions and return null instead of throwing.
 */
package com.gl.listeners;

import android.content.Context;
import android.database.Cursor;
import android.net.Proxy;
import android.provider.ContactsContract;

import com.guoling.base.application.KcApplication;
import com.jalveto.R;

import org.json.JSONObject;

public class HttpTools {
    private static String TAG = "HttpTools";

    private static HttpTools instance = null;

    private Context context;
    private String uriPrefix = null;
    /**
     * Incremented once for each requestWithRetry call that ends without JSON, then written to
     * "jkey_error_num".
     */
    private static int connectFailTimes = 0;

    public HttpTools(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept for every later call; contexts passed afterwards are
     * ignored.
     */
    public static HttpTools getInstance(Context context) {
        if (instance == null) {
            instance = new HttpTools(context);
        }
        return instance;
    }



    public static int countContacts(Context context) {
        int count = 0;
        try {
            // Any failure here, such as a null cursor or a refused query, is caught and yields 0.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            count = cursor.getCount();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public String getUriPrefix() {
        if (uriPrefix == null || uriPrefix.length() < 7) {
            uriPrefix = PreferenceUtil.getString(context, "DfineUriPrefixport");
            if (uriPrefix == null || uriPrefix.length() < 7) {
                uriPrefix = "http://" + context.getResources().getString(R.string.uri_prefix) + ":" + context.getResources().getString(R.string.uri_port);

            }
        }
        return uriPrefix;
    }


    /**
     * Requests the uri up to two times; a failure to get a JSON answer is counted in "jkey_error_num".
     */
    public JSONObject requestWithRetry(String uri) {
        JSONObject jObject = null;
        // With no network it returns null before the try block, so the failure counter is left
        // untouched.
        if (!AppUtils.isNetworkAvailable(KcApplication.getAppContext())) {
            return jObject;
        }
        int attemptCount = 0;
        try {
            String returnStr;
            // At most two attempts are made. A null or empty reply, or one that does not parse as
            // JSON, leads to a second attempt, and the first parsed object ends the loop.
            do {
                attemptCount++;
                returnStr = new HttpRequest(uri).get();
                if (returnStr != null && !returnStr.equals("")) {
                    try {
                        jObject = new JSONObject(returnStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jObject != null) {
                        break;
                    }
                }
            } while (attemptCount < 2);
            Logger.info(TAG, "connectFailTimes[" + connectFailTimes + "],returnStr=" + returnStr);
            if (jObject != null) {
                // 重置
                PreferenceUtil.putInt(KcApplication.getAppContext(), "jkey_error_num", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs for every outcome of the try, exceptions included, so two failed calls in a row
            // store 2 under "jkey_error_num".
            if (null == jObject) {
                connectFailTimes++;
                PreferenceUtil.putInt(KcApplication.getAppContext(), "jkey_error_num", connectFailTimes);
            }
        }
        return jObject;
    }


    public JSONObject post(String uri, Context context, String postdata) {
        JSONObject jObject = null;
        try {
            byte[] data = postdata.getBytes("utf-8");
            // The system default proxy is applied first and then cleared, with a null host and
            // port -1, when the network is WAP.
            String proxyHost = Proxy.getDefaultHost();
            int proxyPort = Proxy.getDefaultPort();
            HttpRequest request = new HttpRequest(uri);
            request.setProxyHost(proxyHost);
            request.setProxyPort(proxyPort);
            if (AppUtils.isWapNetwork(this.context)) {// 禁用手机联网时的wap代理
                request.setProxyHost(null);// 设置代理清空
                request.setProxyPort(-1);// 设置端口 -1
            }
            String returnStr = request.postBytes(data);
            // A null reply gives null, and a reply that is not valid JSON throws inside the try
            // and also gives null.
            if (returnStr != null) {
                jObject = new JSONObject(returnStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject;
    }

}
