/*
 * Stand-in for the vendor's USB printer SDK (com.msprintsdk): the command builders this app calls,
 * written from those calls. Each builds plain ESC/POS bytes for UsbDriver.write; the status checks
 * read the answer to a real-time status request (DLE EOT n) and give the SDK's status numbers:
 * 0 ready, 1 offline, 3 cover open, 4 cutter not reset, 5 overheated, 6 black mark misplaced,
 * 7 out of paper, 8 paper nearly out (2, a wrong driver, comes from no status byte).
 */
package com.msprintsdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrintCmd {
    static final Charset GBK = Charset.forName("GBK");
    static final byte ESC = 0x1B, GS = 0x1D, DLE = 0x10, EOT = 0x04, LF = 0x0A;

    private static final String[] STATUS_ZH = {
            "正常", "连接失败！", "驱动不正确！", "打印机盖子被打开！", "切刀未复位！",
            "打印机过热！", "打印机黑标位置不正确！", "打印机缺纸！", "打印机纸将尽！"};

    /** Resets the print modes (ESC @). */
    public static byte[] SetClean() {
        return new byte[]{ESC, '@'};
    }

    /** 0 left, 1 centre, 2 right (ESC a n). */
    public static byte[] SetAlignment(int n) {
        return new byte[]{ESC, 'a', (byte) n};
    }

    /** Character width and height multipliers, 0 = normal (GS ! n). */
    public static byte[] SetSizetext(int width, int height) {
        return new byte[]{GS, '!', (byte) ((width & 7) << 4 | (height & 7))};
    }

    /** The text in GBK; n = 0 ends the line, n = 1 leaves it open. */
    public static byte[] PrintString(String text, int n) {
        byte[] bytes = text.getBytes(GBK);
        if (n != 0) return bytes;
        byte[] line = new byte[bytes.length + 1];
        System.arraycopy(bytes, 0, line, 0, bytes.length);
        line[bytes.length] = LF;
        return line;
    }

    /** The text white on black (GS B 1 ... GS B 0), the line left open. */
    public static byte[] PrintRevertString(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{GS, 'B', 1});
        out.writeBytes(text.getBytes(GBK));
        out.writeBytes(new byte[]{GS, 'B', 0});
        return out.toByteArray();
    }

    /** Feeds n lines (ESC d n). */
    public static byte[] PrintFeedline(int n) {
        return new byte[]{ESC, 'd', (byte) n};
    }

    /** Cuts the paper, 0 full, 1 partial (GS V n). */
    public static byte[] PrintCutpaper(int n) {
        return new byte[]{GS, 'V', (byte) n};
    }

    /**
     * A one-dimensional bar code: module width, height in dots, HRI font, HRI position
     * (0 none, 1 above, 2 below, 3 both), the type (0 UPC-A .. 10) and the data (GS w, GS h, GS f,
     * GS H, GS k).
     */
    public static byte[] Print1Dbar(int width, int height, int font, int position, int type, String data) {
        byte[] bytes = data.getBytes(GBK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{GS, 'w', (byte) width, GS, 'h', (byte) height, GS, 'f', (byte) font,
                GS, 'H', (byte) position, GS, 'k', (byte) (65 + type), (byte) bytes.length});
        out.writeBytes(bytes);
        return out.toByteArray();
    }

    /**
     * An ARGB image as a raster bit image (GS v 0): a dot is black where the pixel is opaque and
     * darker than mid grey, rows padded to whole bytes.
     */
    public static byte[] PrintDiskImagefile(int[] pixels, int width, int height) {
        int rowBytes = (width + 7) / 8;
        byte[] out = new byte[8 + rowBytes * height];
        out[0] = GS; out[1] = 'v'; out[2] = '0'; out[3] = 0;
        out[4] = (byte) rowBytes; out[5] = (byte) (rowBytes >> 8);
        out[6] = (byte) height; out[7] = (byte) (height >> 8);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                int grey = ((p >> 16 & 0xFF) * 30 + (p >> 8 & 0xFF) * 59 + (p & 0xFF) * 11) / 100;
                if ((p >>> 24) >= 128 && grey < 128) out[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
            }
        }
        return out;
    }

    /** Real-time status requests (DLE EOT n): printer, offline cause, error cause, paper sensor. */
    public static byte[] GetStatus1() {
        return new byte[]{DLE, EOT, 1};
    }

    public static byte[] GetStatus2() {
        return new byte[]{DLE, EOT, 2};
    }

    public static byte[] GetStatus3() {
        return new byte[]{DLE, EOT, 3};
    }

    public static byte[] GetStatus4() {
        return new byte[]{DLE, EOT, 4};
    }

    /** Printer status: bit 3 set means offline. */
    public static int CheckStatus1(byte b) {
        return (b & 0x08) != 0 ? 1 : 0;
    }

    /** Offline cause: bit 2 cover open, bit 5 stopped for paper end. */
    public static int CheckStatus2(byte b) {
        if ((b & 0x04) != 0) return 3;
        if ((b & 0x20) != 0) return 7;
        return 0;
    }

    /** Error cause: bit 3 cutter error, bit 6 overheated (recovers by itself), bit 2 black mark. */
    public static int CheckStatus3(byte b) {
        if ((b & 0x08) != 0) return 4;
        if ((b & 0x40) != 0) return 5;
        if ((b & 0x04) != 0) return 6;
        return 0;
    }

    /** Paper sensor: bits 5-6 paper end, bits 2-3 paper near end. */
    public static int CheckStatus4(byte b) {
        if ((b & 0x60) != 0) return 7;
        if ((b & 0x0C) != 0) return 8;
        return 0;
    }

    public static String getStatusDescriptionZh(int status) {
        return status >= 0 && status < STATUS_ZH.length ? STATUS_ZH[status] : "未知状态！";
    }
}
