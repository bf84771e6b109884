package com.picturejob;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Picture effects: grey scale, and black and white against the picture's own mean grey.
 */
public class ImgPretreatment {

	public static Bitmap converyToGrayImg(Bitmap img) {
		int width = img.getWidth();
		int height = img.getHeight();
		int[] pixels = new int[width * height];
		img.getPixels(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			int grey = grey(pixels[i]);
			pixels[i] = Color.argb(Color.alpha(pixels[i]), grey, grey, grey);
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap doPretreatment(Bitmap img) {
		Bitmap gray = converyToGrayImg(img);
		int width = gray.getWidth();
		int height = gray.getHeight();
		int[] pixels = new int[width * height];
		gray.getPixels(pixels, 0, width, 0, 0, width, height);
		long sum = 0;
		for (int pixel : pixels)
			sum += Color.red(pixel);
		int threshold = (int) (sum / pixels.length);
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = Color.red(pixels[i]) > threshold ? Color.WHITE : Color.BLACK;
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	/** Luminance of the pixel, 0–255. */
	private static int grey(int pixel) {
		return (int) (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel));
	}
}
