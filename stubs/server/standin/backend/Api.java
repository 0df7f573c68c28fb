/*
 * Part of the backend stand-in (see Backend): the endpoints of the app's backend and the work each
 * does on the in-memory data. The host is ignored. Fixed paths: /img/*, /upload/* (images), /files/*
 * (package downloads), /qrcode/scan/<id> and /qrcode/loginscan/<id> (PC login), /appAction.jsp?do=...
 * (essays). Every other path is routed by its last segment without extension, case-insensitive: the
 * ApiUrls constant's name without "Url" (/api/ssoUserLogin?), the blog beans' file
 * (getBwList.json), appcode.jgp (captcha) and mbappfiles.action (version check).
 * The caller is the user whose login token comes as usertoken, or whose login or app token comes as
 * token or Token. Replies carry status as each response class types it.
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Api {
    static final String NOT_LOGGED_IN = "登录已失效,请重新登录";
    private static final String IMG_HOST = "http://img.school.example";
    private static final String[] LOGIN_FIELDS = {"UserId", "UserName", "NickName", "Mobile", "Email", "HeadImg",
            "UserType", "Truename", "Identity"};
    private static final String[] VIDEO_FIELDS = {"ID", "Title", "Super", "High", "Standard", "VideoLogo", "ShareUrl",
            "PublishDate"};
    private static final String[] RECORD_FIELDS = {"RealName", "CatalogID", "AppID", "ClickType", "Title",
            "ContentID", "AddTime", "Url", "TypeName", "AppType"};

    final JSONObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(JSONObject data) {
        this.data = data;
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, JSONObject o) {
            return new Reply(code, "application/json; charset=UTF-8",
                    JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }
    }

    Reply route(Call c) {
        String path = c.path;
        if (path.startsWith("/img/")) {
            return new Reply(200, "image/png", Png.solid(path));
        }
        if (path.startsWith("/upload/")) {
            byte[] image = uploads.get(path);
            return image == null ? Reply.json(404, r(0, "文件不存在")) : new Reply(200, "image/png", image);
        }
        if (path.startsWith("/files/")) {
            return new Reply(200, "application/vnd.android.package-archive", Png.apk(path));
        }
        if (path.startsWith("/qrcode/scan/")) {
            return Reply.json(200, scanPcQrCode(c, path.substring("/qrcode/scan/".length())));
        }
        if (path.startsWith("/qrcode/loginscan/")) {
            return Reply.json(200, confirmPcLogin(c, path.substring("/qrcode/loginscan/".length())));
        }
        if (path.endsWith("/appAction.jsp")) {
            JSONObject o = essays(c, c.p.getString("do"));
            return o == null ? Reply.json(404, r("0", "接口不存在")) : Reply.json(200, o);
        }
        String key = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        if (key.indexOf('.') > 0) {
            key = key.substring(0, key.indexOf('.'));
        }
        Object o = answer(c, key);
        if (o == null) {
            return Reply.json(404, r(0, "接口不存在"));
        }
        return o instanceof Reply ? (Reply) o : Reply.json(200, (JSONObject) o);
    }

    private Object answer(Call c, String key) {
        switch (key) {
            case "ssouserlogin": return login(c);
            case "userinfo": return userInfo(c);
            case "userregist": return register(c);
            case "registsendcode": return sendRegisterCode(c);
            case "getpasswordsendcode": return sendFindPasswordCode(c);
            case "getpassword": return findPassword(c);
            case "updateusernickname": return updateNickName(c);
            case "updateuserinfo": return updateUserInfo(c);
            case "updatemobilesendcode": return sendCodeToOldPhone(c);
            case "updatemobilesendcodealt": return sendCodeToNewPhone(c);
            case "updateusermobile": return changeMobile(c);
            case "changephonecommit1": return user(c) == null ? r(0, NOT_LOGGED_IN) : r(1, "验证成功");
            case "updatepasswordsendcode": return sendChangePasswordCode(c);
            case "updateuserpassword": return changePassword(c);
            case "usersuggestion": return feedback(c);
            case "updateuserheadimg": return avatar(c);
            case "gettoken": return appToken(c);
            case "refreshtoken": return refreshToken(c);
            case "apptabs": return r(1, null).fluentPut("data", listOf(list("tabs")));
            case "configlist": return config();
            case "manualblockdatalist": return carousel(c);
            case "columnnewslist":
            case "columnnewslistalt": return columnNews(c);
            case "applydetailidssearch": return r(1, "获取成功").fluentPut("data", channels(user(c)));
            case "applydetailidsadd": return saveChannels(c);
            case "applycodegrouplist": return serviceGroups();
            case "usercenterapplist": return r(1, "获取成功").fluentPut("data", listOf(apps(list("centerApps"))));
            case "applycollectlist": return r(1, "获取成功").fluentPut("data", listOf(list("collectTabs")));
            case "topnewscolumns": return r(1, "获取成功").fluentPut("data", listOf(list("newsColumns")));
            case "tiplist": return r(1, "获取成功").fluentPut("data",
                    listOf(page(list("tips"), num(c, "pageIndex"), num(c, "pageSize"))));
            case "favoritedatalist": return favourites(c);
            case "detailsfavoritesave": return addFavourite(c);
            case "favoritedelete": return deleteFavourites(c);
            case "browserecordsave": return saveBrowseRecord(c);
            case "browsesearch": return findBrowseRecords(c);
            case "browserecorddelete": return deleteBrowseRecords(c);
            case "topcatalog": return videoCatalogs();
            case "videofirstdata": return videoFirst(c);
            case "videolist": return videoList(c, c.p.getString("Contentid"));
            case "orderbydate": return videoList(c, c.p.getString("ID"));
            case "singleinfo": return videoInfo(c);
            case "videobybrowserecord": return videoById(c);
            case "getbwlist": return blogs(c);
            case "getuserlist": return bloggers(c);
            case "getclassarticlelist": return blogList(1, list("blogCategories"));
            case "getrmhtlist": return hotTopics(c);
            case "getsaveurl": return blogFavourites(c);
            case "delarticle": return deleteBlogs(c);
            case "setgoodnum": return likeBlog(c);
            case "appcode": return captcha(c);
            case "mbappfiles": return version(c);
            default: return null;
        }
    }

    // ---- users, codes and tokens

    private JSONObject login(Call c) {
        String name = str(c, "username");
        String password = str(c, "password");
        if (name.isEmpty() || password.isEmpty()) {
            return r(0, "用户名和密码不能为空");
        }
        JSONObject u = userBy("UserName", name);
        if (u == null) {
            u = userBy("Mobile", name);
        }
        if (u == null || !password.equalsIgnoreCase(u.getString("Password"))) {
            return r(0, "用户名或密码错误");
        }
        String token = hex(16);
        obj("tokens").put(token, u.getString("UserId"));
        JSONObject d = loginFields(u);
        d.put("Token", token);
        return r(1, "登录成功").fluentPut("data", d);
    }

    private JSONObject userInfo(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        JSONObject d = loginFields(u);
        d.remove("UserId");
        d.put("Nickname", d.remove("NickName"));
        return r(1, "获取成功").fluentPut("data", d);
    }

    private static JSONObject loginFields(JSONObject u) {
        JSONObject d = new JSONObject();
        for (String f : LOGIN_FIELDS) {
            d.put(f, str(u, f));
        }
        return d;
    }

    private JSONObject register(Call c) {
        String phone = str(c, "phone");
        String password = str(c, "password");
        if (!isPhone(phone)) {
            return r(0, "请输入正确的手机号");
        }
        JSONObject refused = passwordRefusal(phone, str(c, "notecode"), password, str(c, "confirmpassword"));
        if (refused != null) {
            return refused;
        }
        if (phoneTaken(phone)) {
            return r(0, "该手机号已注册");
        }
        int id = 1000;
        for (Object o : list("users")) {
            id = Math.max(id, Integer.parseInt(((JSONObject) o).getString("UserId")));
        }
        JSONObject u = new JSONObject();
        u.put("UserId", String.valueOf(id + 1));
        u.put("UserName", phone);
        u.put("Mobile", phone);
        u.put("Password", password.toLowerCase(Locale.ROOT));
        u.put("NickName", str(c, "nickname"));
        u.put("Truename", str(c, "truename"));
        u.put("Email", "");
        u.put("HeadImg", IMG_HOST + "/img/avatar-default.png");
        u.put("UserType", "1");
        u.put("Identity", "");
        u.put("Channels", new JSONArray(new ArrayList<Object>(list("defaultChannels"))));
        list("users").add(u);
        obj("smsCodes").remove(phone);
        return r(1, "注册成功");
    }

    private JSONObject sendRegisterCode(Call c) {
        String device = str(c, "Identiy");
        String expected = obj("captchas").getString(device);
        String phone = str(c, "phone");
        if (expected == null || !expected.equalsIgnoreCase(str(c, "code").trim())) {
            return r(0, "图形验证码错误");
        }
        if (!isPhone(phone)) {
            return r(0, "请输入正确的手机号");
        }
        if (phoneTaken(phone)) {
            return r(0, "该手机号已注册");
        }
        obj("captchas").remove(device);
        sendSms(phone, "注册");
        return r(1, "发送成功");
    }

    private JSONObject sendFindPasswordCode(Call c) {
        String phone = str(c, "phone");
        if (!isPhone(phone)) {
            return r(0, "请输入正确的手机号");
        }
        if (userBy("Mobile", phone) == null) {
            return r(0, "该手机号未注册");
        }
        sendSms(phone, "找回密码");
        return r(1, "发送成功");
    }

    private JSONObject findPassword(Call c) {
        String phone = str(c, "phone");
        JSONObject u = userBy("Mobile", phone);
        if (u == null) {
            return r(0, "该手机号未注册");
        }
        return setPassword(u, phone, str(c, "notecode"), str(c, "password"), str(c, "confirmpassword"), "设置密码成功");
    }

    private JSONObject setPassword(JSONObject u, String phone, String code, String password, String confirm, String done) {
        JSONObject refused = passwordRefusal(phone, code, password, confirm);
        if (refused != null) {
            return refused;
        }
        u.put("Password", password.toLowerCase(Locale.ROOT));
        obj("smsCodes").remove(phone);
        return r(1, done);
    }

    /** The refusal of a new password with its SMS code, or null when all is right. */
    private JSONObject passwordRefusal(String phone, String code, String password, String confirm) {
        if (!codeMatches(phone, code)) {
            return r(0, "短信验证码错误");
        }
        if (password.isEmpty()) {
            return r(0, "密码不能为空");
        }
        if (!password.equalsIgnoreCase(confirm)) {
            return r(0, "两次密码不一样");
        }
        return null;
    }

    private boolean phoneTaken(String phone) {
        return userBy("UserName", phone) != null || userBy("Mobile", phone) != null;
    }

    private JSONObject updateNickName(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        String name = str(c, "NickName").trim();
        if (name.isEmpty()) {
            return r(0, "昵称不能为空");
        }
        u.put("NickName", name);
        return r(1, "修改成功");
    }

    private JSONObject updateUserInfo(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        String[][] fields = {{"phone", "Mobile"}, {"email", "Email"}, {"name", "Truename"}};
        for (String[] f : fields) {
            if (c.p.get(f[0]) != null) {
                u.put(f[1], str(c, f[0]));
            }
        }
        if (!str(c, "yijian").isEmpty()) {
            keepFeedback(u.getString("UserId"), str(c, "yijian"));
        }
        return r(1, "修改成功");
    }

    private JSONObject sendCodeToOldPhone(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN).fluentPut("data", new JSONObject().fluentPut("code", ""));
        }
        String code = sendSms(u.getString("Mobile"), "更换手机号(原手机)");
        return r(1, "发送成功").fluentPut("data", new JSONObject().fluentPut("code", code));
    }

    private JSONObject sendCodeToNewPhone(Call c) {
        String phone = str(c, "phone");
        if (user(c) == null) {
            return r(0, NOT_LOGGED_IN);
        }
        if (!isPhone(phone)) {
            return r(0, "请输入正确的手机号");
        }
        if (phoneTaken(phone)) {
            return r(0, "该手机号已被使用");
        }
        sendSms(phone, "更换手机号(新手机)");
        return r(1, "发送成功");
    }

    private JSONObject changeMobile(Call c) {
        JSONObject u = user(c);
        String phone = str(c, "phone");
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        if (!isPhone(phone)) {
            return r(0, "请输入正确的手机号");
        }
        if (!codeMatches(phone, str(c, "Notecode"))) {
            return r(0, "短信验证码错误");
        }
        if (phoneTaken(phone)) {
            return r(0, "该手机号已被使用");
        }
        if (u.getString("Mobile").equals(u.getString("UserName"))) {
            u.put("UserName", phone);
        }
        u.put("Mobile", phone);
        obj("smsCodes").remove(phone);
        return r(1, "修改成功");
    }

    private JSONObject sendChangePasswordCode(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        String phone = str(c, "phone");
        if (!phone.isEmpty() && !phone.equals(u.getString("Mobile"))) {
            return r(0, "手机号与账号不符");
        }
        sendSms(u.getString("Mobile"), "修改密码");
        return r(1, "发送成功");
    }

    private JSONObject changePassword(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        return setPassword(u, u.getString("Mobile"), str(c, "Notecode"), str(c, "password"),
                str(c, "confirmpassword"), "修改成功");
    }

    private JSONObject feedback(Call c) {
        String text = str(c, "Suggestion").trim();
        if (text.isEmpty()) {
            return r(0, "请输入反馈内容");
        }
        JSONObject u = user(c);
        keepFeedback(u == null ? "" : u.getString("UserId"), text);
        return r(1, "提交成功,感谢您的反馈");
    }

    private void keepFeedback(String userId, String text) {
        list("feedback").add(new JSONObject().fluentPut("UserId", userId).fluentPut("Suggestion", text).fluentPut("AddTime", now()));
    }

    private Reply avatar(Call c) {
        String userId = str(c, "Userid");
        if (userId.isEmpty() || !userId.equals(obj("tokens").getString(str(c, "Token")))) {
            return Reply.json(403, r(0, NOT_LOGGED_IN));
        }
        byte[] image = c.files.get("file");
        if (image == null || image.length == 0) {
            return Reply.json(400, r(0, "请选择头像"));
        }
        String path = "/upload/" + userId + "-" + hex(4) + ".png";
        uploads.put(path, image);
        userBy("UserId", userId).put("HeadImg", IMG_HOST + path);
        return Reply.json(200, r(1, "上传成功").fluentPut("data", new JSONObject().fluentPut("HeadImg", IMG_HOST + path)));
    }

    private JSONObject appToken(Call c) {
        JSONObject u = user(c);
        String appId = str(c, "AppID");
        JSONObject d = new JSONObject().fluentPut("token", "").fluentPut("appID", appId);
        if (u == null) {
            return r(0, NOT_LOGGED_IN).fluentPut("data", d);
        }
        String userId = u.getString("UserId");
        for (Map.Entry<String, Object> e : obj("appTokens").entrySet()) {
            JSONObject t = (JSONObject) e.getValue();
            if (userId.equals(t.getString("UserId")) && appId.equals(t.getString("AppID"))) {
                return r(1, "获取成功").fluentPut("data", d.fluentPut("token", e.getKey()));
            }
        }
        String token = hex(16);
        obj("appTokens").put(token, new JSONObject().fluentPut("UserId", userId).fluentPut("AppID", appId));
        return r(1, "获取成功").fluentPut("data", d.fluentPut("token", token));
    }

    /** Login tokens do not expire here, so the caller's own login token is handed back. */
    private JSONObject refreshToken(Call c) {
        String token = str(c, "usertoken");
        if (obj("tokens").getString(token) == null) {
            return r(0, NOT_LOGGED_IN).fluentPut("data", new JSONObject().fluentPut("token", "").fluentPut("appID", ""));
        }
        return r(1, "获取成功").fluentPut("data", new JSONObject().fluentPut("token", token).fluentPut("appID", ""));
    }

    private Reply captcha(Call c) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        obj("captchas").put(str(c, "Identiy"), code);
        // The code also goes to standard output, so it can be read from the console instead of the
        // picture, which a real captcha service would not reveal; a later request with the same
        // Identiy value replaces it, and a successful sendRegisterCode removes it.
        System.out.println("[backend] captcha for device " + str(c, "Identiy") + ": " + code);
        return new Reply(200, "image/png", Png.captcha(code));
    }

    private JSONObject version(Call c) {
        JSONObject v = data.getJSONObject("version");
        if (!v.getString("package").equals(str(c, "appbsm"))) {
            return new JSONObject().fluentPut("retcode", 101).fluentPut("msg", "应用未登记");
        }
        JSONObject o = new JSONObject().fluentPut("retcode", 100);
        if (num(c, "appversion") >= v.getIntValue("versionCode")) {
            return o.fluentPut("canupdate", 0);
        }
        return o.fluentPut("canupdate", 1).fluentPut("files", new JSONArray().fluentAdd(v.getString("url")))
                .fluentPut("copyrightinfo", new JSONObject().fluentPut("bbmc", v.getString("versionName"))
                        .fluentPut("sjms", v.getString("desc")));
    }

    private JSONObject scanPcQrCode(Call c, String id) {
        JSONObject u = user(c);
        if (u == null) {
            return r("0", "请先登录");
        }
        JSONObject session = obj("qrSessions").getJSONObject(id);
        if (session != null && "confirmed".equals(session.getString("state"))) {
            return r("0", "二维码已失效,请刷新后重新扫码");
        }
        obj("qrSessions").put(id, new JSONObject().fluentPut("state", "scanned").fluentPut("UserId", u.getString("UserId")));
        return r("1", "扫码成功");
    }

    private JSONObject confirmPcLogin(Call c, String id) {
        JSONObject session = obj("qrSessions").getJSONObject(id);
        if (session == null || !"scanned".equals(session.getString("state"))) {
            return r("0", "二维码已失效,请重新扫码");
        }
        JSONObject u = userBy("UserId", obj("tokens").getString(str(c, "token")));
        if (u == null || !u.getString("UserName").equals(str(c, "username"))
                || !u.getString("UserId").equals(session.getString("UserId"))) {
            return r("0", "登录信息有误,请重新扫码");
        }
        session.put("state", "confirmed");
        return r("1", "登录成功");
    }

    // ---- home, services, news, tips

    private JSONObject config() {
        JSONObject cfg = data.getJSONObject("config");
        JSONObject d = new JSONObject();
        for (String f : new String[]{"Email", "Phone", "ThemeColor", "BackgroundImage", "Filter"}) {
            d.put(f, cfg.get(f));
        }
        return r(1, null).fluentPut("IsShow", cfg.getIntValue("IsShow")).fluentPut("data", d);
    }

    private JSONObject carousel(Call c) {
        List<Object> items = new ArrayList<>();
        for (JSONObject o : each("carousel")) {
            if (str(o, "Code").equals(str(c, "Code")) && str(o, "SiteID").equals(str(c, "SiteID"))) {
                JSONObject item = (JSONObject) o.clone();
                item.remove("Code");
                item.remove("SiteID");
                items.add(item);
            }
        }
        return r(1, "获取成功").fluentPut("data", listOf(items));
    }

    private JSONObject columnNews(Call c) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : each("news")) {
            if (str(o, "CatalogId").equals(str(c, "catalogid"))) {
                items.add(o);
            }
        }
        items.sort(newest("PublishDate"));
        return r(1, "获取成功").fluentPut("data", listOf(page(items, num(c, "pageindex"), num(c, "pagesize"))));
    }

    private JSONObject channels(JSONObject u) {
        List<Object> mine = u == null ? list("defaultChannels") : u.getJSONArray("Channels");
        List<Object> self = new ArrayList<>();
        for (Object app : apps(mine)) {
            self.add(((JSONObject) app).fluentPut("IsSubscible", 1));
        }
        List<Object> other = new ArrayList<>();
        for (JSONObject app : each("apps")) {
            if (!mine.contains(app.getString("AppID"))) {
                other.add(((JSONObject) app.clone()).fluentPut("IsSubscible", 0));
            }
        }
        return new JSONObject().fluentPut("self", self).fluentPut("other", other);
    }

    private JSONObject saveChannels(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN).fluentPut("data", channels(null));
        }
        JSONArray ids = new JSONArray();
        for (String id : str(c, "appIds").split(",")) {
            if (app(id.trim()) != null && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        u.put("Channels", ids);
        return r(1, "保存成功").fluentPut("data", channels(u));
    }

    private JSONObject serviceGroups() {
        List<Object> groups = new ArrayList<>();
        for (JSONObject g : each("appGroups")) {
            groups.add(new JSONObject().fluentPut("name", g.getString("name")).fluentPut("data", apps(g.getJSONArray("apps"))));
        }
        return r(1, "获取成功").fluentPut("data", listOf(groups));
    }

    private JSONObject favourites(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN).fluentPut("data", listOf(new ArrayList<>()));
        }
        List<Object> items = new ArrayList<>();
        for (JSONObject f : each("favorites")) {
            if (!u.getString("UserId").equals(f.getString("UserId"))) {
                continue;
            }
            JSONObject news = null;
            for (JSONObject n : each("news")) {
                if (str(n, "ID").equals(f.getString("NewId"))) {
                    news = (JSONObject) n.clone();
                }
            }
            if (news == null) {
                news = new JSONObject().fluentPut("ID", num(f, "NewId")).fluentPut("Title", str(f, "Title"))
                        .fluentPut("URL", str(f, "Url")).fluentPut("PublishDate", str(f, "AddTime"))
                        .fluentPut("HitCount", "0").fluentPut("IsImage", 1).fluentPut("LogoFile", "")
                        .fluentPut("datatype", "1").fluentPut("dataid", str(f, "NewId"));
            }
            items.add(0, news);
        }
        return r(1, "获取成功").fluentPut("data", listOf(page(items, num(c, "pageindex"), num(c, "pagesize"))));
    }

    private JSONObject addFavourite(Call c) {
        JSONObject u = user(c);
        String id = str(c, "NewId");
        if (u == null) {
            return r(0, "请先登录");
        }
        if (id.isEmpty()) {
            return r(0, "收藏失败");
        }
        for (JSONObject f : each("favorites")) {
            if (u.getString("UserId").equals(f.getString("UserId")) && id.equals(f.getString("NewId"))) {
                return r(1, "已收藏");
            }
        }
        list("favorites").add(new JSONObject().fluentPut("UserId", u.getString("UserId")).fluentPut("NewId", id)
                .fluentPut("Title", str(c, "Title")).fluentPut("Url", str(c, "Url")).fluentPut("AddTime", now()));
        return r(1, "收藏成功");
    }

    private JSONObject deleteFavourites(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        Set<String> ids = split(str(c, "newId").isEmpty() ? str(c, "ids") : str(c, "newId"));
        int removed = removeWhere(list("favorites"), f -> u.getString("UserId").equals(f.getString("UserId"))
                && ids.contains(f.getString("NewId")));
        return removed > 0 ? r(1, "删除成功") : r(0, "收藏不存在");
    }

    private JSONObject saveBrowseRecord(Call c) {
        JSONObject u = user(c);
        String userId = u != null ? u.getString("UserId") : str(c, "UserID");
        if (userId.isEmpty()) {
            return r(0, NOT_LOGGED_IN);
        }
        int id = data.getIntValue("recordSeq") + 1;
        data.put("recordSeq", id);
        JSONObject record = new JSONObject().fluentPut("ID", String.valueOf(id)).fluentPut("UserID", userId);
        for (String f : RECORD_FIELDS) {
            record.put(f, str(c, f));
        }
        list("browseRecords").add(record);
        return r(1, "保存成功");
    }

    private JSONObject findBrowseRecords(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN).fluentPut("data", new ArrayList<>());
        }
        List<Object> mine = new ArrayList<>();
        for (JSONObject o : each("browseRecords")) {
            if (u.getString("UserId").equals(o.getString("UserID"))) {
                mine.add(0, o);
            }
        }
        return r(1, "获取成功").fluentPut("data", page(mine, num(c, "PageIndex"), num(c, "PageSize")));
    }

    private JSONObject deleteBrowseRecords(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        Set<String> ids = split(str(c, "ids"));
        removeWhere(list("browseRecords"), o -> u.getString("UserId").equals(o.getString("UserID")) && ids.contains(o.getString("ID")));
        return r(1, "删除成功");
    }

    // ---- videos

    private JSONObject videoCatalogs() {
        List<Object> items = new ArrayList<>();
        for (JSONObject o : each("videoCatalogs")) {
            items.add(new JSONObject().fluentPut("Name", o.getString("Name")).fluentPut("CatalogId", o.getIntValue("CatalogId"))
                    .fluentPut("Alias", o.getString("Alias")));
        }
        return r(1, "获取成功").fluentPut("data", listOf(items));
    }

    /** The catalog's videos, newest first: those filed under it or, for a top catalog, under its subs. */
    private List<JSONObject> catalogVideos(String catalog) {
        Set<String> ids = new HashSet<>(Collections.singleton(catalog));
        for (JSONObject top : each("videoCatalogs")) {
            if (str(top, "CatalogId").equals(catalog)) {
                for (Object sub : top.getJSONArray("Subs")) {
                    ids.add(str((JSONObject) sub, "ID"));
                }
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject v : each("videos")) {
            if (catalog.isEmpty() || ids.contains(v.getString("CatalogID"))) {
                items.add(v);
            }
        }
        items.sort(newest("PublishDate"));
        return items;
    }

    private JSONObject videoFirst(Call c) {
        String catalog = str(c, "CatalogID");
        List<JSONObject> videos = catalogVideos(catalog);
        JSONArray subs = new JSONArray();
        for (JSONObject top : each("videoCatalogs")) {
            if (str(top, "CatalogId").equals(catalog)) {
                subs = top.getJSONArray("Subs");
            }
        }
        JSONObject first = videos.isEmpty() ? videoBean(new JSONObject()) : videoBean(videos.get(0));
        return r(1, null).fluentPut("data", new JSONObject().fluentPut("firstvideo", first).fluentPut("listmp", subs));
    }

    private JSONObject videoList(Call c, String leaveOut) {
        List<Object> items = new ArrayList<>();
        for (JSONObject v : catalogVideos(str(c, "CatalogID"))) {
            if (!v.getString("ID").equals(leaveOut)) {
                items.add(videoBean(v));
            }
        }
        return r(1, null).fluentPut("data", page(items, num(c, "pageNo"), num(c, "pageSize")));
    }

    private JSONObject videoInfo(Call c) {
        JSONObject v = video(str(c, "ID"));
        if (v == null) {
            return r(0, "视频不存在").fluentPut("data", new JSONObject().fluentPut("HitCount", 0));
        }
        v.put("HitCount", v.getIntValue("HitCount") + 1);
        JSONObject d = videoBean(v).fluentPut("HitCount", v.getIntValue("HitCount")).fluentPut("Summary", str(v, "Summary"));
        return r(1, null).fluentPut("data", d);
    }

    private JSONObject videoById(Call c) {
        JSONObject v = video(str(c, "ID"));
        return v == null ? r(0, "视频不存在").fluentPut("data", videoBean(new JSONObject()))
                : r(1, "获取成功").fluentPut("data", videoBean(v));
    }

    private JSONObject video(String id) {
        for (JSONObject v : each("videos")) {
            if (v.getString("ID").equals(id)) {
                return v;
            }
        }
        return null;
    }

    private static JSONObject videoBean(JSONObject v) {
        JSONObject bean = new JSONObject();
        for (String f : VIDEO_FIELDS) {
            bean.put(f, str(v, f));
        }
        return bean.fluentPut("HitCount", str(v, "HitCount"));
    }

    // ---- blogs (pages start at 1)

    private JSONObject blogs(Call c) {
        int type = num(c, "type");
        String value = str(c, "typevalue");
        String category = str(c, "type2");
        JSONObject owner = type == 5 ? userOfToken(value) : null;
        if (type == 5 && owner == null) {
            return blogList(0, new ArrayList<>()).fluentPut("msg", NOT_LOGGED_IN);
        }
        JSONObject me = user(c);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject b : each("blogs")) {
            boolean approved = b.getIntValue("passcheck") == 1;
            boolean keep;
            switch (type) {
                case 1: keep = approved && b.getIntValue("isbest") == 1; break;
                case 2: keep = approved && (category.isEmpty() || category.equals(categoryName(b.getIntValue("typeid")))); break;
                case 3: keep = approved && value.equals(str(b, "userid")); break;
                case 4: keep = approved && value.equals(str(b, "ocode")); break;
                case 5: keep = owner.getString("UserId").equals(str(b, "userid")); break;
                default: keep = approved;
            }
            if (keep) {
                items.add(b);
            }
        }
        items.sort(Comparator.comparing((JSONObject b) -> -b.getIntValue("istop")).thenComparing(newest("addtime")));
        List<Object> out = new ArrayList<>();
        for (Object o : page(items, num(c, "page") - 1, num(c, "pagesize"))) {
            JSONObject b = (JSONObject) ((JSONObject) o).clone();
            boolean liked = me != null && list("blogLikes").contains(me.getString("UserId") + ":" + b.getString("id"));
            out.add(b.fluentPut("isgoodclick", liked ? "1" : "0"));
        }
        return blogList(1, out);
    }

    private String categoryName(int id) {
        for (JSONObject o : each("blogCategories")) {
            if (o.getIntValue("id") == id) {
                return o.getString("name");
            }
        }
        return "";
    }

    private JSONObject bloggers(Call c) {
        List<Object> items = new ArrayList<>();
        for (JSONObject o : each("bloggers")) {
            int count = 0;
            for (JSONObject b : each("blogs")) {
                if (b.getIntValue("userid") == o.getIntValue("id") && b.getIntValue("passcheck") == 1) {
                    count++;
                }
            }
            items.add(((JSONObject) o.clone()).fluentPut("logcount", count));
        }
        return blogList(1, page(items, num(c, "page") - 1, num(c, "pagesize")));
    }

    private JSONObject hotTopics(Call c) {
        List<Object> items = new ArrayList<>();
        for (JSONObject o : each("hotTopics")) {
            int count = 0;
            for (JSONObject b : each("blogs")) {
                if (str(o, "ocode").equals(str(b, "ocode")) && b.getIntValue("passcheck") == 1) {
                    count++;
                }
            }
            items.add(((JSONObject) o.clone()).fluentPut("booknum", count));
        }
        return blogList(1, page(items, num(c, "page") - 1, num(c, "pagesize"))).fluentPut("status", "1");
    }

    private JSONObject blogFavourites(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r("0", NOT_LOGGED_IN).fluentPut("datas", new ArrayList<>());
        }
        List<Object> items = new ArrayList<>();
        for (JSONObject f : each("blogFavorites")) {
            JSONObject b = blog(f.getIntValue("id"));
            if (b != null && u.getString("UserId").equals(f.getString("UserId"))) {
                JSONObject item = new JSONObject();
                for (String k : new String[]{"id", "name", "addtime", "content", "usericon", "commentcount", "goodcount"}) {
                    item.put(k, b.get(k));
                }
                items.add(item.fluentPut("url", "http://api.blogs.example/article/detail.html?id=" + b.getIntValue("id")));
            }
        }
        return r("1", "获取成功").fluentPut("datas", items);
    }

    private JSONObject deleteBlogs(Call c) {
        JSONObject u = user(c);
        if (u == null) {
            return r(0, NOT_LOGGED_IN);
        }
        String userId = u.getString("UserId");
        int refused = 0;
        for (String id : split(str(c, "ids"))) {
            JSONObject b = blog(num(id));
            if (b == null || !userId.equals(str(b, "userid"))) {
                refused++;
            } else {
                list("blogs").remove(b);
            }
        }
        return refused == 0 ? r(1, "删除成功") : r(0, "只能删除自己的博客");
    }

    private JSONObject likeBlog(Call c) {
        JSONObject b = blog(num(c, "logid"));
        if (b == null) {
            return r(0, "博客不存在");
        }
        JSONObject u = user(c);
        String like = (u == null ? "" : u.getString("UserId")) + ":" + b.getString("id");
        if (u != null && list("blogLikes").contains(like)) {
            return r(0, "您已经点过赞了");
        }
        if (u != null) {
            list("blogLikes").add(like);
        }
        b.put("goodcount", b.getIntValue("goodcount") + 1);
        return r(1, "点赞成功");
    }

    private JSONObject blog(int id) {
        for (JSONObject b : each("blogs")) {
            if (b.getIntValue("id") == id) {
                return b;
            }
        }
        return null;
    }

    private static JSONObject blogList(int status, List<?> items) {
        String msg = status == 1 ? "获取成功" : "获取失败";
        return r(status, msg).fluentPut("data", r(status, msg).fluentPut("dataList", items));
    }

    // ---- essays (pages start at 1, status is a String)

    private JSONObject essays(Call c, String action) {
        JSONObject u = user(c);
        String appId = str(c, "appId");
        if ("delComposition".equals(action)) {
            if (u == null) {
                return r("0", NOT_LOGGED_IN);
            }
            for (JSONObject e : each("essays")) {
                if (str(e, "cid").equals(str(c, "cid")) && str(e, "uid").equals(u.getString("UserId"))
                        && (appId.isEmpty() || appId.equals(str(e, "appId")))) {
                    list("essays").remove(e);
                    return r("1", "删除成功");
                }
            }
            return r("0", "删除失败,作文不存在或无权删除");
        }
        boolean favourites = "compositionAppStore".equals(action);
        if (!favourites && !"compositionAppSpace".equals(action)) {
            return null;
        }
        if (u == null) {
            return r("0", NOT_LOGGED_IN).fluentPut("data", listOf(new ArrayList<>()));
        }
        Set<String> kept = new HashSet<>();
        for (JSONObject f : each("essayFavorites")) {
            if (u.getString("UserId").equals(f.getString("UserId"))) {
                kept.add(str(f, "cid"));
            }
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject e : each("essays")) {
            boolean mine = favourites ? kept.contains(str(e, "cid")) : str(e, "uid").equals(u.getString("UserId"));
            if (mine && (appId.isEmpty() || appId.equals(str(e, "appId")))) {
                items.add(e);
            }
        }
        items.sort(Comparator.comparing((JSONObject e) -> -e.getLongValue("addtime")));
        return r("1", "获取成功").fluentPut("data",
                listOf(page(items, num(c, "pageindex") - 1, num(c, "pagesize"))));
    }

    // ---- helpers

    static JSONObject r(Object status, String msg) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        if (msg != null) {
            o.put("msg", msg);
        }
        return o;
    }

    private static JSONObject listOf(List<?> items) {
        return new JSONObject().fluentPut("list", items);
    }

    /** Page index counts from 0 here; size 0 (a request that never set it) means 15. */
    private static List<Object> page(List<?> items, int index, int size) {
        int n = size > 0 ? size : 15;
        List<Object> out = new ArrayList<>();
        for (int i = Math.max(0, index) * n; i < items.size() && out.size() < n; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    JSONObject obj(String key) {
        JSONObject o = data.getJSONObject(key);
        if (o == null) {
            data.put(key, o = new JSONObject());
        }
        return o;
    }

    private JSONArray list(String key) {
        JSONArray a = data.getJSONArray(key);
        if (a == null) {
            data.put(key, a = new JSONArray());
        }
        return a;
    }

    private List<JSONObject> each(String key) {
        List<JSONObject> items = new ArrayList<>();
        for (Object o : list(key)) {
            items.add((JSONObject) o);
        }
        return items;
    }

    private static int removeWhere(JSONArray items, java.util.function.Predicate<JSONObject> test) {
        int removed = 0;
        for (Iterator<Object> it = items.iterator(); it.hasNext(); ) {
            if (test.test((JSONObject) it.next())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private JSONObject app(String id) {
        for (JSONObject a : each("apps")) {
            if (a.getString("AppID").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private List<Object> apps(List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            JSONObject a = app(String.valueOf(id));
            if (a != null) {
                out.add(a.clone());
            }
        }
        return out;
    }

    private JSONObject user(Call c) {
        for (String key : new String[]{"usertoken", "token", "Token"}) {
            JSONObject u = userOfToken(str(c, key));
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** The user of a login token or of an app token. */
    private JSONObject userOfToken(String token) {
        String id = obj("tokens").getString(token);
        JSONObject appToken = obj("appTokens").getJSONObject(token);
        if (id == null && appToken != null) {
            id = appToken.getString("UserId");
        }
        return id == null ? null : userBy("UserId", id);
    }

    private JSONObject userBy(String field, String value) {
        for (JSONObject u : each("users")) {
            if (value != null && value.equals(u.getString(field))) {
                return u;
            }
        }
        return null;
    }

    /**
     * No text message is sent here, unlike a real SMS service: the zero-padded six-digit code
     * (nextInt gives 0 to 999999, so 42 becomes 000042) is stored for the phone, replacing any
     * earlier code, and printed to standard output with its purpose.
     */
    private String sendSms(String phone, String purpose) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        obj("smsCodes").put(phone, code);
        System.out.println("[backend] SMS to " + phone + " (" + purpose + "): code " + code);
        return code;
    }

    private boolean codeMatches(String phone, String code) {
        String sent = obj("smsCodes").getString(phone);
        return sent != null && sent.equals(code.trim());
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
    }

    private static Comparator<JSONObject> newest(String field) {
        return (a, b) -> str(b, field).compareTo(str(a, field));
    }

    private static Set<String> split(String ids) {
        Set<String> out = new HashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static String str(Call c, String key) {
        return str(c.p, key);
    }

    private static String str(JSONObject o, String key) {
        Object v = o.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Call c, String key) {
        return num(str(c, key));
    }

    private static int num(JSONObject o, String key) {
        return num(str(o, key));
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
