/*
 * Base activity for screens. Objects passed to t or l go through a main-thread handler, where they
 * become a reused toast or an error log entry. Back and menu key presses are first offered to
 * overridable hooks. setActivity starts another activity, with JSON carried as a string extra.
 */
package com.telvanex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.json.JSONObject;

public class ZwrActivity extends Activity {
    protected final static String EMPTY = "";
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One toast is reused for every call to t, so new text replaces the old instead of
        // stacking toasts.
        toast = Toast.makeText(this, EMPTY, Toast.LENGTH_SHORT);
    }

    /**
     * Created while the activity is constructed on the main thread, so t and l may be called from
     * any thread.
     */
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 1:
                    toast.setText(msg.obj.toString());
                    toast.show();
                    break;
                case 2:
                    Log.e(ZwrActivity.this.getClass().getSimpleName(), msg.obj.toString());
                    break;
            }
        }
    };

    protected final <T extends View> T getView(int id) {
        return findViewById(id);
    }

    protected final void t(Object obj) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    protected final void l(Object obj) {
        Message msg = new Message();
        msg.arg1 = 2;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    protected final View getParentView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Subclasses return true to consume the key; the default false falls through to the standard
     * handling.
     */
    protected boolean BACK() {
        return false;
    }

    protected boolean MENU() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (BACK()) return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (MENU()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void setActivity(Class c, JSONObject params) {
        Intent intent = new Intent();
        intent.setClass(this, c);
        if (params != null) {
            // The extra's key is the target class's simple name, so the receiving activity reads
            // its JSON under its own name.
            intent.putExtra(c.getSimpleName(), params.toString());
        }
        startActivity(intent);
    }
}
