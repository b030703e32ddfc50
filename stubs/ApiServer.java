// Stand-in for the BloodForMe API server: a JDK HTTP server on 127.0.0.1 with the app's two calls, taking
// form POSTs with Prefs' field names and answering JSON, or 401 without an access token.
package stubs;

import com.sun.net.httpserver.*;

import org.json.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;

public class ApiServer implements HttpHandler {
    private final Map<String, JSONObject> donors = new LinkedHashMap<>();

    public static void startForApp(String dataFile) throws IOException {
        if (System.getProperty("bloodforme.api") == null) {
            ApiServer api = new ApiServer();
            List<String> lines = Files.readAllLines(Paths.get(dataFile));
            String[] fields = lines.get(0).split(",");
            for (String line : lines.subList(1, lines.size())) {
                Map<String, String> donor = new HashMap<>();
                for (int i = 0; i < fields.length; i++) {
                    donor.put(fields[i], line.split(",")[i]);
                }
                api.store(donor);
            }
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", api);
            server.start();
            System.setProperty("bloodforme.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v2/donors/");
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] field = pair.split("=", 2);
            form.put(field[0], URLDecoder.decode(field.length > 1 ? field[1] : "", StandardCharsets.UTF_8));
        }
        boolean signedIn = !form.getOrDefault("accessToken", "").isEmpty();
        String answer = !signedIn ? "{}" : exchange.getRequestURI().getPath().endsWith("update") ? store(form)
                : sync(form.getOrDefault("contacts", ""));
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(signedIn ? 200 : 401, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // Keeps the donor, but not the access token, by their mobile's digits.
    private String store(Map<String, String> form) {
        form.remove("accessToken");
        JSONObject donor = new JSONObject(form);
        donors.put(digits(form.get("mobile")), donor);
        return donor.toString();
    }

    // The donors whose mobile is one of the comma-separated numbers, digits compared.
    private String sync(String contacts) {
        String numbers = "," + digits(contacts) + ",";
        JSONArray answer = new JSONArray();
        donors.forEach((mobile, donor) -> {
            if (numbers.contains("," + mobile + ",")) {
                answer.put(donor);
            }
        });
        return answer.toString();
    }

    private static String digits(String numbers) {
        return numbers.replaceAll("[^0-9,]", "");
    }
}
