/*
 * Part of the backend stand-in (see BackendStandIn): its made-up catalogue (products, FAQ, tutorials, feature
 * introductions, messages, discovery menu, splash ad, white noise, translate languages, firmware, app version,
 * offline speech models) and the endpoints that read it. Images, audio, firmware and model files are generated in
 * memory and served from /files/ (models from /model/) by the stand-in; nothing here comes from the real service.
 */
package com.obririx.stub.backend;

import com.obririx.stub.backend.BackendStandIn.ApiError;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.obririx.stub.backend.BackendStandIn.NOT_FOUND;
import static com.obririx.stub.backend.BackendStandIn.dataList;
import static com.obririx.stub.backend.BackendStandIn.obj;

final class Seed {
    static final String LATEST_FIRMWARE = "2.1.0";
    static final String LATEST_APP = "20.1.13";
    static final String[][] LANGUAGES = {{"English", "en-US"}, {"中文(简体)", "zh-CN"}, {"中文(繁體)", "zh-TW"},
            {"Deutsch", "de-DE"}, {"Français", "fr-FR"}, {"Español", "es-ES"}, {"日本語", "ja-JP"}, {"한국어", "ko-KR"},
            {"العربية", "ar-SA"}, {"Русский", "ru-RU"}, {"Bahasa Indonesia", "id-ID"}, {"Polski", "pl-PL"}};
    /** The offline speech models the app names, served as /model/model-<code>-002.zip. */
    static final String[] MODELS = {"cn", "en", "ja", "fr", "de", "es", "pl", "ru", "ko"};
    static final String[][] VOICES = {{"ENGLISH", "English", "en"}, {"JAPAN", "日本語", "ja"},
            {"CHINESE", "汉语", "zh-CN"}, {"GERMAN", "Deutsch", "de"}};

    private final BackendStandIn s;
    final List<Map<String, Object>> products = new ArrayList<>(), faqTypes = new ArrayList<>(), faqs = new ArrayList<>(),
            intros = new ArrayList<>(), messages = new ArrayList<>(), menu = new ArrayList<>(), tags = new ArrayList<>(),
            audio = new ArrayList<>();
    final Map<String, Map<String, Object>> firmware = new HashMap<>(); // hardware_model -> OtaFirmware
    final Map<String, String> secrets = new HashMap<>();
    Map<String, Object> splash;

    Seed(BackendStandIn s) { this.s = s; }

    String secret(String name) {
        return secrets.computeIfAbsent(name, k -> HexFormat.of().formatHex(s.random.generateSeed(16)));
    }

    /** The secret sealed as the app opens a client key: Base64(iv + Base64(AES/CBC, key = iv and 16 zero bytes)). */
    String sealed(String name) {
        try {
            byte[] iv = s.random.generateSeed(16);
            Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(iv, 32), "AES"), new IvParameterSpec(iv));
            byte[] inner = Base64.getEncoder().encode(c.doFinal(secret(name).getBytes(StandardCharsets.US_ASCII)));
            byte[] out = Arrays.copyOf(iv, 16 + inner.length);
            System.arraycopy(inner, 0, out, 16, inner.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds the catalogue once the base URL is known (the generated files are served from it). */
    void load() throws Exception {
        if (!products.isEmpty()) return;
        String[][] p = {{"SI-EB100", "Stand-in Earbuds 100", "earbuds"}, {"SI-EB200", "Stand-in Earbuds 200\nPro", "earbuds"},
                {"SI-HP100", "Stand-in Headphones 100", "headphones"}, {"SI-SP100", "Stand-in Speaker 100", "speakers"},
                {"other", "Other device", "other"}};
        for (int i = 0; i < p.length; i++)
            products.add(obj("id", i + 1, "sku", p[i][0], "product_name", p[i][1], "category", p[i][2],
                    "image", s.storeFile("product-" + (i + 1) + ".png", png(new Color(60 + 40 * i, 120, 200)))));
        String[] types = {"Connection", "Battery and charging", "App and firmware"};
        String[][] qa = {{"The earbuds do not pair", "Put both in the case, hold the button 5 s and pair again."},
                {"Only one side plays", "Reset the earbuds, then pair the main side first."},
                {"How long does a charge last?", "About 6 hours of play; the case holds three more charges."},
                {"The case does not charge", "Use a 5 V cable and check that the light comes on."},
                {"How do I update the firmware?", "Open the device page, tap Firmware and follow the steps."},
                {"The app does not find my device", "Turn Bluetooth and location on and keep the device close."}};
        for (int t = 0; t < types.length; t++) {
            faqTypes.add(obj("type", t + 1, "name", types[t]));
            for (int q = 0; q < 2; q++)
                faqs.add(obj("id", 100 + t * 2 + q, "type", t + 1, "question", qa[t * 2 + q][0], "answer", qa[t * 2 + q][1]));
        }
        String[] features = {"Noise control", "Custom equalizer", "Find my device"};
        for (int i = 0; i < features.length; i++)
            intros.add(obj("id", (long) (i + 1), "title", features[i], "content", features[i] + " explained in three short steps.",
                    "image", s.storeFile("intro-" + (i + 1) + ".png", png(new Color(200, 80 + 50 * i, 90))), "created_at", s.stamp(0)));
        String[] msgs = {"Welcome", "Firmware 2.1.0 is out", "Sleep sounds added", "Tips for better calls"};
        long now = System.currentTimeMillis();
        for (int i = 0; i < msgs.length; i++)
            messages.add(obj("id", i + 1, "title", msgs[i], "content", msgs[i] + ": open the app to learn more.",
                    "created_at", s.stamp(now - (msgs.length - i) * 86_400_000L), "timestamp", now - (msgs.length - i) * 86_400_000L));
        String[] ads = {"New earbuds", "Sleep sounds", "Tips"};
        for (int i = 0; i < ads.length; i++)
            menu.add(obj("id", i + 1, "title", ads[i], "link", s.baseUrl() + "tutorial?page=" + (i + 1),
                    "image", s.storeFile("menu-" + (i + 1) + ".png", png(new Color(90, 160, 60 + 60 * i)))));
        splash = obj("id", 1, "image", s.storeFile("splash.png", png(new Color(30, 30, 60))),
                "tablet_image", s.storeFile("splash-tablet.png", png(new Color(30, 30, 90))), "url", s.baseUrl() + "tutorial?page=splash",
                "start_time", s.stamp(now - 86_400_000L), "end_time", s.stamp(now + 30 * 86_400_000L), "alive", 3);
        String[][] noise = {{"1", "Rain on leaves"}, {"1", "Thunder far away"}, {"2", "Ocean waves"}, {"2", "Creek"},
                {"3", "Fan"}, {"3", "Train ride"}};
        tags.add(obj("cid", 1, "name", "Rain"));
        tags.add(obj("cid", 2, "name", "Water"));
        tags.add(obj("cid", 3, "name", "Hum"));
        for (int i = 0; i < noise.length; i++) {
            byte[] wav = wav(i), bg = png(new Color(20, 40 + 30 * i, 80)), icon = png(new Color(240, 200, 40 * i));
            audio.add(obj("id", i + 1, "cid", Integer.parseInt(noise[i][0]), "title", noise[i][1], "desc", noise[i][1] + ", looped",
                    "audio", s.storeFile("noise-" + (i + 1) + ".wav", wav), "audio_size", (long) wav.length,
                    "bg_image", s.storeFile("noise-bg-" + (i + 1) + ".png", bg), "bg_image_size", (long) bg.length,
                    "image", s.storeFile("noise-icon-" + (i + 1) + ".png", icon), "video", "", "video_size", 0L,
                    "media", "audio", "play_count", 0, "is_loc", 0, "loc_id", 0));
        }
        for (String m : MODELS) s.files.put("model-" + m + "-002.zip", model(m));
    }

    /** HTML pages the app opens in a web view: terms, privacy, tutorials. */
    String page(String path, String lang, String model) {
        String l = lang == null ? "en" : lang;
        String body = switch (path) {
            case "/terms" -> "<h1>Terms of use</h1><p>Stand-in terms (" + l + "): use the app as intended.</p>";
            case "/privacy" -> "<h1>Privacy policy</h1><p>Stand-in policy (" + l + "): data stays on this test server.</p>";
            case "/tutorial" -> "<h1>Tutorial</h1><p>How to use " + (model == null ? "your device" : model) + ".</p>";
            default -> null;
        };
        return body == null ? null : "<!DOCTYPE html><html lang=\"" + l + "\"><head><meta charset=\"utf-8\"><title>"
                + path.substring(1) + "</title></head><body>" + body + "</body></html>";
    }

    void routes() {
        BackendStandIn b = s;
        // products, FAQ, tutorials, feature introductions
        b.on("GET /m/api/product-list", r -> dataList(products, r.i("limit", 0), r.i("offset", 0)));
        // The app's SKUs are hidden (blank), so sku must be sent but may be blank; the FAQ is the same for every product.
        b.on("GET /m/api/product/faq-category", r -> { sku(r); return dataList(faqTypes); });
        b.on("GET /m/api/product/faq-list", r -> {
            sku(r);
            int type = r.i("type", 0);
            return dataList(faqs.stream().filter(f -> type == 0 || f.get("type").equals(type)).toList(), r.i("limit", 0), r.i("offset", 0));
        });
        b.on("POST /m/api/product/faq-feedback", r -> {
            long id = faq(r.need("faq_id"));
            b.faqSignals.put(id + ":" + r.p("deviceKeyid"), r.i("signal", 0));
            return List.of();
        });
        b.on("GET /m/api/product/get-faq-feedback", r -> {
            long id = faq(r.need("faq_id"));
            return obj("faq_id", id, "signal", b.faqSignals.getOrDefault(id + ":" + r.p("deviceKeyid"), 0));
        });
        b.on("GET /m/api/product/tutorial", r -> {
            String model = r.need("hardware_model");
            return obj("product", obj("hardware_model", model,
                    "tutorial_url", b.baseUrl() + "tutorial?hardware_model=" + model + "&lang=" + r.p("lang")));
        });
        b.on("GET /m/api/introduction/list", r -> dataList(intros, r.i("limit", 0), r.i("offset", 0)));
        b.on("GET /m/api/introduction", r -> {
            long id = Long.parseLong(r.need("id"));
            return intros.stream().filter(x -> x.get("id").equals(id)).findFirst()
                    .orElseThrow(() -> new ApiError(NOT_FOUND, "no such introduction"));
        });
        // feedback with images, and its history (by device_key_id)
        b.on("POST /m/api/upload/image", r -> obj("url", b.upload(r, "image-")));
        b.on("POST /m/api/feedback", r -> {
            String content = r.need("content"), sku = r.p("sku");
            long now = System.currentTimeMillis();
            String product = products.stream().filter(p -> p.get("sku").equals(sku)).map(p -> (String) p.get("product_name"))
                    .findFirst().orElse("");
            b.feedback.add(0, obj("id", b.feedback.size() + 1, "device_key_id", r.p("device_key_id"), "content", content,
                    "email", r.p("email") == null ? "" : r.p("email"), "sku", sku == null ? "" : sku, "product_name", product,
                    "image", new ArrayList<>(r.all("image[]")), "lang", r.p("lang") == null ? "" : r.p("lang"),
                    "created_at", b.stamp(now), "date_str", b.stamp(now).substring(0, 10), "timestamp", now));
            return List.of();
        });
        b.on("GET /m/api/user/feedback-list", r -> {
            String device = r.need("device_key_id");
            return dataList(b.feedback.stream().filter(f -> device.equals(f.get("device_key_id"))).toList(),
                    r.i("limit", 0), r.i("offset", 0));
        });
        // messages, read state by deviceKeyid (the legacy .efbs paths do the same)
        b.on("GET /m/api/notification/list /pushstring/get_pushstring_list_checkread.efbs", r -> {
            Set<Integer> read = read(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = new java.util.LinkedHashMap<>(messages.get(i));
                m.put("is_read", read.contains((Integer) m.get("id")) ? 1 : 0);
                list.add(m);
            }
            return dataList(list, r.i("limit", 0), r.i("offset", 0));
        });
        b.on("GET /m/api/unread-count /pushstring/getReadCountAndTotalCount.efbs", r -> {
            long read = messages.stream().filter(m -> read(r).contains((Integer) m.get("id"))).count();
            return obj("unread_count", messages.size() - read, "read_count", read, "total_count", messages.size());
        });
        b.on("POST /m/api/set-read", r -> {
            int id = r.i("messageKeyid", -1);
            if (messages.stream().noneMatch(m -> m.get("id").equals(id))) throw new ApiError(NOT_FOUND, "no such message");
            read(r).add(id);
            return List.of();
        });
        b.on("POST /m/api/set-all-read GET /pushstring/allToRead.efbs", r -> {
            messages.forEach(m -> read(r).add((Integer) m.get("id")));
            return List.of();
        });
        // discovery menu, splash ad
        b.on("GET /m/api/menu/discovery", r -> dataList(menu));
        b.on("GET /m/api/media/home-screen", r -> obj("screen", splash));
        // white noise
        b.on("GET /m/api/media/category-list", r -> dataList(tags));
        b.on("GET /m/api/media/audio-list", r -> {
            int cid = r.i("cid", 0);
            return dataList(audio.stream().filter(a -> cid == 0 || a.get("cid").equals(cid)).toList(), r.i("limit", 0), 0);
        });
        b.on("GET /m/api/user/favorite-audio-list", r -> {
            Set<Integer> fav = b.me(r).favorites;
            return dataList(audio.stream().filter(a -> fav.contains((Integer) a.get("id"))).toList(), r.i("limit", 0), 0);
        });
        b.on("POST /m/api/audio/add-favorite", r -> { b.me(r).favorites.add((Integer) audio(r).get("id")); return List.of(); });
        b.on("POST /m/api/audio/remove-favorite", r -> {
            if (!b.me(r).favorites.remove(audio(r).get("id"))) throw new ApiError(NOT_FOUND, "not a favorite");
            return List.of();
        });
        b.on("POST /m/api/media/play-audio", r -> {
            audio(r).merge("play_count", 1, (x, y) -> (Integer) x + (Integer) y);
            b.usage.merge("play-audio", 1, Integer::sum);
            return List.of();
        });
        // translation
        b.on("GET /m/api/translate/supported-languages", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] l : LANGUAGES)
                list.add(obj("language", l[0], "microsoft_code", l[1], "male_voice_code", l[1] + "-Male", "female_voice_code", l[1] + "-Female"));
            return dataList(list);
        });
        b.on("GET /m/api/control/translate", r -> b.translateControl.computeIfAbsent(String.valueOf(r.p("device_key_id")),
                k -> obj("open", true, "voice_model", b.translateVoiceModel, "options", new ArrayList<>(List.of(
                        obj("menu", 1, "open", true, "voice_model", b.translateVoiceModel),
                        obj("menu", 2, "open", true, "voice_model", b.translateVoiceModel))))));
        b.on("POST /m/api/text/translate", r -> {
            String text = r.need("text"), target = r.need("target");
            String source = r.p("source") == null || r.p("source").isBlank() ? "auto" : r.p("source");
            b.usage.merge("translate", 1, Integer::sum);
            return obj("source", source, "input", text, "text", "[" + target + "] " + text, "target", target);
        });
        // firmware, voice prompts, app version
        b.on("GET /m/api/ota-firmware", r -> {
            String model = r.p("hardware_model") == null ? "" : r.p("hardware_model");
            Map<String, Object> fw = firmware(model);
            String current = r.p("firmware_version");
            boolean newer = current == null || compare(LATEST_FIRMWARE, current) > 0;
            Map<String, Object> answer = obj("current", current);
            answer.put("upgrade", newer ? fw : null);
            return answer;
        });
        b.on("GET /m/api/ota-voice-guide", r -> {
            String model = r.p("hardware_model") == null ? "" : r.p("hardware_model");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] v : VOICES) {
                byte[] data = bin("voice " + v[0] + " " + model, 3072);
                list.add(obj("firmware_name", v[0], "lang_name", v[1], "lang", v[2], "firmware_size", data.length,
                        "md5", md5(data), "oss_url", b.storeFile("voice-" + Math.abs(model.hashCode()) + "-" + v[0] + ".bin", data)));
            }
            return obj("upgrade", list);
        });
        b.on("GET /m/api/version", r -> obj("version", LATEST_APP, "version_code", 2011300, "marketplace", r.p("marketplace"),
                "describe", List.of("Stand-in release"), "url", b.baseUrl() + "tutorial?page=app", "force", 0));
    }

    private Set<Integer> read(BackendStandIn.Req r) {
        String device = r.p("deviceKeyid") == null ? "" : r.p("deviceKeyid");
        return s.readMessages.computeIfAbsent(device, k -> new java.util.HashSet<>());
    }

    private static void sku(BackendStandIn.Req r) {
        if (r.p("sku") == null) throw new ApiError(BackendStandIn.BAD_PARAM, "sku is required");
    }

    private long faq(String id) {
        long v = Long.parseLong(id);
        if (faqs.stream().noneMatch(f -> ((Integer) f.get("id")) == v)) throw new ApiError(NOT_FOUND, "no such question");
        return v;
    }

    private Map<String, Object> audio(BackendStandIn.Req r) {
        int id = r.i("id", -1);
        return audio.stream().filter(a -> a.get("id").equals(id)).findFirst().orElseThrow(() -> new ApiError(NOT_FOUND, "no such sound"));
    }

    /** The latest firmware for a model, made on first request: a small file with a header, served from /files/. */
    private Map<String, Object> firmware(String model) {
        return firmware.computeIfAbsent(model, m -> {
            byte[] data = bin("firmware " + m + " " + LATEST_FIRMWARE, 8192);
            return obj("hardware_model", m, "version_sign", LATEST_FIRMWARE, "firmware_version", LATEST_FIRMWARE,
                    "describe", List.of("Better connection stability", "Lower latency in game mode"),
                    "firmware_size", data.length, "md5", md5(data),
                    "oss_url", s.storeFile("firmware-" + Math.abs(m.hashCode()) + "-" + LATEST_FIRMWARE + ".bin", data));
        });
    }

    /** Compares dotted versions numerically ("2.10.0" > "2.9.1"); other characters are ignored. */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    static byte[] bin(String header, int size) {
        byte[] data = new byte[size], head = ("SIFW\0" + header + "\0").getBytes(StandardCharsets.UTF_8);
        new Random(header.hashCode()).nextBytes(data);
        System.arraycopy(head, 0, data, 0, Math.min(head.length, size));
        return data;
    }

    static String md5(byte[] data) {
        try { return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data)); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    static byte[] png(Color c) throws Exception {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) for (int y = 0; y < 32; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An offline speech model in a recogniser's folder layout: a config naming the language and random weights. */
    static byte[] model(String language) throws IOException {
        byte[] weights = new byte[64 * 1024];
        new Random(language.hashCode()).nextBytes(weights);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("conf/model.conf"));
            zip.write(("--sample-frequency=16000\n--language=" + language + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("am/final.mdl"));
            zip.write(weights);
        }
        return out.toByteArray();
    }

    /** One second of soft 8 kHz 16-bit mono noise, filtered differently per sound. */
    static byte[] wav(int seed) {
        int rate = 8000, n = rate;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        Random rnd = new Random(seed);
        double v = 0, k = 0.05 + 0.15 * seed;
        for (int i = 0; i < n; i++) {
            v += k * (rnd.nextGaussian() * 4000 - v);
            b.putShort((short) Math.max(-32000, Math.min(32000, v)));
        }
        return b.array();
    }
}
