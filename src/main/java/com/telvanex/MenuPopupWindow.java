/*
 * Builds a full-screen popup with a vertical column of buttons, one per string in list, centred on
 * a tinted background. Tapping a button passes its position to OnListClick, and tapping the
 * background dismisses the popup. show(View) snapshots the view, resizes the popup if the snapshot
 * is large enough, and blurs a quarter-size copy on a worker thread. show(View, Drawable) uses the
 * given drawable instead. Both then scale the buttons in one after another.
 */
package com.telvanex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalsara.R;

public class MenuPopupWindow extends PopupWindow {
    /**
     * These are static, so the largest snapshot size seen by any instance carries over to later
     * menus and also sets the constructor's initial size.
     */
    private static int height = 160;
    private static int width = 90;

    private String[] list;
    private OnListClick listClick;

    private RelativeLayout menu_background;

    private int color_default;

    public MenuPopupWindow(Context context, OnListClick listClick, String... list) {
        super(null, width, height, true);

        this.list = list;
        this.listClick = listClick;

        init(context);
    }

    private void init(Context context) {
        menu_background = new RelativeLayout(context);
        color_default = context.getResources().getColor(R.color.menu);
        menu_background.setBackgroundColor(color_default);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_lp.setMargins(0, 10, 0, 10);

        LinearLayout menu_list = new LinearLayout(context);
        menu_list.setOrientation(LinearLayout.VERTICAL);

        // A null or empty list leaves an empty column, but the background still dismisses the
        // popup on tap.
        if (list != null && list.length > 0)
            for (int i = 0; i < list.length; ++i) {
                // Copied into a final local so each listener reports its own index.
                final int position = i;
                String menu_child = list[i];
                Button bt = new Button(context);
                bt.setTextSize(40);
                bt.setText(menu_child);
                bt.setTextColor(Color.parseColor("#BBFCFFEA"));
                bt.setBackgroundResource(R.drawable.selector_menu);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup closes only when the callback returns true; with no callback,
                        // button taps do nothing.
                        if (listClick != null)
                            if (listClick.onListClick(position))
                                dismiss();
                    }
                });
                // One params object is shared by all buttons, giving each a 10 px margin above and
                // below.
                menu_list.addView(bt, ll_lp);
            }
        menu_background.addView(menu_list, lp);

        setOutsideTouchable(true);
        // An empty background drawable lets touches outside the popup dismiss it.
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

        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // A copy, so the next show() recycling the cache cannot pull it from under the blur thread.
        final Bitmap bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // With the static 90×160 start, a 720×1280 snapshot passes (921600 ≥ 14400), and its size
        // becomes the threshold for every later instance.
        if (w * h >= width * height) {
            setWidth(w);
            setHeight(h);

            width = w;
            height = h;

            new Thread() {
                @Override
                public void run() {
                    // A quarter-size input keeps the blur cheap; the result is posted back because
                    // views change only on the UI thread.
                    Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, w >> 2, h >> 2, true);
                    final Bitmap blurredBitmap = ZWR.glassBitmap(newBitmap);
                    newBitmap.recycle();
                    menu_background.post(new Runnable() {
                        @Override
                        public void run() {
                            menu_background.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                        }
                    });
                }
            }.start();
        }

        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Child 0 is the button column added in init; buttons start at 0, 50, 100 ms and each
        // scales up over 100 ms.
        View child = menu_background.getChildAt(0);
        if (child instanceof LinearLayout) {
            LinearLayout listLayout = (LinearLayout) child;
            Animation a;
            View bt;
            for (int i = 0; i < listLayout.getChildCount(); i++) {
                bt = listLayout.getChildAt(i);
                a = new ScaleAnimation(0.01F, 1, 0.01F, 1);
                a.setDuration(100);
                a.setStartOffset(i * 50);
                bt.startAnimation(a);
            }
        }
    }

    public final Drawable getCurrentBackground() {
        return menu_background.getBackground();
    }

    public void show(View view, Drawable drawable) {
        menu_background.setBackgroundDrawable(drawable);

        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache is used directly, with no copy or blur; an equal-area snapshot does
        // not resize the popup because the test is strict.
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

        View child = menu_background.getChildAt(0);
        if (child instanceof LinearLayout) {
            LinearLayout listLayout = (LinearLayout) child;
            Animation a;
            View bt;
            for (int i = 0; i < listLayout.getChildCount(); i++) {
                bt = listLayout.getChildAt(i);
                a = new ScaleAnimation(0.01F, 1, 0.01F, 1);
                a.setDuration(100);
                a.setStartOffset(i * 50);
                bt.startAnimation(a);
            }
        }
    }

    /**
     * Return true to dismiss the popup after handling a tap on the button at the given position.
     */
    public interface OnListClick {
        boolean onListClick(int position);
    }
}
