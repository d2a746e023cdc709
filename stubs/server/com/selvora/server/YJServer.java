// Stand-in for the YJ account server, a sign-in service that is not rebuilt here: a small HTTP
// server on 127.0.0.1 that keeps accounts, sessions, SMS codes (printed where a real server would
// text them) and real-name state in memory, with the game's settings from game.json beside it.
package com.selvora.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

public class YJServer {
    public static class Account {
        public String name, pwd, uid, phone, birthday;
        public boolean verified;
    }

    /** The game's settings; a test may change them. */
    public final JsonObject game;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Every request as its action and parameters, oldest first. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> history = new HashMap<>();
    private final Map<String, Function<Map<String, String>, Object>> handlers = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;

    public YJServer() throws IOException {
        game = JsonParser.parseString(Files.readString(Paths.get("stubs/server/game.json"))).getAsJsonObject();
        handlers.put("gameInfo", p -> game);
        handlers.put("historyAccount", p -> {
            Account account = accounts.get(history.get(p.get("deviceId")));
            return account == null ? List.of() : List.of(Map.of("name", account.name, "password", account.pwd));
        });
        handlers.put("randomAccount", p -> {
            Account account = create("yk" + (100000 + random.nextInt(900000)), "p" + random.nextInt(1000000));
            return Map.of("uname", account.name, "pwd", account.pwd);
        });
        handlers.put("register", p -> accounts.containsKey(p.get("uname")) ? fail("账号已存在")
                : answer("uname", create(p.get("uname"), p.get("pwd")).name));
        handlers.put("login", this::login);
        handlers.put("token", p -> {
            JsonObject param = JsonParser.parseString(p.get("param")).getAsJsonObject();
            Account account = accounts.get(sessions.get(param.get("sessionid").getAsString()));
            if (account == null || !account.name.equals(param.get("uname").getAsString())) {
                return Map.of();
            }
            return Map.of("userID", p.get("openId").isEmpty() ? account.uid : p.get("openId"), "username", account.name,
                    "token", UUID.randomUUID().toString());
        });
        handlers.put("logout", p -> sessions.remove(p.get("sessionid")) == null ? fail("未登录") : answer());
        handlers.put("nppa", p -> answer());
        handlers.put("submitRole", handlers.get("nppa"));
        handlers.put("customerService", p -> game.get("wxConfig"));
        handlers.put("userStatus", p -> user(p) == null ? fail("未登录") : answer("unread", game.get("unread").getAsInt()));
        handlers.put("realNameState", p -> {
            Account account = user(p);
            if (account == null) {
                return fail("未登录");
            }
            return answer("data", Map.of("isVerified", account.verified ? 1 : 0,
                    "loginLimitTime", game.get("loginLimitTime").getAsInt(), "brithday", account.verified ? account.birthday : ""));
        });
        handlers.put("antiAddiction", p -> Period.between(LocalDate.parse(p.get("birthday"), DateTimeFormatter.BASIC_ISO_DATE),
                LocalDate.now()).getYears() >= 18 ? answer() : fail("未成年用户当前时段无法进入游戏"));
        handlers.put("realName", p -> {
            Account account = user(p);
            String idNo = p.get("idNo");
            if (account == null || !idNo.matches("\\d{17}[\\dXx]")) {
                return fail("身份证号码有误");
            }
            account.verified = true;
            account.birthday = idNo.substring(6, 14);
            return answer();
        });
        handlers.put("smsCode", p -> {
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(p.get("phone"), code);
            System.out.println("SMS to " + p.get("phone") + ": " + code);
            return answer();
        });
        handlers.put("phoneLogin", p -> {
            if (!checkCode(p)) {
                return fail("验证码错误");
            }
            Account account = byPhone(p.get("phone")).stream().findFirst().orElse(null);
            if (account == null) {
                account = create(p.get("phone"), "p" + random.nextInt(1000000));
                account.phone = p.get("phone");
            }
            return answer("uname", account.name, "pwd", account.pwd);
        });
        handlers.put("phoneRegister", p -> {
            if (!checkCode(p)) {
                return fail("验证码错误");
            }
            if (accounts.containsKey(p.get("phone"))) {
                return fail("账号已存在");
            }
            create(p.get("phone"), p.get("pwd")).phone = p.get("phone");
            return answer("uname", p.get("phone"));
        });
        handlers.put("setPassword", p -> setPassword(accounts.get(p.get("logid")), p.get("pwd")));
        handlers.put("resetPassword", p -> checkCode(p) ? setPassword(byPhone(p.get("phone")).stream().findFirst().orElse(null), p.get("pwd"))
                : fail("验证码错误"));
        handlers.put("changePassword", p -> {
            Account account = user(p);
            return account == null || !account.pwd.equals(p.get("oldPwd")) ? fail("原密码错误") : setPassword(account, p.get("pwd"));
        });
        handlers.put("bindPhone", p -> {
            Account account = user(p);
            if (account == null || !checkCode(p)) {
                return fail("验证码错误");
            }
            account.phone = p.get("phone");
            return answer();
        });
        handlers.put("boundAccounts", p -> {
            Account account = accounts.get(p.get("account"));
            if (account == null || account.phone == null) {
                return fail("该账号未绑定手机");
            }
            List<Map<String, String>> list = new ArrayList<>();
            for (Account bound : byPhone(account.phone)) {
                list.add(Map.of("name", bound.name, "password", bound.pwd));
            }
            return answer("accounts", list);
        });

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, String> params = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            String action = exchange.getRequestURI().getPath().substring(1);
            Object answer;
            synchronized (this) {
                params.put("action", action);
                requests.add(params);
                answer = handlers.containsKey(action) ? handlers.get(action).apply(params) : null;
            }
            byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to the phone. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Account create(String name, String pwd) {
        Account account = new Account();
        account.name = name;
        account.pwd = pwd;
        account.uid = String.valueOf(10000 + accounts.size());
        accounts.put(name, account);
        return account;
    }

    private Object login(Map<String, String> p) {
        Account account = accounts.get(p.get("uname"));
        if (account == null) {
            return fail("账号不存在");
        }
        if (!account.pwd.equals(p.get("pwd"))) {
            return fail("密码错误");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, account.name);
        history.put(p.get("deviceId"), account.name);
        return answer("uid", account.uid, "uname", account.name, "sessionid", session, "openId", "op" + account.uid,
                "check_verified", account.verified ? 0 : game.get("checkVerified").getAsInt(), "bindPhone", account.phone == null ? 0 : 1);
    }

    private Account user(Map<String, String> p) {
        return accounts.get(sessions.get(p.get("sessionid")));
    }

    private List<Account> byPhone(String phone) {
        List<Account> list = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                list.add(account);
            }
        }
        return list;
    }

    private boolean checkCode(Map<String, String> p) {
        return p.get("code") != null && p.get("code").equals(smsCodes.remove(p.get("phone")));
    }

    private Object setPassword(Account account, String pwd) {
        if (account == null) {
            return fail("账号不存在");
        }
        account.pwd = pwd;
        return answer();
    }

    private static Map<String, Object> answer(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ret", 1);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> fail(String msg) {
        return Map.of("ret", 0, "msg", msg);
    }
}
