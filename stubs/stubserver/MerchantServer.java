/*
 * Stand-in for the food-delivery platform's merchant server, which can't be had here. Used by the
 * tests and the README's start command; not part of the app. All state is kept in memory and every
 * answer is computed from the requests received.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class MerchantServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final List<String> BANKS =
            Arrays.asList("中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "招商银行");
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("u-M-d");
    private static final Type STRINGS = new TypeToken<Map<String, String>>() { }.getType();
    private static final Pattern SID = Pattern.compile("(?:^|;)\\s*sid=([^;]*)");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final String JSON = "application/json; charset=utf-8";
    private static final String IDENTIFY_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<title>商家身份认证</title></head><body><h3>商家身份认证</h3>"
            + "<p>请准备好法人身份证和营业执照，提交后1-3个工作日内完成审核。</p></body></html>";

    private final int port;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;

    private final Map<String, String> passwords = new HashMap<>();          // mobile -> password
    private final Map<String, Map<String, String>> shops = new HashMap<>(); // mobile -> shop fields
    private final Map<String, String> tokens = new HashMap<>();             // token -> mobile
    private final Map<String, String> smsCodes = new HashMap<>();           // mobile -> last code
    private final Map<String, Long> smsTimes = new HashMap<>();             // mobile -> when sent
    private final Map<String, String> imageCodes = new HashMap<>();         // sid -> last drawn code
    private final Map<String, Map<String, String>> specs = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String lastImageCode;
    private String version = "";
    private String intro = "";
    private byte[] apk;
    private int nextId = 1000;

    public MerchantServer(int port) {
        this.port = port;
        this.base = "http://localhost:" + port + "/";
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        new MerchantServer(port).start();
        log("merchant server listening on http://localhost:" + port + "/");
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized String lastImageCode() {
        return lastImageCode;
    }

    /** The customer's part: books an order at the shop of that mobile for date ("y-M-d"). */
    public synchronized String addOrder(String shopMobile, String date, String contact, String addr,
                                       String amount) {
        String id = newId();
        orders.put(id, map("order_id", id, "shop", shopMobile, "date", LocalDate.parse(date, DATE).toString(),
                "contact", contact, "addr", addr, "amount", amount));
        return id;
    }

    public synchronized void setLatestVersion(String version, String intro, byte[] apk) {
        this.version = version;
        this.intro = intro;
        this.apk = apk;
    }

    public synchronized Map<String, String> shop(String mobile) {
        return shops.containsKey(mobile) ? new HashMap<>(shops.get(mobile)) : null;
    }

    /** The newest spec of that product, or null. */
    public synchronized Map<String, String> specOf(String productId) {
        Map<String, String> newest = null;
        for (Map<String, String> spec : specs.values()) {
            if (productId.equals(spec.get("product_id")) && (newest == null
                    || Integer.parseInt(spec.get("spec_id")) > Integer.parseInt(newest.get("spec_id")))) {
                newest = spec;
            }
        }
        return newest == null ? null : new HashMap<>(newest);
    }

    public synchronized String reply(String orderId) {
        Map<String, String> order = orders.get(orderId);
        return order == null ? null : order.get("reply");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            log(ex.getRequestMethod() + " /" + path);
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            Matcher m = SID.matcher(cookie == null ? "" : cookie);
            String sid;
            if (m.find()) {
                sid = m.group(1);
            } else {
                sid = randomOf("0123456789abcdef", 16);
                ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
            }
            Map<String, Part> parts = readParts(ex);
            String file = path.startsWith("files/") ? path.substring(6) : "";
            String type = JSON;
            byte[] body;
            synchronized (this) {
                if (path.equals("magic/imagecode")) {
                    type = "image/png";
                    body = drawCode(sid);
                } else if (path.equals("identify")) {
                    type = "text/html; charset=utf-8";
                    body = IDENTIFY_PAGE.getBytes(UTF_8);
                } else if (path.equals("download/app.apk") && apk != null) {
                    type = "application/vnd.android.package-archive";
                    body = apk;
                } else if (files.containsKey(file)) {
                    type = URLConnection.guessContentTypeFromName(file);
                    body = files.get(file);
                } else {
                    Map<String, Object> answer = answer(path, parts, sid);
                    body = answer == null ? null : gson.toJson(answer).getBytes(UTF_8);
                }
            }
            if (body == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, type == null ? "application/octet-stream" : type, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer of an API path, or null for an unknown path. */
    private Map<String, Object> answer(String path, Map<String, Part> parts, String sid) {
        Map<String, String> d = gson.fromJson(text(parts, "data", "{}"), STRINGS);
        String token = text(parts, "token", "");
        try {
            switch (path) {
                case "magic/sendsms":
                    return ok(map("sms_code", sendSms(d.get("mobile"), d.get("img_code"), sid)));
                case "biz/register/setmobile":
                    return ok(map("token", register(d.get("mobile"), d.get("passwd"), d.get("sms"))));
                case "biz/account/login": {
                    String mobile = d.get("mobile");
                    if (d.get("passwd") == null || !d.get("passwd").equals(passwords.get(mobile))) {
                        throw new Refusal("101", "密码错误");
                    }
                    Map<String, Object> data = shopInfo(shops.get(mobile));
                    data.put("token", newToken(mobile));
                    return ok(data);
                }
                case "biz/account/logout":
                    loggedIn(token);
                    tokens.remove(token);
                    return ok(map());
                case "biz/shop/shop/info":
                case "biz/v3/shop/shop/info":
                    return ok(shopInfo(loggedIn(token)));
                case "biz/v3/shop/shop/set_info":
                    return store(d, loggedIn(token), "info");
                case "biz/shop/shop/yyzy": {
                    Map<String, String> shop = loggedIn(token);
                    if (parts.containsKey("yz_photo")) {
                        shop.put("yz_photo", keepFile(parts.get("yz_photo")));
                    }
                    shop.put("verify", "0");
                    return store(d, shop, "yz_number", "company_name");
                }
                case "biz/shop/shop/my_bank": {
                    Map<String, String> shop = loggedIn(token);
                    return ok(!shop.containsKey("account_name") ? map() : map("my_bank", map(
                            "account_type", shop.get("account_type"), "account_name", shop.get("account_name"),
                            "account_number", shop.get("account_number"))));
                }
                case "biz/shop/shop/bank_list":
                    loggedIn(token);
                    return ok(map("bank_list", BANKS));
                case "biz/shop/shop/account":
                    return store(d, loggedIn(token), "account_type", "account_name", "account_number");
                case "biz/waimai/update/yytime":
                    return store(d, loggedIn(token), "yy_peitime");
                case "biz/waimai/update/close_shop":
                    return store(d, loggedIn(token), "yy_status");
                case "biz/waimai/product/spec/create":
                case "biz/waimai/product/spec/update": {
                    loggedIn(token);
                    boolean create = path.endsWith("create");
                    Map<String, String> spec = create ? map("spec_id", newId(), "product_id", d.get("product_id"))
                            : specs.get(d.get("spec_id"));
                    if (spec == null) {
                        throw new Refusal("101", "规格不存在");
                    }
                    specs.put(spec.get("spec_id"), spec);
                    if (parts.containsKey("spec_photo")) {
                        spec.put("spec_photo", keepFile(parts.get("spec_photo")));
                    }
                    store(d, spec, "spec_name", "sale_sku", "price", "package_price");
                    return ok(create ? map("spec_id", spec.get("spec_id")) : map());
                }
                case "biz/waimai/order/advance": {
                    String mobile = loggedIn(token).get("mobile");
                    String day = LocalDate.parse(d.get("date"), DATE).toString();
                    List<Object> list = new ArrayList<>();
                    for (Map<String, String> o : orders.values()) {
                        if (o.get("shop").equals(mobile) && o.get("date").equals(day)) {
                            list.add(map("order_id", o.get("order_id"), "contact", o.get("contact"),
                                    "addr", o.get("addr"), "amount", o.get("amount")));
                        }
                    }
                    return ok(map("orders", list));
                }
                case "biz/v3/waimai/order/cui_reply": {
                    String mobile = loggedIn(token).get("mobile");
                    Map<String, String> order = orders.get(d.get("order_id"));
                    if (order == null || !order.get("shop").equals(mobile)) {
                        throw new Refusal("101", "订单不存在");
                    }
                    return store(d, order, "reply");
                }
                case "biz/app/checkupgrade": {
                    loggedIn(token);
                    return map("error", "0", "message", "成功", "data", map(), "biz_version", version,
                            "biz_download", base + "download/app.apk", "biz_intro", intro);
                }
                default:
                    return null;
            }
        } catch (Refusal r) {
            return map("error", r.code, "message", r.getMessage(), "data", map());
        }
    }

    /**
     * Issues a code unless the mobile got one less than 60 s ago and the image code drawn for this
     * sid is not given ("1": an image code is needed). A matching image code is used up.
     */
    private String sendSms(String mobile, String imgCode, String sid) {
        long now = System.currentTimeMillis();
        Long last = smsTimes.get(mobile);
        if (last != null && now - last < 60000) {
            if (imgCode == null || !imgCode.equals(imageCodes.get(sid))) {
                return "1";
            }
            imageCodes.remove(sid);
        }
        String code = randomOf("0123456789", 6);
        smsCodes.put(mobile, code);
        smsTimes.put(mobile, now);
        log("sms to " + mobile + ": " + code);
        return "0";
    }

    private String register(String mobile, String passwd, String sms) {
        if (passwords.containsKey(mobile)) {
            throw new Refusal("101", "手机号已注册");
        }
        if (sms == null || !sms.equals(smsCodes.get(mobile))) {
            throw new Refusal("101", "验证码错误");
        }
        passwords.put(mobile, passwd);
        shops.put(mobile, map("mobile", mobile, "shop_title", mobile, "face", "", "msg", "0",
                "yy_status", "0", "yy_peitime", "", "info", "", "verify", "-1",
                "yz_number", "", "company_name", "", "yz_photo", ""));
        return newToken(mobile);
    }

    /** The shop of a live token; refuses when there is none. */
    private Map<String, String> loggedIn(String token) {
        String mobile = tokens.get(token);
        if (mobile == null) {
            throw new Refusal("102", "请先登录");
        }
        return shops.get(mobile);
    }

    private Map<String, Object> shopInfo(Map<String, String> shop) {
        return map("shop_title", shop.get("shop_title"), "face", shop.get("face"), "msg", shop.get("msg"),
                "yy_status", shop.get("yy_status"), "info", shop.get("info"),
                "verify", map("verify", shop.get("verify"), "yz_number", shop.get("yz_number"),
                        "company_name", shop.get("company_name"), "yz_photo", shop.get("yz_photo")));
    }

    /** Keeps an uploaded file and returns the address it is served at. */
    private String keepFile(Part part) {
        String name = part.filename;
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String stored = "f" + newId() + ext;
        files.put(stored, part.bytes);
        return base + "files/" + stored;
    }

    /** Draws a new 4-digit code for the sid as a PNG. */
    private byte[] drawCode(String sid) throws IOException {
        String code = randomOf("0123456789", 4);
        imageCodes.put(sid, code);
        lastImageCode = code;
        BufferedImage image = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 60);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
        g.drawString(code, 22, 46);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String newToken(String mobile) {
        String token = randomOf("0123456789abcdef", 32);
        tokens.put(token, mobile);
        return token;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private String randomOf(String alphabet, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    private static Map<String, Object> ok(Object data) {
        return map("error", "0", "message", "成功", "data", data);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> map(Object... keysAndValues) {
        Map<String, V> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return m;
    }

    /** Copies those of the keys that d holds into the record; answers success. */
    private static Map<String, Object> store(Map<String, String> d, Map<String, String> to, String... keys) {
        for (String key : keys) {
            if (d.containsKey(key)) {
                to.put(key, d.get(key));
            }
        }
        return ok(map());
    }

    private static String text(Map<String, Part> parts, String name, String fallback) {
        Part part = parts.get(name);
        return part == null ? fallback : new String(part.bytes, UTF_8);
    }

    /** Form fields and multipart parts by name; the first occurrence of a name wins. */
    private static Map<String, Part> readParts(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Part> parts = new HashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            Matcher boundary = BOUNDARY.matcher(type);
            boundary.find();
            String raw = "\r\n" + new String(body, ISO_8859_1);
            String delimiter = "\r\n--" + boundary.group(1);
            int pos = raw.indexOf(delimiter);
            while (pos >= 0 && !raw.startsWith("--", pos + delimiter.length())) {
                int content = raw.indexOf("\r\n\r\n", pos) + 4;
                int next = raw.indexOf(delimiter, content);
                String headers = new String(raw.substring(pos, content).getBytes(ISO_8859_1), UTF_8);
                Matcher name = NAME.matcher(headers);
                Matcher filename = FILENAME.matcher(headers);
                name.find();
                parts.putIfAbsent(name.group(1), new Part(filename.find() ? filename.group(1) : null,
                        raw.substring(content, next).getBytes(ISO_8859_1)));
                pos = next;
            }
        } else {
            for (String pair : new String(body, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    parts.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), new Part(null,
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8").getBytes(UTF_8)));
                }
            }
        }
        return parts;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String line) {
        System.out.println(line);
    }

    private static final class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
