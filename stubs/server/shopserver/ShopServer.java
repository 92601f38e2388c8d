package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop server, which is not part of this repository. It serves the app's
 * requests on 127.0.0.1: form-encoded POST in, JSON {"status","info","data"} out, status "1" on
 * success and "0" with a Chinese info text on a refusal. Products and users come from
 * shop-data.json beside this file; tokens, favourites, carts, orders and refunds live in memory.
 * Alone: mvn -q test-compile exec:java@server (it serves on the port of the app's server_url).
 */
public class ShopServer {

    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> carts = new HashMap<>();
    private final Map<String, Map<String, Object>> orderLines = new HashMap<>();
    private final Map<String, Map<String, Object>> refunds = new HashMap<>();
    private int orderCount;
    private String base;
    private HttpServer server;

    public ShopServer() {
        Map<String, List<Map<String, Object>>> data = gson.fromJson(new InputStreamReader(
                ShopServer.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map<String, Object> product : data.get("products")) {
            products.put((String) product.get("productId"), product);
        }
        for (Map<String, Object> user : data.get("users")) {
            passwords.put((String) user.get("phone"), (String) user.get("password"));
        }
    }

    public static void main(String[] args) throws Exception {
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("server_url\">http://127\\.0\\.0\\.1:(\\d+)/").matcher(strings);
        matcher.find();
        new ShopServer().start(Integer.parseInt(matcher.group(1)));
        System.out.println("shop server on http://127.0.0.1:" + matcher.group(1) + "/");
    }

    public void start(int port) throws Exception {
        base = "http://127.0.0.1:" + port + "/";
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Map<String, Object> reply = new LinkedHashMap<>();
                    try {
                        Object data = answer(exchange.getRequestURI().getPath().substring(1), form(exchange));
                        reply.put("status", "1");
                        reply.put("info", "成功");
                        reply.put("data", data);
                    } catch (IllegalStateException refusal) {
                        reply.put("status", "0");
                        reply.put("info", refusal.getMessage());
                    }
                    byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The token of a fresh login, as the app's login screen gets it. */
    public synchronized String login(String phone, String password) {
        if (!password.equals(passwords.get(phone))) {
            throw new IllegalStateException("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    private static Map<String, String> form(HttpExchange exchange) throws Exception {
        Map<String, String> params = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String body = scanner.hasNext() ? scanner.next() : "";
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** One request, as the HTTP handler answers it; a refusal throws IllegalStateException. */
    public synchronized Object answer(String path, Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "user/login":
                data.put("token", login(p.get("phone"), p.get("password")));
                return data;
            case "good/detail": {
                Map<String, Object> product = product(p.get("productId"));
                String phone = tokens.get(p.get("token"));
                Map<String, Object> detail = new LinkedHashMap<>(product);
                List<Map<String, Object>> related = related(product);
                detail.put("isFavorite", phone != null && favourites(phone).contains(product.get("productId")) ? "1" : "0");
                detail.put("myCardCount", String.valueOf(phone == null ? 0 : cart(phone).size()));
                detail.put("releteProList", related.subList(0, Math.min(2, related.size())));
                detail.put("relatedProTotalNum", String.valueOf(related.size()));
                List<Map<String, Object>> imgLink = new ArrayList<>();
                for (Object img : (List<?>) product.get("imgLink")) {
                    imgLink.add(Collections.<String, Object>singletonMap("url", base + img));
                }
                detail.put("imgLink", imgLink);
                Map<String, Object> shareInfo = new LinkedHashMap<>();
                shareInfo.put("title", product.get("proName"));
                shareInfo.put("shareContent", product.get("englishName"));
                shareInfo.put("shareImgUrl", imgLink.get(0).get("url"));
                shareInfo.put("shareUrl", base + "share/" + product.get("productId"));
                detail.put("shareInfo", shareInfo);
                detail.remove("related");
                data.put("product", detail);
                return data;
            }
            case "good/favor": {
                Set<String> favourite = favourites(user(p));
                String productId = (String) product(p.get("productId")).get("productId");
                if (!favourite.remove(productId)) {
                    favourite.add(productId);
                }
                data.put("isFavorite", favourite.contains(productId) ? "1" : "0");
                return data;
            }
            case "good/search": {
                List<Map<String, Object>> proList = new ArrayList<>();
                String keyword = p.get("keyword").toLowerCase();
                for (Map<String, Object> product : products.values()) {
                    if (((String) product.get("proName")).contains(keyword)
                            || ((String) product.get("englishName")).toLowerCase().contains(keyword)) {
                        Map<String, Object> card = new LinkedHashMap<>();
                        for (String key : new String[]{"productId", "proName", "englishName", "proPrice", "proPrePrice", "isDiscount"}) {
                            card.put(key, product.get(key));
                        }
                        card.put("imgLink", base + ((List<?>) product.get("imgLink")).get(0));
                        card.put("discountRate", BigDecimal.ONE.subtract(new BigDecimal((String) product.get("proPrice"))
                                .divide(new BigDecimal((String) product.get("proPrePrice")), 4, BigDecimal.ROUND_HALF_UP)).movePointRight(2).toPlainString());
                        card.put("isPreSale", "1".equals(product.get("isPreSale")) ? "1" : "2");
                        card.put("isSellOut", "2".equals(product.get("isSellOut")) ? 0 : 1);
                        proList.add(card);
                    }
                }
                data.put("proList", proList);
                return data;
            }
            case "good/related":
                data.put("proList", related(product(p.get("proId"))));
                return data;
            case "cart/add":
                addToCart(user(p), p);
                return data;
            case "cart/list":
                data.put("cartList", cart(user(p)));
                return data;
            case "order/create":
                return createOrder(user(p), p.get("proList"));
            case "order/refund": {
                Map<String, Object> line = orderLine(user(p), p.get("fanthfulToken"));
                Map<String, Object> refund = new LinkedHashMap<>();
                refund.put("money", p.get("money"));
                refund.put("reason", p.get("reason"));
                refund.put("state", "退款审核中");
                refunds.put((String) line.get("fanthfulToken"), refund);
                return data;
            }
            case "order/refundDetail": {
                Map<String, Object> refund = refunds.get(orderLine(user(p), p.get("fanthfulToken")).get("fanthfulToken"));
                if (refund == null) {
                    throw new IllegalStateException("没有退款申请");
                }
                return refund;
            }
            default:
                throw new IllegalStateException("没有这个接口");
        }
    }

    private String user(Map<String, String> p) {
        String phone = tokens.get(p.get("token"));
        if (phone == null) {
            throw new IllegalStateException("请先登录");
        }
        return phone;
    }

    private Map<String, Object> product(String productId) {
        Map<String, Object> product = products.get(productId);
        if (product == null) {
            throw new IllegalStateException("商品不存在");
        }
        return product;
    }

    private Set<String> favourites(String phone) {
        if (!favourites.containsKey(phone)) {
            favourites.put(phone, new HashSet<String>());
        }
        return favourites.get(phone);
    }

    private List<Map<String, Object>> cart(String phone) {
        if (!carts.containsKey(phone)) {
            carts.put(phone, new ArrayList<Map<String, Object>>());
        }
        return carts.get(phone);
    }

    private List<Map<String, Object>> related(Map<String, Object> product) {
        List<Map<String, Object>> related = new ArrayList<>();
        for (Object id : (List<?>) product.get("related")) {
            Map<String, Object> other = product((String) id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("proId", Long.parseLong((String) id));
            row.put("proName", other.get("proName"));
            row.put("proPrice", other.get("proPrice"));
            row.put("imgUrl", base + ((List<?>) other.get("imgLink")).get(0));
            related.add(row);
        }
        return related;
    }

    /** The size or colour named keyName, or the product itself when it has neither. */
    private Map<String, Object> option(Map<String, Object> product, String keyName) {
        List<?> options = (List<?>) (product.containsKey("sizeList") ? product.get("sizeList") : product.get("colorList"));
        if (options == null) {
            return product;
        }
        for (Object option : options) {
            if (((Map<?, ?>) option).get("keyName").equals(keyName)) {
                return (Map<String, Object>) option;
            }
        }
        throw new IllegalStateException("请选择尺码或颜色");
    }

    private static int stock(Map<String, Object> product, Map<String, Object> option, int num) {
        if (!"2".equals(product.get("isSellOut"))) {
            throw new IllegalStateException("对不起，该商品已售罄");
        }
        int stock = ((Number) option.get("stock")).intValue();
        if (num < 1 || num > stock) {
            throw new IllegalStateException("库存不足");
        }
        return stock;
    }

    private static String price(Map<String, Object> product) {
        return (String) product.get("1".equals(product.get("isDiscount")) ? "proPrice" : "proPrePrice");
    }

    private void addToCart(String phone, Map<String, String> p) {
        Map<String, Object> product = product(p.get("productId"));
        String keyName = p.get("keyName") == null ? "" : p.get("keyName");
        Map<String, Object> option = option(product, keyName);
        int num = Integer.parseInt(p.get("num"));
        for (Map<String, Object> row : cart(phone)) {
            if (row.get("productId").equals(product.get("productId")) && row.get("keyName").equals(keyName)) {
                int total = (Integer) row.get("product_num") + num;
                stock(product, option, total);
                row.put("product_num", total);
                return;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("productId", product.get("productId"));
        row.put("name", product.get("proName"));
        row.put("english_name", product.get("englishName"));
        row.put("imgUrl", base + ((List<?>) product.get("imgLink")).get(0));
        row.put("price", product.get("proPrePrice"));
        row.put("price_discount", "1".equals(product.get("isDiscount")) ? product.get("proPrice") : "0");
        row.put("inventories", stock(product, option, num));
        row.put("product_num", num);
        row.put("isPutSale", "1");
        row.put("sizeOrcolor", Integer.parseInt(p.get("sizeOrColor")));
        row.put("keyName", keyName);
        cart(phone).add(row);
    }

    private Map<String, Object> createOrder(String phone, String proList) {
        List<Map<String, Object>> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        String orderId = "D" + (10000 + ++orderCount);
        for (Map<String, Object> wanted : gson.<List<Map<String, Object>>>fromJson(proList, new TypeToken<List<Map<String, Object>>>() { }.getType())) {
            Map<String, Object> line = libraryLine(wanted.get("productLibraryId"), Integer.parseInt((String) wanted.get("productNum")));
            line.put("orderId", orderId);
            line.put("phone", phone);
            orderLines.put((String) line.get("fanthfulToken"), line);
            total = total.add(new BigDecimal((String) line.get("totalPrice")));
            lines.add(line);
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("totalPrice", total.toPlainString());
        order.put("proList", lines);
        return order;
    }

    /** A new order line for the product or option of productLibraryId. */
    private Map<String, Object> libraryLine(Object productLibraryId, int num) {
        for (Map<String, Object> product : products.values()) {
            List<Object> options = new ArrayList<Object>();
            options.add(product);
            for (String list : new String[]{"sizeList", "colorList"}) {
                if (product.containsKey(list)) {
                    options.addAll((List<?>) product.get(list));
                }
            }
            for (Object option : options) {
                if (productLibraryId.equals(((Map<?, ?>) option).get("productLibraryId"))) {
                    stock(product, (Map<String, Object>) option, num);
                    Map<String, Object> line = new LinkedHashMap<>();
                    line.put("proId", product.get("productId"));
                    line.put("proName", product.get("proName"));
                    line.put("productNum", String.valueOf(num));
                    line.put("totalPrice", new BigDecimal(price(product)).multiply(new BigDecimal(num)).toPlainString());
                    line.put("fanthfulToken", UUID.randomUUID().toString());
                    return line;
                }
            }
        }
        throw new IllegalStateException("商品不存在");
    }

    private Map<String, Object> orderLine(String phone, String fanthfulToken) {
        Map<String, Object> line = orderLines.get(fanthfulToken);
        if (line == null || !phone.equals(line.get("phone"))) {
            throw new IllegalStateException("订单商品不存在");
        }
        return line;
    }
}
