package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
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
    /** Each size, colour, or product without either, under its productLibraryId and under "productId/keyName". */
    private final Map<String, Map<String, Object>> options = new HashMap<>();
    private final Map<String, String> optionProduct = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> carts = new HashMap<>();
    private final Map<String, String> lineOwners = new HashMap<>();
    private final Map<String, Map<String, Object>> refunds = new HashMap<>();
    private String base;
    private HttpServer server;

    public ShopServer() {
        Map<String, List<Map<String, Object>>> data = gson.fromJson(new InputStreamReader(
                ShopServer.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map<String, Object> product : data.get("products")) {
            String productId = (String) product.get("productId");
            products.put(productId, product);
            List<Map<String, Object>> choices = new ArrayList<>(Collections.singletonList(product));
            for (String list : new String[]{"sizeList", "colorList"}) {
                if (product.containsKey(list)) {
                    choices = (List<Map<String, Object>>) product.get(list);
                }
            }
            for (Map<String, Object> option : choices) {
                String keyName = option == product ? "" : (String) option.get("keyName");
                options.put(productId + "/" + keyName, option);
                options.put((String) option.get("productLibraryId"), option);
                optionProduct.put((String) option.get("productLibraryId"), productId);
            }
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
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                reply.put("data", answer(exchange.getRequestURI().getPath().substring(1), params));
                reply.put("status", "1");
                reply.put("info", "成功");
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
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The token of a fresh login, as the app's login screen gets it. */
    public synchronized String login(String phone, String password) {
        if (password == null || !password.equals(passwords.get(phone))) {
            throw new IllegalStateException("手机号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** One request, as the HTTP handler answers it; a refusal throws IllegalStateException. */
    public synchronized Object answer(String path, Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path) {
            case "user/login":
                data.put("token", login(p.get("phone"), p.get("password")));
                break;
            case "good/detail":
                data.put("product", detail(product(p.get("productId")), tokens.get(p.get("token"))));
                break;
            case "good/favor": {
                Set<String> favourite = favourites.computeIfAbsent(user(p), k -> new HashSet<>());
                String productId = (String) product(p.get("productId")).get("productId");
                if (!favourite.remove(productId)) {
                    favourite.add(productId);
                }
                data.put("isFavorite", favourite.contains(productId) ? "1" : "0");
                break;
            }
            case "good/search": {
                List<Map<String, Object>> proList = new ArrayList<>();
                String keyword = p.get("keyword").toLowerCase();
                for (Map<String, Object> product : products.values()) {
                    if ((product.get("proName") + " " + product.get("englishName")).toLowerCase().contains(keyword)) {
                        Map<String, Object> card = new LinkedHashMap<>(product);
                        card.put("imgLink", image(product));
                        card.put("discountRate", BigDecimal.ONE.subtract(new BigDecimal((String) product.get("proPrice"))
                                .divide(new BigDecimal((String) product.get("proPrePrice")), 4, BigDecimal.ROUND_HALF_UP)).movePointRight(2).toPlainString());
                        card.put("isPreSale", "1".equals(product.get("isPreSale")) ? "1" : "2");
                        card.put("isSellOut", "2".equals(product.get("isSellOut")) ? 0 : 1);
                        proList.add(card);
                    }
                }
                data.put("proList", proList);
                break;
            }
            case "good/related":
                data.put("proList", related(product(p.get("proId"))));
                break;
            case "cart/add":
                addToCart(carts.computeIfAbsent(user(p), k -> new ArrayList<>()), p);
                break;
            case "cart/list":
                data.put("cartList", carts.computeIfAbsent(user(p), k -> new ArrayList<>()));
                break;
            case "order/create":
                return createOrder(user(p), p.get("proList"));
            case "order/refund":
                data.put("money", p.get("money"));
                data.put("reason", p.get("reason"));
                data.put("state", "退款审核中");
                refunds.put(orderLine(p), data);
                break;
            case "order/refundDetail":
                data = refunds.get(orderLine(p));
                if (data == null) {
                    throw new IllegalStateException("没有退款申请");
                }
                break;
            default:
                throw new IllegalStateException("没有这个接口");
        }
        return data;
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

    private String image(Map<String, Object> product) {
        return base + ((List<?>) product.get("imgLink")).get(0);
    }

    /** The product as this user (phone, or null) sees it: favourite flag, cart rows, related products. */
    private Map<String, Object> detail(Map<String, Object> product, String phone) {
        Map<String, Object> detail = new LinkedHashMap<>(product);
        List<Map<String, Object>> related = related(product);
        detail.put("isFavorite", favourites.getOrDefault(phone, Collections.<String>emptySet()).contains(product.get("productId")) ? "1" : "0");
        detail.put("myCardCount", String.valueOf(carts.getOrDefault(phone, Collections.<Map<String, Object>>emptyList()).size()));
        detail.put("releteProList", related.subList(0, Math.min(2, related.size())));
        detail.put("relatedProTotalNum", String.valueOf(related.size()));
        List<Map<String, Object>> imgLink = new ArrayList<>();
        for (Object img : (List<?>) product.get("imgLink")) {
            imgLink.add(Collections.<String, Object>singletonMap("url", base + img));
        }
        detail.put("imgLink", imgLink);
        Map<String, Object> shareInfo = new LinkedHashMap<>();
        shareInfo.put("title", product.get("proName"));
        shareInfo.put("shareContent", product.get("proContent"));
        shareInfo.put("shareImgUrl", image(product));
        shareInfo.put("shareUrl", base + "share/" + product.get("productId"));
        detail.put("shareInfo", shareInfo);
        return detail;
    }

    private List<Map<String, Object>> related(Map<String, Object> product) {
        List<Map<String, Object>> related = new ArrayList<>();
        for (Object id : (List<?>) product.get("related")) {
            Map<String, Object> other = product((String) id);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("proId", Long.parseLong((String) id));
            row.put("proName", other.get("proName"));
            row.put("proPrice", other.get("proPrice"));
            row.put("imgUrl", image(other));
            related.add(row);
        }
        return related;
    }

    /** The stock of the option, when the product is on sale and it holds num. */
    private static long stock(Map<String, Object> product, Map<String, Object> option, long num) {
        if (!"2".equals(product.get("isSellOut"))) {
            throw new IllegalStateException("对不起，该商品已售罄");
        }
        long stock = (Long) option.get("stock");
        if (num < 1 || num > stock) {
            throw new IllegalStateException("库存不足");
        }
        return stock;
    }

    /** The same product and option adds to that row's quantity. */
    private void addToCart(List<Map<String, Object>> cart, Map<String, String> p) {
        Map<String, Object> product = product(p.get("productId"));
        String keyName = p.get("keyName") == null ? "" : p.get("keyName");
        Map<String, Object> option = options.get(product.get("productId") + "/" + keyName);
        if (option == null) {
            throw new IllegalStateException("请选择尺码或颜色");
        }
        long num = Long.parseLong(p.get("num"));
        for (Map<String, Object> row : cart) {
            if (row.get("productLibraryId").equals(option.get("productLibraryId"))) {
                stock(product, option, num + (Long) row.get("product_num"));
                row.put("product_num", num + (Long) row.get("product_num"));
                return;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("productLibraryId", option.get("productLibraryId"));
        row.put("name", product.get("proName"));
        row.put("english_name", product.get("englishName"));
        row.put("imgUrl", image(product));
        row.put("price", product.get("proPrePrice"));
        row.put("price_discount", "1".equals(product.get("isDiscount")) ? product.get("proPrice") : "0");
        row.put("inventories", stock(product, option, num));
        row.put("product_num", num);
        row.put("isPutSale", "1");
        row.put("sizeOrcolor", Integer.parseInt(p.get("sizeOrColor")));
        row.put("keyName", keyName);
        cart.add(row);
    }

    private Map<String, Object> createOrder(String phone, String proList) {
        List<Map<String, Object>> lines = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, String> wanted : gson.<List<Map<String, String>>>fromJson(proList, new TypeToken<List<Map<String, String>>>() { }.getType())) {
            Map<String, Object> option = options.get(wanted.get("productLibraryId"));
            if (option == null) {
                throw new IllegalStateException("商品不存在");
            }
            Map<String, Object> product = products.get(optionProduct.get(wanted.get("productLibraryId")));
            long num = Long.parseLong(wanted.get("productNum"));
            stock(product, option, num);
            BigDecimal price = new BigDecimal((String) product.get("1".equals(product.get("isDiscount")) ? "proPrice" : "proPrePrice"));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("proId", product.get("productId"));
            line.put("proName", product.get("proName"));
            line.put("productNum", String.valueOf(num));
            line.put("totalPrice", price.multiply(BigDecimal.valueOf(num)).toPlainString());
            line.put("fanthfulToken", UUID.randomUUID().toString());
            lines.add(line);
            total = total.add(price.multiply(BigDecimal.valueOf(num)));
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", "D" + (10001 + lineOwners.size()));
        order.put("totalPrice", total.toPlainString());
        order.put("proList", lines);
        for (Map<String, Object> line : lines) {
            lineOwners.put((String) line.get("fanthfulToken"), phone);
        }
        return order;
    }

    /** The fanthfulToken of this user's order line. */
    private String orderLine(Map<String, String> p) {
        if (!user(p).equals(lineOwners.get(p.get("fanthfulToken")))) {
            throw new IllegalStateException("订单商品不存在");
        }
        return p.get("fanthfulToken");
    }
}
