/*
 * Stand-in for the app's API server at http://203.0.113.10/api/Api.php, which can't be had here (JDK only).
 * The app reaches it through the JVM proxy setting http.proxyHost=127.0.0.1, http.proxyPort=PORT; requests
 * are routed by path. POST /api/Api.php takes multipart/form-data and answers {"status","message","result"}
 * (a refusal: status 1, result a string); GET /download/NAME serves the update file. user/code prints
 * "SMS <phone>: <code>" in place of the SMS gateway. State is kept in memory for the process's life.
 * Run: java stubs/server/ApiServer.java PORT [VERNO FILE [FORCE]]
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public record ApiServer(String verno, File updateFile, boolean force) {
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private static final List<Order> ORDERS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Map<String, String>>> ADDRESSES = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis());

    private record Order(String phone, Map<String, String> fields, List<Map<String, String>> log) {
    }

    private static final class Refusal extends Exception {
        Refusal(String message) {
            super(message);
        }
    }

    /** Serves on 127.0.0.1:port (0 picks a free one) until stop(0); without verno and updateFile, ver is refused. */
    public static HttpServer start(int port, String verno, File updateFile, boolean force) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new ApiServer(verno, updateFile, force)::handle);
        server.start();
        return server;
    }

    /** The latest code the SMS gateway would deliver to that phone, or null. */
    public static String smsCode(String phone) {
        return CODES.get(phone);
    }

    public static void main(String[] args) throws IOException {
        boolean update = args.length > 2;
        HttpServer server = start(Integer.parseInt(args[0]), update ? args[1] : null,
                update ? new File(args[2]) : null, args.length > 3);
        System.out.println("ApiServer listening on port " + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        if (path.equals("/api/Api.php")) {
            String json;
            try {
                json = answer(parse(exchange), exchange.getRequestHeaders().getFirst("Host"));
            } catch (Refusal r) {
                json = reply(1, r.getMessage(), r.getMessage());
            }
            body = json.getBytes(StandardCharsets.UTF_8);
        } else if (updateFile != null && path.equals("/download/" + updateFile.getName())) {
            type = "application/vnd.android.package-archive";
            body = Files.readAllBytes(updateFile.toPath());
        } else {
            code = 404;
            type = "text/plain";
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** The multipart fields by name, UTF-8; a file part gives just its file name. */
    private static Map<String, String> parse(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)")
                .matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            return fields;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? "" : utf8(part.substring(0, split));
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                fields.put(name.group(1), file.find() ? new File(file.group(1)).getName() : utf8(value));
            }
        }
        return fields;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private String answer(Map<String, String> f, String host) throws Refusal {
        String type = String.valueOf(f.get("type"));
        switch (type.equals("ver") || type.equals("price2") ? type : type + "/" + f.get("subtype")) {
            case "ver":
                if (verno == null || updateFile == null) {
                    throw new Refusal("暂无更新");
                }
                String name = updateFile.getName();
                return ok("获取成功", Map.of("verno", verno, "updateFileUrl", "http://" + host + "/download/" + name,
                        "updateFileName", name, "isForce", force ? "1" : "0"));
            case "price2":
                return price(f);
            case "user/code":
                String code = String.format("%06d", new Random().nextInt(1000000));
                CODES.put(required(f, "telephone"), code);
                System.out.println("SMS " + f.get("telephone") + ": " + code);
                return ok("验证码已发送", "");
            case "user/login":
                if (!required(f, "code").equals(CODES.get(required(f, "telephone")))) {
                    throw new Refusal("验证码错误");
                }
                String token = UUID.randomUUID().toString();
                TOKENS.put(token, f.get("telephone"));
                return ok("登录成功", Map.of("token", token));
            case "order/submit":
                String phone = user(f);
                Map<String, String> fields = new LinkedHashMap<>(f);
                fields.keySet().removeAll(List.of("type", "subtype", "token"));
                fields.put("orderid", String.valueOf(LAST_ID.incrementAndGet()));
                List<Map<String, String>> log = new CopyOnWriteArrayList<>();
                log.add(Map.of("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "text", "已下单"));
                ORDERS.add(new Order(phone, fields, log));
                return ok("下单成功", fields.get("orderid"));
            case "order/list":
                String owner = user(f);
                List<Map<String, String>> orders = new ArrayList<>();
                for (Order order : ORDERS) {
                    if (order.phone().equals(owner)) {
                        orders.add(0, order.fields());
                    }
                }
                return ok("获取成功", orders);
            case "order/query":
                return ok("获取成功", List.of(order(f).fields()));
            case "order/log":
                return ok("获取成功", order(f).log());
            case "addr/add":
                Map<String, String> address = new LinkedHashMap<>();
                for (String key : List.of("personname", "mobileno", "addrname", "addrdetail", "addrgis", "addrinfo")) {
                    address.put(key, f.getOrDefault(key, ""));
                }
                ADDRESSES.computeIfAbsent(user(f), k -> new CopyOnWriteArrayList<>()).add(address);
                return ok("保存成功", "保存成功");
            case "addr/list":
                return ok("获取成功", ADDRESSES.getOrDefault(user(f), List.of()));
            default:
                throw new Refusal("未知的请求");
        }
    }

    private static String price(Map<String, String> f) throws Refusal {
        try {
            String[] a = required(f, "initial_addr_gis").split(",");
            String[] b = required(f, "target_addr_gis").split(",");
            double lat1 = Math.toRadians(Double.parseDouble(a[1]));
            double lat2 = Math.toRadians(Double.parseDouble(b[1]));
            double dLng = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            double km = 2 * 6371 * Math.asin(Math.sqrt(h));
            double kg = Double.parseDouble(required(f, "weigth"));
            // 10 yuan, plus 2 a started km, plus 2 a started kg over the first.
            long yuan = 10 + 2 * (long) Math.ceil(km) + 2 * (long) Math.ceil(Math.max(0, kg - 1));
            return ok("获取成功", Map.of("distance", String.format(Locale.ROOT, "%.1f", km), "factprice", "" + yuan));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            throw new Refusal("地址或重量有误");
        }
    }

    private static String required(Map<String, String> f, String key) throws Refusal {
        String value = f.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal("缺少" + key);
        }
        return value;
    }

    private static String user(Map<String, String> f) throws Refusal {
        String phone = TOKENS.get(f.getOrDefault("token", ""));
        if (phone == null) {
            throw new Refusal("请先登录");
        }
        return phone;
    }

    private static Order order(Map<String, String> f) throws Refusal {
        for (Order order : ORDERS) {
            if (order.fields().get("orderid").equals(f.get("orderid"))) {
                return order;
            }
        }
        throw new Refusal("没有此订单");
    }

    private static String ok(String message, Object result) {
        return reply(0, message, result);
    }

    private static String reply(int status, String message, Object result) {
        return "{\"status\":" + status + ",\"message\":" + json(message) + ",\"result\":" + json(result) + "}";
    }

    private static String json(Object value) {
        StringBuilder s = new StringBuilder();
        if (value instanceof Map<?, ?> map) {
            map.forEach((k, v) -> s.append(s.length() > 0 ? "," : "{").append(json(k)).append(':').append(json(v)));
            return s.length() > 0 ? s.append('}').toString() : "{}";
        }
        if (value instanceof List<?> list) {
            list.forEach(item -> s.append(s.length() > 0 ? "," : "[").append(json(item)));
            return s.length() > 0 ? s.append(']').toString() : "[]";
        }
        for (char c : String.valueOf(value).toCharArray()) {
            s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
        }
        return "\"" + s + "\"";
    }
}
