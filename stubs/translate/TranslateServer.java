// Stand-in for Google's translate endpoint, which can't be reached from here. It can't translate:
// each sentence's "translation" is the sentence marked with the direction asked, as "[sl>tl] ".
// Start: java stubs/translate/TranslateServer.java 8080 (then run the app with
// -Dtranslate.host=http://localhost:8080).
package translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TranslateServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate_a/single", TranslateServer::answer);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /** GET ...?client=&sl=&tl=&dt=&q=: [[[translation, sentence], ...]], or 400 without q. */
    static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String q = params.get("q");
        int status = 400;
        String body = "missing q";
        if (q != null && !q.isEmpty()) {
            status = 200;
            String mark = "[" + params.get("sl") + ">" + params.get("tl") + "] ";
            StringBuilder sentences = new StringBuilder();
            for (String sentence : q.split("(?<=[.!?\u3002\uff01\uff1f])\\s*")) {
                sentences.append(sentences.length() == 0 ? "[" : ",[")
                        .append(quote(mark + sentence)).append(',').append(quote(sentence)).append(']');
            }
            // The body ends after the sentence array, while Google's reply carries further
            // elements, such as the detected source language.
            body = "[[" + sentences + "]]";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static String quote(String text) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            out.append(c < 0x20 || c == '"' || c == '\\' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
