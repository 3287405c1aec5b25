/*
 * Decodes a TIFF held in a ByteBuffer into an ARGB_8888 Bitmap in one pass. It checks the
 * byte-order mark and the magic 42, gathers the first IFD's SHORT and LONG entries by tag, rejects
 * layouts it cannot read, then walks every pixel through the strip offsets. Reads use absolute
 * indices, so the buffer's position is not moved, but the byte order set from the header stays on
 * the caller's buffer.
 */
package com.bistarma.hdrvideo;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads baseline TIFF, which Android has no decoder for: uncompressed strips of 8- or 16-bit
 * samples, grey, RGB or RGBA, chunky. Anything else, a truncated file too, gives null, as
 * BitmapFactory does for what it cannot read.
 */
final class TiffDecoder {
    private TiffDecoder() {
    }

    static Bitmap decode(ByteBuffer data) {
        try {
            short order = data.getShort(0);
            if (order != 0x4949 && order != 0x4d4d) return null;
            data.order(order == 0x4949 ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
            if (data.getShort(2) != 42) return null;
            // The first IFD's SHORT and LONG fields, by tag.
            Map<Integer, int[]> tags = new HashMap<>();
            int ifd = data.getInt(4);
            // The entry count is unsigned 16-bit; a bad IFD offset throws
            // IndexOutOfBoundsException and ends in null through the catch below.
            for (int i = 0, entries = data.getShort(ifd) & 0xffff; i < entries; i++) {
                int entry = ifd + 2 + 12 * i;
                int type = data.getShort(entry + 2);
                int size = type == 3 ? 2 : type == 4 ? 4 : 0;
                int count = data.getInt(entry + 4);
                if (size == 0 || count < 0 || count > data.limit()) continue;
                // Values of 4 bytes or fewer sit inline in the entry's last field; larger ones,
                // such as three SHORT bit depths (6 bytes), are read at the offset stored there.
                int at = count * size > 4 ? data.getInt(entry + 8) : entry + 8;
                int[] values = new int[count];
                for (int k = 0; k < count; k++)
                    values[k] = size == 2 ? data.getShort(at + 2 * k) & 0xffff : data.getInt(at + 4 * k);
                tags.put(data.getShort(entry) & 0xffff, values);
            }
            int width = first(tags, 256, 0);
            int height = first(tags, 257, 0);
            int samples = first(tags, 277, 1);
            int photometric = first(tags, 262, -1);
            int[] bits = tags.getOrDefault(258, new int[] {1});
            // 8 gives 1 byte per sample and 16 gives 2; an empty bits array throws here and is
            // caught like a truncated file.
            int bytes = bits[0] / 8;
            boolean grey = photometric <= 1 && samples == 1;
            // Only uncompressed (259), chunky (284), unsigned-integer (339) data with strip
            // offsets (273) passes; the long product keeps a huge width times height from
            // overflowing before the size check.
            if (!grey && !(photometric == 2 && (samples == 3 || samples == 4))
                    || bits[0] != 8 && bits[0] != 16 || first(tags, 259, 1) != 1 || first(tags, 284, 1) != 1
                    || first(tags, 339, 1) != 1 || width <= 0 || height <= 0 || !tags.containsKey(273)
                    || (long) width * height * samples * bytes > data.limit()) return null;
            for (int b : bits) if (b != bits[0]) return null;
            int[] offsets = tags.get(273);
            int rows = first(tags, 278, height);
            if (rows <= 0) rows = height;
            int[] colors = new int[width * height];
            int[] value = new int[4];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Example with 16 rows per strip: y = 20 is row 4 of strip 1, so the pixel
                    // starts at offsets[1] + (4 * width + x) * samples * bytes.
                    int at = offsets[y / rows] + ((y % rows) * width + x) * samples * bytes;
                    for (int c = 0; c < samples; c++)
                        value[c] = bytes == 1 ? data.get(at + c) & 0xff : (data.getShort(at + 2 * c) & 0xffff) >> 8;
                    if (grey) {
                        // WhiteIsZero (0) stores grey inverted.
                        int v = photometric == 0 ? 255 - value[0] : value[0];
                        value[0] = value[1] = value[2] = v;
                    }
                    colors[y * width + x] = (samples == 4 ? value[3] : 255) << 24 | value[0] << 16 | value[1] << 8 | value[2];
                }
            }
            return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private static int first(Map<Integer, int[]> tags, int tag, int missing) {
        int[] values = tags.get(tag);
        return values == null || values.length == 0 ? missing : values[0];
    }
}
