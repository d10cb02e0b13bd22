/*
 * Maps the on-screen bounds of a view into camera preview coordinates so scanning can be limited
 * to the region under that view. Both methods read the view's absolute screen position and the
 * camera's current preview size, then scale screen x and y by preview-to-screen ratios that pair
 * screen width with preview height, as for a preview rotated a quarter turn. getScanRect adds a
 * margin, clips and aligns the result, while getForceScanRect rounds to multiples of 8 and trims
 * the bottom edge.
 */
package com.milavan.middleware.common.base.scan;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

public class ScanUtil {
    public ScanUtil() {
    }

    /**
     * Returns the view's plain screen rectangle if the camera parameters cannot be read, null if
     * no preview size is reported, and otherwise the scaled, clipped, 4-aligned rectangle.
     */
    public static Rect getScanRect(View view, Camera camera, int screenWidth, int screenHeight) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());

        Camera.Size previewSize;
        try {
            Camera.Parameters parameters = camera.getParameters();
            previewSize = parameters.getPreviewSize();
        } catch (Exception e) {
            return rect;
        }

        if (previewSize == null) {
            return null;
        } else {
            // Example: a 1280x720 preview on a 1080x1920 screen gives scaleX = 720/1080 and scaleY
            // = 1280/1920, both about 0.667.
            double scaleX = (double) previewSize.height / (double) screenWidth;
            double scaleY = (double) previewSize.width / (double) screenHeight;
            int marginX = (int) ((double) view.getWidth() * 0.05D);
            int marginY = (int) ((double) view.getHeight() * 0.05D);
            // The preview is rotated, so screen y maps to preview x and screen x to preview y
            int scaledLeft = (int) ((double) (rect.top - marginY) * scaleY);
            int scaledTop = (int) ((double) (rect.left - marginX) * scaleX);
            int scaledRight = (int) ((double) (rect.bottom + marginY) * scaleY);
            int scaledBottom = (int) ((double) (rect.right + marginX) * scaleX);
            rect = new Rect(scaledLeft, scaledTop, scaledRight, scaledBottom);
            // Clipping uses previewSize.width for the right edge and previewSize.height for the
            // bottom edge.
            Rect clipped = new Rect(rect.left < 0 ? 0 : rect.left, rect.top < 0 ? 0 : rect.top, rect.right > previewSize.width ? previewSize.width : rect.right, rect.bottom > previewSize.height ? previewSize.height : rect.bottom);
            // Integer division then multiplication rounds each non-negative edge down to a
            // multiple of 4, e.g. 237 becomes 236.
            Rect aligned = new Rect(clipped.left / 4 * 4, clipped.top / 4 * 4, clipped.right / 4 * 4, clipped.bottom / 4 * 4);
            int max = Math.max(aligned.right, aligned.bottom);
            // Example: aligned right 880 and bottom 680 give offset (200/8)*4 = 100, so top moves
            // up by 100 and both right and bottom become 880.
            int offset = (Math.abs(aligned.right - aligned.bottom) / 8) * 4;
            Rect result = aligned.right > aligned.bottom ? new Rect(aligned.left, aligned.top - offset, max, max) : new Rect(aligned.left - offset, aligned.top, max, max);
            return result;
        }
    }

    /**
     * Returns null when the camera parameters cannot be read.
     */
    public static Rect getForceScanRect(View view, int screenWidth, int screenHeight, Camera camera) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = location[0] + view.getWidth();
        int bottom = location[1] + view.getHeight();

        Camera.Size previewSize;
        try {
            Camera.Parameters parameters = camera.getParameters();
            previewSize = parameters.getPreviewSize();
        } catch (Exception e) {
            return null;
        }

        double scaleX = (double) previewSize.height / (double) screenWidth;
        double scaleY = (double) previewSize.width / (double) screenHeight;
        // Each product is cast to int and then rounded down to a multiple of 8.
        int scaledLeft = (int) (left * scaleX) / 8 * 8;
        int scaledTop = (int) (top * scaleY) / 8 * 8;
        int scaledRight = (int) (right * scaleX) / 8 * 8;
        int scaledBottom = (int) (bottom * scaleY) / 8 * 8;
        // Example: a bottom of 1000 becomes 600, and a bottom of 600 becomes 400; bottoms of 400
        // or less are left unchanged.
        if (scaledBottom > 800) {
            scaledBottom -= 400;
            scaledBottom = scaledBottom / 8 * 8;
        } else if (scaledBottom > 400) {
            scaledBottom -= 200;
            scaledBottom = scaledBottom / 8 * 8;
        }

        // x and y are swapped here: the left and right edges come from the scaled top and bottom,
        // and the top and bottom edges come from the scaled left and right.
        Rect result = new Rect(scaledTop, scaledLeft, scaledBottom, scaledRight);
        return result;
    }
}
