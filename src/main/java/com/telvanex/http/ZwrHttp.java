/*
 * Wraps ZwrPost.callEndpoint so callers get a remote function's answer already unpacked as a JSON
 * object, array or string. It also turns bitmaps and files into uploads through ZwrFile. Each getX
 * method parses the text ZwrPost hands back, reads its "result" member and routes it to get, cache
 * or fail on the matching interface. A stored answer reaches cache before callEndpoint returns,
 * while get and fail come from the response handler. Uploads report through UploadFile, and after
 * a successful upload the file is recorded with FileBean.
 */
package com.telvanex.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZwrHttp {
    private static final String RESULT = "result";
    private static final String EMPTY = "";

    public interface GetJson {
        void get(JSONObject json);

        void cache(JSONObject json);

        void fail(String error);
    }

    public interface GetArray {
        void get(JSONArray array);

        void cache(JSONArray array);

        void fail(String error);
    }

    public interface GetString {
        void get(String string);

        void cache(String cache);

        void fail(String error);
    }

    public static void get(Context context, String cloudcode, JSONObject obj, ZwrPost.CloudCodeListener ccl) {
        ZwrPost.callEndpoint(context, cloudcode, obj, ccl);
    }

    /**
     * Parses the text form of object as a JSON object and returns its "result" member as text. A
     * missing member or text that is not a JSON object yields EMPTY, so callers cannot tell either
     * case from a genuine empty string.
     */
    public static String parseStr(Object object) {
        String text = EMPTY;
        try {
            text = new JSONObject(object.toString()).optString(RESULT, EMPTY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Parses the same way as parseStr, but returns the "result" member only when it is a JSON
     * object. Any other value, a missing member or unparsable text gives null. For example, text
     * {"result":[1]} gives null here but a one-element array from parseArr.
     */
    public static JSONObject parseJson(Object object) {
        JSONObject json = null;
        try {
            json = new JSONObject(object.toString()).optJSONObject(RESULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static JSONArray parseArr(Object object) {
        JSONArray arr = null;
        try {
            arr = new JSONObject(object.toString()).optJSONArray(RESULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arr;
    }

    public static void getJson(Context context, String cloudcode, JSONObject obj, final GetJson getJson) {
        ZwrPost.callEndpoint(context, cloudcode, obj, new ZwrPost.CloudCodeListener() {
            @Override
            public void onSuccess(Object object) {
                JSONObject json = parseJson(object);
                // A null parse of the live answer becomes a fail with a fixed message. A null
                // parse of the cached answer is simply dropped, so a bad cache entry never reaches
                // fail and does not stop the live request.
                if (json == null) {
                    getJson.fail("返回信息错误");
                } else {
                    getJson.get(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                getJson.fail(msg);
            }

            @Override
            public void cache(Object object) {
                JSONObject json = parseJson(object);
                if (json != null) {
                    getJson.cache(json);
                }
            }
        });
    }

    public static void getArray(Context context, String cloudcode, JSONObject obj, final GetArray getArray) {
        ZwrPost.callEndpoint(context, cloudcode, obj, new ZwrPost.CloudCodeListener() {
            @Override
            public void onSuccess(Object object) {
                JSONArray list = parseArr(object);
                if (list == null) {
                    getArray.fail("没有找到更多信息啦");
                } else {
                    getArray.get(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                getArray.fail(msg);
            }

            @Override
            public void cache(Object object) {
                JSONArray list = parseArr(object);
                if (list != null) {
                    getArray.cache(list);
                }
            }
        });
    }

    public static void getString(Context context, String cloudcode, JSONObject obj, final GetString getString) {
        ZwrPost.callEndpoint(context, cloudcode, obj, new ZwrPost.CloudCodeListener() {
            @Override
            public void onSuccess(Object object) {
                String result = parseStr(object);
                // An empty string counts as failure, so {"result":""} reaches fail, not get.
                if (result.equals(EMPTY)) {
                    getString.fail("返回信息错误");
                } else {
                    getString.get(result);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                getString.fail(msg);
            }

            @Override
            public void cache(Object object) {
                String result = parseStr(object);
                if (!result.equals(EMPTY)) {
                    getString.cache(result);
                }
            }
        });
    }

    /**
     * Every succeed or fail call in this class is followed by over, so over can hold cleanup that
     * should run once per attempt.
     */
    public interface UploadFile {
        public void succeed(String url);

        public void fail(String msg);

        public void over();
    }

    public static void uploadBitmap(final Context context, Bitmap bmp, final UploadFile uploadListener) {
        if (bmp == null) {
            uploadListener.fail("没有照片");
            uploadListener.over();
        } else {
            File dir = null;
            // Uses a WantedCache folder on external storage when it is mounted, and the app cache
            // directory otherwise. The folder is created if it is missing.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                dir = new File(Environment.getExternalStorageDirectory(), "WantedCache");
            } else {
                dir = context.getCacheDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The file is named by the bitmap's hashCode, so a bitmap with the same hashCode
            // overwrites the same file. It is written as JPEG at quality 50 and closed before
            // uploadFile, so the upload reads the complete data.
            File qc_upload_image = new File(dir, String.valueOf(bmp.hashCode()));
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(qc_upload_image);
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();

                uploadFile(context, qc_upload_image, uploadListener);
            } catch (FileNotFoundException e) {
                uploadListener.fail(e.toString());
                uploadListener.over();
                e.printStackTrace();
            } catch (IOException e) {
                uploadListener.fail(e.toString());
                uploadListener.over();
                e.printStackTrace();
            }
        }
    }


    public static void uploadFile(final Context context, File file, final UploadFile uploadListener) {
        // Rejects null, missing paths and directories before building a ZwrFile, whose constructor
        // reads the name from the file.
        if (file == null || !file.exists() || !file.isFile()) {
            uploadListener.fail("文件不存在");
            uploadListener.over();
        } else {
            final ZwrFile zwrFile = new ZwrFile(file);
            zwrFile.upload(context, new ZwrFile.UploadFileListener() {
                @Override
                public void onSuccess(String netPath) {
                    uploadListener.succeed(netPath);
                    uploadListener.over();

                    // The caller hears of success before the file is recorded. FileBean reads the
                    // URL that ZwrFile.upload stored just before it called onSuccess.
                    FileBean file = new FileBean();
                    file.setFile(zwrFile);

                    file.save(context);
                }

                @Override
                public void onFailure(int onCode, String message) {
                    uploadListener.fail(message);
                    uploadListener.over();
                }
            });
        }
    }
}
