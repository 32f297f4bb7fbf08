// Stand-in for the app maker's two servers, which can't be had here: the forms server
// (survey-api.example, forms.example: POST /1.0/form/list-forms.json) and the geoportal
// (dp.geoportal.example: state, district and block lists, block download links, MBTiles files).
// JDK only; it answers over HTTPS on 127.0.0.1:443 from the data files in data/.
// Usage: java StandIn.java <keystore.p12> <password> <pid file>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {

    static final Path DATA = Path.of(System.getProperty("data", "stubs/data"));

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandIn::handle);
        server.start();
        Files.writeString(Path.of(args[2]), String.valueOf(ProcessHandle.current().pid()));
        System.out.println("stand-in listening on 127.0.0.1:443");
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = params(ex.getRequestURI().getRawQuery());
            if ((host.equals("survey-api.example") || host.equals("forms.example")) && path.equals("/1.0/form/list-forms.json")) {
                Map<String, String> form = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, 200, listForms(form.getOrDefault("date", "")));
            } else if (host.equals("dp.geoportal.example")) {
                geoportal(ex, path, query);
            } else {
                send(ex, 404, "{\"message\":\"not found\"}");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"message\":\"" + escape(String.valueOf(e)) + "\"}");
        }
    }

    /** New forms when the device's date differs from the server's form date. */
    static String listForms(String deviceDate) throws IOException {
        String formDate = Files.readString(DATA.resolve("form-date.txt")).trim();
        if (formDate.equals(deviceDate)) {
            return "{\"status\":\"false\",\"msg\":\"Forms are up to date\"}";
        }
        String data = Files.readString(DATA.resolve("forms.json"), StandardCharsets.UTF_8);
        return "{\"status\":\"true\",\"msg\":\"New forms\",\"form-date\":\"" + escape(formDate)
                + "\",\"data\":\"" + escape(data) + "\"}";
    }

    /** Rows of geoportal.tsv: kind, code, parent code, name[, tiles file]. */
    static List<String[]> rows(String kind) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(DATA.resolve("geoportal.tsv"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals(kind)) {
                rows.add(f);
            }
        }
        return rows;
    }

    static String[] find(String kind, String code, String name) throws IOException {
        for (String[] row : rows(kind)) {
            if (row[1].equals(code) && (name == null || row[3].equals(name))) {
                return row;
            }
        }
        return null;
    }

    static void geoportal(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "/explore/php/getStateList.php":
                send(ex, 200, list("responseTypegetStateList", "getgnStateNameList", "getgnStateCodeList", rows("state"), null));
                return;
            case "/explore/php/getPAList.php":
                if (q.containsKey("sc")) {
                    String[] state = find("state", q.get("sc"), q.get("sn"));
                    send(ex, 200, state == null
                            ? "{\"responseTypegetgnPAList\":\"0\",\"message\":\"Unknown state\"}"
                            : list("responseTypegetgnPAList", "getgnDistNameList", "getgnDistCodeList", rows("district"), state[1]));
                } else {
                    String[] state = find("state", q.get("stateCode"), q.get("stateName"));
                    String[] district = find("district", q.get("distCode"), q.get("distName"));
                    send(ex, 200, state == null || district == null || !district[2].equals(state[1])
                            ? "{\"responseTypegetgnPAList\":\"0\",\"message\":\"Unknown district\"}"
                            : list("responseTypegetgnPAList", "getgnBlockNameList", "getgnBlockCodeList", rows("block"), district[1]));
                }
                return;
            case "/clart/getDownloadLink.php":
                String[] block = find("block", q.getOrDefault("code", ""), null);
                send(ex, 200, block != null && block.length > 4
                        ? "{\"status\":\"true\",\"link\":\"https://dp.geoportal.example/" + escape(block[4]) + "\"}"
                        : "{\"status\":\"false\"}");
                return;
            default:
                Path file = DATA.resolve("tiles").resolve(path.substring(1)).normalize();
                if (!file.startsWith(DATA.resolve("tiles")) || !Files.isRegularFile(file)) {
                    send(ex, 404, "{\"message\":\"not found\"}");
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = ex.getResponseBody()) {
                    Files.copy(file, out);
                }
        }
    }

    /** The rows under parent (all rows when parent is null) as a name list and a code list. */
    static String list(String status, String namesKey, String codesKey, List<String[]> rows, String parent) {
        StringBuilder names = new StringBuilder(), codes = new StringBuilder();
        for (String[] row : rows) {
            if (parent == null || row[2].equals(parent)) {
                names.append(names.length() > 0 ? "," : "").append('"').append(escape(row[3])).append('"');
                codes.append(codes.length() > 0 ? "," : "").append('"').append(escape(row[1])).append('"');
            }
        }
        return "{\"" + status + "\":\"1\",\"" + namesKey + "\":[" + names + "],\"" + codesKey + "\":[" + codes + "]}";
    }

    static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** A JSON string body; text beyond ASCII goes out as it is, in UTF-8. */
    static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
