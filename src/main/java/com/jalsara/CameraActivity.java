package com.jalsara;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.PreviewCallback;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanex.ColorDefine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 预览页面(拍照)
 * 
 */
public class CameraActivity extends Activity implements Callback, PreviewCallback {

	private boolean isAuto = false; // 自动取色是否打开

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 屏幕不关闭
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Fixed landscape, so the preview is not rotated against the view and its centre stays
		// under the crosshair.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.getcolor_activity_camera);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		initAnim();
		start = findViewById(R.id.start);
		pause = findViewById(R.id.pause);
		back = findViewById(R.id.back);
		surface = findViewById(R.id.sfview);
		aim = findViewById(R.id.aim);
		holder = surface.getHolder();
		holder.addCallback(this);
		back.setOnClickListener(listener);
		colordetail = findViewById(R.id.colordetail);
		getcolor = findViewById(R.id.getcolor);
		OnClickListener click = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				click();
			}
		};
		start.setOnClickListener(click);
		pause.setOnClickListener(click);
		getcolor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText("" + colordetail.getText().toString());
				showToast("复制成功！");
			}
		});
		showToast("请开启相机权限\n准星的圈圈和取到的色一样\n十字架仅为瞄准精确");
	}

	/**
	 * Reschedules a one-shot frame request only while auto mode is on; turning it off ends the
	 * loop after the pending frame.
	 */
	private void onShot() {
		if (isAuto)
			back.postDelayed(runnable, DELAY);
	}

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// Camera is null after the surface is destroyed, which also ends the loop.
			if (camera != null) {
				camera.setOneShotPreviewCallback(CameraActivity.this);
				onShot();
			}
		}
	};

	/** 停止和开始按键的消失与否 */
	private Handler visibleHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			start.clearAnimation();
			pause.clearAnimation();
			// Message what carries the id of the button to show; any other id shows pause.
			if (msg.what == R.id.start) {
				start.setVisibility(View.VISIBLE);
				pause.setVisibility(View.GONE);
			} else {
				pause.setVisibility(View.VISIBLE);
				start.setVisibility(View.GONE);
			}
		};
	};
	private Button start, // 开始按钮
			pause, // 停止按钮
			back; // 返回按钮
	private AnimationSet animationSet, opAnimationSet;

	private void initAnim() {
		animationSet = new AnimationSet(true);
		opAnimationSet = new AnimationSet(true);
		// 开始按钮的动画
		Animation scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, -0.55f);
		Animation roate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		Animation alpha = new AlphaAnimation(1.0f, 0.3f);
		scale.setDuration(400);
		roate.setDuration(400);
		translate.setStartOffset(500);
		translate.setDuration(200);
		// This second call replaces the 500 ms offset, so the move runs from 400 to 600 ms.
		translate.setStartOffset(400);
		alpha.setDuration(600);
		animationSet.addAnimation(scale);
		animationSet.addAnimation(roate);
		animationSet.addAnimation(translate);
		animationSet.addAnimation(alpha);
		animationSet.setFillAfter(true);
		// 按钮动画
		Animation op_scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Animation op_translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -0.2f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		op_scale.setDuration(400);
		op_translate.setStartOffset(500);
		op_translate.setDuration(200);
		opAnimationSet.addAnimation(op_scale);
		opAnimationSet.addAnimation(op_translate);
		opAnimationSet.setFillAfter(true);
	}

	private void click() {
		// Throws if pressed before surfaceCreated opened a camera.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setJpegQuality(1);
		camera.setParameters(parameters);
		isAuto = !isAuto;
		String text;
		if (isAuto) {
			onShot();
			text = "自动取色已经开始";
			start.startAnimation(animationSet);
			// 700 ms lets the start animation finish before the buttons swap.
			visibleHandler.sendEmptyMessageDelayed(R.id.pause, 700);
		} else {
			text = "自动取色已经关闭";
			pause.startAnimation(opAnimationSet);
			visibleHandler.sendEmptyMessageDelayed(R.id.start, 700);
		}
		showToast(text);
	}

	OnClickListener listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};
	private SurfaceHolder holder;
	private Camera camera;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	private Toast toast; // Toast对象

	/**
	 * Reuses one Toast so rapid messages replace each other instead of queueing.
	 */
	private final void showToast(Object object) {
		toast.setText(object.toString());
		runOnUiThread(toastrRunnable);
	}

	private Runnable toastrRunnable = new Runnable() {
		@Override
		public void run() {
			toast.show();
		}
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (camera == null)
			try {
				camera = Camera.open();
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (Exception e) {
				showToast("抱歉,检测到没有相机~\n(请确认开启权限后再使用该功能)");
				finish();
			}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Callback is cleared before release so no frame arrives on a released camera.
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
		}
		camera = null;
		surface = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Each frame is decoded on its own thread to keep JPEG work off the callback thread.
		new MyThread(data).start();
	}

	private class MyThread extends Thread {

		private byte[] yuvData;
		/**
		 * 截图大小
		 */
		private static final int SIZE = 2;

		public MyThread(byte[] yuvData) {
			this.yuvData = yuvData;
		}

		@Override
		public void run() {
			parse();
		}

		public void parse() {
			// Locks this thread object, which no other thread shares, so it does not serialize
			// frames.
			synchronized (this) {
				Camera.Size size = camera.getParameters().getPreviewSize();
				int w = size.width;
				int h = size.height;
				YuvImage image = new YuvImage(yuvData, ImageFormat.NV21, w, h, null);
				yuvData = null;
				ByteArrayOutputStream os = new ByteArrayOutputStream(20);
				// Crops a 4x4 square around the frame centre; e.g. 640x480 gives
				// Rect(318,238,322,242). Pixel (SIZE,SIZE) of that crop is the centre.
				if (image.compressToJpeg(new Rect((w >> 1) - SIZE, (h >> 1) - SIZE, (w >> 1) + SIZE,
						(h >> 1) + SIZE), 100, os)) {
					byte[] tmp = os.toByteArray();
					try {
						os.flush();
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Bitmap bmp = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
					if (bmp != null) {
						color = bmp.getPixel(SIZE, SIZE);
						fanse = ColorTools.fanse(color);
						// 准星的圆圈和指针的颜色更新
						final Message aimMsg = new Message();
						aimMsg.arg1 = color;
						aimMsg.arg2 = fanse;
						bmp.recycle();
						final int rr = Color.red(color);
						final int gg = Color.green(color);
						final int bb = Color.blue(color);
						// The shared buffer is cleared on the UI thread after display; two frames
						// finishing close together can append into it before it is cleared.
						sbBuffer.append(RED_LABEL);
						sbBuffer.append(rr);
						sbBuffer.append(GREEN_LABEL);
						sbBuffer.append(gg);
						sbBuffer.append(BLUE_LABEL);
						sbBuffer.append(bb);
						sbBuffer.append(CODE_LABEL);
						sbBuffer.append(ColorTools.rgbToCode(rr, gg, bb));
						sbBuffer.append(NEWLINE);
						sbBuffer.append(ColorDefine.G(rr, gg, bb));
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								colordetail.setText(sbBuffer);
								sbBuffer.delete(0, sbBuffer.length());
								colordetail.setBackgroundColor(color);
								colordetail.setTextColor(fanse);
								aim.refreshHandler.sendMessage(aimMsg);
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 拼接的字符串的静态常量
	 */
	private static final String RED_LABEL = "R:",
			GREEN_LABEL = "   G:",
			BLUE_LABEL = "   B:",
			CODE_LABEL = "\n代码为:",
			NEWLINE = "\n";
	/** 颜色的RGB数值和代码 */
	private TextView colordetail;
	/** 复制颜色代码 */
	private Button getcolor;

	/** 把拼接好的字符串放在这里 */
	private final StringBuffer sbBuffer = new StringBuffer();

	/** 预览SurfaceView */
	private SurfaceView surface;
	/** 圆圈类 */
	private AimView aim;

	/** 拍照或者预览延迟 */
	public static int DELAY = 1;

	private int color, fanse;
}
