/*
 * Stand-in for Log4a's LogBuffer (me.pqpo.librarylog4a), which no registry serves: the members this
 * app calls, written from those calls. Log lines are appended to a cache file first, so they outlive
 * a crash; the cache is moved to the end of the log file when it holds capacity bytes, on flush, when
 * the log path changes, and at start (what a previous run left). flushAsync moves it before it
 * returns (Log4a's own may return first); release moves it too, as nothing else is held between
 * calls. Compression is never asked for here and isn't done.
 */
package me.pqpo.librarylog4a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LogBuffer {
    private final File bufferFile;
    private final int capacity;
    private String logPath;

    public LogBuffer(String bufferPath, int capacity, String logPath, boolean compress) {
        this.bufferFile = new File(bufferPath);
        this.capacity = capacity;
        this.logPath = logPath;
        try {
            bufferFile.createNewFile();
        } catch (IOException ignored) {
        }
        flush();
    }

    public synchronized void write(String log) {
        try (FileOutputStream out = new FileOutputStream(bufferFile, true)) {
            out.write(log.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        if (bufferFile.length() >= capacity) flush();
    }

    public void flushAsync() {
        flush();
    }

    public void release() {
        flush();
    }

    public synchronized void changeLogPath(String logPath) {
        flush();
        this.logPath = logPath;
    }

    private synchronized void flush() {
        if (!bufferFile.exists() || bufferFile.length() == 0) return;
        try (FileOutputStream out = new FileOutputStream(logPath, true)) {
            out.write(Files.readAllBytes(bufferFile.toPath()));
            try (RandomAccessFile cache = new RandomAccessFile(bufferFile, "rw")) {
                cache.setLength(0);
            }
        } catch (IOException ignored) {
            // the lines stay in the cache for the next flush
        }
    }
}
