package com.currentsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the news server the app's NewsApi calls (the Currents API, v1), which cannot be
 * reached here: a local HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that answers
 * GET latest-news?apiKey=KEY&language=LANG from a news file. The file is a JSON array of articles
 * (id, title, description, url, author, image, language, published); each request reads it again
 * and answers {"status":"ok","news":[the articles in that language],"page":1}. Without an apiKey
 * it answers 401 with status "error"; an unreadable file gives 500. Point AppConfig.newsServerUrl
 * at the address start() returns.
 */
public final class NewsServer {

    private final File newsFile;
    private HttpServer server;

    public NewsServer(File newsFile) {
        this.newsFile = newsFile;
    }

    /**
     * Starts on a free port; returns the base address, ending in '/'.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/latest-news", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerLatestNews(exchange);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void answerLatestNews(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        int code;
        if (!"GET".equals(exchange.getRequestMethod())) {
            code = 405;
            answer.addProperty("status", "error");
            answer.addProperty("msg", "method not allowed");
        } else if (query.get("apiKey") == null || query.get("apiKey").isEmpty()) {
            code = 401;
            answer.addProperty("status", "error");
            answer.addProperty("msg", "apiKey missing");
        } else {
            try {
                String text = new String(Files.readAllBytes(newsFile.toPath()), StandardCharsets.UTF_8);
                JsonArray all = JsonParser.parseString(text).getAsJsonArray();
                String language = query.get("language");
                JsonArray news = new JsonArray();
                for (JsonElement element : all) {
                    JsonObject article = element.getAsJsonObject();
                    if (language == null || !article.has("language")
                            || language.equals(article.get("language").getAsString())) {
                        news.add(article);
                    }
                }
                code = 200;
                answer.addProperty("status", "ok");
                answer.add("news", news);
                answer.addProperty("page", 1);
            } catch (Exception e) {
                code = 500;
                answer = new JsonObject();
                answer.addProperty("status", "error");
                answer.addProperty("msg", "news file unreadable: " + e.getMessage());
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(key, value);
        }
        return query;
    }
}
