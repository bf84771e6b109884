/*
 * Builds a record of a file that has already been uploaded and passes it to ZQ.p. setFile copies
 * the name and URL path from a ZwrFile, and save wraps them in a JSON object typed as a File.
 */
package com.telvanex.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telvanex.ZQ;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FileBean {
	private String url;
	private String name;
	
	public void setFile(ZwrFile file){
		// This strips the fixed host prefix that ZwrFile.upload adds, so url holds only the path
		// the service returned. Call it only after upload has succeeded, because getFileUrl is
		// null before then.
		url = file.getFileUrl().replace("http://file.bmob.cn/", "");
		name = file.getFileName();
	}
	public void save(Context context){
		try {
			JSONObject object = new JSONObject();
			JSONObject fileObject = new JSONObject();
			fileObject.put("__type", "File");
			fileObject.put("group", "group1");
			fileObject.put("filename", name);
			fileObject.put("url", url);
			object.put("file", fileObject);
			
			ZQ.p(context, "https://api.bmob.cn/1/classes/File", object.toString(), "", new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					
				}
				
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
