package com.jalsara;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvanex.ZwrActivity;
import com.telvanex.http.ZwrHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户意见
 */
public class AdviceActivity extends ZwrActivity {

	private EditText contact, // 联系方法
			content; // 内容
	private Button admit; // 提交

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcolor_activity_advice);
		init();
	}

	private final void init() {
		contact = getView(R.id.contact);
		content = getView(R.id.content);
		admit = getView(R.id.admit);
		admit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String c = contact.getText().toString();
				final String con = content.getText().toString();
				// Sends when either field has text; only both empty gets the prompt. An empty
				// contact or content is still sent as an empty key or value.
				if (!(TextUtils.isEmpty(c)) || !(TextUtils.isEmpty(con))) {
					JSONObject json = new JSONObject();
					try {
						// JSONObject.put with a string key and value cannot throw here, so the
						// empty catch never swallows a half-built object.
						json.put("table", "Advice");
						json.put("key", c);
						json.put("value", con);
					} catch (JSONException e) {
					}
					ZwrHttp.getString(AdviceActivity.this, "add", json, new ZwrHttp.GetString() {

						@Override
						public void get(String string) {
							// Any reply other than "succeed" leaves the fields filled and shows
							// nothing.
							if (string.equals("succeed")) {
								contact.setText("");
								content.setText("");
								t("谢谢您的宝贵建议!我会很重视的!!");
							}
						}

						@Override
						public void fail(String why) {
							t("网络不好T_T,没能发送过去\n" + why);
						}

						@Override
						public void cache(String cache) {
						}
					});
				} else {
					t("客官,总得输入点什么吧(*^__^*)");
				}
			}
		});
	}

}
