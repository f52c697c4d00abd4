// Stand-in for the app's web services, which can't be had here: the three servers that ConfigUrl names
// (pension = 203.0.113.10, june = 203.0.113.20, chedodu = services.example), each on a port of 127.0.0.1,
// JDK only. Answers are computed from stubs/data.json and the request; saves are kept in memory.
// Run on its own: see README.md. Tests call StandIn.get(), which starts it once and points ConfigUrl at it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandIn {
    /** ConfigUrl.Key, which every request carries. */
    public static final String KEY = "YOUR_KEY";
    /** ConfigUrl.DEFALUT_KEY1: the AES key (and IV) of the Aadhaar fields. */
    static final String AES_KEY = "YOUR_DEFAULT_KEY";
    public static final String[] SERVERS = {"pension", "june", "chedodu"};
    private static final String[] PROPERTIES = {"pension.server", "june.server", "chedodu.server"};

    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A request: its JSON body, or the fields of a multipart form (text fields as strings, files as bytes). */
    public static final class Request {
        public final String method;
        public final Map<String, Object> json;
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(String method, Map<String, Object> json) {
            this.method = method;
            this.json = json;
        }

        public String str(String key) {
            Object v = json.get(key);
            return v == null ? null : v.toString();
        }

        /** A field that the app sends AES-encrypted, decoded. */
        public String aes(String key) {
            return decrypt(str(key));
        }

        /** The first of these fields that is absent or empty, or null when all are there. */
        public String missing(String... keys) {
            for (String k : keys) {
                String v = str(k);
                if (v == null || v.trim().isEmpty()) return k;
            }
            return null;
        }
    }

    private static StandIn shared;
    public final Map<String, Object> data;
    /** What the saves stored, by service name. */
    public final Map<String, List<Map<String, Object>>> saved = new ConcurrentHashMap<>();
    /** The OTPs sent, by Aadhaar number or mobile number. */
    public final Map<String, String> otps = new ConcurrentHashMap<>();
    /** Each request's server and path, in order. */
    public final List<String> hits = new CopyOnWriteArrayList<>();
    private int savedCount;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer[] servers = new HttpServer[SERVERS.length];
    public final String[] urls = new String[SERVERS.length];

    public StandIn(int firstPort) throws IOException {
        data = Json.object(new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data",
                "stubs/data.json"))), StandardCharsets.UTF_8));
        LoginService.register(this);
        PensionService.register(this);
        CheyuthaService.register(this);
        PensionReverificationService.register(this);
        ChedoduService.register(this);
        for (int n = 0; n < SERVERS.length; n++) {
            final String name = SERVERS[n];
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    firstPort == 0 ? 0 : firstPort + n), 0);
            server.createContext("/", ex -> serve(name, ex));
            server.setExecutor(Executors.newFixedThreadPool(4));
            server.start();
            servers[n] = server;
            urls[n] = "http://127.0.0.1:" + server.getAddress().getPort();
        }
    }

    /** The one stand-in of this JVM, started on free ports, with ConfigUrl's settings pointed at it. */
    public static synchronized StandIn get() throws IOException {
        if (shared == null) {
            shared = new StandIn(0);
        }
        for (int n = 0; n < SERVERS.length; n++) {
            System.setProperty(PROPERTIES[n], shared.urls[n]);
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        StandIn s = new StandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        for (int n = 0; n < SERVERS.length; n++) {
            System.out.println("-D" + PROPERTIES[n] + "=" + s.urls[n]);
        }
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
    }

    /** Serves path on the named server ("pension", "june" or "chedodu"). */
    public void on(String server, String path, Handler handler) {
        routes.put(server + path, handler);
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> table(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    /** The rows of a data table whose fields hold these values (field, value, field, value...). */
    public List<Map<String, Object>> rows(String table, String... fieldValues) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            boolean match = true;
            for (int k = 0; k < fieldValues.length; k += 2) {
                match &= String.valueOf(row.get(fieldValues[k])).equals(fieldValues[k + 1]);
            }
            if (match) out.add(row);
        }
        return out;
    }

    public Map<String, Object> row(String table, String... fieldValues) {
        List<Map<String, Object>> r = rows(table, fieldValues);
        return r.isEmpty() ? null : r.get(0);
    }

    /** Keeps a saved record under its service and gives it an id (its ImageId). */
    public synchronized String save(String service, Map<String, Object> record) {
        List<Map<String, Object>> list = saved.computeIfAbsent(service, k -> new CopyOnWriteArrayList<>());
        String id = "IMG" + (++savedCount);
        record.put("ImageId", id);
        list.add(record);
        return id;
    }

    /** The saved record of any service with this ImageId, or null. */
    public Map<String, Object> savedById(String id) {
        for (List<Map<String, Object>> list : saved.values()) {
            for (Map<String, Object> r : list) {
                if (String.valueOf(r.get("ImageId")).equals(id)) return r;
            }
        }
        return null;
    }

    public static Map<String, Object> reply(boolean status, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("Msg", msg);
        if (data != null) m.put("Data", data);
        return m;
    }

    /** An ordered object of these fields (name, value, name, value...). */
    public static Map<String, Object> fields(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public static Map<String, Object> fail(String msg) {
        return reply(false, msg, null);
    }

    public static String decrypt(String base64) {
        if (base64 == null) return null;
        try {
            byte[] key = AES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
            byte[] plain = c.doFinal(Base64.getDecoder().decode(base64.replaceAll("\\s", "")));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void serve(String server, HttpExchange ex) throws IOException {
        Object out;
        int code = 200;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Request r = type != null && type.startsWith("multipart/form-data")
                    ? multipart(ex.getRequestMethod(), type, body)
                    : new Request(ex.getRequestMethod(), body.length == 0 ? new LinkedHashMap<>()
                    : Json.object(new String(body, StandardCharsets.UTF_8)));
            hits.add(server + ex.getRequestURI().getPath());
            Handler h = routes.get(server + ex.getRequestURI().getPath());
            if (h == null) {
                code = 404;
                out = fail("No such service: " + ex.getRequestURI().getPath());
            } else if (r.method.equals("POST") && !KEY.equals(r.str("Key"))) {
                out = fail("Invalid Key");
            } else {
                out = h.handle(r);
            }
        } catch (Exception e) {
            code = 500;
            out = fail("Server error: " + e);
        }
        byte[] bytes = Json.write(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Request multipart(String method, String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Request r = new Request(method, new LinkedHashMap<>());
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt < 0) continue;
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (headers.contains("filename=")) {
                r.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                r.json.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return r;
    }
}
