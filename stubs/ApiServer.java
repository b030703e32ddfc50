// Stand-in for the BloodForMe API server that URL names, which can't be had here: a small JDK HTTP server
// on 127.0.0.1 with just the two calls the app makes, update and sync. It keeps donors in memory, loaded
// from a data file (stubs/donors.csv), takes form POSTs with Prefs' field names and answers JSON.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer implements HttpHandler {
    private static final String PATH = "/api/v2/donors/";
    private static final String[] FIELDS = {"firstName", "lastName", "mobile", "address", "bloodGroup",
            "lastDonatedDate", "times", "gender", "covidInfo", "friendOfFriend"};
    private final Map<String, Map<String, String>> donors = new LinkedHashMap<>(); // by their mobile's digits

    // Starts the server on the data file once for this JVM and points the app's URL at it.
    public static synchronized void startForApp(String dataFile) throws IOException {
        if (System.getProperty("bloodforme.api") == null) {
            ApiServer api = new ApiServer();
            List<String> lines = Files.readAllLines(Paths.get(dataFile));
            for (String line : lines.subList(1, lines.size())) {
                api.store(Map.of(), line.split(","));
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext(PATH, api);
            server.start();
            System.setProperty("bloodforme.api", "http://127.0.0.1:" + server.getAddress().getPort() + PATH);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
        }
        String call = exchange.getRequestURI().getPath().substring(PATH.length());
        int code = 200;
        String answer;
        if (form.getOrDefault("accessToken", "").isEmpty()) {
            code = 401;
            answer = "{\"error\":\"no access token\"}";
        } else if (call.equals("update")) {
            answer = json(store(form, null));
        } else if (call.equals("sync")) {
            answer = sync(form.getOrDefault("contacts", ""));
        } else {
            code = 404;
            answer = "{\"error\":\"no such call\"}";
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // Stores a donor, from the posted form or else from a data file line, under their mobile's digits.
    private synchronized Map<String, String> store(Map<String, String> form, String[] values) {
        Map<String, String> donor = new LinkedHashMap<>();
        for (int i = 0; i < FIELDS.length; i++) {
            donor.put(FIELDS[i], values != null ? values[i] : form.getOrDefault(FIELDS[i], ""));
        }
        donors.put(digits(donor.get("mobile")), donor);
        return donor;
    }

    // The donors held whose mobile matches one of the comma-separated numbers, digits compared.
    private synchronized String sync(String contacts) {
        Set<String> numbers = new HashSet<>();
        for (String number : contacts.split(",")) {
            numbers.add(digits(number));
        }
        StringBuilder answer = new StringBuilder();
        for (Map.Entry<String, Map<String, String>> donor : donors.entrySet()) {
            if (numbers.contains(donor.getKey())) {
                answer.append(answer.length() > 0 ? "," : "").append(json(donor.getValue()));
            }
        }
        return "[" + answer + "]";
    }

    private static String digits(String number) {
        return number.replaceAll("\\D", "");
    }

    private static String json(Map<String, String> donor) {
        StringBuilder json = new StringBuilder();
        for (Map.Entry<String, String> field : donor.entrySet()) {
            json.append(json.length() > 0 ? ",\"" : "{\"").append(field.getKey()).append("\":\"")
                    .append(field.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }
}
