package com.melsatia.android.decoder.laplace;

/**
 * Sharpness of a frame: the standard deviation of the Laplacian of its luma plane. A blurred or
 * moving picture gives a small value, a steady focused one a large value.
 */
public class LaplaceTransform {

    /**
     * @param y  luma plane, height*width bytes
     * @param uv chroma plane (not used: sharpness is measured on brightness alone)
     */
    public static float getLaplaceStd(byte[] y, byte[] uv, int height, int width) {
        if (height < 3 || width < 3) {
            return 0f;
        }
        double sum = 0;
        double sumSq = 0;
        long count = 0;
        for (int r = 1; r < height - 1; r++) {
            int row = r * width;
            for (int c = 1; c < width - 1; c++) {
                int i = row + c;
                int lap = (y[i - width] & 0xff) + (y[i + width] & 0xff) + (y[i - 1] & 0xff)
                        + (y[i + 1] & 0xff) - 4 * (y[i] & 0xff);
                sum += lap;
                sumSq += (double) lap * lap;
                count++;
            }
        }
        double mean = sum / count;
        double variance = sumSq / count - mean * mean;
        return (float) Math.sqrt(Math.max(variance, 0));
    }
}
