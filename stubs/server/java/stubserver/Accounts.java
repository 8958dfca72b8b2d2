// Stands in for the server's account side: sign-up with SMS codes, log-in, password reset, CRM
// binding, the release info, the profile and its updates, the avatar upload parameters,
// messages, diamonds, levels, feedback and share reports.
package stubserver;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Msg;
import stubserver.StubServer.Req;

import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.m;

class Accounts {
    private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private final StubServer s;
    private final Map<String, String> pending = new HashMap<>(); // phone -> md5 password awaiting CRM
    private final Set<String> verified = new HashSet<>();          // phones that passed check_sms
    private final Random random = new Random();

    Accounts(StubServer s) {
        this.s = s;
        s.route("/user_system/send_sms_captcha", this::sendSms);
        s.route("/user_system/register", this::register);
        s.route("/user_system/login", this::login);
        s.route("/user_system/check_sms", this::checkSms);
        s.route("/user_system/modify_password", this::modifyPassword);
        s.route("/user_system/bind/softNumber", this::bindSoftNumber);
        s.route("/user_system/appVersionInfo", this::versionInfo);
        s.route("/member/bindInfo", r -> r.user.bound ? 1 : 0);
        s.route("/member/bindNewCrm", this::bindNewCrm);
        s.route("/member/getUserInfo", this::userInfo);
        s.route("/member/updateUserInfo", this::updateUserInfo);
        // Every call returns the same placeholder keys, and the upload host points at this
        // server's own /oss/avatar/ path rather than an outside storage service.
        s.route("/qiniu/get_param", r -> m("endpoint", s.baseUrl(), "accessId", "stub-access-id",
                "accessSecret", "stub-access-secret", "securityToken", "stub-token", "bucketName", "avatar",
                "host", s.baseUrl() + "/oss/avatar/"));
        s.route("/member/submitAdvice", this::advice);
        s.route("/member/getMessage", this::messages);
        s.route("/member/diamondInfo", this::diamondInfo);
        s.route("/member/getLevelInfo", this::levelInfo);
        s.route("/member/share", r -> {
            r.user.shares++;
            return new Msg("分享成功");
        });
    }

    private static String phone(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return phone;
    }

    private Object sendSms(Req r) {
        String phone = phone(r);
        boolean known = s.userByPhone(phone) != null;
        if (r.get("type").equals("1") && known) throw fail("该手机号已注册");
        if (r.get("type").equals("2") && !known) throw fail("该手机号未注册");
        // No SMS is sent. The six-digit code is only printed to standard output, so sign-up and
        // password reset here need it read from the console. The code is nextInt below one
        // million, zero-padded, so 42 becomes 000042.
        String code = String.format("%06d", random.nextInt(1000000));
        s.sms.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": " + code);
        return 1;
    }

    private void checkCode(String phone, Req r) {
        String code = s.sms.get(phone);
        if (code == null || !code.equals(r.get("captcha"))) throw fail("验证码错误");
        s.sms.remove(phone);
    }

    private Object session(Data.User u) { return m("cliId", s.newSession(u), "userId", u.id); }

    private Object register(Req r) {
        String phone = phone(r), pwd = r.get("password");
        if (s.userByPhone(phone) != null) throw fail("该手机号已注册");
        if (pwd.length() != 32) throw fail("请输入密码");
        checkCode(phone, r);
        for (Data.Crm c : s.d.crm)
            if (phone.equals(c.phone) && crmOwner(c.account) == null) return session(create(phone, pwd, c));
        pending.put(phone, pwd);
        throw new Fail(210692, "请绑定CRM账号");
    }

    private Data.User create(String phone, String pwd, Data.Crm crm) {
        Data.User u = new Data.User();
        u.id = "u" + (2000 + s.d.users.size());
        u.phone = phone;
        u.password = pwd;
        u.realName = "ID ：" + u.id;
        u.headImg = "/files/img/avatar0.png";
        s.d.users.add(u);
        bind(u, crm);
        s.gain(u, 100, 0);
        s.message(u, "欢迎加入！注册赠送100钻石，快去闯关学习吧。");
        return u;
    }

    private void bind(Data.User u, Data.Crm crm) {
        u.crm = crm.account;
        u.bound = true;
        if (u.realName.startsWith("ID ：")) u.realName = crm.name;
        if (u.store.isEmpty()) u.store = crm.store;
    }

    private Data.User crmOwner(String account) {
        for (Data.User u : s.d.users) if (account.equals(u.crm)) return u;
        return null;
    }

    private Data.Crm crm(Req r, Data.User forUser) {
        for (Data.Crm c : s.d.crm)
            if (c.account.equals(r.get("crmAccount")) && c.password.equals(r.get("crmPassword"))) {
                Data.User owner = crmOwner(c.account);
                if (owner != null && owner != forUser) throw fail("该CRM账号已被其他用户绑定");
                return c;
            }
        throw fail("CRM账号或密码错误");
    }

    private Object login(Req r) {
        Data.User u = s.userByPhone(r.get("phone"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.password.equalsIgnoreCase(r.get("password"))) throw fail("密码错误");
        return session(u);
    }

    private Object checkSms(Req r) {
        String phone = phone(r);
        checkCode(phone, r);
        verified.add(phone);
        return new Msg("验证成功");
    }

    private Object modifyPassword(Req r) {
        String phone = phone(r);
        Data.User u = s.userByPhone(phone);
        if (u == null) throw fail("该手机号未注册");
        if (!verified.remove(phone)) throw fail("请先验证手机号");
        if (r.get("password").length() != 32) throw fail("请输入新密码");
        u.password = r.get("password");
        return session(u);
    }

    private Object bindSoftNumber(Req r) {
        String phone = phone(r);
        Data.User u = s.userByPhone(phone);
        Data.Crm c = crm(r, u);
        if (u == null) {
            String pwd = pending.remove(phone);
            if (pwd == null) throw fail("请先注册");
            return session(create(phone, pwd, c));
        }
        bind(u, c);
        return session(u);
    }

    private Object bindNewCrm(Req r) {
        bind(r.user, crm(r, r.user));
        return 1;
    }

    private Object versionInfo(Req r) {
        Data.Release v = s.d.release;
        return m("version", v.version, "actualversion", v.actualversion, "updatetips", v.updatetips,
                "detailArray", v.detailArray, "updatepath", s.url(v.apk), "type", 0);
    }

    private Object userInfo(Req r) {
        Data.User u = r.get("haoid").isEmpty() ? r.user : s.user(r.get("haoid"));
        if (u == null) throw fail("用户不存在");
        Data.Level lv = s.levelOf(u.experience);
        List<Object> courses = new ArrayList<>();
        for (int i = 0; i < s.d.courses.size(); i++)
            courses.add(m("name", s.d.courses.get(i).name, "isLock", i < u.maxUnlocked ? 0 : 1));
        String age = "", sign = "", birthday = "";
        if (!u.birthday.isEmpty()) {
            LocalDate b = LocalDate.parse(u.birthday);
            age = String.valueOf(Period.between(b, LocalDate.now()).getYears());
            sign = SIGNS[b.getDayOfMonth() < SIGN_START[b.getMonthValue() - 1] ? b.getMonthValue() - 1 : b.getMonthValue()];
            birthday = b.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日"));
        }
        return m("realName", u.realName, "headImgUrl", s.url(u.headImg), "sex", u.sex, "age", age,
                "constellation", sign, "city", StubServer.city(u.address), "store", u.store, "diamonds", String.valueOf(u.diamonds()),
                "level", String.valueOf(lv.level), "grade", lv.grade, "count", String.valueOf(u.unread),
                "courses", courses, "birthday", birthday, "districtId", u.districtId, "address", u.address);
    }

    private Object updateUserInfo(Req r) {
        Data.User u = r.user;
        String sex = r.get("sex"), birthday;
        birthday = r.get("birthday").isEmpty() ? "" : Instant.ofEpochSecond(Long.parseLong(r.get("birthday")))
                .atZone(ZoneId.systemDefault()).toLocalDate().toString();
        if (birthday.compareTo(LocalDate.now().toString()) > 0) throw fail("生日不能晚于今天");
        if (!r.get("realName").isEmpty()) u.realName = r.get("realName");
        if (!r.get("headImgUrl").isEmpty()) u.headImg = r.get("headImgUrl");
        u.sex = sex;
        u.store = r.get("store");
        u.address = r.get("address");
        u.districtId = r.get("districtId");
        u.birthday = birthday;
        if (!u.profileRewarded && !u.realName.startsWith("ID ：") && !u.sex.isEmpty() && !u.birthday.isEmpty()
                && !u.address.isEmpty() && !u.store.isEmpty()) {
            u.profileRewarded = true;
            s.gain(u, 10, 10);
            s.message(u, "资料完善奖励：10钻石、10经验已到账。");
        }
        return new Msg("保存成功");
    }

    private Object advice(Req r) {
        String content = StubServer.decode(r.get("content")).trim();
        if (content.isEmpty()) throw fail("请输入反馈内容");
        // Feedback is only printed to standard output and is not kept anywhere.
        System.out.println("[stub-server] feedback from " + r.user.id + ": " + content);
        return new Msg("提交成功");
    }

    private Object messages(Req r) {
        if (r.num("pageNo", 1) <= 1) r.user.unread = 0;
        List<Object> out = new ArrayList<>();
        for (Data.Message msg : StubServer.page(r.user.messages, r, 10))
            out.add(m("conten", msg.conten, "timeStamp", String.valueOf(msg.timeStamp)));
        return out;
    }

    private Object diamondInfo(Req r) {
        Data.User u = r.user;
        List<Object> gifts = new ArrayList<>();
        for (Data.Order o : u.orders) gifts.add(m("name", o.name, "price", o.price, "timeStamp", o.timeStamp));
        return m("presentDiamonds", u.diamonds(), "totalDiamonds", u.totalDiamonds, "payDiamonds", u.payDiamonds,
                "giftList", gifts);
    }

    private Object levelInfo(Req r) {
        Data.Level lv = s.levelOf(r.user.experience);
        return m("experience", r.user.experience, "level", String.valueOf(lv.level), "start", String.valueOf(lv.start),
                "end", String.valueOf(s.levelEnd(lv)), "grade", lv.grade);
    }
}
