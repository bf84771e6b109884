/*
 * Maps an RGB triple to the nearest row of three parallel static tables that are filled elsewhere.
 * The index table is scanned for the first value not below r+g+b. The rows within ten positions
 * either side of it are then compared by squared Euclidean distance. The closest row's second and
 * third strings are returned, joined by a newline.
 */
package com.telvanex;

public class ColorDefine {
    /**
     * Shared by all calls, so the buffer returned by G is overwritten by the next call.
     */
    private final static StringBuffer buffer = new StringBuffer();
    private static final String NEWLINE = "\n";

    public static int[] index;
    public static String[][] res;
    public static int[][] rgbs;

    public static StringBuffer G(final int r, final int g, final int b) {
        buffer.delete(0, buffer.length());

        final int value = r + g + b;
        int pos = 0;
        while (index[pos] < value && index.length > pos)
            pos++;

        final int left;
        if (pos < 10)
            left = 0;
        else
            left = pos - 10;
        final int right;
        if (pos > index.length - 10)
            right = index.length;
        else
            right = pos + 10;

        int cache = Integer.MAX_VALUE;
        for (int k = left; k < right; ++k) {
            final int[] RGB = rgbs[k];

            final int R = RGB[0];
            final int G = RGB[1];
            final int B = RGB[2];
            final int Euclid = (R - r) * (R - r) + (G - g) * (G - g) + (B - b) * (B - b);

            if (Euclid < cache) {
                pos = k;
                cache = Euclid;
            }
        }

        buffer.append(res[pos][1]).append(NEWLINE).append(res[pos][2]);
        return buffer;
    }
}
