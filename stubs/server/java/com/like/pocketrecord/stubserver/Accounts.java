// Stands in for the app's server: accounts, SMS and image codes, messages, feedback, device fingerprints.
package com.like.pocketrecord.stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.like.pocketrecord.stubserver.StubServer.done;
import static com.like.pocketrecord.stubserver.StubServer.obj;
import static com.like.pocketrecord.stubserver.StubServer.ok;
import static com.like.pocketrecord.stubserver.StubServer.refuse;
import static com.like.pocketrecord.stubserver.StubServer.str;

final class Accounts {
    private static final String EXPIRED = "未登录$登录已过期，请重新登录";

    private static final class Account {
        int id;
        String phone;
        String password;
        int seenMessages;
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    private final StubServer server;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();   // phone + "/" + purpose -> code
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, String> lastImage = new HashMap<>();
    private final Map<String, Map<String, String>> fingerprints = new HashMap<>();
    private int nextUserId = 1;
    private int nextMessageId = 1;

    Accounts(StubServer server) {
        this.server = server;
    }

    String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    String lastImageCode(String phone) {
        return lastImage.get(phone);
    }

    Map<String, String> fingerprint(String phone) {
        return fingerprints.get(phone);
    }

    Object call(String path, Map<String, String> f) {
        String phone = str(f, "phone");
        Account a = accounts.get(phone);
        boolean validPhone = phone.matches("1\\d{10}");
        switch (path) {
            case "sms/sendBySign": {
                String sign = md5(phone + str(f, "time") + str(f, "channel") + server.setting("signSalt", ""));
                if (!validPhone) {
                    return refuse("手机号格式不正确");
                } else if (!sign.equals(str(f, "sign"))) {
                    return refuse("签名错误");
                }
                return sendSms(phone, "login");
            }
            case "user/checkPhone":
                return ok(a != null);
            case "sms/sendByToken":
                if (!validPhone) {
                    return refuse("手机号格式不正确");
                } else if (a == null && str(f, "captchaToken").isEmpty()) {
                    return refuse("请先完成滑动验证");
                }
                return sendSms(phone, "login");
            case "sms/verifImage":
                if (!validPhone) {
                    return refuse("手机号格式不正确");
                } else if (!imageCodeNeeded(a)) {
                    return refuse("S019", "无需图形验证码");
                }
                String code = String.format("%04d", random.nextInt(10000));
                imageCodes.put(phone, code);
                lastImage.put(phone, code);
                return ok(Base64.getEncoder().encodeToString(png(code)));
            case "sms/send1":
                if (!validPhone) {
                    return refuse("手机号格式不正确");
                } else if (imageCodeNeeded(a)) {
                    String want = imageCodes.remove(phone);
                    if (want == null || !want.equalsIgnoreCase(str(f, "imageCode").trim())) {
                        return refuse("S020", "图形验证码错误");
                    }
                }
                return sendSms(phone, "login");
            case "sms/send": {
                String type = str(f, "type");
                if (!validPhone) {
                    return refuse("手机号格式不正确");
                } else if (type.equals("0") && a != null) {
                    return refuse("该手机号已注册");
                } else if ((type.equals("1") || type.equals("2")) && a == null) {
                    return refuse("该手机号未注册");
                } else if (!type.matches("[012]")) {
                    return refuse("参数错误");
                }
                return sendSms(phone, type);
            }
            case "user/registerAndLogin":
                if (!checkSms(phone, "login", str(f, "smsCode"))) {
                    return refuse("S012", "验证码错误");
                }
                return ok(user(a != null ? a : create(phone, null)));
            case "user/login":
                if (a == null || a.password == null || !a.password.equals(str(f, "password"))) {
                    return refuse("手机号或密码错误");
                }
                return ok(user(a));
            case "user/register":
                if (a != null) {
                    return refuse("该手机号已注册");
                } else if (str(f, "password").isEmpty()) {
                    return refuse("请设置密码");
                } else if (!checkSms(phone, "0", str(f, "smsCode"))) {
                    return refuse("S012", "验证码错误");
                }
                return ok(user(create(phone, str(f, "password"))));
            case "user/updatePwd":
                if (a == null) {
                    return refuse("该手机号未注册");
                } else if (str(f, "password").isEmpty()) {
                    return refuse("请设置密码");
                } else if (!checkSms(phone, "1", str(f, "smsCode")) && !checkSms(phone, "2", str(f, "smsCode"))) {
                    return refuse("S012", "验证码错误");
                }
                a.password = str(f, "password");
                return ok(user(a));
            case "user/logout":
                // no server session to end: the app clears its own login on S000
                return done();
            case "user/fingerprint":
                fingerprints.put(phone, f);
                return done();
            case "user/feedBack":
                if (a == null) {
                    return obj("success", false, "msg", EXPIRED);
                } else if (str(f, "content").trim().isEmpty()) {
                    return obj("success", false, "msg", "内容不能为空");
                }
                message(a, "意见反馈", "您的反馈已收到：" + str(f, "content").trim() + "。感谢您的支持，我们会尽快处理。");
                return obj("success", true, "msg", "提交成功，感谢您的反馈");
            case "user/messages": {
                if (a == null) {
                    return obj("success", false, "msg", EXPIRED);
                }
                String hasNew = a.messages.size() > a.seenMessages ? "1" : "0";
                a.seenMessages = a.messages.size();
                List<Map<String, Object>> newestFirst = new ArrayList<>(a.messages);
                Collections.reverse(newestFirst);
                return obj("success", true, "msg", "成功", "hasnew", hasNew, "data", newestFirst);
            }
            default:
                return null;
        }
    }

    /** A new phone needs an image code unless settings say imageCode=0. */
    private boolean imageCodeNeeded(Account a) {
        return a == null && server.intSetting("imageCode", 1) != 0;
    }

    /** The SMS gateway's stand-in: the code is printed to the log and kept per phone and purpose. */
    private Map<String, Object> sendSms(String phone, String purpose) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "/" + purpose, code);
        lastSms.put(phone, code);
        System.out.println("SMS to " + phone + ": 验证码 " + code + " (" + purpose + ")");
        return done();
    }

    /** A code is good once. */
    private boolean checkSms(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        if (!code.isEmpty() && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    private Account create(String phone, String password) {
        Account a = new Account();
        a.id = nextUserId++;
        a.phone = phone;
        a.password = password;
        accounts.put(phone, a);
        message(a, "欢迎", "欢迎加入，您的账号 " + phone + " 已注册成功。");
        return a;
    }

    private void message(Account a, String title, String content) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        a.messages.add(obj("id", nextMessageId++, "title", title, "content", content, "createTime", time));
    }

    private static Map<String, Object> user(Account a) {
        return obj("id", a.id, "phone", a.phone);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // Segments a-g of a seven-segment digit, bit 0 = a (top) ... bit 6 = g (middle).
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** A PNG showing the code as seven-segment digits over a few noise lines (no fonts needed). */
    private byte[] png(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)).brighter());
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        for (int i = 0; i < code.length(); i++) {
            int s = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 27, y = 6 + random.nextInt(5), w = 16, h = 15, t = 3;
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(160)));
            int[][] rects = {{x, y, w, t}, {x + w - t, y, t, h}, {x + w - t, y + h, t, h}, {x, y + 2 * h - t, w, t},
                    {x, y + h, t, h}, {x, y, t, h}, {x, y + h - 1, w, t}};
            for (int k = 0; k < 7; k++) {
                if ((s & (1 << k)) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
