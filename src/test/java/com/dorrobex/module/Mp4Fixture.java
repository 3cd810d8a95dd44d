/*
 * Writes a small MP4 box tree in big-endian order through a DataOutputStream and returns the same
 * File. box() opens each box with a size written up front, so every size must equal its own 8-byte
 * header plus all bytes written under it before the next sibling.
 */
package com.dorrobex.module;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Writes the header of an MP4: ftyp + moov{mvhd (timescale 1000), trak{tkhd, mdia{hdlr vide}}}. */
public class Mp4Fixture {

    public static File writeMp4(File file, int durationMs, int width, int height) {
        try (DataOutputStream o = new DataOutputStream(new FileOutputStream(file))) {
            // Sizes: ftyp is 8 + brand 4 + version 4 = 16, and moov is 8 + mvhd 108 + trak 141 =
            // 257.
            box(o, 16, "ftyp");
            o.writeBytes("isom");
            o.writeInt(0);
            box(o, 257, "moov");
            box(o, 108, "mvhd");
            // Version/flags plus creation and modification times, all zero, which put timescale
            // and duration at their standard offsets. The mvhd size is 8 + 12 + 4 + 4 + 80 = 108.
            o.write(new byte[12]);
            o.writeInt(1000);
            o.writeInt(durationMs);
            o.write(new byte[80]);
            box(o, 141, "trak");
            box(o, 92, "tkhd");
            // The 76 zero bytes run from version/flags through the matrix, so width and height sit
            // at the end of tkhd, giving 8 + 76 + 4 + 4 = 92.
            o.write(new byte[76]);
            // Width and height are 16.16 fixed point, so 320 is written as 320 << 16.
            o.writeInt(width << 16);
            o.writeInt(height << 16);
            box(o, 41, "mdia");
            box(o, 33, "hdlr");
            o.write(new byte[8]);
            o.writeBytes("vide");
            // Reserved bytes and an empty, zero-terminated handler name bring hdlr to 8 + 8 + 4 +
            // 13 = 33, and mdia to 8 + 33 = 41.
            o.write(new byte[13]);
        } catch (IOException e) {
            // Wrapped unchecked so callers such as setUp need no IOException handling.
            throw new UncheckedIOException(e);
        }
        return file;
    }

    private static void box(DataOutputStream o, int size, String type) throws IOException {
        o.writeInt(size);
        o.writeBytes(type);
    }
}
