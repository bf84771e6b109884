/*
 * Uploads one local file and keeps the URL it ends up at. The constructor takes the file and its
 * name. upload passes both to ZQ.p and turns the JSON reply into either a URL or an error for
 * UploadFileListener. getFileUrl returns that URL only once onSuccess has run.
 */
package com.telvanex.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvanex.ZQ;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ZwrFile{
	
	private File file;
	private String fileName;
	private String url;

	public ZwrFile(File file) {
		this.file = file;
		fileName = file.getName();
	}

	public interface UploadFileListener {
		void onSuccess(String netPath);
		void onFailure(int onCode, String message);
	}

	public void upload(final Context context, final UploadFileListener listener) {
		// The name's bytes, in the platform default charset, go through ZwrBase64.encode and are
		// trimmed to form the last path segment.
		String encodedName = ZwrBase64.encode(fileName.getBytes()).trim();
		ZQ.p(context, "https://api.bmob.cn/1/files/" + encodedName, file, "", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String result = new String(responseBody, "utf-8");
					JSONObject object = new JSONObject(result);
					// optString gives an empty string when "url" is absent, so that reply still
					// counts as success and url is just the fixed host prefix.
					String netPath = object.optString("url");
					
					url = "http://file.bmob.cn/" + netPath;
					listener.onSuccess(url);
					
				} catch (UnsupportedEncodingException e) {
					listener.onFailure(0, e.toString());
					e.printStackTrace();
				} catch (JSONException e) {
					listener.onFailure(0, e.toString());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// This fixed default message is kept when there is no body or the body cannot be
				// decoded.
				String msg = "网络问题";
				if (responseBody != null) {
					try {
						msg = new String(responseBody, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				listener.onFailure(statusCode, msg);
			}
		});
	}
	
	public String getFileUrl(){
		return url;
	}
	public String getFileName(){
		return fileName;
	}

}
