// A stand-in for the app's backend, run on this machine for tests and local runs; it is not the real service.
package com.peltemex.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves every call of the app's ApiService on one local port. Registration, refresh, the model
 * list and the valid key follow the app's token and HMAC scheme; the image, video and audio
 * answers are computed from each request by {@link StandInAi}; a voice preview is a tone computed
 * from the voice name. App validation always refuses, and
 * purchases are valid only after {@link #setPurchaseValid(boolean)}.
 */
public final class BackendStub {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The model list's catalogue: use-case name, model name sent with requests, description. */
    private static final String[][] MODELS = {
        {"Everyday", "claude", "Balanced descriptions for daily use"},
        {"Quick", "googleflash", "Short answers, fast"},
        {"Light", "googleflashlite", "The lightest model"},
    };
    private static final String[] VOICES = {"Fable", "Alloy", "Nova"};

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final StandInAi ai = new StandInAi();
    private volatile boolean purchaseValid;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /** One registered device; its tokens change together under the object's lock. */
    private static final class Device {
        final String secret;
        String accessToken;
        String refreshToken;

        Device(String secret) {
            this.secret = secret;
        }
    }

    /** A reply ready to send. */
    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String message) {
            return json(status, Map.of("error", message));
        }
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts a stub on the port, or on a free port when port is 0. */
    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(port);
        stub.server.start();
        return stub;
    }

    /** The base URL to pass as phoice.backend.url, ending in a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test-only: whether validatePurchase answers valid. */
    public void setPurchaseValid(boolean valid) {
        purchaseValid = valid;
    }

    /** Test-only: each call answered so far, as "METHOD /path status". */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        System.out.println(start(port).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            reply = route.startsWith("GET /voices/") ? voiceSample(route) : switch (route) {
                case "POST /app/validate" -> Reply.json(200, Map.of("status", false));
                case "POST /device/register" -> register(parse(body));
                case "POST /device/refresh" -> refresh(exchange, body);
                case "GET /models" -> signedGet(exchange) == null ? unauthorized()
                    : Reply.json(200, catalogue("http://" + exchange.getRequestHeaders().getFirst("Host") + "/"));
                case "GET /key" -> signedGet(exchange) == null ? unauthorized() : validKey();
                case "POST /image" -> ai.image(parse(body));
                case "POST /video" -> ai.video(parse(body));
                case "POST /video/upload" -> ai.upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                case "POST /audio" -> ai.audio(parse(body));
                case "POST /purchase/validate" -> validatePurchase(parse(body));
                default -> Reply.error(404, "no such endpoint: " + route);
            };
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException | ClassCastException e) {
            reply = Reply.error(400, "bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = Reply.error(500, e.toString());
        }
        calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + reply.status());
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply register(JsonObject request) {
        String deviceId = str(request, "device_id");
        String integrityToken = str(request, "integrity_token");
        if (blank(deviceId) || blank(integrityToken)) {
            return Reply.error(400, "device_id and integrity_token are required");
        }
        Device device = new Device(randomToken(32));
        device.accessToken = randomToken(24);
        device.refreshToken = randomToken(32);
        devices.put(deviceId, device);
        return Reply.json(200, Map.of(
            "device_secret", device.secret,
            "access_token", device.accessToken,
            "refresh_token", device.refreshToken));
    }

    /**
     * X-Signature must be the lowercase hex HMAC-SHA256, keyed by the device secret, of the raw
     * JSON body followed by X-Timestamp; the body's refresh_token must be the device's current one.
     */
    private Reply refresh(HttpExchange exchange, byte[] rawBody) {
        Device device = devices.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Device-Id")));
        String timestamp = exchange.getRequestHeaders().getFirst("X-Timestamp");
        String signature = exchange.getRequestHeaders().getFirst("X-Signature");
        if (device == null || timestamp == null || signature == null) return unauthorized();
        String body = new String(rawBody, StandardCharsets.UTF_8);
        String refreshToken = str(parse(rawBody), "refresh_token");
        synchronized (device) {
            String expected = HexFormat.of().formatHex(hmac(device.secret, body + timestamp));
            if (!same(expected, signature) || !same(device.refreshToken, refreshToken)) return unauthorized();
            device.accessToken = randomToken(24);
            device.refreshToken = randomToken(32);
            return Reply.json(200, Map.of("access_token", device.accessToken, "refresh_token", device.refreshToken));
        }
    }

    /**
     * Checks a signed GET: Authorization must be "Bearer " + the device's access token and
     * X-Signature the Base64 HMAC-SHA256, keyed by the device secret, of "GET" + X-Timestamp.
     * Returns the device, or null when any part is missing or wrong.
     */
    private Device signedGet(HttpExchange exchange) {
        Device device = devices.get(String.valueOf(exchange.getRequestHeaders().getFirst("X-Device-Id")));
        String timestamp = exchange.getRequestHeaders().getFirst("X-Timestamp");
        String signature = exchange.getRequestHeaders().getFirst("X-Signature");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (device == null || timestamp == null) return null;
        synchronized (device) {
            String expected = Base64.getEncoder().encodeToString(hmac(device.secret, "GET" + timestamp));
            boolean ok = same("Bearer " + device.accessToken, authorization) && same(expected, signature);
            return ok ? device : null;
        }
    }

    /** The catalogue; each voice's preview is this stub's /voices/<name>.wav, under base. */
    private static Map<String, Object> catalogue(String base) {
        List<Map<String, String>> models = new ArrayList<>();
        List<Map<String, String>> useCase = new ArrayList<>();
        for (String[] model : MODELS) {
            models.add(Map.of("key", model[0], "value", model[1]));
            useCase.add(Map.of("key", model[0], "value", model[2]));
        }
        List<Map<String, Object>> voices = new ArrayList<>();
        for (String voice : VOICES) {
            Map<String, String> value = new LinkedHashMap<>();
            value.put("locked", "false");
            value.put(voice.toLowerCase(Locale.ROOT), base + "voices/" + voice.toLowerCase(Locale.ROOT) + ".wav");
            voices.add(Map.of("key", voice, "value", value));
        }
        return Map.of("models", models, "voices", voices, "useCase", useCase);
    }

    /** A voice preview: one second of a tone whose pitch follows the voice name (16-bit mono WAV, 8 kHz). */
    private static Reply voiceSample(String route) {
        String name = route.substring("GET /voices/".length()).replace(".wav", "");
        int rate = 8000;
        double hz = 220 + Math.floorMod(name.hashCode(), 440);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        byte[] header = new byte[44];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(header).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
            .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
            .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        wav.writeBytes(header);
        for (int i = 0; i < rate; i++) {
            short sample = (short) (8000 * Math.sin(2 * Math.PI * hz * i / rate));
            wav.write(sample & 0xff);
            wav.write((sample >> 8) & 0xff);
        }
        return new Reply(200, "audio/wav", wav.toByteArray());
    }

    private Reply validKey() {
        return Reply.json(200, Map.of(
            "key", randomToken(16),
            "secret_key", randomToken(32),
            "Default_model", MODELS[0][1]));
    }

    private Reply validatePurchase(JsonObject request) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("productId", str(request, "productId"));
        answer.put("isValid", purchaseValid && !blank(str(request, "purchaseToken")));
        return Reply.json(200, answer);
    }

    private static Reply unauthorized() {
        return Reply.error(401, "unauthorized");
    }

    private String randomToken(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        return HexFormat.of().formatHex(buffer);
    }

    static byte[] hmac(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean same(String expected, String actual) {
        return actual != null && MessageDigest.isEqual(
            expected.getBytes(StandardCharsets.UTF_8), actual.getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject parse(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The member as a string, or null when it is absent, null or not a primitive. */
    static String str(JsonObject object, String member) {
        JsonElement element = object == null ? null : object.get(member);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    static boolean blank(String value) {
        return value == null || value.isBlank();
    }
}
