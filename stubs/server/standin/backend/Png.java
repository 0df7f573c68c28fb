/*
 * Part of the backend stand-in (see Backend): the placeholder files it serves. Each image the data
 * names is one solid square whose colour comes from its name; the captcha shows its digits as plain
 * seven-segment bars; a package download is a small zip naming itself.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Png {
    /** Segments a..g (bits 0..6) lit for each digit. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** x, y, width, height of segments a..g in a 12 x 24 digit box. */
    private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {9, 0, 3, 12}, {9, 12, 3, 12}, {0, 21, 12, 3},
            {0, 12, 3, 12}, {0, 0, 3, 12}, {0, 10, 12, 3}};

    private Png() {
    }

    static byte[] solid(String name) {
        int h = name.hashCode();
        int rgb = (0x40 + (h & 0x7F)) << 16 | (0x40 + (h >> 8 & 0x7F)) << 8 | 0x40 + (h >> 16 & 0x7F);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, rgb);
        return encode(64, 64, pixels);
    }

    static byte[] captcha(String digits) {
        int width = 16 + 20 * digits.length();
        int[] pixels = new int[width * 36];
        Arrays.fill(pixels, 0xF4F4F4);
        for (int i = 0; i < digits.length(); i++) {
            int lit = DIGITS[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((lit >> s & 1) == 0) {
                    continue;
                }
                int[] r = SEGMENTS[s];
                for (int y = 6 + r[1]; y < 6 + r[1] + r[3]; y++) {
                    Arrays.fill(pixels, y * width + 10 + 20 * i + r[0], y * width + 10 + 20 * i + r[0] + r[2], 0x1A3C8C);
                }
            }
        }
        return encode(width, 36, pixels);
    }

    static byte[] apk(String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("placeholder package " + name + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] encode(int width, int height, int[] rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int c = rgb[y * width + x];
                raw.write(c >> 16 & 0xFF);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        try {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(packed)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", packed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
