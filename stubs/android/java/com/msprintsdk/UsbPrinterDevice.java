/*
 * Stand-in for the USB receipt printer itself (the device behind com.msprintsdk.UsbDriver): one per
 * USB device name. It keeps every byte it was sent, answers real-time status requests (DLE EOT n)
 * with the status byte set for n, and renders what it printed as text: a line per printed line,
 * bar codes and images as one bracketed line; a cut closes the ticket.
 */
package com.msprintsdk;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsbPrinterDevice {
    private static final Map<String, UsbPrinterDevice> DEVICES = new HashMap<>();

    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /** The answers to DLE EOT 1..4; 0x12 (the two fixed bits) is ready. */
    private final byte[] status = {0x12, 0x12, 0x12, 0x12};

    public static synchronized UsbPrinterDevice of(String deviceName) {
        return DEVICES.computeIfAbsent(deviceName, name -> new UsbPrinterDevice());
    }

    public static synchronized void reset() {
        DEVICES.clear();
    }

    public synchronized void setStatus(int n, int value) {
        status[n - 1] = (byte) value;
    }

    public synchronized byte[] getReceived() {
        return received.toByteArray();
    }

    synchronized int receive(byte[] data) {
        received.writeBytes(data);
        return data.length;
    }

    synchronized int answer(byte[] request, byte[] buffer) {
        if (request.length == 3 && request[0] == PrintCmd.DLE && request[1] == PrintCmd.EOT
                && request[2] >= 1 && request[2] <= 4 && buffer.length > 0) {
            buffer[0] = status[request[2] - 1];
            return 1;
        }
        return 0;
    }

    /** The tickets cut so far, each its text. */
    public synchronized List<String> getTickets() {
        return render(true);
    }

    /** What was printed since the last cut. */
    public synchronized String getCurrentText() {
        List<String> parts = render(false);
        return parts.get(parts.size() - 1);
    }

    private List<String> render(boolean cutOnly) {
        byte[] b = received.toByteArray();
        List<String> tickets = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        ByteArrayOutputStream run = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            byte c = b[i];
            if (c != PrintCmd.ESC && c != PrintCmd.GS && c != PrintCmd.DLE && c != PrintCmd.LF) {
                run.write(c);
                i++;
                continue;
            }
            text.append(new String(run.toByteArray(), PrintCmd.GBK));
            run.reset();
            byte op = i + 1 < b.length ? b[i + 1] : 0;
            if (c == PrintCmd.LF) {
                text.append('\n');
                i += 1;
            } else if (c == PrintCmd.ESC && op == '@') {
                i += 2;
            } else if (c == PrintCmd.ESC && op == 'd') {
                for (int n = 0; n < (b[i + 2] & 0xFF); n++) text.append('\n');
                i += 3;
            } else if (c == PrintCmd.GS && op == 'V') {
                tickets.add(text.toString());
                text.setLength(0);
                i += 3;
            } else if (c == PrintCmd.GS && op == 'k') {
                int len = b[i + 3] & 0xFF;
                newLine(text).append("[barcode ").append(new String(b, i + 4, len, PrintCmd.GBK)).append("]\n");
                i += 4 + len;
            } else if (c == PrintCmd.GS && op == 'v') {
                int rowBytes = (b[i + 4] & 0xFF) | (b[i + 5] & 0xFF) << 8;
                int height = (b[i + 6] & 0xFF) | (b[i + 7] & 0xFF) << 8;
                newLine(text).append("[image ").append(rowBytes * 8).append('x').append(height).append("]\n");
                i += 8 + rowBytes * height;
            } else {
                i += 3; // the other commands (ESC a/!, GS !/B/w/h/f/H, DLE EOT) take one parameter byte
            }
        }
        text.append(new String(run.toByteArray(), PrintCmd.GBK));
        if (!cutOnly) tickets.add(text.toString());
        return tickets;
    }

    private static StringBuilder newLine(StringBuilder text) {
        if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') text.append('\n');
        return text;
    }
}
