/*
 * Turns the third argument into an HTTP entity before passing all arguments to the native ZWR.zq.
 * Strings and JSON objects become UTF-8 string entities and files become octet-stream file
 * entities, with index 3 set to the matching content type. Other types pass through unchanged, and
 * any exception is silently dropped.
 */
package com.telvanex;

import java.io.File;

import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class ZQ {

    public static void p(Object... params) {
        try {
            if(params[2] instanceof String){
                params[2] = new StringEntity((String) params[2], "utf-8");
                params[3] = "application/json";
            } else if(params[2] instanceof JSONObject){
                params[2] = new StringEntity(params[2].toString(), "utf-8");
                params[3] = "application/json";
            } else if (params[2] instanceof File){
                params[2] = new FileEntity((File) params[2], "application/octet-stream");
                params[3] = "application/octet-stream";
            }
            ZWR.zq(params);
        } catch (Exception e){}
    }
}
