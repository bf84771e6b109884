package com.jalsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

	/** The gallery's media table: every uri is the one picture at path. */
	public static class Gallery extends ContentProvider {
		static String path;

		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static PhotoActivity open() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.photo).performClick();
		return Robolectric.buildActivity(PhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Answers the request that the screen made, as the camera app or the gallery would. */
	private static void answer(PhotoActivity photo, int request, Intent data) {
		ShadowActivity.IntentForResult asked = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(request, asked.requestCode);
		shadowOf(photo).receiveResult(asked.intent, Activity.RESULT_OK, data);
	}

	private static Bitmap shown(PhotoActivity photo) {
		return ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.imageview)).getDrawable()).getBitmap();
	}

	private static Bitmap picture(int width, int height, int left, int right) {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				picture.setPixel(x, y, x < width / 2 ? left : right);
		return picture;
	}

	private static Set<Integer> colours(Bitmap bitmap) {
		Set<Integer> colours = new HashSet<>();
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				colours.add(bitmap.getPixel(x, y) | 0xff000000);
		return colours;
	}

	@Test
	public void cameraThumbnailAndSampledGalleryPictureShow() throws Exception {
		PhotoActivity photo = open();
		AlertDialog source = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("请选择选取照片的方式", shadowOf(source).getTitle().toString());
		App.press(source, AlertDialog.BUTTON_NEGATIVE);
		Bitmap thumbnail = picture(96, 72, Color.RED, Color.BLUE);
		answer(photo, 1, new Intent().putExtra("data", thumbnail));
		assertEquals(thumbnail, shown(photo));

		File file = new File(photo.getCacheDir(), "big.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture(1200, 900, Color.GREEN, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = file.getPath();
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		App.press(source, AlertDialog.BUTTON_POSITIVE);
		answer(photo, 2, new Intent().setData(Uri.parse("content://gallery/images/1")));
		assertEquals(600, shown(photo).getWidth());
		assertEquals(450, shown(photo).getHeight());
	}

	@Test
	public void touchShowsThePickedColourWithTheMagnifierAndLongPressCopies() throws Exception {
		PhotoActivity photo = open();
		answer(photoAsking(photo, AlertDialog.BUTTON_NEGATIVE), 1,
				new Intent().putExtra("data", picture(40, 40, Color.rgb(0, 128, 0), Color.rgb(0, 128, 0))));
		View image = photo.findViewById(R.id.imageview);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, image.getWidth() / 2f, image.getHeight() / 2f, 0));
		Button reset = photo.findViewById(R.id.reset);
		assertEquals("R:0  G:128  B:0\n代码:008000\n绿色\nGreen", reset.getText().toString());
		assertEquals(Color.rgb(0, 128, 0), ((ColorDrawable) reset.getBackground()).getColor());
		PopupWindow magnifier = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(magnifier.isShowing());
		reset.performLongClick();
		ClipboardManager clip = (ClipboardManager) photo.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(reset.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	private static PhotoActivity photoAsking(PhotoActivity photo, int which) {
		App.press((AlertDialog) ShadowAlertDialog.getLatestDialog(), which);
		return photo;
	}

	private static void menu(PhotoActivity photo, String entry) {
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		ViewGroup list = (ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0);
		for (int i = 0; i < list.getChildCount(); i++)
			if (((Button) list.getChildAt(i)).getText().toString().equals(entry))
				list.getChildAt(i).performClick();
		assertTrue(!menu.isShowing());
	}

	@Test
	public void effectsMenuBlursGreysAndBinarisesThePicture() throws Exception {
		PhotoActivity photo = open();
		for (String effect : new String[] { "毛玻璃", "灰度", "二值化" }) {
			photo.findViewById(R.id.reset).performClick();
			menu(photo, effect);
			App.until(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("请选定好了照片再用这个效果哦~", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}
		photo.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		menu(photo, "拍照取色");
		answer(photo, 1, new Intent().putExtra("data", picture(80, 60, Color.rgb(200, 30, 30), Color.rgb(30, 30, 200))));
		photo.findViewById(R.id.reset).performClick();
		menu(photo, "相册选图");
		assertEquals(2, shadowOf(photo).getNextStartedActivityForResult().requestCode);

		photo.findViewById(R.id.reset).performClick();
		menu(photo, "毛玻璃");
		assertTrue(colours(shown(photo)).size() > 10);
		photo.findViewById(R.id.reset).performClick();
		menu(photo, "灰度");
		for (int colour : colours(shown(photo)))
			assertTrue(Color.red(colour) == Color.green(colour) && Color.green(colour) == Color.blue(colour));
		photo.findViewById(R.id.reset).performClick();
		menu(photo, "二值化");
		assertEquals(Set.of(Color.BLACK, Color.WHITE), colours(shown(photo)));
	}

	@Test
	public void sampleSizeHalvesOnlyLargePictures() {
		assertEquals(2, sampleSize(1200, 900));
		assertEquals(2, sampleSize(600, 1000));
		assertEquals(1, sampleSize(200, 100));
	}

	private static int sampleSize(int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		return ReflectionHelpers.callStaticMethod(PhotoActivity.class, "calculateInSampleSize",
				ClassParameter.from(BitmapFactory.Options.class, options), ClassParameter.from(int.class, 300),
				ClassParameter.from(int.class, 500));
	}
}
