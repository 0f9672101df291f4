/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. A Req is one parsed request: method, path segments, query and
 * form-urlencoded fields, headers, and the user its bearer token names.
 */
package backendstub;

import com.sun.net.httpserver.Headers;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {

    final String method;
    final String[] seg;
    final Map<String, String> query;
    final Map<String, String> form;
    final Headers headers;
    State.User user;

    Req(String method, String path, String rawQuery, String body, Headers headers) {
        this.method = method;
        String trimmed = path.replaceAll("^/+|/+$", "");
        this.seg = trimmed.isEmpty() ? new String[0] : trimmed.split("/");
        this.query = decode(rawQuery);
        this.form = decode(body);
        this.headers = headers;
    }

    private static Map<String, String> decode(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Path segment i (0 = "api"). */
    String p(int i) {
        return seg[i];
    }

    String q(String key) {
        return query.get(key);
    }

    /** A form field, null when the app left it out. */
    String f(String key) {
        return form.get(key);
    }

    /** A form field that must be there and not be empty. */
    String need(String key) {
        String v = form.get(key);
        if (v == null || v.isEmpty()) {
            throw Fail.code("missing_" + key);
        }
        return v;
    }

    int num(String key) {
        String v = form.get(key);
        try {
            return v == null || v.isEmpty() ? 0 : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw Fail.code("invalid_" + key);
        }
    }

    boolean flag(String key) {
        return "true".equalsIgnoreCase(form.get(key));
    }
}
