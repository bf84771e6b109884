package com.jalsara;

import android.graphics.Color;

/**
 * 颜色的各种转换工具类
 * 
 */
public class ColorTools {

	/**
	 * 计算后的颜色的L值在128以下就用白色,反之黑
	 * 
	 * @param color
	 *            原先的颜色
	 * @return 反色
	 */
	public static int fanse(int color) {
		MyRGB rgb = new MyRGB(Color.red(color), Color.green(color),
				Color.blue(color));
		MyHSL hsl = RGB2HSL(rgb);
		return hsl.getL() < 128 ? Color.WHITE : Color.BLACK;
	}

	/**
	 * 1.RGB转HSL
	 * 
	 * @param rgb
	 * @return myhsl对象
	 */
	public static MyHSL RGB2HSL(MyRGB rgb) {
		if (rgb == null)
			return null;
		// Works on a 0-255 scale, not 0-1, so S and L come out on a 256-based scale and H in
		// degrees.
		float var_Min = Math.min(rgb.red, Math.min(rgb.blue, rgb.green));
		float var_Max = Math.max(rgb.red, Math.max(rgb.blue, rgb.green));
		float del_Max = var_Max - var_Min;
		float H = 0, // hue值
				S, // 饱和度
				L = (var_Max + var_Min) / 2; // 明度
		// Greys have no hue, and returning here also avoids dividing by del_Max of zero.
		if (del_Max == 0) {
			H = 0;
			S = 0;
		} else { // Chromatic data...
			if (L < 128)
				S = 256 * del_Max / (var_Max + var_Min);
			else
				S = 256 * del_Max / (512 - var_Max - var_Min);

			float del_R = ((360 * (var_Max - rgb.red) / 6) + (360 * del_Max / 2))
					/ del_Max;
			float del_G = ((360 * (var_Max - rgb.green) / 6) + (360 * del_Max / 2))
					/ del_Max;
			float del_B = ((360 * (var_Max - rgb.blue) / 6) + (360 * del_Max / 2))
					/ del_Max;

			if (rgb.red == var_Max)
				H = del_B - del_G;
			else if (rgb.green == var_Max) {
				H = 120 + del_R - del_B;
			} else if (rgb.blue == var_Max)
				H = 240 + del_G - del_R;
			// Wraps hue into [0,360).
			if (H < 0)
				H += 360;
			if (H >= 360)
				H = H - 360;
			if (L >= 256)
				L = 255;
			if (S >= 256)
				S = 255;
		}
		return new MyHSL(H, S, L);
	}

	/**
	 * 2.HSL转RGB
	 * 
	 * @param hsl
	 * @return myrgb对象
	 */
	public static MyRGB HSL2RGB(MyHSL hsl) {
		if (hsl == null)
			return null;
		float r, g, b; // RGB value
		float H = hsl.getH();
		float S = hsl.getS();
		float L = hsl.getL();
		if (S == 0) {
			r = L;
			g = L;
			b = L;
		} else {
			float temp2;
			if (L < 128)
				temp2 = (256 + S) * L / 256;
			else
				temp2 = L + S - (L * S / 256);
			// Rounds and caps temp2 at 255 so rounding does not push channels past 255.
			if (temp2 > 255)
				temp2 = Math.round(temp2);
			if (temp2 > 254)
				temp2 = 255;
			float temp1 = 2 * L - temp2;

			r = RGBFromHue(temp1, temp2, H + 120);
			g = RGBFromHue(temp1, temp2, H);
			b = RGBFromHue(temp1, temp2, H - 120);
		}
		if (r < 0)
			r = 0;
		if (r > 255)
			r = 255;
		if (g < 0)
			g = 0;
		if (g > 255)
			g = 255;
		if (b < 0)
			b = 0;
		if (b > 255)
			b = 255;
		return new MyRGB(Math.round(r), Math.round(g), Math.round(b));
	}

	/**
	 * RGB的HUE值计算
	 * 
	 * @param temp1
	 * @param temp2
	 * @param H
	 *            hsl的hue值
	 * @return
	 */
	public static float RGBFromHue(float temp1, float temp2, float H) {
		// Shifted hues of H+120 or H-120 are wrapped back into [0,360) first.
		if (H < 0)
			H += 360;
		if (H >= 360)
			H = H - 360;
		float res;
		if (H < 60)
			res = temp1 + (temp2 - temp1) * H / 60;
		else if (H < 180)
			res = temp2;
		else if (H < 240)
			res = temp1 + (temp2 - temp1) * (240 - H) / 60;
		else
			res = temp1;
		return res;
	}

	/**
	 * rgb的三个值换算成16进制的代码
	 * 
	 * @param r
	 *            红
	 * @param g
	 *            绿
	 * @param b
	 *            蓝
	 * @return
	 */
	public static String rgbToCode(int r, int g, int b) {
		return numTo16(r) + numTo16(g) + numTo16(b);
	}

	/**
	 * 将0~255的数转换为两位16进制<br/>
	 * (高低四位分别转换,再合并)
	 * 
	 * @param num
	 *            0~255的数
	 * @return 16进制的值
	 */
	public static String numTo16(int num) {
		// Expects num in 0-255; e.g. 171 gives high 10 and low 11, "AB".
		int high = num >> 4;
		int little = (num % 16);
		return littleNumberTo16(high) + littleNumberTo16(little);
	}

	/**
	 * 将一个0~15之间的数转换为一个16进制字符
	 * 
	 * @param littleNum
	 *            0~15的数
	 * @return
	 */
	public static String littleNumberTo16(int littleNum) {
		// Outside 0-15 this returns a multi-digit number or a negative, or an empty string for 16
		// and up.
		String s = "";
		if (littleNum < 10)
			s = littleNum + "";
		else
			switch (littleNum) {
			case 10:
				s = "A";
				break;
			case 11:
				s = "B";
				break;
			case 12:
				s = "C";
				break;
			case 13:
				s = "D";
				break;
			case 14:
				s = "E";
				break;
			case 15:
				s = "F";
				break;
			}
		return s;
	}

	public static String colorToCode(int color) {
		int rr = Color.red(color);
		int gg = Color.green(color);
		int bb = Color.blue(color);
		return rgbToCode(rr, gg, bb);
	}
}
