package com.jalsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvanex.ColorDefine;
import com.telvanex.GlassPopupWindow;
import com.telvanex.ZWR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startRefusesThisBuildAndLeavesTheScreenUnjoined() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您使用的是盗版APP,请到小米市场/360市场下载", shadowOf(dialog).getMessage().toString());
		assertFalse(main.findViewById(R.id.copy).hasOnClickListeners());
		assertFalse(main.findViewById(R.id.r_p).hasOnClickListeners());
		assertEquals("", ((TextView) main.findViewById(R.id.code)).getText().toString());
	}

	@Test
	public void colourNamesComeFromTheLoadedTables() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("红色\nRed", ColorDefine.G(255, 0, 0).toString());
		// (250, 5, 5) lies nearest pure red; (130, 0, 0) between maroon and dark red.
		assertEquals("红色\nRed", ColorDefine.G(250, 5, 5).toString());
		assertEquals("栗色\nMaroon", ColorDefine.G(130, 0, 0).toString());
	}

	@Test
	public void stackBlurSoftensAnEdgeAndKeepsAFlatArea() {
		int w = 40, h = 4;
		int[] pixels = new int[w * h];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = i % w < 20 ? Color.BLACK : Color.WHITE;
		int[] blurred = ZWR.StackBlur(pixels, w, h, 5);
		assertEquals(Color.BLACK, blurred[0]);
		assertEquals(Color.WHITE, blurred[w - 1]);
		int edge = Color.red(blurred[19]);
		assertTrue(edge > 0 && edge < 128);
		assertTrue(Color.red(blurred[20]) > 128 && Color.red(blurred[20]) < 255);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void touch(View view, float x) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
	}

	private static String clipboard() {
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return clip.getText().toString();
	}

	private static int swatch(Activity main) {
		return ((ColorDrawable) main.findViewById(R.id.view).getBackground()).getColor();
	}

	@Test
	public void draggingARedBarSetsTheCodeHslAndSwatch() throws Exception {
		MainActivity main = App.main();
		View red = main.findViewById(R.id.red_sb);
		touch(red, red.getWidth() - 1);
		assertEquals("FF0000", text(main, R.id.code));
		assertEquals("0 255 127", text(main, R.id.h) + " " + text(main, R.id.s) + " " + text(main, R.id.l));
		assertEquals(Color.RED, swatch(main));
		assertEquals("红色\nRed", text(main, R.id.view));
		assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.view)).getCurrentTextColor());
	}

	@Test
	public void plusAndMinusStepByOneAndTenWithinTheRange() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.g_m).performClick();
		assertEquals("000000", text(main, R.id.code));
		for (int i = 0; i < 26; i++)
			main.findViewById(R.id.g_p).performLongClick();
		main.findViewById(R.id.g_p).performClick();
		assertEquals("00FF00", text(main, R.id.code));
		main.findViewById(R.id.g_m).performLongClick();
		main.findViewById(R.id.g_m).performClick();
		main.findViewById(R.id.b_p).performClick();
		assertEquals("00F401", text(main, R.id.code));
	}

	@Test
	public void typingHslRecomputesTheColour() throws Exception {
		MainActivity main = App.main();
		type(main, R.id.s, "255");
		type(main, R.id.l, "128");
		type(main, R.id.h, "120");
		assertEquals("01FF01", text(main, R.id.code));
		assertEquals("酸橙色\nLime", text(main, R.id.view));
		type(main, R.id.s, "");
		assertEquals("808080", text(main, R.id.code));
		type(main, R.id.l, "300");
		assertEquals("255", text(main, R.id.l));
		assertEquals("FFFFFF", text(main, R.id.code));
	}

	private static void type(Activity main, int id, String text) {
		EditText field = main.findViewById(id);
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.setText(text);
	}

	@Test
	public void hexKeypadAppliesSixDigitsShiftsDeletesAndClears() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.code).performClick();
		PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(keypad.isShowing());
		View keys = keypad.getContentView();
		for (int id : new int[] { R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.ten })
			keys.findViewById(id).performClick();
		assertEquals(0xff12345A, swatch(main));
		keys.findViewById(R.id.eleven).performClick();
		assertEquals("2345AB", text(main, R.id.code));
		assertEquals(0xff2345AB, swatch(main));
		keys.findViewById(R.id.delete).performClick();
		assertEquals("2345A", text(main, R.id.code));
		assertEquals(0xff2345AB, swatch(main));
		keys.findViewById(R.id.clear).performClick();
		assertEquals("", text(main, R.id.code));
	}

	@Test
	public void copyPutsTheCodeOnTheClipboard() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.b_p).performLongClick();
		main.findViewById(R.id.copy).performClick();
		assertEquals("00000A", clipboard());
	}

	@Test
	public void negativeButtonInvertsTheColour() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.r_p).performLongClick();
		main.findViewById(R.id.view).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("反色", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		App.press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("F5FFFF", text(main, R.id.code));
	}

	@Test
	public void colourListOpensBlurredTakesAColourAndCopiesAnEntry() throws Exception {
		MainActivity main = App.main();
		type(main, R.id.h, "200");
		main.findViewById(R.id.colorlist).performClick();
		GlassPopupWindow list = (GlassPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(list.isShowing());
		assertTrue(App.until(() -> list.getCurrentBackground() instanceof BitmapDrawable));
		ListView colours = (ListView) ((ViewGroup) list.getContentView()).getChildAt(0);
		assertEquals(ColorDefine.res.length, colours.getAdapter().getCount());
		String[] entry = ColorDefine.res[40];
		colours.getOnItemLongClickListener().onItemLongClick(colours, null, 40, 40);
		assertEquals(entry[0] + " " + entry[1] + " " + entry[2], clipboard());
		shadowOf(colours).performItemClick(40);
		assertEquals(entry[0], "#" + text(main, R.id.code));
		assertFalse(list.isShowing());
	}

	@Test
	public void optionsMenuShowsTheAuthorRatesAndQuits() throws Exception {
		MainActivity main = App.main();
		shadowOf(main).clickMenuItem(1);
		AlertDialog author = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("关于作者", shadowOf(author).getTitle().toString());
		App.press(author, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("market://details?id=com.jalsara", shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(main).clickMenuItem(2);
		assertEquals("market://details?id=com.jalsara", shadowOf(main).getNextStartedActivity().getDataString());
		shadowOf(main).clickMenuItem(3);
		assertTrue(main.isFinishing());
	}

	private static AlertDialog back(MainActivity main) {
		ShadowDialog.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static boolean did(Activity main) {
		return main.getSharedPreferences("color_st", Context.MODE_PRIVATE).getBoolean("did", false);
	}

	@Test
	public void backPromptsToRateUntilDidIsStored() throws Exception {
		MainActivity later = App.main();
		App.press(back(later), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(later.isFinishing());
		assertFalse(did(later));
		MainActivity never = App.main();
		App.press(back(never), AlertDialog.BUTTON_POSITIVE);
		assertTrue(never.isFinishing());
		assertTrue(did(never));
		never.getSharedPreferences("color_st", Context.MODE_PRIVATE).edit().clear().commit();
		MainActivity market = App.main();
		App.press(back(market), AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://details?id=com.jalsara", shadowOf(market).getNextStartedActivity().getDataString());
		assertTrue(did(market));
		assertEquals(null, back(market));
	}

	@Test
	public void buttonsOpenAdviceCameraAndPhoto() throws Exception {
		MainActivity main = App.main();
		int[] buttons = { R.id.advice, R.id.camera, R.id.photo };
		Class<?>[] screens = { AdviceActivity.class, CameraActivity.class, PhotoActivity.class };
		for (int i = 0; i < 3; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void colourRules() {
		MyHSL hsl = ColorTools.RGB2HSL(new MyRGB(200, 100, 50));
		assertEquals(20, hsl.getH(), 0.5);
		MyRGB rgb = ColorTools.HSL2RGB(hsl);
		assertEquals("200 100 50", (int) rgb.red + " " + (int) rgb.green + " " + (int) rgb.blue);
		assertEquals("00FF0A", ColorTools.rgbToCode(0, 255, 10));
		// Lightness 127.5 of (255, 0, 0) is under 128, so white text; 128 and up gets black.
		assertEquals(Color.WHITE, ColorTools.fanse(Color.RED));
		assertEquals(Color.WHITE, ColorTools.fanse(Color.rgb(127, 127, 127)));
		assertEquals(Color.BLACK, ColorTools.fanse(Color.rgb(128, 128, 128)));
	}
}
