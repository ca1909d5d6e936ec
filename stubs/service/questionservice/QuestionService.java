// Stand-in for the question service at http://interviewapps.example/ws/qans/, which can't be had
// here: a small working replacement on the JDK's HTTP server, with the two paths the app posts to.
// interview_data answers with the categories and questions of question-bank.json (beside this
// file) whose applicationCategoryId is the one posted. It and request_moderation record the
// moderation requests that they get, and print one line each.
package questionservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class QuestionService {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final File BANK = new File("stubs/service/questionservice/question-bank.json");

    /** The moderation requests that reached the service, in the order they came. */
    public static final List<Map<String, String>> RECORDED =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private static HttpServer server;

    /** Listens on 127.0.0.1 port 80, as the app's URLs name no port; a later call finds it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/ws/qans/interview_data", QuestionService::interviewData);
        server.createContext("/ws/qans/request_moderation", QuestionService::requestModeration);
        server.start();
    }

    /** Stops listening, so that the service can't be reached until start() is called again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void interviewData(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String moderationRequests = form.get("moderationRequests");
        if (moderationRequests != null && !moderationRequests.isEmpty()) {
            List<Map<String, Object>> requests = MAPPER.readValue(moderationRequests,
                    new TypeReference<List<Map<String, Object>>>() { });
            for (Map<String, Object> request : requests) {
                record("interview_data", request);
            }
        }

        Map<String, List<Map<String, Object>>> bank = MAPPER.readValue(BANK,
                new TypeReference<Map<String, List<Map<String, Object>>>>() { });
        Map<String, List<Map<String, Object>>> answer = new LinkedHashMap<String, List<Map<String, Object>>>();
        for (Map.Entry<String, List<Map<String, Object>>> list : bank.entrySet()) {
            List<Map<String, Object>> matching = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> item : list.getValue()) {
                if (String.valueOf(item.get("applicationCategoryId")).equals(form.get("applicationCategoryId"))) {
                    matching.add(item);
                }
            }
            answer.put(list.getKey(), matching);
        }
        reply(exchange, MAPPER.writeValueAsBytes(answer));
    }

    private static void requestModeration(HttpExchange exchange) throws IOException {
        record("request_moderation", new LinkedHashMap<String, Object>(readForm(exchange)));
        reply(exchange, new byte[0]);
    }

    private static void record(String path, Map<String, Object> request) {
        Map<String, String> recorded = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> field : request.entrySet()) {
            recorded.put(field.getKey(), String.valueOf(field.getValue()));
        }
        RECORDED.add(recorded);
        System.out.println("question service, " + path + ": " + recorded);
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            if (field.length == 2) {
                form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                        URLDecoder.decode(field[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
