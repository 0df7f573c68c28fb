/*
 * Stand-in for the customer-service SDK's help desk (the server behind UrlConfig's help address):
 * a JDK HttpServer on 127.0.0.1 with in-memory data: one app, help-center categories, forums and
 * posts, and tickets with their fields and ratings. Every request must carry the SDK's five
 * headers with a fresh "time", a signature of it made the way SignUtils makes it, and the app id
 * in "Authorization"; replies are {"code", "message", "data"} in UTF-8, code 0 meaning success.
 */
package standin.helpdesk;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HelpDeskServer {

    public static final String APP_ID = "zzjyxxw-app-1";
    private static final String SIGN_SALT = "kf5-sdk-android";
    private static final long MAX_CLOCK_SKEW_SECONDS = 300;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<Map<String, Object>> forums = new ArrayList<>();
    private final List<Map<String, Object>> posts = new ArrayList<>();
    private final Map<Integer, List<Map<String, String>>> ticketFields = new LinkedHashMap<>();
    /** Ratings kept per ticket id: "rating" and "content". */
    public final Map<Integer, Map<String, String>> ratings = new ConcurrentHashMap<>();

    public HelpDeskServer() throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apiv2/", this::handle);
    }

    public HelpDeskServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The help address to give UrlConfig. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void seed() {
        category(1, "账号与登录");
        category(2, "资源与应用");
        forum(11, 1, "注册登录");
        forum(12, 1, "密码找回");
        forum(21, 2, "应用中心");
        post(101, 11, "如何注册账号", "在登录页点击“注册”，填写手机号和短信验证码即可完成注册。");
        post(102, 11, "登录时提示密码错误", "请确认账号无误；多次失败后可以通过“忘记密码”重置。");
        post(103, 12, "忘记密码怎么办", "在登录页点击“忘记密码”，用手机短信验证码设置新密码。");
        post(104, 21, "应用打不开", "请检查网络后下拉刷新应用列表，仍打不开请联系客服。");
        ticketFields.put(1, fields("工单编号", "1", "标题", "无法登录", "状态", "处理中", "优先级", "普通"));
        ticketFields.put(2, fields("工单编号", "2", "标题", "视频无法播放", "状态", "已解决", "优先级", "高"));
    }

    private void category(int id, String title) {
        categories.add(item(id, title, ""));
    }

    private void forum(int id, int categoryId, String title) {
        Map<String, Object> forum = item(id, title, "");
        forum.put("category_id", categoryId);
        forums.add(forum);
    }

    private void post(int id, int forumId, String title, String content) {
        Map<String, Object> post = item(id, title, content);
        post.put("forum_id", forumId);
        post.put("created_at", 1700000000L + id * 3600L);
        posts.add(post);
    }

    private static Map<String, Object> item(int id, String title, String content) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("title", title);
        item.put("content", content);
        return item;
    }

    private static List<Map<String, String>> fields(String... namesAndValues) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Map<String, String> field = new LinkedHashMap<>();
            field.put("name", namesAndValues[i]);
            field.put("value", namesAndValues[i + 1]);
            list.add(field);
        }
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String refusal = checkHeaders(exchange);
            if (refusal != null) {
                reply(exchange, 401, 401, refusal, null);
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(parse(readBody(exchange.getRequestBody())));
            }
            route(exchange, exchange.getRequestURI().getPath().substring("/apiv2".length()), params);
        } catch (RuntimeException e) {
            reply(exchange, 500, 500, "服务器错误: " + e, null);
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        switch (path) {
            case "/system/init": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("app_id", APP_ID);
                data.put("company", "示例学校客服中心");
                data.put("rate_level_count", 5);
                data.put("help_center_enabled", true);
                data.put("ticket_enabled", true);
                reply(exchange, 200, 0, "", data);
                break;
            }
            case "/help/categories":
                replyPage(exchange, params, categories);
                break;
            case "/help/forums":
                listBy(exchange, params, forums, "category_id", categories, 1001, "分类不存在");
                break;
            case "/help/posts":
                listBy(exchange, params, posts, "forum_id", forums, 1002, "栏目不存在");
                break;
            case "/help/search": {
                String query = params.get("query");
                if (query == null || query.trim().isEmpty()) {
                    reply(exchange, 200, 1003, "请输入搜索关键字", null);
                    return;
                }
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> post : posts) {
                    if (((String) post.get("title")).contains(query.trim()) || ((String) post.get("content")).contains(query.trim())) {
                        found.add(post);
                    }
                }
                replyPage(exchange, params, found);
                break;
            }
            case "/help/post": {
                Map<String, Object> post = find(posts, params.get("post_id"));
                if (post == null) {
                    reply(exchange, 200, 1004, "文章不存在", null);
                } else {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("post", post);
                    reply(exchange, 200, 0, "", data);
                }
                break;
            }
            case "/tickets/fields": {
                List<Map<String, String>> fields = ticketFields.get(toInt(params.get("ticket_id")));
                if (fields == null) {
                    reply(exchange, 200, 1005, "工单不存在", null);
                } else {
                    reply(exchange, 200, 0, "", fields);
                }
                break;
            }
            case "/tickets/rating": {
                int ticketId = toInt(params.get("ticket_id"));
                int rating = toInt(params.get("rating"));
                if (!"POST".equals(exchange.getRequestMethod())) {
                    reply(exchange, 405, 405, "请使用POST", null);
                } else if (!ticketFields.containsKey(ticketId)) {
                    reply(exchange, 200, 1005, "工单不存在", null);
                } else if (rating < 1 || rating > 5) {
                    reply(exchange, 200, 1006, "请选择满意度", null);
                } else {
                    Map<String, String> kept = new LinkedHashMap<>();
                    kept.put("rating", String.valueOf(rating));
                    kept.put("content", params.containsKey("content") ? params.get("content") : "");
                    ratings.put(ticketId, kept);
                    reply(exchange, 200, 0, "评价成功", null);
                }
                break;
            }
            default:
                reply(exchange, 404, 404, "接口不存在", null);
        }
    }

    /** Items whose parentKey is the parent id given in the same parameter, paged. */
    private void listBy(HttpExchange exchange, Map<String, String> params, List<Map<String, Object>> items,
                        String parentKey, List<Map<String, Object>> parents, int missingCode, String missingMessage) throws IOException {
        String parentId = params.get(parentKey);
        if (find(parents, parentId) == null) {
            reply(exchange, 200, missingCode, missingMessage, null);
            return;
        }
        List<Map<String, Object>> children = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (item.get(parentKey).equals(toInt(parentId))) {
                children.add(item);
            }
        }
        replyPage(exchange, params, children);
    }

    /** One page by "page" (from 1) and "per_page" (10 by default); next_page 0 after the last. */
    private void replyPage(HttpExchange exchange, Map<String, String> params, List<Map<String, Object>> items) throws IOException {
        int page = Math.max(1, params.containsKey("page") ? toInt(params.get("page")) : 1);
        int perPage = params.containsKey("per_page") ? Math.max(1, toInt(params.get("per_page"))) : 10;
        int from = Math.min(items.size(), (page - 1) * perPage);
        int to = Math.min(items.size(), from + perPage);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", new ArrayList<>(items.subList(from, to)));
        data.put("next_page", to < items.size() ? page + 1 : 0);
        reply(exchange, 200, 0, "", data);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String id) {
        for (Map<String, Object> item : items) {
            if (item.get("id").equals(toInt(id))) {
                return item;
            }
        }
        return null;
    }

    /** Null when the headers are those of the SDK for the known app, else why not. */
    private String checkHeaders(HttpExchange exchange) {
        String time = exchange.getRequestHeaders().getFirst("time");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (time == null || sign == null || authorization == null
                || !"Android".equals(exchange.getRequestHeaders().getFirst("type"))
                || exchange.getRequestHeaders().getFirst("version") == null) {
            return "缺少请求头";
        }
        long seconds;
        try {
            seconds = Long.parseLong(time);
        } catch (NumberFormatException e) {
            return "时间格式错误";
        }
        if (Math.abs(System.currentTimeMillis() / 1000L - seconds) > MAX_CLOCK_SKEW_SECONDS) {
            return "请求已过期";
        }
        if (!md5(time + SIGN_SALT).equals(sign)) {
            return "签名错误";
        }
        if (!authorization.startsWith("Basic ")
                || !("appid:" + APP_ID).equals(new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8))) {
            return "应用不存在";
        }
        return null;
    }

    private void reply(HttpExchange exchange, int status, int code, String message, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
