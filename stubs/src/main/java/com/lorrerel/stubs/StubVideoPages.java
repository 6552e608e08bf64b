// Stand-in for the video host and the broker's web pages (stubs/): a loopback HTTP server with one watch page for
// each video of the data file, carrying in its player script the fields the app's page reader takes (id, title,
// date, on air now), the broker's registration page (the data file's registrationPage) and the ideas' attachments.
package com.lorrerel.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class StubVideoPages implements AutoCloseable {
    private final StubServerData data;
    private final HttpServer server;

    StubVideoPages(StubServerData data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/watch", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            StubServerData.Video video = null;
            for (StubServerData.Video v : data.videos) if (("v=" + v.videoId).equals(query)) video = v;
            byte[] page = (video == null ? "" : page(video)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(video == null ? 404 : 200, page.length == 0 ? -1 : page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.createContext("/files/", exchange -> {
            StubServerData.Attachment file = null;
            for (StubServerData.Idea idea : data.ideas) {
                if (idea.attachment != null && exchange.getRequestURI().getPath().equals("/files/" + idea.attachment.name)) file = idea.attachment;
            }
            byte[] body = file == null ? new byte[0] : java.util.Base64.getDecoder().decode(file.base64);
            exchange.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/register", exchange -> {
            byte[] page = data.registrationPage.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
    }

    /** The address of an idea's attachment (null when it has none). */
    String attachmentUrl(StubServerData.Idea idea) {
        return idea.attachment == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + idea.attachment.name;
    }

    /** The address of the registration page, which the branding names (null when the data file has none). */
    String registrationUrl() {
        return data.registrationPage == null ? null : "http://127.0.0.1:" + server.getAddress().getPort() + "/register";
    }

    /** The address of the video's watch page. */
    String url(StubServerData.Video video) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/watch?v=" + video.videoId;
    }

    private static String page(StubServerData.Video video) {
        JsonObject details = new JsonObject();
        details.addProperty("videoId", video.videoId);
        JsonObject run = new JsonObject();
        run.addProperty("text", video.title);
        JsonArray runs = new JsonArray();
        runs.add(run);
        JsonObject title = new JsonObject();
        title.add("runs", runs);
        JsonObject live = new JsonObject();
        live.addProperty("isLiveNow", video.live);
        JsonObject renderer = new JsonObject();
        renderer.add("title", title);
        renderer.addProperty("publishDate", video.published);
        renderer.add("liveBroadcastDetails", live);
        JsonObject microformat = new JsonObject();
        microformat.add("playerMicroformatRenderer", renderer);
        JsonObject player = new JsonObject();
        player.add("videoDetails", details);
        player.add("microformat", microformat);
        // the page's first player script is its loader; the second holds the video's player response
        return "<html><body><script>var ytInitialPlayerResponse = null;</script><script>var ytInitialPlayerResponse = "
                + player + ";</script></body></html>";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
