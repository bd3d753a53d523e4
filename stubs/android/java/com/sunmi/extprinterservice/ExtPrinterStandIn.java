/*
 * Stand-in for the device side of the Sunmi external printer service: a Binder a test (or a run that
 * plays a K2) hands to Robolectric for the service's intent. It prints into text: each line as the
 * paper would show it, images and bar codes as one bracketed line, and a cut closes the ticket. The
 * printer's status is what the caller sets (0 = normal, as getPrinterStatus answers it).
 */
package com.sunmi.extprinterservice;

import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ExtPrinterStandIn extends ExtPrinterService.Stub {
    private static final Charset GBK = Charset.forName("GBK");

    private final List<String> tickets = new ArrayList<>();
    private final StringBuilder current = new StringBuilder();
    private int status = 0;
    private int zoom = 1;
    private int inits = 0;
    private boolean reverse = false;
    private final List<String> reversed = new ArrayList<>();

    /** The tickets cut so far, each its text. */
    public synchronized List<String> getTickets() {
        return new ArrayList<>(tickets);
    }

    /** What was printed since the last cut. */
    public synchronized String getCurrentText() {
        return current.toString();
    }

    /** The texts printed while reverse printing (GS B 1) was on. */
    public synchronized List<String> getReversedTexts() {
        return new ArrayList<>(reversed);
    }

    public synchronized int getInitCount() {
        return inits;
    }

    public synchronized int getZoom() {
        return zoom;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
    }

    @Override
    public synchronized int printerInit() {
        inits++;
        zoom = 1;
        return 0;
    }

    @Override
    public synchronized int getPrinterStatus() {
        return status;
    }

    @Override
    public synchronized int setFontZoom(int hori, int veri) {
        if (hori < 1 || veri < 1) return -4;
        zoom = hori;
        return 0;
    }

    /** Raw ESC/POS: the print-mode (ESC ! n) and reverse (GS B n) commands are taken, every other byte is GBK text. */
    @Override
    public synchronized int sendRawData(byte[] data) {
        if (data == null) return -4;
        int start = 0;
        for (int i = 0; i < data.length; i++) {
            boolean reverseCommand = data[i] == 0x1D && i + 2 < data.length && data[i + 1] == 0x42;
            if (reverseCommand || data[i] == 0x1B && i + 2 < data.length && data[i + 1] == 0x21) {
                current.append(new String(data, start, i - start, GBK));
                if (reverseCommand) reverse = data[i + 2] != 0;
                i += 2;
                start = i + 1;
            }
        }
        current.append(new String(data, start, data.length - start, GBK));
        return 0;
    }

    @Override
    public synchronized int printText(String text) {
        if (text == null) return -4;
        current.append(text);
        if (reverse) reversed.add(text);
        return 0;
    }

    @Override
    public synchronized int printBitmap(Bitmap bitmap, int mode) {
        if (bitmap == null) return -4;
        newLine();
        current.append("[image ").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append("]\n");
        return 0;
    }

    @Override
    public synchronized int flush() {
        return 0;
    }

    @Override
    public synchronized int lineWrap(int n) {
        for (int i = 0; i < n; i++) current.append('\n');
        return 0;
    }

    @Override
    public synchronized int printBarCode(String code, int type, int width, int height, int hriPos) {
        if (code == null || code.isEmpty()) return -4;
        newLine();
        current.append("[barcode ").append(code).append("]\n");
        return 0;
    }

    @Override
    public synchronized int setAlignMode(int type) {
        return type < 0 || type > 2 ? -4 : 0;
    }

    /** One line; each column is padded to its width (in GBK bytes) on the side its alignment says. */
    @Override
    public synchronized int printColumnsText(String[] colsText, int[] colsWidth, int[] colsAlign) {
        if (colsText == null || colsWidth == null || colsAlign == null
                || colsText.length != colsWidth.length || colsText.length != colsAlign.length) return -4;
        newLine();
        for (int i = 0; i < colsText.length; i++) {
            int pad = Math.max(0, colsWidth[i] - colsText[i].getBytes(GBK).length);
            int left = colsAlign[i] == 2 ? pad : colsAlign[i] == 1 ? pad / 2 : 0;
            current.append(" ".repeat(left)).append(colsText[i]).append(" ".repeat(pad - left));
        }
        current.append('\n');
        return 0;
    }

    @Override
    public synchronized int cutPaper(int mode, int distance) {
        tickets.add(current.toString());
        current.setLength(0);
        return 0;
    }

    private void newLine() {
        if (current.length() > 0 && current.charAt(current.length() - 1) != '\n') current.append('\n');
    }
}
