/*
 * Stand-in for the translation web service that MainActivity's URL names, which can't be reached
 * here. It answers GET /translate_a/t on 127.0.0.1:80 (stubs/hosts points the service's host name
 * at this machine), translating each sentence word by word with a small word list of its own.
 */
package translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replies with a JSON array of [translation, source] pairs, one pair per sentence of the text
 * parameter, encoded as UTF-8 when the User-Agent starts with Mozilla and as GBK otherwise. Unlike
 * a real translation service, it returns any word or character missing from its eighteen-entry
 * list unchanged, instead of translating it.
 */
public class TranslateService {

    private static final String[][] WORDS = {
        {"hello", "你好"}, {"world", "世界"}, {"good morning", "早上好"}, {"good", "好"},
        {"thank you", "谢谢"}, {"I", "我"}, {"you", "你"}, {"love", "爱"}, {"this is", "这是"},
        {"is", "是"}, {"book", "书"}, {"apple", "苹果"}, {"China", "中国"}, {"very", "很"},
        {".", "。"}, {"!", "！"}, {"?", "？"}, {",", "，"},
    };

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/translate_a/t", TranslateService::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        boolean fromEnglish = query.get("sl").startsWith("en");
        StringBuilder json = new StringBuilder("[[");
        for (String sentence : query.get("text").split("(?<=[.!?。！？])\\s*")) {
            String space = json.length() > 2 && !fromEnglish ? " " : "";
            json.append(json.length() > 2 ? "," : "").append("[").append(quote(space + translate(sentence, fromEnglish)))
                    .append(",").append(quote(sentence)).append("]");
        }
        json.append("]]");
        String userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
        String charset = userAgent != null && userAgent.startsWith("Mozilla") ? "UTF-8" : "GBK";
        byte[] body = json.toString().getBytes(charset);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=" + charset);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * English splits into words and punctuation, Chinese into characters; at each place the
     * longest run found in the word list is translated, and anything else passes through.
     */
    private static String translate(String sentence, boolean fromEnglish) {
        String[] tokens = sentence.trim().split(fromEnglish ? "\\s+|(?=[.!?,])" : "");
        String from = fromEnglish ? " " : "";
        List<String> out = new ArrayList<>();
        boolean passing = false;
        for (int i = 0; i < tokens.length; ) {
            int length = tokens.length - i;
            String found = null;
            while (length > 0 && (found = lookup(String.join(from, Arrays.copyOfRange(tokens, i, i + length)),
                    fromEnglish)) == null) {
                length--;
            }
            if (found == null) {
                out.add(passing ? out.remove(out.size() - 1) + from + tokens[i] : tokens[i]);
                i++;
            } else {
                out.add(found);
                i += length;
            }
            passing = found == null;
        }
        return String.join(fromEnglish ? "" : " ", out).replaceAll(" ([.!?,])", "$1");
    }

    private static String lookup(String key, boolean fromEnglish) {
        for (String[] word : WORDS) {
            if (word[fromEnglish ? 0 : 1].equalsIgnoreCase(key)) {
                return word[fromEnglish ? 1 : 0];
            }
        }
        return null;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
