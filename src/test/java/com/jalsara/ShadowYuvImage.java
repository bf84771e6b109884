package com.jalsara;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The phone's YUV to JPEG encoder, which Robolectric lacks: the NV21 pixels of the rectangle,
 * converted to ARGB with the BT.601 integer formulas, compressed as JPEG.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
	@RealObject
	private YuvImage image;

	@Implementation
	protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
		byte[] yuv = image.getYuvData();
		int width = image.getWidth(), size = width * image.getHeight();
		int[] pixels = new int[rect.width() * rect.height()];
		for (int y = rect.top; y < rect.bottom; y++)
			for (int x = rect.left; x < rect.right; x++) {
				int uv = size + (y >> 1) * width + (x & ~1);
				int c = (yuv[y * width + x] & 0xff) - 16, d = (yuv[uv + 1] & 0xff) - 128, e = (yuv[uv] & 0xff) - 128;
				pixels[(y - rect.top) * rect.width() + x - rect.left] = 0xff000000
						| clip((298 * c + 409 * e + 128) >> 8) << 16
						| clip((298 * c - 100 * d - 208 * e + 128) >> 8) << 8
						| clip((298 * c + 516 * d + 128) >> 8);
			}
		return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.JPEG, quality, stream);
	}

	private static int clip(int channel) {
		return Math.max(0, Math.min(255, channel));
	}
}
