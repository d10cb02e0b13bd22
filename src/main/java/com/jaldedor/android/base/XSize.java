package com.jaldedor.android.base;

/**
 * A width and a height in pixels.
 */
public class XSize {

    private final int width;
    private final int height;

    public XSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
