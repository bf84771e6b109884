/*
 * Binds to the native zwr library and wraps its blur for Android bitmaps. glassBitmap and glassInt
 * read every pixel into an ARGB int array, pass it to the native StackBlur with a fixed radius,
 * and take back the blurred array. loadColorNames fills ColorDefine's three tables, which
 * ColorDefine.G reads.
 */
package com.telvanex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.InputStream;
import java.io.ObjectInputStream;

public class ZWR {
    private static final boolean debug = true;

    private static Object placeholder;

    static {
        // Runs when the class is first used, so the native methods below are bound before any of
        // them is called.
        System.loadLibrary("zwr");
    }

    private ZWR() {
    }

    public static Bitmap glassBitmap(Bitmap old) {
        int w = old.getWidth();
        int h = old.getHeight();
        int[] colors = new int[w * h];
        old.getPixels(colors, 0, w, 0, 0, w, h);

        colors = StackBlur(colors, w, h, 15);

        // ARGB_4444 uses half the memory of ARGB_8888, at the cost of colour depth.
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_4444);
    }

    private static int[] glassInt(Bitmap old) {
        int w = old.getWidth();
        int h = old.getHeight();
        int[] colors = new int[w * h];
        old.getPixels(colors, 0, w, 0, 0, w, h);

        colors = StackBlur(colors, w, h, 8);

        return colors;
    }

    private static int getId(Context context, String fold, String name) {
        return context.getResources().getIdentifier(name, fold, context.getPackageName());
    }

    private void loadColorNames(Context context) throws Exception {
        // Each table is a single serialized Java object, read from a raw resource that is looked
        // up by name at run time.
        int id = getId(context, "raw", "c");
        Resources res = context.getResources();
        InputStream is = res.openRawResource(id);
        ObjectInputStream ois = new ObjectInputStream(is);
        Object object = ois.readObject();
        // res, rgbs and index come from the parallel raw resources c, r and s.
        ColorDefine.res = (String[][]) object;
        ois.close();
        ois = new ObjectInputStream(res.openRawResource(getId(context, "raw", "r")));
        ColorDefine.rgbs = (int[][]) ois.readObject();
        ois.close();
        ois = new ObjectInputStream(res.openRawResource(getId(context, "raw", "s")));
        ColorDefine.index = (int[]) ois.readObject();
        ois.close();
    }

    public static native int[] StackBlur(int[] icon, int width, int height, int radius);

    public static native boolean zwr(Context context);

    public static native void zq(Object... params);
}
