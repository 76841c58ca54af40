package com.galnoza.repair.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The FM catalog the radio screens read (in place of the FM SDK's open API), from seed "fm":
 * categories, tags, hot_tracks, provinces, radios (paged, at most page_size_max a page), and
 * audio/&lt;id&gt;.wav, a short tone made here that every track and radio plays; covers are the
 * server's placeholder pictures (/img/s/fm&lt;id&gt;.png).
 */
public class FmHandler implements HttpHandler {
    private final JsonObject fm;
    private final byte[] audio = wav();

    public FmHandler(JsonObject seed) {
        fm = seed.getAsJsonObject("fm");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/fm/".length());
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        boolean isAudio = path.startsWith("audio/");
        String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        JsonObject out = new JsonObject();
        List<JsonElement> all = new ArrayList<>();
        int status = 200;
        switch (path) {
            case "categories":
                out.add("categories", fm.get("categories"));
                break;
            case "tags":
                JsonArray tags = new JsonArray();
                JsonElement names = fm.getAsJsonObject("tags").get(q.get("category_id"));
                for (JsonElement n : names == null ? new JsonArray() : names.getAsJsonArray()) {
                    JsonObject t = new JsonObject();
                    t.add("tag_name", n);
                    tags.add(t);
                }
                out.add("tag_list", tags);
                break;
            case "provinces":
                out.add("province_list", fm.get("provinces"));
                break;
            case "hot_tracks":
                String tag = q.get("tag_name");
                for (JsonElement e : fm.getAsJsonArray("tracks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (t.get("category_id").getAsString().equals(q.get("category_id")) && (tag == null
                            || Arrays.asList(t.get("track_tags").getAsString().split(",")).contains(tag))) {
                        all.add(t);
                    }
                }
                page(out, "tracks", all, q, base);
                break;
            case "radios":
                String type = q.get("radio_type");
                for (JsonElement e : fm.getAsJsonArray("radios")) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("radio_type").getAsString().equals(type) && (!"2".equals(type)
                            || r.get("province_code").getAsString().equals(q.get("province_code")))) {
                        all.add(r);
                    }
                }
                page(out, "radios", all, q, base);
                break;
            default:
                status = isAudio ? 200 : 404;
        }
        byte[] body = isAudio ? audio : out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", isAudio ? "audio/wav" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private void page(JsonObject out, String key, List<JsonElement> all, Map<String, String> q, String base) {
        int max = fm.get("page_size_max").getAsInt();
        int count = Math.max(1, Math.min(num(q.get("count"), max), max));
        int page = Math.max(1, num(q.get("page"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(page * count, all.size()); i++) {
            JsonObject o = all.get(i).getAsJsonObject().deepCopy();
            String id = o.get("id").getAsString();
            o.addProperty("play_url", base + "fm/audio/" + id + ".wav");
            o.addProperty("cover_url_large", base + "img/s/fm" + id + ".png");
            o.addProperty("cover_url_small", base + "img/s/fm" + id + ".png");
            items.add(o);
        }
        out.addProperty("total_page", (all.size() + count - 1) / count);
        out.add(key, items);
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Two seconds of a 440 Hz tone, 8 kHz 8-bit mono PCM in a WAV container. */
    private static byte[] wav() {
        int rate = 8000, n = rate * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }
}
