package com.jalsara;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.telvanex.CloudStub;
import com.telvanex.Install;
import com.telvanex.http.ZwrHttp;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {
	private final List<String> heard = new CopyOnWriteArrayList<>();
	private final Context context = RuntimeEnvironment.getApplication();

	private boolean heard(String event) throws InterruptedException {
		return App.until(() -> heard.contains(event));
	}

	private static AlertDialog latest() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void updateCheckOffersANewerVersionOnly() throws Exception {
		MainActivity current = App.main();
		assertTrue(App.until(() -> current.getSharedPreferences("wt_cc", Context.MODE_PRIVATE).getAll().size() == 2));
		assertNotEquals("有新版本啦", String.valueOf(shadowOf(latest()).getTitle()));

		CloudStub newer = new CloudStub("1.1", "更快的取色");
		try {
			System.setProperty("zwr.server", newer.origin());
			MainActivity old = Robolectric.buildActivity(MainActivity.class).setup().get();
			org.robolectric.util.ReflectionHelpers.callInstanceMethod(old, "init");
			assertTrue(App.until(() -> "有新版本啦".equals(String.valueOf(shadowOf(latest()).getTitle()))));
			assertEquals("更快的取色", shadowOf(latest()).getMessage().toString());
			App.press(latest(), AlertDialog.BUTTON_POSITIVE);
			assertEquals(newer.origin() + "/download/1.1", shadowOf(old).getNextStartedActivity().getDataString());
		} finally {
			newer.stop();
		}
	}

	@Test
	public void installIdReachesTheCloudAndStaysTheSame() throws Exception {
		CloudStub cloud = App.cloud();
		MainActivity first = App.main();
		String id = Install.getInstallationId(first);
		assertTrue(App.until(() -> cloud.users.contains(id)));
		App.main();
		assertTrue(App.until(() -> cloud.users.stream().filter(id::equals).count() == 2));
		assertEquals(id, Install.getInstallationId(context));
	}

	@Test
	public void adviceIsStoredPromptedWhenEmptyAndFailureToasted() throws Exception {
		CloudStub cloud = App.cloud();
		AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
		EditText contact = advice.findViewById(R.id.contact), content = advice.findViewById(R.id.content);
		contact.setText("qq 12345");
		content.setText("加个收藏夹");
		advice.findViewById(R.id.admit).performClick();
		assertTrue(App.until(() -> "谢谢您的宝贵建议!我会很重视的!!".equals(ShadowToast.getTextOfLatestToast())));
		JSONObject row = cloud.tables.get("Advice").get(cloud.tables.get("Advice").size() - 1);
		assertEquals("qq 12345 加个收藏夹", row.getString("key") + " " + row.getString("value"));
		assertEquals("", contact.getText().toString() + content.getText());

		int rows = cloud.tables.get("Advice").size();
		advice.findViewById(R.id.admit).performClick();
		assertTrue(App.until(() -> "客官,总得输入点什么吧(*^__^*)".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(rows, cloud.tables.get("Advice").size());

		CloudStub down = new CloudStub("1.0", "");
		down.stop();
		System.setProperty("zwr.server", down.origin());
		content.setText("还在吗");
		advice.findViewById(R.id.admit).performClick();
		assertTrue(App.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络不好T_T,没能发送过去\n")));
		assertEquals("还在吗", content.getText().toString());
	}

	@Test
	public void cachedResultComesBeforeTheFreshOneAndWrongShapesFail() throws Exception {
		App.cloud();
		JSONObject params = new JSONObject().put("id", "cache-test");
		ZwrHttp.GetString strings = new ZwrHttp.GetString() {
			public void get(String string) { heard.add("get " + string); }
			public void cache(String cache) { heard.add("cache " + cache); }
			public void fail(String error) { heard.add("fail " + error); }
		};
		ZwrHttp.getString(context, "user", params, strings);
		assertTrue(heard("get recorded"));
		ZwrHttp.getString(context, "user", params, strings);
		assertTrue(App.until(() -> heard.size() == 3));
		assertEquals("[get recorded, cache recorded, get recorded]", heard.toString());

		ZwrHttp.getJson(context, "user", params, new ZwrHttp.GetJson() {
			public void get(JSONObject json) { heard.add("json"); }
			public void cache(JSONObject json) { heard.add("json cache"); }
			public void fail(String error) { heard.add("json fail " + error); }
		});
		assertTrue(heard("json fail 返回信息错误"));
		ZwrHttp.getArray(context, "update", new JSONObject().put("v", "1.0"), new ZwrHttp.GetArray() {
			public void get(JSONArray array) { heard.add("array"); }
			public void cache(JSONArray array) { heard.add("array cache"); }
			public void fail(String error) { heard.add("array fail " + error); }
		});
		assertTrue(heard("array fail 没有找到更多信息啦"));

		HttpServer noResult = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		noResult.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		noResult.start();
		try {
			System.setProperty("zwr.server", "http://127.0.0.1:" + noResult.getAddress().getPort());
			ZwrHttp.getString(context, "user", params, strings);
			assertTrue(App.until(() -> heard.stream().anyMatch(e -> e.startsWith("fail org.json.JSONException"))));
		} finally {
			noResult.stop(0);
			System.setProperty("zwr.server", App.cloud.origin());
		}
	}

	private final ZwrHttp.UploadFile upload = new ZwrHttp.UploadFile() {
		public void succeed(String url) { heard.add("succeed " + url); }
		public void fail(String msg) { heard.add("fail " + msg); }
		public void over() { heard.add("over"); }
	};

	@Test
	public void uploadStoresTheJpegAndSavesItsRecord() throws Exception {
		CloudStub cloud = App.cloud();
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		ZwrHttp.uploadBitmap(context, bitmap, upload);
		assertTrue(heard("over"));
		String name = heard.get(0).substring(heard.get(0).lastIndexOf('/') + 1);
		assertEquals("succeed http://file.bmob.cn/files/" + name, heard.get(0));
		byte[] jpeg = cloud.files.get(name);
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, new byte[] { jpeg[0], jpeg[1] });
		assertTrue(App.until(() -> cloud.tables.containsKey("File")));
		JSONObject file = cloud.tables.get("File").get(0).getJSONObject("file");
		assertEquals("files/" + name, file.getString("url"));
		assertNotEquals("", file.getString("filename"));

		heard.clear();
		ZwrHttp.uploadFile(context, new File(context.getCacheDir(), "missing.jpg"), upload);
		assertEquals("[fail 文件不存在, over]", heard.toString());
	}
}
