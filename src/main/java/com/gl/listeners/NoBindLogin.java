/*
 * Sends the no-bind login request over HTTPS and returns the server's JSON reply. A fixed failure
 * reply with result -99 is used when the body is empty or any step throws. On a 403 result it
 * stores the tk, an and kn values from the reply in preferences. If those values changed and the
 * one-time "is_need_validate_login" flag is still set, it repeats the request once and returns
 * that reply instead.
 */
package com.gl.listeners;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class NoBindLogin
{
	
	public static JSONObject requestNoBindLogin(Context context, Hashtable hash) 
	{
		// The HttpTools prefix is switched from http to https, then version, brand id and the
		// account path are appended before the query that buildQuery makes from hash with "key".
		String urlStr = HttpTools.getInstance(context).getUriPrefix().replace("http://", "https://")+"/"+AppConfig.version+"/"+AppConfig.brandId+"/account/nobind_login?";
		urlStr = urlStr + RequestManager.getInstance().buildQuery(context, hash, "key");
		JSONObject jo= null;
		String failReply = "{\"result\":-99,\"reason\":\"网络连接失败，请检查你的网络!\"}";
		try {
			String retStr = failReply;

			URL myUrl = new URL(urlStr); // 创建URL对象.读取url中的内容

			HttpsURLConnection conn = (HttpsURLConnection) myUrl.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.connect();
			BufferedReader reader = new BufferedReader(new InputStreamReader(            
					conn.getInputStream()));  
			StringBuffer retStrBuff = new StringBuffer();
			
			String line = "";
			while ((line = reader.readLine()) != null)
			{
				retStrBuff.append(line);
			}
			reader.close();
			conn.disconnect();
			// An empty body leaves retStr as the failure reply, so callers see result -99 rather
			// than a parse error.
			if(retStrBuff!=null&&retStrBuff.length()>0)
			{
				retStr = retStrBuff.toString();
			}
			jo = new JSONObject(retStr);
			if(JsonFieldUtil.getString(jo, "result").equals("403"))
			{
				// Only changed values lead to storing and a retry; a 403 whose tk, an and kn match
				// the stored ones is returned as it is, which ends any recursion.
				if(!PreferenceUtil.getString(context, "sign_tk").equals(JsonFieldUtil.getString(jo, "tk"))
					|| PreferenceUtil.getIntOrZero(context, "sign_an") != JsonFieldUtil.getInt(jo, "an")
					|| PreferenceUtil.getIntOrZero(context, "sign_kn") != JsonFieldUtil.getInt(jo, "kn"))
				{
					PreferenceUtil.putString(context, "sign_tk", JsonFieldUtil.getString(jo, "tk"));
					PreferenceUtil.putInt(context, "sign_an", JsonFieldUtil.getInt(jo, "an"));
					PreferenceUtil.putInt(context, "sign_kn", JsonFieldUtil.getInt(jo, "kn"));
					
					if(PreferenceUtil.getBoolean(context, "is_need_validate_login", true))
					{
						jo = requestNoBindLogin(context, hash);
						// The flag is cleared only after the nested call returns, and it is kept
						// in preferences, so later 403 replies are returned without a retry.
						PreferenceUtil.putBoolean(context, "is_need_validate_login", false);
					}
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			try {
				jo = new JSONObject(failReply);
			} catch (Exception e2) {
			}
		}

        return jo;
 }

}
