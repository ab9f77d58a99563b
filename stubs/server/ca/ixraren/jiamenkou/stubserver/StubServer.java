/*
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the app's NAME.ashx
 * endpoints with the {"Code","Message","Data"} envelope, takes the PostFile upload and serves the
 * stored and seed images under the same root. Run it with
 *   java -cp target/classes:gson.jar ca.ixraren.jiamenkou.stubserver.StubServer [port] [seed.json]
 * or in-process with StubServer.start(port) ... stop().
 */
package ca.ixraren.jiamenkou.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 8765;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A failed call: answered as {"Code":"0","Message":text,"Data":text}. */
    static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }

    /** One request: its form, query or multipart fields, and the files of a multipart body. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        /** The first non-empty value among the given names (both spellings of one field), or "". */
        String p(String... names) {
            for (String n : names) {
                String v = p.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        /** A value that must be there. */
        String need(String... names) {
            String v = p(names);
            if (v.isEmpty()) throw new Fail("缺少参数" + names[0]);
            return v;
        }

        int num(String name, int dflt) {
            try { return (int) Double.parseDouble(p(name)); } catch (NumberFormatException e) { return dflt; }
        }

        /** image1..imageN, in order, up to the first missing one. */
        List<String> images() {
            List<String> l = new ArrayList<>();
            for (int i = 1; !p("image" + i).isEmpty(); i++) l.add(p("image" + i));
            return l;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store store;
    final Api api;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        this.api = new Api(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with a fresh store from the seed file, on 127.0.0.1:port. */
    public static StubServer start(int port) throws IOException {
        // Another run on this machine (a parallel build) may hold the port for a while: wait for it.
        for (int tries = 0; ; tries++) {
            try {
                return new StubServer(port, Store.load(null));
            } catch (java.net.BindException e) {
                if (tries >= 600) throw e;
                try { Thread.sleep(500); } catch (InterruptedException ie) { throw e; }
            }
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The SMS gateway's outbox: the code last sent to the phone for the purpose (also printed on the console). */
    public String sentCode(String phone, String moduleCode) {
        synchronized (store) { return store.codes.get(phone + "|" + moduleCode); }
    }

    /** The push registration id the app last bound to the user (AddIdentification); "" when none. */
    public String pushId(String userName) {
        synchronized (store) { return store.where("users", "UserName", userName).get(0).s("Identification"); }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = new StubServer(port, Store.load(args.length > 1 ? args[1] : null));
        System.out.println("Server stand-in listening on http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (!path.endsWith(".ashx")) {
                byte[] file;
                synchronized (store) { file = store.file(path); }
                if (file == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return;
            }
            Req req = new Req();
            parseForm(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) parseMultipart(body, type, req);
            else parseForm(new String(body, StandardCharsets.UTF_8), req);
            String name = path.substring(0, path.length() - 5);
            JsonObject env = new JsonObject();
            int status = 200;
            try {
                Object data;
                synchronized (store) { data = api.call(name, req); }
                String message = "";
                if (data instanceof Api.Ok) {
                    message = ((Api.Ok) data).message;
                    data = ((Api.Ok) data).data;
                }
                JsonElement d = data instanceof String ? new JsonPrimitive((String) data) : GSON.toJsonTree(data);
                env.addProperty("Code", "1");
                env.addProperty("Message", message);
                env.add("Data", d);
            } catch (Fail f) {
                if (f.getMessage().startsWith("no such endpoint")) status = 404;
                env.addProperty("Code", "0");
                env.addProperty("Message", f.getMessage());
                env.addProperty("Data", f.getMessage());
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject env = new JsonObject();
            env.addProperty("Code", "0");
            env.addProperty("Message", "服务器错误：" + e);
            env.addProperty("Data", "服务器错误：" + e);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Req req) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) req.p.put(k, v);
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename also become files. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        String b = type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n--" + b).getBytes(StandardCharsets.ISO_8859_1), headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = head.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.matches("(?is).*\\bfilename=\".*")) {
                req.files.put(name, content);
                req.p.put(name + ".filename", head.replaceFirst("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
            } else {
                req.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
