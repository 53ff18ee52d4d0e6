/*
 * Stand-in for the game server, which can't be had here: HTTP on loopback (the JDK's server),
 * answering each call of the app's ApiService from its own state: the catalogue of rooms, notices
 * and recharge amounts; the codes sent per phone; users, tokens and SDK sessions; sign-in days,
 * awards and balances; orders. A code sent by SMS is printed and kept for sentCode. A call with an
 * unknown token is refused with HTTP 401.
 */
package gameserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.openapi.WXAPI;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class GameServer {
    private static final int[] AWARDS = {5, 10, 15, 20, 25, 30, 50};
    private static GameServer running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final List<Map<String, Object>> rooms = new ArrayList<>();
    private final List<Map<String, Object>> products = new ArrayList<>();
    /** The home notice; a test may change its fields. */
    public final Map<String, Object> mainNotice = new HashMap<>();
    /** "1" shows the splash ad on the start after the next. */
    private static final String OPEN_SCREEN = "1";
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> sdkSessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Order> transactions = new HashMap<>();
    private int serial;

    private static class User {
        String uid;
        String nickname;
        String autkey;
        int diamond;
        int signNum;
        long lastSignDay = Long.MIN_VALUE;
    }

    private static class Order {
        User user;
        Map<String, Object> product;
        boolean paid;
    }

    private static class Refused extends RuntimeException {
    }

    private GameServer(int port) throws IOException {
        rooms.add(room(1, "小熊", 20, 0, "0"));
        rooms.add(room(2, "兔子", 30, 1, "1"));
        rooms.add(room(3, "企鹅", 10, 2, "0"));
        products.add(map("cost_money", "6", "amount", 60, "rebate", "0"));
        products.add(map("cost_money", "30", "amount", 300, "rebate", "30"));
        products.add(map("cost_money", "98", "amount", 980, "rebate", "120"));
        mainNotice.putAll(map("id", "n1", "ispush", "1", "title", "新人福利", "buttion", "去看看",
                "url", "zhuawawa://open_game", "roomDataString", gson.toJson(rooms.get(1))));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                respond(exchange);
            }
        });
        http.start();
    }

    public static synchronized GameServer start(int port) throws IOException {
        running = new GameServer(port);
        return running;
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent by SMS to the phone, as its owner reads it. */
    public synchronized String sentCode(String area, String phone) {
        return codes.get(area + phone);
    }

    /** The billing service's notice that the order of the transid is paid. */
    public static void notifyPaid(String transid) {
        running.paid(transid);
    }

    private synchronized void paid(String transid) {
        Order order = transactions.get(transid);
        if (order != null && !order.paid) {
            order.paid = true;
            order.user.diamond += increase(order.product);
        }
    }

    private void respond(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        int code = 200;
        Object answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), query);
            if (answer == null) {
                code = 404;
            }
        } catch (Refused e) {
            code = 401;
            answer = refusal("登录已过期");
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/app/init":
                return map("notices", new Object[]{map("img", "img/notice1.png", "url", "zhuawawa://open_share"),
                                map("img", "img/notice2.png", "url", "zhuawawa://open_game")},
                        "main_notice", mainNotice,
                        "type_list", new Object[]{map("id", 1, "name", "热门"), map("id", 2, "name", "新品")},
                        "new_activities", new Object[]{map("id", 1, "title", "充值返利")},
                        "recharge_list", products, "is_openscreen", OPEN_SCREEN);
            case "/user/sendcode":
                return sendCode(q.get("phone"), q.get("area"));
            case "/user/login":
                return login(q.get("phone"), q.get("code"), q.get("area"));
            case "/user/wxlogin":
                String openid = WXAPI.exchangeCode(q.get("code"));
                return openid == null ? refusal("微信授权失败") : loginAnswer(userFor("wx:" + openid, "微信用户"));
            case "/user/info":
                return map("user", userJson(user(q)));
            case "/room/list":
                user(q);
                return map("list", rooms);
            case "/sign/info":
                return signInfo(user(q));
            case "/sign/do":
                return sign(user(q));
            case "/pay/create":
                return createOrder(user(q), q.get("product_id"));
            case "/pay/uc":
                return payUc(q);
            case "/pay/query":
                return queryOrder(user(q), q.get("order_id"));
            default:
                return null;
        }
    }

    private Object sendCode(String phone, String area) {
        if (phone == null || !phone.matches("\\d{5,15}") || ("+86".equals(area) && phone.length() != 11)) {
            return refusal("手机号格式错误");
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(area + phone, code);
        System.out.println("SMS to " + area + " " + phone + ": " + code);
        return map("status", 1);
    }

    private Object login(String phone, String code, String area) {
        String key = area + phone;
        if (code == null || !code.equals(codes.get(key))) {
            return refusal("验证码错误");
        }
        codes.remove(key);
        return loginAnswer(userFor("tel:" + key, "用户" + phone.substring(Math.max(0, phone.length() - 4))));
    }

    private User userFor(String key, String nickname) {
        User user = users.get(key);
        if (user == null) {
            user = new User();
            user.uid = String.valueOf(10001 + users.size());
            user.nickname = nickname;
            users.put(key, user);
        }
        return user;
    }

    private Object loginAnswer(User user) {
        String token = UUID.randomUUID().toString();
        String session = UUID.randomUUID().toString();
        user.autkey = UUID.randomUUID().toString();
        tokens.put(token, user);
        sdkSessions.put(session, user);
        return map("status", 1, "user", userJson(user), "session", map("liveToken", token),
                "sdk_session", map("session", session, "autkey", user.autkey));
    }

    private User user(Map<String, String> q) {
        User user = tokens.get(q.get("token"));
        if (user == null) {
            throw new Refused();
        }
        return user;
    }

    /** Days signed in a row, counting from the last week's end; a missed day starts again. */
    private static int streak(User user, long today) {
        return user.lastSignDay >= today - 1 ? user.signNum % 7 : 0;
    }

    private Object signInfo(User user) {
        long today = LocalDate.now().toEpochDay();
        boolean signed = user.lastSignDay == today;
        return map("status", signed ? 0 : 1, "awards", AWARDS, "sign_num", signed ? user.signNum : streak(user, today));
    }

    private Object sign(User user) {
        long today = LocalDate.now().toEpochDay();
        if (user.lastSignDay == today) {
            return refusal("今天已签到");
        }
        int days = streak(user, today);
        user.diamond += AWARDS[days];
        user.signNum = days + 1;
        user.lastSignDay = today;
        return map("status", 1, "diamond", user.diamond);
    }

    private Object createOrder(User user, String productId) {
        int index = productId != null && productId.matches("\\d{1,3}") ? Integer.parseInt(productId) : 0;
        if (index < 1 || index > products.size()) {
            return refusal("无此商品");
        }
        Order order = new Order();
        order.user = user;
        order.product = products.get(index - 1);
        String orderId = "o" + (++serial);
        orders.put(orderId, order);
        return map("status", 1, "amount", order.product.get("cost_money"), "app_order_id", orderId,
                "product_id", index, "product_name", order.product.get("amount") + "钻石");
    }

    private Object payUc(Map<String, String> q) {
        User user = sdkSessions.get(q.get("session"));
        Order order = orders.get(q.get("app_order_id"));
        if (user == null || !user.autkey.equals(q.get("autkey"))) {
            return map("code", 1, "msg", "支付会话无效");
        }
        if (order == null || order.user != user
                || !(Integer.parseInt((String) order.product.get("cost_money")) * 100 + "").equals(q.get("price"))) {
            return map("code", 2, "msg", "订单无效");
        }
        String transid = "t" + (++serial);
        transactions.put(transid, order);
        return map("code", 0, "data", map("requestParam", map("transid", transid)));
    }

    private Object queryOrder(User user, String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.user != user || !order.paid) {
            return map("status", 0);
        }
        return map("status", 1, "result", map("integral", user.diamond, "increase", increase(order.product)));
    }

    private static int increase(Map<String, Object> product) {
        return (Integer) product.get("amount") + Integer.parseInt((String) product.get("rebate"));
    }

    private static Map<String, Object> userJson(User user) {
        return map("uid", user.uid, "nickname", user.nickname, "diamond", user.diamond);
    }

    private static Map<String, Object> refusal(String msg) {
        return map("status", 0, "msg", msg);
    }

    private static Map<String, Object> room(int n, String name, int price, int status, String iswait) {
        return map("id", String.valueOf(n), "roomid", 100 + n, "name", name, "price", price, "status", status,
                "iswait", iswait, "channelName", "room" + n, "channelName2", "room" + n + "b",
                "binStr", "key" + n, "pass", "pass" + n);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
