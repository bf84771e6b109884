package com.jalsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import com.telvanex.ColorDefine;
import com.telvanex.ZWR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
}
