package com.jalsara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	/** A 640x480 NV21 frame of one colour. */
	private static byte[] frame(int y, int u, int v) {
		byte[] nv21 = new byte[640 * 480 * 3 / 2];
		Arrays.fill(nv21, 0, 640 * 480, (byte) y);
		for (int i = 640 * 480; i < nv21.length; i += 2) {
			nv21[i] = (byte) v;
			nv21[i + 1] = (byte) u;
		}
		return nv21;
	}

	@Test
	public void previewFramesArePickedUntilPausedThenCopiedAndClosed() throws Exception {
		MainActivity main = App.main();
		main.findViewById(R.id.camera).performClick();
		CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		SurfaceView surface = screen.findViewById(R.id.sfview);
		SurfaceHolder holder = surface.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		Camera camera = ReflectionHelpers.getField(screen, "camera");
		assertTrue(shadowOf(camera).isPreviewing());

		screen.findViewById(R.id.start).performClick();
		assertEquals("自动取色已经开始", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.pause).getVisibility());
		TextView detail = screen.findViewById(R.id.colordetail);
		// Y 82, U 90, V 240 is (255, 1, 0) in BT.601; the JPEG step rounds blue to 1.
		shadowOf(camera).invokePreviewCallback(frame(82, 90, 240));
		assertTrue(App.until(() -> detail.getText().length() > 0));
		assertEquals("R:255   G:1   B:1\n代码为:FF0101\n红色\nRed", detail.getText().toString());
		assertEquals(Color.rgb(255, 1, 1), ((ColorDrawable) detail.getBackground()).getColor());
		assertEquals(Color.BLACK, detail.getCurrentTextColor());
		AimView aim = screen.findViewById(R.id.aim);
		assertEquals(Color.rgb(255, 1, 1), (int) ReflectionHelpers.getField(aim, "color"));

		screen.findViewById(R.id.pause).performClick();
		assertEquals("自动取色已经关闭", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.start).getVisibility());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		screen.findViewById(R.id.getcolor).performClick();
		ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(detail.getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());
		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
