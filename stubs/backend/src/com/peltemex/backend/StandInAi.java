// The AI half of the app's backend stand-in: answers computed from each request, not the real service.
package com.peltemex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltemex.backend.BackendStub.Reply;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Describes a photo by its size and main colour, a video by its byte size and MP4 duration, and
 * turns text into a WAV of one tone per word. Each answer repeats the question and the answer
 * language that the app appends to the prompt.
 */
final class StandInAi {
    /** The app sends "question,Explain this only in LANGUAGE language". */
    private static final Pattern PROMPT = Pattern.compile("(?s)(.*?),\\s*Explain this only in (.+?) language\\s*");
    private static final String GS_PREFIX = "gs://backend-stub/";
    private static final int SAMPLE_RATE = 16000;
    private static final Object[][] COLOURS = {
        {"black", 0x000000}, {"white", 0xffffff}, {"grey", 0x808080}, {"red", 0xd02020},
        {"orange", 0xf08020}, {"yellow", 0xf0e040}, {"green", 0x30a040}, {"cyan", 0x40c8d8},
        {"blue", 0x2050c0}, {"purple", 0x8040a0}, {"pink", 0xf0a0c0}, {"brown", 0x805030},
    };

    /** Uploaded videos by their gs_uri. */
    private final Map<String, byte[]> videos = new ConcurrentHashMap<>();

    /** Answers with the last image and the last user text of the conversation. */
    Reply image(JsonObject request) {
        String dataUrl = null;
        String prompt = null;
        for (JsonObject turn : objects(request.get("user_message"))) {
            if (!"user".equals(BackendStub.str(turn, "role"))) continue;
            for (JsonObject content : objects(turn.get("content"))) {
                JsonElement imageUrl = content.get("image_url");
                if (imageUrl != null && imageUrl.isJsonObject()) dataUrl = BackendStub.str(imageUrl.getAsJsonObject(), "url");
                if (BackendStub.str(content, "text") != null) prompt = BackendStub.str(content, "text");
            }
        }
        if (dataUrl == null) return Reply.error(400, "the conversation holds no image");
        BufferedImage image;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(dataUrl.substring(dataUrl.indexOf(',') + 1));
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) return Reply.error(400, "the image could not be decoded");

        int w = image.getWidth(), h = image.getHeight();
        int[] counts = new int[4096];
        long[][] sums = new long[4096][3];
        long luminance = 0, samples = 0;
        int step = Math.max(1, (int) Math.sqrt((double) w * h / 250_000));
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int rgb = image.getRGB(x, y), r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
                int bin = (r >> 4) << 8 | (g >> 4) << 4 | b >> 4;
                counts[bin]++;
                sums[bin][0] += r;
                sums[bin][1] += g;
                sums[bin][2] += b;
                luminance += (299L * r + 587L * g + 114L * b) / 1000;
                samples++;
            }
        }
        int top = 0;
        for (int i = 1; i < counts.length; i++) if (counts[i] > counts[top]) top = i;
        int r = (int) (sums[top][0] / counts[top]), g = (int) (sums[top][1] / counts[top]), b = (int) (sums[top][2] / counts[top]);
        String shape = w == h ? "square" : w > h ? "landscape" : "portrait";
        String text = String.format(Locale.ROOT,
            "%sThis photo is %d x %d pixels, %s. Its main colour is %s (#%02x%02x%02x), covering about %d%% of it, and overall it is %s.%s",
            question(prompt), w, h, shape, colourName(r, g, b), r, g, b, Math.round(100.0 * counts[top] / samples),
            luminance / samples > 127 ? "bright" : "dark", language(prompt));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Text", text);
        answer.put("Rephrased", questionOnly(prompt));
        return Reply.json(200, answer);
    }

    /** Answers from the uploaded file that a user turn names by its gs_uri. */
    Reply video(JsonObject request) {
        String fileUri = null, mimeType = null, prompt = null;
        for (JsonObject turn : objects(request.get("user_message"))) {
            if (!"user".equals(BackendStub.str(turn, "role"))) continue;
            for (JsonObject part : objects(turn.get("parts"))) {
                JsonElement fileData = part.get("fileData");
                if (fileData != null && fileData.isJsonObject()) {
                    fileUri = BackendStub.str(fileData.getAsJsonObject(), "fileUri");
                    mimeType = BackendStub.str(fileData.getAsJsonObject(), "mimeType");
                }
                if (BackendStub.str(part, "text") != null) prompt = BackendStub.str(part, "text");
            }
        }
        byte[] video = fileUri == null ? null : videos.get(fileUri);
        if (video == null) return Reply.error(400, "no uploaded video for file URI " + fileUri);
        double seconds = mp4Seconds(video);
        String length = seconds < 0 ? "its length could not be read" : String.format(Locale.ROOT, "it lasts %.1f seconds", seconds);
        String text = String.format(Locale.ROOT, "%sThis video (%s) is %d bytes (%.2f MB), and %s.%s",
            question(prompt), mimeType, video.length, video.length / 1_048_576.0, length, language(prompt));
        return Reply.json(200, Map.of("Text", text));
    }

    /** Keeps the multipart body's file part and answers with the gs_uri that names it. */
    Reply upload(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) return Reply.error(400, "not a multipart body");
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no leading CRLF; the body is searched as if it had one.
        byte[] padded = new byte[body.length + 2];
        padded[0] = '\r';
        padded[1] = '\n';
        System.arraycopy(body, 0, padded, 2, body.length);
        int at = indexOf(padded, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= padded.length && padded[at + delimiter.length] != '-') {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(padded, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(padded, delimiter, headersEnd + 4);
            if (next < 0) break;
            String headers = new String(padded, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String gsUri = GS_PREFIX + UUID.randomUUID() + ".mp4";
                videos.put(gsUri, Arrays.copyOfRange(padded, headersEnd + 4, next));
                return Reply.json(200, Map.of("gs_uri", gsUri));
            }
            at = next;
        }
        return Reply.error(400, "the multipart body holds no file part");
    }

    /**
     * A 16-bit mono WAV with one tone per word: its length follows the word's, its pitch the
     * word and the voice, with a pause between words and a longer one after a sentence.
     */
    Reply audio(JsonObject request) {
        String text = BackendStub.str(request, "extracted_content");
        if (BackendStub.blank(text)) return Reply.error(400, "extracted_content is empty");
        double base = 180 + Math.floorMod(String.valueOf(BackendStub.str(request, "voice")).hashCode(), 160);
        ByteBuffer pcm = ByteBuffer.allocate(SAMPLE_RATE * 2 * 120).order(ByteOrder.LITTLE_ENDIAN);
        for (String word : text.trim().split("\\s+")) {
            double seconds = Math.min(0.4, 0.1 + 0.03 * word.length());
            double pause = word.matches(".*[.!?]$") ? 0.3 : 0.08;
            int toneSamples = (int) (seconds * SAMPLE_RATE), fade = SAMPLE_RATE / 200;
            int total = toneSamples + (int) (pause * SAMPLE_RATE);
            if (pcm.remaining() < total * 2) break;
            double frequency = base * (1 + Math.floorMod(word.toLowerCase(Locale.ROOT).hashCode(), 8) / 8.0);
            for (int i = 0; i < total; i++) {
                double envelope = i >= toneSamples ? 0 : Math.min(1, Math.min(i, toneSamples - i) / (double) fade);
                pcm.putShort((short) (envelope * 8000 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)));
            }
        }
        int dataSize = pcm.position();
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize).put(pcm.array(), 0, dataSize);
        return new Reply(200, "audio/wav", wav.array());
    }

    /** The movie header's duration in seconds, or -1 when the file is not an MP4 with one. */
    static double mp4Seconds(byte[] file) {
        int moov = findBox(file, 0, file.length, "moov");
        if (moov < 0) return -1;
        int mvhd = findBox(file, moov + 8, (int) Math.min(file.length, moov + u32(file, moov)), "mvhd");
        if (mvhd < 0 || mvhd + 40 > file.length) return -1;
        boolean wide = file[mvhd + 8] == 1;
        long timescale = u32(file, mvhd + (wide ? 28 : 20));
        long duration = wide ? u32(file, mvhd + 32) << 32 | u32(file, mvhd + 36) : u32(file, mvhd + 24);
        return timescale == 0 ? -1 : (double) duration / timescale;
    }

    /** The offset of the first box of this type between from and to, or -1. */
    private static int findBox(byte[] file, int from, int to, String type) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        long at = from;
        while (at + 8 <= to) {
            int i = (int) at;
            long size = u32(file, i);
            if (size == 1 && i + 16 <= to) size = u32(file, i + 8) << 32 | u32(file, i + 12);
            else if (size == 0) size = to - at;
            if (size < 8) return -1;
            if (Arrays.equals(file, i + 4, i + 8, name, 0, 4)) return i;
            at += size;
        }
        return -1;
    }

    private static long u32(byte[] b, int i) {
        return (b[i] & 0xffL) << 24 | (b[i + 1] & 0xffL) << 16 | (b[i + 2] & 0xffL) << 8 | b[i + 3] & 0xffL;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i + needle.length <= haystack.length; i++) {
            for (int j = 0; j < needle.length; j++) if (haystack[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String colourName(int r, int g, int b) {
        String best = null;
        long bestDistance = Long.MAX_VALUE;
        for (Object[] colour : COLOURS) {
            int c = (Integer) colour[1];
            long dr = r - (c >> 16 & 255), dg = g - (c >> 8 & 255), db = b - (c & 255);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = (String) colour[0];
            }
        }
        return best;
    }

    private static String questionOnly(String prompt) {
        if (prompt == null) return null;
        Matcher m = PROMPT.matcher(prompt);
        return (m.matches() ? m.group(1) : prompt).trim();
    }

    private static String question(String prompt) {
        String question = questionOnly(prompt);
        return BackendStub.blank(question) ? "" : "You asked: \"" + question + "\". ";
    }

    private static String language(String prompt) {
        Matcher m = PROMPT.matcher(prompt == null ? "" : prompt);
        return m.matches() ? " (Answer language asked for: " + m.group(2).trim() + ".)" : "";
    }

    private static Iterable<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : (JsonArray) array) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        }
        return list;
    }
}
