/*
 * Wraps a caller's view in a full-screen popup, centred on a tinted background that dismisses the
 * popup when tapped. show(View) snapshots the given view, sizes the popup to it when the snapshot
 * is large enough, and blurs a quarter-size copy on a worker thread to use as the background.
 * show(View, Drawable) uses the given drawable as it is. Both end with a staggered scale-in of the
 * leaf views.
 */
package com.telvanex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalsara.R;

public class GlassPopupWindow extends PopupWindow {
    private int color_default;
    /**
     * Last size applied to the popup; a snapshot resizes it only when its area reaches this one,
     * so the area never decreases.
     */
    private int height = 160;
    private int width = 90;

    private View parent;
    private RelativeLayout menu_background;

    public GlassPopupWindow(Context context, View parent) {
        // The popup starts at 1×1 and focusable; show sets the real size once a snapshot's area
        // reaches width × height.
        super(null, 1, 1, true);

        this.parent = parent;

        init(context, null);
    }

    public GlassPopupWindow(Context context, View parent, int w, int h) {
        super(null, 1, 1, true);

        this.parent = parent;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        init(context, lp);
        lp.setMargins(0, 20, 0, 20);
    }

    private void init(Context context, RelativeLayout.LayoutParams lp) {
        menu_background = new RelativeLayout(context);
        color_default = context.getResources().getColor(R.color.menu);
        menu_background.setBackgroundColor(color_default);

        if (lp == null)
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        menu_background.addView(parent, lp);

        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it, and an empty
        // BitmapDrawable fills that role.
        setBackgroundDrawable(new BitmapDrawable());

        menu_background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menu_background);
    }

    public void show(View view) {
        menu_background.setBackgroundColor(color_default);

        // Turning the cache off and on discards the previous capture, so buildDrawingCache renders
        // the view's current contents.
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // A copy, so the next show() recycling the cache cannot pull it from under the blur thread.
        final Bitmap bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // For a 720×1280 snapshot the first call compares 921600 with 14400, so the popup becomes
        // 720×1280 and the blur runs; an equal size passes again because the test is >=.
        if (w * h >= width * height) {
            setWidth(w);
            setHeight(h);

            width = w;
            height = h;

            new Thread() {
                @Override
                public void run() {
                    if (!bitmap.isRecycled()) {
                        // Blurring a quarter-size image is cheaper: 720×1280 becomes 180×320, and
                        // the background drawable is stretched back to full size.
                        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, w >> 2, h >> 2, true);
                        final Bitmap blurredBitmap = ZWR.glassBitmap(newBitmap);
                        newBitmap.recycle();
                        // Views may only be changed on the UI thread, so the new background is
                        // posted there.
                        menu_background.post(new Runnable() {
                            @Override
                            public void run() {
                                menu_background.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                            }
                        });
                    }
                }
            }.start();
        }

        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        playAnimation(menu_background);
    }

    private void playAnimation(ViewGroup view) {
        View child;
        Animation a;
        int index = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                playAnimation((ViewGroup) child);
            } else {
                a = new ScaleAnimation(0.01F, 1, 0.01F, 1);
                a.setDuration(100);
                // Leaf children start at 0, 50, 100 ms in turn; a nested group restarts its own
                // count at 0.
                a.setStartOffset((index++) * 50);
                child.startAnimation(a);
            }
        }
    }

    public void show(View view, Drawable drawable) {
        menu_background.setBackgroundDrawable(drawable);

        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache is used directly, with no blur, and the size test is strict, so an
        // equal-sized snapshot does not resize the popup.
        final Bitmap bitmap = view.getDrawingCache();
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        if (w * h > width * height) {
            setWidth(w);
            setHeight(h);

            width = w;
            height = h;
        }

        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        playAnimation(menu_background);
    }

    public final Drawable getCurrentBackground() {
        return menu_background.getBackground();
    }
}
