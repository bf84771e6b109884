package com.jalsara;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆圈类
 * 
 */
public class AimView extends View {
	/**
	 * Arm lengths, gaps and circle radius in pixels, measured from the view centre. The thin arms
	 * reach 100, past the thick ones at 80, so their tips stay visible.
	 */
	static final int len = 80;
	static final int radiu = 45;
	static final int end = 10;
	static final int len_small = 100;
	static final int end_small = 2;

	public AimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AimView(Context context) {
		super(context);
		init();
	}

	private Paint paint_big, // 画笔
			paint_small, // 画笔
			paint_edge; // 画笔
	int half_height, // 高
			half_width; // 宽

	private final void init() {
		// 准星画笔
		paint_big = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_big.setStrokeWidth(8);
		paint_big.setStyle(Paint.Style.STROKE);

		paint_small = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_small.setStrokeWidth(2);
		paint_small.setStyle(Paint.Style.STROKE);

		paint_edge = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint_edge.setStrokeWidth(10);
		paint_edge.setStyle(Paint.Style.STROKE);

		// Lets other threads post a new circle colour (arg1) and contrast colour (arg2); the
		// Handler is bound to the thread that calls init, normally the UI thread.
		refreshHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				color = msg.arg1;
				fanse = msg.arg2;
				invalidate();
			}
		};
	}

	public Handler refreshHandler;

	private int color, fanse;

	@Override
	protected void onDraw(Canvas canvas) {
		// Centre is recomputed on every draw, so a size change needs no extra handling.
		half_height = canvas.getHeight() >> 1;
		half_width = canvas.getWidth() >> 1;
		// Each thick arm is drawn twice, first 10 px wide in the contrast colour and then 8 px in
		// the sampled colour, leaving a 1 px contrast border on each side.
		paint_edge.setColor(fanse);
		canvas.drawLine(half_width - len, half_height, half_width - end,
				half_height, paint_edge);
		canvas.drawLine(half_width + len, half_height, half_width + end,
				half_height, paint_edge);
		canvas.drawLine(half_width, half_height - len, half_width, half_height
				- end, paint_edge);
		canvas.drawLine(half_width, half_height + len, half_width, half_height
				+ end, paint_edge);
		// This circle still uses the previous frame's colour; it is overdrawn below with the same
		// colour once setColor runs.
		canvas.drawCircle(half_width, half_height, radiu, paint_big);

		paint_big.setColor(color);
		canvas.drawLine(half_width - len, half_height, half_width - end,
				half_height, paint_big);
		canvas.drawLine(half_width + len, half_height, half_width + end,
				half_height, paint_big);
		canvas.drawLine(half_width, half_height - len, half_width, half_height
				- end, paint_big);
		canvas.drawLine(half_width, half_height + len, half_width, half_height
				+ end, paint_big);
		canvas.drawCircle(half_width, half_height, radiu, paint_big);

		paint_small.setColor(fanse);
		canvas.drawLine(half_width - len_small, half_height, half_width
				- end_small, half_height, paint_small);
		canvas.drawLine(half_width + len_small, half_height, half_width
				+ end_small, half_height, paint_small);
		canvas.drawLine(half_width, half_height - len_small, half_width,
				half_height - end_small, paint_small);
		canvas.drawLine(half_width, half_height + len_small, half_width,
				half_height + end_small, paint_small);
		super.onDraw(canvas);
	}

}
