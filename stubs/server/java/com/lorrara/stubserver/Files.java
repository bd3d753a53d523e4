/*
 * Keeps published app builds, raw-log uploads and report uploads in in-memory lists, and answers
 * four routes that routes() registers, each running under this object's lock. A version check
 * returns the highest-code build matching app, bucket and file prefix, with a download URL that
 * the file route serves as bytes. Raw-log posts are split on the multipart boundary read as
 * ISO-8859-1, so file bytes pass unchanged, and need productName, uuid and a file part. Report
 * posts take one JSON object per non-blank line.
 */
package com.lorrara.stubserver;

import static com.lorrara.stubserver.Json.m;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the updater service (kkit/updater: GET {endpoint}?app=..&bucket=..&prefix=.. and the
 * download of the file it names) and for the log service (logger/rawlog's multipart upload and the
 * Kibana report upload). Versions are published by tests; uploads are kept for tests to read.
 */
public final class Files {
    static final String[] UPDATER = {"updater.example"}, LOGS = {"api.logs.example"};
    static final String[] HOSTS = {"updater.example", "api.logs.example"};

    public record Version(String app, String bucket, String name, long code, String file, byte[] bytes, String notes) {}

    /** One raw-log upload: its form fields and the uploaded file. */
    public record RawLog(String productName, String uuid, String fileName, byte[] bytes, Map<String, String> query) {}

    /** One Kibana report: the env it was sent for and its lines, each a JSON object. */
    public record KibanaReport(String env, List<JsonObject> lines) {}

    public final List<Version> versions = new ArrayList<>();
    public final List<RawLog> rawLogs = new ArrayList<>();
    public final List<KibanaReport> kibana = new ArrayList<>();

    /** Publishes a build of an app; the updater then answers the highest code of (app, bucket). */
    public synchronized Version publish(String app, String bucket, String name, long code, String file, byte[] bytes, String notes) {
        Version v = new Version(app, bucket, name, code, file, bytes, notes);
        versions.add(v);
        return v;
    }

    void routes(StubServer s) {
        s.route(UPDATER, "GET", "/android-updater/v1/version/check", r -> sync(() -> check(r)));
        s.route(UPDATER, "GET", "/android-updater/v1/files/([^/]+)/([^/]+)/([^/]+)", r -> sync(() -> download(r)));
        s.route(LOGS, "POST", "/v2.1/closet/uploadRawLog2", r -> sync(() -> rawLog(r)));
        s.route(LOGS, "POST", "/v2.1/closet/kibana/log", r -> sync(() -> kibana(r)));
    }

    private interface Body { Object get() throws Exception; }
    private synchronized Object sync(Body b) throws Exception { return b.get(); }

    private Object check(StubServer.Req r) {
        String app = r.query.getOrDefault("app", ""), bucket = r.query.getOrDefault("bucket", ""), prefix = r.query.getOrDefault("prefix", "");
        Version v = versions.stream().filter(x -> x.app.equals(app) && x.bucket.equals(bucket) && x.file.startsWith(prefix))
                .max(Comparator.comparingLong(Version::code)).orElse(null);
        if (v == null) return StubServer.Reply.json(404, m("error", "no version of " + app + " in " + bucket));
        return m("latestVersion", v.name, "latestVersionCode", v.code,
                "url", "https://updater.example/android-updater/v1/files/" + v.app + "/" + v.bucket + "/" + v.file, "releaseNotes", v.notes);
    }

    private Object download(StubServer.Req r) {
        for (Version v : versions)
            if (v.app.equals(r.groups[0]) && v.bucket.equals(r.groups[1]) && v.file.equals(r.groups[2]))
                return new StubServer.Reply(200, "application/vnd.android.package-archive", v.bytes);
        return StubServer.Reply.json(404, m("error", "no such file"));
    }

    private Object rawLog(StubServer.Req r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return m("resultCode", "BAD_REQUEST", "resultDescription", "multipart body expected");
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null;
        byte[] file = null;
        // Parts split on the boundary; ISO-8859-1 keeps every byte as one char.
        String body = new String(r.body, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher fname = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (fname.find()) { fileName = fname.group(1); file = content.getBytes(StandardCharsets.ISO_8859_1); }
            else fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        if (file == null || !fields.containsKey("productName") || !fields.containsKey("uuid"))
            return m("resultCode", "BAD_REQUEST", "resultDescription", "productName, uuid and log are required");
        rawLogs.add(new RawLog(fields.get("productName"), fields.get("uuid"), fileName, file, Map.copyOf(r.query)));
        return m("resultCode", "OK", "resultDescription", "", "data", m("size", file.length));
    }

    private Object kibana(StubServer.Req r) {
        List<JsonObject> lines = new ArrayList<>();
        for (String line : r.text().split("\n")) {
            if (line.isBlank()) continue;
            try {
                lines.add(JsonParser.parseString(line).getAsJsonObject());
            } catch (RuntimeException e) {
                return m("resultCode", "BAD_REQUEST", "resultDescription", "line " + (lines.size() + 1) + " is not a JSON object");
            }
        }
        kibana.add(new KibanaReport(r.query.getOrDefault("env", ""), lines));
        return m("resultCode", "OK", "resultDescription", "", "data", m("count", lines.size()));
    }
}
