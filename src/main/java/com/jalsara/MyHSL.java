package com.jalsara;

/**
 * Hue in degrees (0–360), saturation and lightness on the 0–255 scale that ColorTools uses.
 */
public class MyHSL {
	private float h, s, l;

	public MyHSL(float h, float s, float l) {
		this.h = h;
		this.s = s;
		this.l = l;
	}

	public float getH() {
		return h;
	}

	public float getS() {
		return s;
	}

	public float getL() {
		return l;
	}

}
