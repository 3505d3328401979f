package com.obririx.stub.chat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AI chat service (the cloud model cannot be had here). An HTTP server on
 * 127.0.0.1, a free port. POST /chat with the form fields question and stream (true/false)
 * answers with a plain sentence made from the question, as an event stream: with stream=true one
 * event per word ("data: word\n\n"), otherwise one event with the whole answer; "data: [DONE]"
 * last. A request without a question gets 400.
 */
public final class ChatStandIn {

    private final HttpServer server;

    private ChatStandIn(HttpServer server) {
        this.server = server;
    }

    public static ChatStandIn start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/chat", ChatStandIn::chat);
        server.start();
        return new ChatStandIn(server);
    }

    /** The address ALiChatStrategy.chatUrl takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/chat";
    }

    public void stop() {
        server.stop(0);
    }

    private static void chat(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String question = form.get("question");
        if (!"POST".equals(exchange.getRequestMethod()) || question == null || question.isBlank()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String answer = "You asked: " + question.trim();
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            if ("true".equals(form.get("stream"))) {
                String[] words = answer.split(" ");
                for (int i = 0; i < words.length; i++) {
                    event(out, i == 0 ? words[i] : " " + words[i]);
                }
            } else {
                event(out, answer);
            }
            event(out, "[DONE]");
        }
    }

    /** One event; a line break inside the text goes on as a further data line. */
    private static void event(OutputStream out, String text) throws IOException {
        out.write(("data: " + text.replace("\n", "\ndata: ") + "\n\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }
}
