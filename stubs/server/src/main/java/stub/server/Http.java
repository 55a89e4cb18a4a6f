// Stand-in for the app's backend hosts: request/response plumbing and the route table, not the real service.
package stub.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Small HTTP helpers: a parsed request, a response, a path router and the error a handler throws. */
public final class Http {
    private Http() {
    }

    /** One incoming call. Query and form fields are merged into {@link #params} (query first). */
    public static final class Req {
        public final String method;
        /** The Host header as sent, e.g. "auth.garnetix.test:8443". */
        public final String host;
        /** The host name alone, lower case, without the port. */
        public final String hostName;
        /** The decoded path as sent, e.g. "/api/user/login/". */
        public final String rawPath;
        /** The path the host's route table sees (the host's prefix such as "/api/" removed). */
        public String path;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, String> cookies = new LinkedHashMap<>();
        public final Headers headers;
        public final byte[] body;
        /** Values of {name} segments of the matched route. */
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        /** File parts of a multipart body by field name: the file name and its bytes. */
        public final Map<String, Map.Entry<String, byte[]>> files = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            headers = ex.getRequestHeaders();
            String h = headers.getFirst("Host");
            host = h == null ? "garnetix.test" : h.trim();
            String name = host.startsWith("[") ? host : host.replaceFirst(":\\d+$", "");
            hostName = name.toLowerCase(Locale.ROOT);
            rawPath = ex.getRequestURI().getPath() == null ? "/" : ex.getRequestURI().getPath();
            path = rawPath;
            body = ex.getRequestBody().readAllBytes();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = headers.getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) parseMultipart(type, body, params, files);
            for (String line : headers.getOrDefault("Cookie", List.of())) {
                for (String part : line.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }

        /** First value of a query or form field, or null. */
        public String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null ? def : v;
        }

        /** A field that must be there and not blank; otherwise a 400 BAD_REQUEST. */
        public String required(String name) {
            String v = param(name);
            if (v == null || v.isBlank()) throw new ApiException(400, "BAD_REQUEST", "Не передан параметр " + name);
            return v;
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.isBlank()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new ApiException(400, "BAD_REQUEST", "Параметр " + name + " должен быть числом");
            }
        }

        public int intPath(String name) {
            try {
                return Integer.parseInt(pathParams.get(name));
            } catch (RuntimeException e) {
                throw new ApiException(400, "BAD_REQUEST", "Параметр " + name + " должен быть числом");
            }
        }

        /**
         * The session token the app sent, or null: the "token" query/form field, then an Authorization
         * ("Bearer x" or bare), X-Token or Token header, the "token" cookie, then any other header whose
         * name contains "token". "" and "null" (what the app's URL builders write for a missing token)
         * count as no token.
         */
        public String token() {
            String t = param("token");
            if (blank(t)) {
                String a = headers.getFirst("Authorization");
                t = a == null ? null : a.replaceFirst("(?i)^(Bearer|Token)\\s+", "").trim();
            }
            if (blank(t)) t = headers.getFirst("X-Token");
            if (blank(t)) t = headers.getFirst("Token");
            if (blank(t)) t = cookies.get("token");
            if (blank(t)) {
                for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                    if (h.getKey() != null && h.getKey().toLowerCase(Locale.ROOT).contains("token") && !h.getValue().isEmpty()) {
                        t = h.getValue().get(0);
                    }
                }
            }
            return blank(t) ? null : t.trim();
        }

        static boolean blank(String s) {
            return s == null || s.isBlank() || s.equals("null");
        }

        @Override
        public String toString() {
            return method + " " + hostName + rawPath;
        }
    }

    /** What a handler answers. */
    public static final class Res {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, List<String>> headers = new LinkedHashMap<>();

        public Res(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Res text(int status, String contentType, String body) {
            return new Res(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        public static Res html(int status, String html) {
            return text(status, "text/html; charset=utf-8", html);
        }

        public Res header(String name, String value) {
            headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            return this;
        }
    }

    /** Thrown by handlers; the dispatcher turns it into the app's error shape. */
    public static final class ApiException extends RuntimeException {
        public final int status;
        /** A String such as "USER_NOT_AUTHORIZED" or a number such as 22. */
        public final Object code;

        public ApiException(int status, Object code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    public interface Handler {
        Res handle(Req req) throws Exception;
    }

    /**
     * Route table of one host. Paths are written without leading/trailing slashes ("city/search",
     * "social/{name}"); a request matches with or without its trailing slash. Any method is accepted,
     * because the app sends the same call as GET in one place and POST in another.
     */
    public static final class Router {
        private final List<String[]> patterns = new ArrayList<>();
        private final List<Handler> handlers = new ArrayList<>();

        public Router on(String pattern, Handler handler) {
            patterns.add(split(pattern));
            handlers.add(handler);
            return this;
        }

        /** The handler for the request's path (filling req.pathParams), or null. */
        public Handler match(Req req) {
            String[] segs = split(req.path);
            for (int i = 0; i < patterns.size(); i++) {
                String[] p = patterns.get(i);
                if (p.length != segs.length) continue;
                Map<String, String> vars = new LinkedHashMap<>();
                boolean ok = true;
                for (int j = 0; j < p.length && ok; j++) {
                    if (p[j].startsWith("{") && p[j].endsWith("}")) vars.put(p[j].substring(1, p[j].length() - 1), segs[j]);
                    else ok = p[j].equals(segs[j]);
                }
                if (ok) {
                    req.pathParams.putAll(vars);
                    return handlers.get(i);
                }
            }
            return null;
        }

        static String[] split(String path) {
            String p = path.replaceAll("/+", "/").replaceAll("^/|/$", "");
            return p.isEmpty() ? new String[0] : p.split("/");
        }
    }

    static void parseForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** multipart/form-data: text parts go to params, parts with a filename to files. */
    static void parseMultipart(String type, byte[] body, Map<String, List<String>> params, Map<String, Map.Entry<String, byte[]>> files) {
        String boundary = "--" + type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String name = headers.replaceFirst("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (headers.toLowerCase(Locale.ROOT).contains("filename=")) {
                String file = headers.replaceFirst("(?is).*filename=\"([^\"]*)\".*", "$1");
                files.put(name, Map.entry(file, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                String v = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                params.computeIfAbsent(name, x -> new ArrayList<>()).add(v);
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static String htmlEscape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
