/*
 * Calls a named remote function with JSON parameters and keeps the last successful answer for each
 * request in private preferences. callEndpoint first hands any stored answer to listener.cache and
 * then passes the request to ZQ.p. The handler either stores the new "result" text and calls
 * onSuccess, or builds a message for onFailure. The static preferences object is opened with the
 * first caller's context and shared by every later call.
 */
package com.telvanex.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvanex.ZQ;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ZwrPost {
	private static SharedPreferences cache;

	public interface CloudCodeListener {
		void onSuccess(Object object);
		void onFailure(int code, String msg);
		void cache(Object object);
	}

	
	public static void callEndpoint(Context context, final String cloudcode, final JSONObject params, final CloudCodeListener listener) {
		if (cache == null){
			cache = context.getSharedPreferences("wt_cc", Context.MODE_PRIVATE);
		}
		
		String total = cloudcode + params.toString();
		// The key is the decimal hashCode of the function name followed by the parameters' text,
		// so repeating a call with the same name and identical params text finds the same entry.
		final String cacheKey = String.valueOf(total.hashCode());
		String str = cache.getString(cacheKey, "");
		// An empty stored value means there is no entry, so a first call sends nothing to cache.
		if (!str.equals("")){
			listener.cache(str);
		}
		
		ZQ.p(context, "https://api.bmob.cn/1/functions/" + cloudcode, params, "", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody, "utf-8");
					JSONObject object = new JSONObject(result);
					// Stores the "result" value as text; a response that is not JSON or has no
					// "result" throws JSONException, which reaches the listener as a failure.
					String json = object.get("result").toString();
					
					// commit writes the entry before onSuccess runs, so a later call with the same
					// key gets this answer as its cache.
					cache.edit().putString(cacheKey, json).commit();
					
					listener.onSuccess(json);
				} catch (UnsupportedEncodingException e) {
					listener.onFailure(0, "解码失败,是否utf8?");
					e.printStackTrace();
				} catch (JSONException e) {
					listener.onFailure(0, e.toString());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// With no response body the message stays empty. Otherwise it holds the body, the
				// error and the params text, and a body that starts with an HTML tag is replaced
				// by a fixed message.
				String msg = "";
				if (responseBody != null) {
					try {
						msg = new String(responseBody, "utf-8") + "\n" + error.toString() + "\nparams = " + params.toString();
					} catch (UnsupportedEncodingException e) {
						msg = "utf8解码失败\n" + error.toString();
						e.printStackTrace();
					}
				}
				if (msg.startsWith("<html>")) {
					msg = "服务器又宕机了,程序员也想骂娘!尊敬的同志表急,我这就去云服务器商炸大楼!";
				}
				listener.onFailure(statusCode, msg);
			}
		});
	}
}
