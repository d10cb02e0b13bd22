/*
 * Buffers a whole GIF stream, then walks its blocks once. Graphic control extensions set the
 * delay, disposal and transparency for the next image, and each image descriptor is LZW-decoded
 * and painted onto one shared canvas the size of the logical screen. After each image the whole
 * canvas becomes that frame's bitmap, so a frame shows the composed picture, not just its patch.
 * Each read replaces the previous frames, and a read error keeps the frames finished before it.
 */
package com.milavan.android.weex.amap.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Decodes every frame of a GIF (87a/89a) into full-size bitmaps, honouring transparency,
 * interlacing and the disposal methods, with each frame's delay in ms.
 */
public class GifDecoder {

    /**
     * Results of read: 0 when at least one frame was decoded, 1 for bad or empty data, 2 for a
     * null stream.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FORMAT_ERROR = 1;
    public static final int STATUS_OPEN_ERROR = 2;

    /** Used for frames whose delay is 0, as browsers do. */
    private static final int DEFAULT_DELAY = 100;

    private static class Frame {
        Bitmap image;
        int delay;
    }

    private final List<Frame> frames = new ArrayList<>();
    private byte[] data;
    private int pos;
    private int width;
    private int height;

    public int read(InputStream is) {
        // Frames from an earlier read are dropped first, even when this read fails.
        frames.clear();
        if (is == null) {
            return STATUS_OPEN_ERROR;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
            pos = 0;
            return decode() ? STATUS_OK : STATUS_FORMAT_ERROR;
        } catch (IOException | RuntimeException e) {
            // Reading past the end of truncated data throws here; frames finished before that
            // still count.
            return frames.isEmpty() ? STATUS_FORMAT_ERROR : STATUS_OK;
        } finally {
            data = null;
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n).image : null;
    }

    /** The delay of frame n in ms, or -1 when there is no such frame. */
    public int getDelay(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n).delay : -1;
    }

    /** The first frame. */
    public Bitmap getBitmap() {
        return getFrame(0);
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        return u8() | (u8() << 8);
    }

    private int[] colorTable(int size) {
        // Always 256 entries, so an index beyond a short table reads 0, a fully transparent
        // colour.
        int[] table = new int[256];
        for (int i = 0; i < size; i++) {
            table[i] = 0xff000000 | (u8() << 16) | (u8() << 8) | u8();
        }
        return table;
    }

    private byte[] subBlocks() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size;
        while ((size = u8()) > 0) {
            out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    private boolean decode() {
        if (data.length < 13 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            return false;
        }
        // Skips the six-byte signature and version to reach the logical screen width and height.
        pos = 6;
        width = u16();
        height = u16();
        int packed = u8();
        pos += 2; // background colour index, pixel aspect ratio
        // Bit 7 flags a global table, and the low three bits give its size: 2 << 1 = 4 entries
        // when they hold 1.
        int[] globalTable = (packed & 0x80) != 0 ? colorTable(2 << (packed & 7)) : null;

        // Persists across frames, since each frame is drawn over what the previous ones left.
        int[] canvas = new int[width * height];
        int[] saved = null;
        int delay = 0;
        int dispose = 0;
        int transIndex = -1;
        int lastDispose = 0;
        int[] lastRect = null;

        while (pos < data.length) {
            int block = u8();
            if (block == 0x21) {
                int label = u8();
                if (label == 0xf9) {
                    u8(); // block size
                    int flags = u8();
                    // Bits 2 to 4 hold the disposal method; the delay is stored in hundredths of a
                    // second, so 5 becomes 50 ms.
                    dispose = (flags >> 2) & 7;
                    delay = u16() * 10;
                    int index = u8();
                    transIndex = (flags & 1) != 0 ? index : -1;
                    subBlocks();
                } else {
                    subBlocks();
                }
            } else if (block == 0x2c) {
                int ix = u16();
                int iy = u16();
                int iw = u16();
                int ih = u16();
                int flags = u8();
                // A flagged local table replaces the global one for this image only.
                int[] table = (flags & 0x80) != 0 ? colorTable(2 << (flags & 7)) : globalTable;
                boolean interlaced = (flags & 0x40) != 0;
                int minCodeSize = u8();
                byte[] pixels = lzw(subBlocks(), minCodeSize, iw * ih);
                if (table == null) {
                    return false;
                }

                // The previous frame's disposal is applied now, just before the next image: 2
                // clears its rectangle to transparent, and 3 restores the canvas as it was before
                // that frame drew.
                if (lastDispose == 2 && lastRect != null) {
                    fill(canvas, lastRect, 0);
                } else if (lastDispose == 3 && saved != null) {
                    canvas = saved;
                }
                // Snapshot taken before drawing, for when this frame asks to be restored
                // afterwards.
                saved = dispose == 3 ? Arrays.copyOf(canvas, canvas.length) : null;
                draw(canvas, pixels, table, transIndex, ix, iy, iw, ih, interlaced);

                Frame frame = new Frame();
                frame.image = Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
                // A delay of 0, or an image with no control extension, gets 100 ms.
                frame.delay = delay > 0 ? delay : DEFAULT_DELAY;
                frames.add(frame);

                lastDispose = dispose;
                lastRect = new int[]{ix, iy, iw, ih};
                delay = 0;
                dispose = 0;
                transIndex = -1;
            } else {
                break; // 0x3b trailer, or anything unknown
            }
        }
        return !frames.isEmpty();
    }

    private void fill(int[] canvas, int[] rect, int color) {
        for (int y = rect[1]; y < Math.min(height, rect[1] + rect[3]); y++) {
            for (int x = rect[0]; x < Math.min(width, rect[0] + rect[2]); x++) {
                canvas[y * width + x] = color;
            }
        }
    }

    private void draw(int[] canvas, byte[] pixels, int[] table, int transIndex,
                      int ix, int iy, int iw, int ih, boolean interlaced) {
        int pass = 0;
        int step = interlaced ? 8 : 1;
        int row = 0;
        // Source row i goes to display line row; interlaced images order their lines in four
        // passes. For ih = 5 the lines come as 0, 4, 2, 1, 3.
        for (int i = 0; i < ih; i++) {
            int line = interlaced ? row : i;
            if (interlaced) {
                row += step;
                while (row >= ih && pass < 3) {
                    pass++;
                    row = pass == 1 ? 4 : pass == 2 ? 2 : 1;
                    step = pass == 1 ? 8 : pass == 2 ? 4 : 2;
                }
            }
            int y = iy + line;
            if (y >= height) {
                continue;
            }
            for (int x = 0; x < iw && ix + x < width; x++) {
                int index = pixels[i * iw + x] & 0xff;
                if (index != transIndex) {
                    canvas[y * width + ix + x] = table[index];
                }
            }
        }
    }

    /** Variable-length LZW decoding into colour indices (missing pixels stay 0). */
    private static byte[] lzw(byte[] block, int minCodeSize, int count) {
        byte[] pixels = new byte[count];
        // Example: minCodeSize 2 gives clear code 4, end code 5, first free code 6 and 3-bit
        // codes.
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        // The dictionary is stored as a prefix code plus a last byte, with 4096 entries for 12-bit
        // codes; the first clear entries are the single colour indices.
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        for (int i = 0; i < clear; i++) {
            suffix[i] = (byte) i;
        }
        int codeSize = minCodeSize + 1;
        int available = clear + 2;
        int old = -1;
        int first = 0;
        int bits = 0;
        int acc = 0;
        int in = 0;
        int out = 0;
        while (out < count) {
            // Codes are packed least significant bit first; input that ends mid-code returns what
            // was decoded so far.
            while (bits < codeSize) {
                if (in >= block.length) {
                    return pixels;
                }
                acc |= (block[in++] & 0xff) << bits;
                bits += 8;
            }
            int code = acc & ((1 << codeSize) - 1);
            acc >>>= codeSize;
            bits -= codeSize;

            if (code == clear) {
                codeSize = minCodeSize + 1;
                available = clear + 2;
                old = -1;
                continue;
            }
            // The end code, or a code that is neither defined nor the next one, stops decoding.
            if (code == end || code > available) {
                break;
            }
            // The first code after a clear is output as a single index and adds no entry.
            if (old == -1) {
                pixels[out++] = suffix[code];
                old = code;
                first = code;
                continue;
            }
            int current = code;
            int top = 0;
            // The code being defined right now: its string is old's string plus old's first index.
            if (code == available) {
                stack[top++] = (byte) first;
                code = old;
            }
            // Walks the prefix chain, pushing indices from last to first.
            while (code >= clear) {
                stack[top++] = suffix[code];
                code = prefix[code];
            }
            first = suffix[code] & 0xff;
            stack[top++] = (byte) first;
            // The new entry is old's string plus this string's first index. Once available reaches
            // 1 << codeSize, codes widen by one bit, up to 12, e.g. from 3 to 4 bits at 8.
            if (available < 4096) {
                prefix[available] = (short) old;
                suffix[available] = (byte) first;
                available++;
                if (available == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            old = current;
            while (top > 0 && out < count) {
                pixels[out++] = stack[--top];
            }
        }
        return pixels;
    }
}
