/*
 * Main colour-picker screen that keeps one current colour as red, green and blue ints and shows it
 * in three synced forms: RGB seek bars with step buttons, HSL number fields and a six-character
 * code entered through a popup keypad. Each input path writes the channel it owns and then calls
 * fromRGB or fromHSL, which recompute the other form and end in setData to redraw every widget.
 * focusId records which control the user last touched, so the echo events that setData causes in
 * the other widgets are ignored. flag guards the HSL text watcher against re-entry while an update
 * runs. Menus and dialogs open other screens, a colour reference list, store links, an update
 * check and a one-time rating prompt on back.
 */
package com.jalsara;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvanex.ColorAdapter;
import com.telvanex.ColorDefine;
import com.telvanex.GlassPopupWindow;
import com.telvanex.Install;
import com.telvanex.ZWR;
import com.telvanex.ZwrActivity;
import com.telvanex.http.ZwrHttp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取色器主界面
 */
public class MainActivity extends ZwrActivity {

	private final String EMPTY = "";

	/**
	 * Colour state: r, g, b are channels in 0–255, h, s, l are truncated ints from MyHSL, color is
	 * the packed ARGB int, and focusId is the view id of the control that started the current
	 * change.
	 */
	private int r, b, l, h, s, g, color, focusId;
	private String codeStr;

	// R G B进度条
	private MySeekbar rBar, bBar, gBar;

	private Button r_p, r_m, g_p, g_m, b_p, b_m;// R G B的正负改动调整器
	private EditText h_tv, s_tv, l_tv;// H S L的值
	private TextView code;// 16进制值
	private Button colorList, camera, photo, copy, advice, view;

	// 颜色参照列表菜单
	private GlassPopupWindow colorListMenu;

	private MyRGB rgb;
	private MyHSL hsl;

	private PopupWindow input_code;
	/**
	 * True when no update is running; refreshData clears it on entry and setData sets it again at
	 * the end.
	 */
	private boolean flag = true;

	/**
	 * Bounds for getInt clamping and for the channel flip in negativeColor.
	 */
	private int MAX = 255;
	private int MIN = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getcolor_activity_main);

		// If this check fails only a dialog is shown and init never runs, so no widget gets a
		// listener.
		if (!ZWR.zwr(getApplicationContext())) {
			new AlertDialog.Builder(this).setMessage("您使用的是盗版APP,请到小米市场/360市场下载").create().show();
		} else {
			init();
		}
	}

	/**
	 * 刷新界面数据
	 * 
	 */
	private void refreshData() {
		// Blocks nested calls: while an update runs, text changes made by getInt or by setData do
		// not start another pass.
		if (flag) {
			flag = false;
			// Only the HSL field the user touched is re-read; a change caused by fromRGB writing
			// all three fields has a bar, button or code focusId and so matches no case.
			switch (focusId) {
			case R.id.h:
				h = getInt(h_tv);
				fromHSL();
				break;
			case R.id.s:
				s = getInt(s_tv);
				fromHSL();
				break;
			case R.id.l:
				l = getInt(l_tv);
				fromHSL();
				break;
			}
		}
	}

	/**
	 * EditText内数字转int
	 * 
	 * @param et
	 */
	private int getInt(EditText et) {
		// Empty or unparsable text falls back to MIN, so clearing a field reads as 0.
		int result = MIN;
		String string = et.getText().toString();
		if (!TextUtils.isEmpty(string)) {
			try {
				result = Integer.parseInt(string);
			} catch (NumberFormatException ex) {
			}
		}

		// Out-of-range input is clamped and written back, e.g. "300" becomes 255 and the field
		// shows "255"; this nested text change is dropped because flag is false.
		if (result > MAX) {
			result = MAX;
			et.setText(result + "");
		}

		if (result < MIN) {
			result = MIN;
			et.setText(result + "");
		}
		return result;
	}

	/**
	 * 从16进制更新
	 */
	private void fromCode() {
		focusId = code.getId();
		String codeString = code.getText().toString();
		// Partial codes are ignored; colour state changes only once all six characters are
		// present.
		if (codeString.length() == 6) {
			codeStr = codeString;
			// Color.parseColor accepts "#RRGGBB" and takes the channels from it, e.g. "FF8000"
			// gives r=255, g=128, b=0.
			color = Color.parseColor("#" + codeString);
			r = Color.red(color);
			g = Color.green(color);
			b = Color.blue(color);
			fromRGB();
		}
	}

	/**
	 * Derives the code and HSL from the current r, g, b, writes the HSL fields, then redraws
	 * through setData.
	 */
	private void fromRGB() {
		codeStr = ColorTools.rgbToCode(r, g, b);
		rgb = new MyRGB(r, g, b);
		hsl = ColorTools.RGB2HSL(rgb);

		// The casts drop fractions toward zero, so an HSL value of 33.9 is stored and shown as 33.
		h = (int) hsl.getH();
		s = (int) hsl.getS();
		l = (int) hsl.getL();
		// These setText calls fire the text watcher; refreshData ignores them because focusId is
		// not an HSL field id.
		h_tv.setText(h + EMPTY);
		s_tv.setText(s + EMPTY);
		l_tv.setText(l + EMPTY);

		setData();
	}

	/**
	 * HSL转RGB
	 */
	private void fromHSL() {
		// HSL fields are not rewritten here, so editing one does not echo back into the field
		// being typed in.
		hsl = new MyHSL(h, s, l);
		rgb = ColorTools.HSL2RGB(hsl);
		r = (int) rgb.red;
		g = (int) rgb.green;
		b = (int) rgb.blue;
		codeStr = ColorTools.rgbToCode(r, g, b);

		setData();
	}

	/**
	 * 从RGB条更新
	 */
	private void fromBar() {
		// Only the bar the user is touching is read; the other two channels keep their stored
		// values.
		switch (focusId) {
		case R.id.red_sb:
			r = rBar.getProgress();
			break;
		case R.id.green_sb:
			g = gBar.getProgress();
			break;
		case R.id.blue_sb:
			b = bBar.getProgress();
			break;
		}
		fromRGB();
	}

	/**
	 * 刷新界面背景颜色显示
	 */
	private void setData() {
		// setProgress fires onProgressChanged, but the listener acts only for the bar whose id is
		// focusId, and that bar already holds this value.
		rBar.setProgress(r);
		gBar.setProgress(g);
		bBar.setProgress(b);
		color = Color.rgb(r, g, b);
		code.setText(codeStr);
		view.setBackgroundColor(color);
		view.setText(ColorDefine.G(r, g, b));
		view.setTextColor(ColorTools.fanse(color));

		// Re-enables refreshData for the next user edit of an HSL field.
		flag = true;
	}

	private void init() {
		initId();
		initPop();
		checkUpdate();
		colorList = getView(R.id.colorlist);
		advice = getView(R.id.advice);
		colorList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showColorList();
			}
		});

		advice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, AdviceActivity.class));
			}
		});

		r_p = findViewById(R.id.r_p);
		r_m = findViewById(R.id.r_m);
		g_p = findViewById(R.id.g_p);
		g_m = findViewById(R.id.g_m);
		b_p = findViewById(R.id.b_p);
		b_m = findViewById(R.id.b_m);

		h_tv = findViewById(R.id.h);
		s_tv = findViewById(R.id.s);
		l_tv = findViewById(R.id.l);
		// RGB条
		rBar = findViewById(R.id.red_sb);
		gBar = findViewById(R.id.green_sb);
		bBar = findViewById(R.id.blue_sb);

		rBar.setType(MySeekbar.Type.Red);
		gBar.setType(MySeekbar.Type.Green);
		bBar.setType(MySeekbar.Type.Blue);

		// Touch only records the focused control; returning false lets the EditText or SeekBar
		// still handle the event normally.
		View.OnTouchListener otl = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				focusId = v.getId();
				return false;
			}
		};
		// R G B增减长按按钮的事件
		View.OnLongClickListener olcl = new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				int id = v.getId();
				focusId = id;
				switch (id) {
				case R.id.r_m:
					r = r > 9 ? r - 10 : MIN;
					break;
				case R.id.r_p:
					r = r < 246 ? r + 10 : MAX;
					break;
				case R.id.g_m:
					g = g > 9 ? g - 10 : MIN;
					break;
				case R.id.g_p:
					g = g < 246 ? g + 10 : MAX;
					break;
				case R.id.b_m:
					b = b > 9 ? b - 10 : MIN;
					break;
				case R.id.b_p:
					b = b < 246 ? b + 10 : MAX;
					break;
				}
				fromRGB();
				return true;
			}
		};
		// R G B增减点击按钮的事件
		View.OnClickListener ocl = new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				focusId = id;
				switch (id) {
				case R.id.r_m:
					r = r > MIN ? r - 1 : MIN;
					break;
				case R.id.r_p:
					r = r < MAX ? r + 1 : MAX;
					break;
				case R.id.g_m:
					g = g > MIN ? g - 1 : MIN;
					break;
				case R.id.g_p:
					g = g < MAX ? g + 1 : MAX;
					break;
				case R.id.b_m:
					b = b > MIN ? b - 1 : MIN;
					break;
				case R.id.b_p:
					b = b < MAX ? b + 1 : MAX;
					break;
				}
				fromRGB();
			}
		};

		r_p.setOnClickListener(ocl);
		r_m.setOnClickListener(ocl);
		g_p.setOnClickListener(ocl);
		g_m.setOnClickListener(ocl);
		b_p.setOnClickListener(ocl);
		b_m.setOnClickListener(ocl);

		r_p.setOnLongClickListener(olcl);
		r_m.setOnLongClickListener(olcl);
		g_p.setOnLongClickListener(olcl);
		g_m.setOnLongClickListener(olcl);
		b_p.setOnLongClickListener(olcl);
		b_m.setOnLongClickListener(olcl);

		h_tv.setOnTouchListener(otl);
		s_tv.setOnTouchListener(otl);
		l_tv.setOnTouchListener(otl);
		rBar.setOnTouchListener(otl);
		gBar.setOnTouchListener(otl);
		bBar.setOnTouchListener(otl);

		code = findViewById(R.id.code);
		copy = findViewById(R.id.copy);
		view = findViewById(R.id.view);
		camera = findViewById(R.id.camera);
		photo = findViewById(R.id.photo);

		photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, PhotoActivity.class);
				startActivity(intent);
			}
		});

		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, CameraActivity.class));
			}
		});
		// 点击16进制值弹出输入面板
		code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				input_code.showAsDropDown(code);
			}
		});
		// 复制16进制值
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(code.getText().toString() + "");
				Toast.makeText(MainActivity.this, "复制成功！", Toast.LENGTH_SHORT).show();
			}
		});
		// 点击颜色反色
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainActivity.this).setPositiveButton("反色", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						negativeColor();
					}
				}).create().show();
			}
		});

		// RGB进度条
		SeekBar.OnSeekBarChangeListener rgbBar = new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Ignores progress changes from setData so that only a user drag on this bar
				// updates the colour.
				if (focusId == seekBar.getId()) {
					fromBar();
				}
			}
		};

		TextWatcher textChanged = new TextWatcher() {

			// Every HSL keystroke runs refreshData, which recomputes RGB and the code from the
			// edited field.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshData();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		};
		h_tv.addTextChangedListener(textChanged);
		s_tv.addTextChangedListener(textChanged);
		l_tv.addTextChangedListener(textChanged);
		rBar.setOnSeekBarChangeListener(rgbBar);
		gBar.setOnSeekBarChangeListener(rgbBar);
		bBar.setOnSeekBarChangeListener(rgbBar);
	}

	/**
	 * 反色
	 */
	private void negativeColor() {
		// Uses the swatch's id as focusId so the bar listener and text watcher ignore the redraw
		// that follows.
		focusId = view.getId();
		// Each channel is flipped within 0–255, e.g. r=200 becomes 55.
		r = MAX - r;
		g = MAX - g;
		b = MAX - b;
		fromRGB();
	}

	/**
	 * 初始化16进制输入界面
	 */
	private void initPop() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View inputView = inflater.inflate(R.layout.getcolor_input_code, null);
		// Sixteen keypad buttons; each one appends its own label text to the code.
		List<Button> bts = new ArrayList<Button>();
		bts.add(inputView.findViewById(R.id.zero));
		bts.add(inputView.findViewById(R.id.one));
		bts.add(inputView.findViewById(R.id.two));
		bts.add(inputView.findViewById(R.id.three));
		bts.add(inputView.findViewById(R.id.four));
		bts.add(inputView.findViewById(R.id.five));
		bts.add(inputView.findViewById(R.id.six));
		bts.add(inputView.findViewById(R.id.seven));
		bts.add(inputView.findViewById(R.id.eight));
		bts.add(inputView.findViewById(R.id.night));
		bts.add(inputView.findViewById(R.id.ten));
		bts.add(inputView.findViewById(R.id.eleven));
		bts.add(inputView.findViewById(R.id.twelve));
		bts.add(inputView.findViewById(R.id.thirteen));
		bts.add(inputView.findViewById(R.id.fourteen));
		bts.add(inputView.findViewById(R.id.fifteen));
		for (final Button bt : bts) {
			bt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Under six characters the label is appended; at six the first character is
					// dropped and the new one added, e.g. "12345A" plus "B" gives "2345AB".
					if (code.getText().toString().length() < 6) {
						code.append(bt.getText().toString());
					} else {
						code.setText(code.getText().subSequence(1, code.getText().toString().length()).toString()
								+ bt.getText().toString());
					}
					// A full code is applied at once, so shifting keeps the colour following each
					// key press.
					if (code.getText().toString().length() == 6) {
						fromCode();
					}
				}
			});
		}
		inputView.findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing only empties the code view; colour state is kept until a new
				// six-character code is complete.
				code.setText("");
			}
		});
		inputView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Removes the last character of the code; the shorter code is not applied.
					code.setText(code.getText().subSequence(0, code.getText().toString().length() - 1).toString());
				} catch (StringIndexOutOfBoundsException ex) {
				}
			}
		});
		// Focusable so the keypad takes input; outside-touchable with a background drawable so a
		// touch outside closes it.
		input_code = new PopupWindow(inputView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		input_code.setFocusable(true);
		input_code.setOutsideTouchable(true);
		input_code.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 显示颜色参考列表
	 */
	private final void showColorList() {
		t("点击颜色提取颜色开始调色,长按复制");
		// The list and its popup are built on first use and reused after that.
		if (colorListMenu == null) {
			ListView colorsList = new ListView(this);
			final ColorAdapter ca = new ColorAdapter(this, ColorDefine.res);
			colorsList.setAdapter(ca);
			colorsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Each item is a String[]; a long press copies its first three entries joined
					// by spaces.
					String[] code = (String[]) ca.getItem(position);
					String all = code[0] + " " + code[1] + " " + code[2];

					ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					cmb.setText(all);
					t("复制成功!");
					return true;
				}
			});

			colorsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// Entry 0 is parsed as a colour; on success the colour state is replaced and
					// the popup closes, on a parse failure nothing changes and the popup stays
					// open.
					String code = ((String[]) ca.getItem(position))[0].trim();
					try {
						int color = Color.parseColor(code);
						focusId = colorList.getId();
						r = Color.red(color);
						g = Color.green(color);
						b = Color.blue(color);

						fromRGB();
						colorListMenu.dismiss();
					} catch (IllegalArgumentException e) {
					}
				}
			});
			colorListMenu = new GlassPopupWindow(this, colorsList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		colorListMenu.show(getParentView());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1–3 are the cases handled in onOptionsItemSelected.
		menu.add(0, 1, 1, "关于作者");
		menu.add(0, 2, 2, "去给好评");
		menu.add(0, 3, 3, "退出");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showZWRinfo();
			break;
		case 2:
			String str = "market://details?id=" + getPackageName();
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(str));
			startActivity(intent);
			break;
		case 3:
			finish();
			break;
		}
		return true;
	}

	/**
	 * 显示作者信息
	 */
	private void showZWRinfo() {

		new AlertDialog.Builder(this)
				.setTitle("关于作者")
				.setMessage(
						"姓 名 : 要想一个有逼格又不失沉稳的的网名太难了所以直接叫我\"取色器\"APP作者吧~\n\nQ  Q  : 10000\n\n邮 箱 :author@mail.example\n\n欢迎添加好友,交流android技术或者提出关于本APP的功能建议!")
				.setNegativeButton("去市场好评!", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String str = "market://details?id=" + getPackageName();
						Intent intent = new Intent("android.intent.action.VIEW");
						intent.setData(Uri.parse(str));
						startActivity(intent);
					}
				}).create().show();
	}

	@Override
	protected boolean BACK() {
		// Returns false whenever the prompt is shown; the super handler runs only after the "did"
		// preference has been set.
		boolean consumed = false;
		boolean did = getSharedPreferences("color_st", Context.MODE_PRIVATE).getBoolean("did", false);
		if (did == false) {// 如果强制好评过就不强制了
			new AlertDialog.Builder(this)
					.setMessage("如果\"取色器\"确实帮到了您,希望您有空的话去市场给个好评\n(*^__^*)~毕竟人家开发了好久,没广告也没收费嘛~")
					.setNeutralButton("去市场!", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Both "go to market" and "don't remind" store did=true in "color_st",
							// so the prompt never appears again; "next time" stores nothing and
							// the prompt returns on the next back press.
							getSharedPreferences("color_st", Context.MODE_PRIVATE).edit().putBoolean("did", true).commit();
							t("谢谢!!(*^__^*) 嘻嘻");
							String str = "market://details?id=" + getPackageName();
							Intent intent = new Intent("android.intent.action.VIEW");
							intent.setData(Uri.parse(str));
							startActivity(intent);
						}
					}).setPositiveButton("不再提醒", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getSharedPreferences("color_st", Context.MODE_PRIVATE).edit().putBoolean("did", true).commit();
							t("你好狠心哦T^T,心软了随时还可以回来取色器按菜单键给我好评的哦");
							finish();
						}
					}).setNegativeButton("下次吧,退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							t("下次一定要记得哦T^T");
							finish();
						}
					}).create().show();
		} else {
			consumed = super.BACK();
		}
		return consumed;
	}

	/**
	 * 记录下载的数据
	 */
	private final void initId() {
		JSONObject params = new JSONObject();
		try {
			// Sends the installation id to the "user" request; all callbacks ignore the result, so
			// failures are silent.
			params.put("id", Install.getInstallationId(this));
			ZwrHttp.getString(this, "user", params, new ZwrHttp.GetString() {
				public void get(String string) {

				}

				public void fail(String why) {

				}

				@Override
				public void cache(String cache) {

				}
			});
		} catch (JSONException e) {
		}
	}

	/**
	 * 检查服务器的更新
	 */
	private final void checkUpdate() {
		JSONObject params = new JSONObject();
		try {
			// The current version name is sent so the reply can say whether a newer one exists.
			params.put("v", getVersionName());
		} catch (JSONException e) {
		}
		ZwrHttp.getJson(this, "update", params, new ZwrHttp.GetJson() {

			public void get(final JSONObject jsonObject) {
				// A dialog appears only when the reply holds a non-empty "url"; "content" is its
				// message, with a default text when absent.
				if (!jsonObject.optString("url", "").equals("")) {
					new AlertDialog.Builder(MainActivity.this).setTitle("有新版本啦").setMessage(jsonObject.optString("content", "请点击更新!"))
							.setNegativeButton("下次吧", null).setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Uri uri = Uri.parse(jsonObject.optString("url", ""));
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							}).create().show();
				}
			}

			public void fail(String why) {

			}

			@Override
			public void cache(JSONObject cache) {

			}
		});
	}

	/**
	 * 取得版本号
	 */
	private String getVersionName() {
		PackageManager packageManager = getPackageManager();
		// Returned when the package lookup fails.
		String versionName = "1.0";
		try {
			PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}
}
