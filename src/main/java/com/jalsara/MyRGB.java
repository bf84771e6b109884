package com.jalsara;

/**
 * Channels are stored as floats so the HSL arithmetic needs no casts.
 */
public class MyRGB {
	public float red, green, blue;

	public MyRGB(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

}
