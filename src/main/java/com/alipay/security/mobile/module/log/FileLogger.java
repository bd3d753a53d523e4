/*
 * Writes one-line text records to a single log file whose directory, name and line prefix are held
 * in static fields set by configure. log and logThrowable wrap their input in a one-element list
 * for writeLogFile, which formats the line, creates the directory and file if needed, and writes
 * it. All methods lock the class, so writes and reconfiguration never interleave.
 */
package com.alipay.security.mobile.module.log;

import com.alipay.security.mobile.module.util.StringUtil;

import io.sentry.instrumentation.file.SentryFileWriter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FileLogger {
    /**
     * Shared target and prefix that writeLogFile reads on each call; while StringUtil.isEmpty
     * reports logFileName or headerTag as empty, nothing is written.
     */
    public static String logDir = "";
    public static String logFileName = "";
    public static String headerTag = "";

    public static synchronized void configure(String logDir, String logFileName, String headerTag) {
        FileLogger.logDir = logDir;
        FileLogger.logFileName = logFileName;
        FileLogger.headerTag = headerTag;
    }

    public static synchronized void log(String str) {
        List<String> arrayList = new ArrayList<>();
        arrayList.add(str);
        writeLogFile(arrayList);
    }

    /**
     * A null throwable still produces a record with an empty entry, so the line becomes headerTag
     * followed by ", " and a newline.
     */
    public static synchronized void logThrowable(Throwable th) {
        List<String> arrayList = new ArrayList<>();
        String str = "";
        if (th != null) {
            StringWriter stringWriter = new StringWriter();
            th.printStackTrace(new PrintWriter(stringWriter));
            str = stringWriter.toString();
        }
        arrayList.add(str);
        writeLogFile(arrayList);
    }

    public static synchronized void writeLogFile(List<String> objList) {
        if (!StringUtil.isEmpty(logFileName) && !StringUtil.isEmpty(headerTag)) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(headerTag);
            Iterator iterator = objList.iterator();
            while (iterator.hasNext()) {
                // Each entry is preceded by ", ", so with headerTag "TAG" and entries "a" and "b"
                // the line is "TAG, a, b" plus a newline.
                stringBuffer.append(", " + (String) iterator.next());
            }
            stringBuffer.append("\n");
            try {
                File file = new File(logDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The directory step has to come first, because createNewFile throws an
                // IOException when the parent folder does not exist.
                file = new File(logDir, logFileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                long length = file.length();
                SentryFileWriter sentryFileWriter;
                // Append while the file stays within 51200 bytes, otherwise start it over
                if (((long) stringBuffer.length()) + length <= 51200) {
                    sentryFileWriter = new SentryFileWriter(file, true);
                } else {
                    sentryFileWriter = new SentryFileWriter(file);
                }
                sentryFileWriter.write(stringBuffer.toString());
                sentryFileWriter.flush();
                sentryFileWriter.close();
            } catch (Exception e) {
            }
        }
    }
}
