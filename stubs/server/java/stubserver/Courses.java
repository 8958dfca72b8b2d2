// Stands in for the server's study side: the course map and small courses with their unlocking,
// exam papers and their grading, practice (operate) steps, the home activity banner, the sign-in
// week with its reward, and the prize draw.
package stubserver;

import stubserver.StubServer.Msg;
import stubserver.StubServer.Req;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.m;

class Courses {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    private final StubServer s;
    private final Map<String, Data.Issued> issued = new HashMap<>();
    private final Random random = new Random();

    Courses(StubServer s) {
        this.s = s;
        s.route("/examination/indexData", this::index);
        s.route("/examination/courseData", this::courseData);
        s.route("/examination/getPaper", this::paper);
        s.route("/examination/exminationSubmit", this::submit);
        s.route("/examination/courseVideo", this::operate);
        s.route("/member/activity", r -> {
            Data.Activity a = s.d.activity;
            return m("type", a.type, "isShow", a.isShow, "image", s.url(a.image), "url", s.url(a.url));
        });
        s.route("/member/getSignData", this::signData);
        s.route("/member/submitSign", this::submitSign);
        s.route("/member/getReward", this::reward);
        s.route("/member/drawList", this::drawList);
        s.route("/member/drawSubmit", this::drawSubmit);
    }

    // ---- courses

    private Data.Course course(int id) {
        for (Data.Course c : s.d.courses) if (c.id == id) return c;
        return null;
    }

    /** The big course holding small course id, or null. */
    private Data.Course parent(int id) {
        for (Data.Course c : s.d.courses) for (Data.Small sm : c.smalls) if (sm.id == id) return c;
        return null;
    }

    private static Data.Small small(Data.Course c, int id) {
        for (Data.Small sm : c.smalls) if (sm.id == id) return sm;
        return null;
    }

    /** Fails unless small course id (in c) is open to the user. */
    private void checkOpen(Req r, Data.Course c, int id) {
        if (s.d.courses.indexOf(c) >= r.user.maxUnlocked
                || c.smalls.indexOf(small(c, id)) >= r.user.smallUnlocked.getOrDefault(c.id, 1))
            throw fail("该课程尚未解锁");
    }

    private Object index(Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < s.d.courses.size(); i++) {
            Data.Course c = s.d.courses.get(i);
            list.add(m("id", c.id, "name", c.name, "isLock", i < r.user.maxUnlocked ? 0 : 1,
                    "isChallenge", r.user.challenged.contains(c.id) ? 1 : 0));
        }
        return m("examination", list);
    }

    private Object courseData(Req r) {
        Data.Course c = course(r.num("courseId", -1));
        if (c == null) throw fail("课程不存在");
        if (s.d.courses.indexOf(c) >= r.user.maxUnlocked) throw fail("该课程尚未解锁");
        int open = r.user.smallUnlocked.getOrDefault(c.id, 1);
        List<Object> list = new ArrayList<>();
        for (int k = 0; k < c.smalls.size(); k++) {
            Data.Small sm = c.smalls.get(k);
            list.add(m("id", sm.id, "name", sm.name, "type", sm.type, "isLock", k < open ? 0 : 1,
                    "videoUrl", s.url(sm.video)));
        }
        return list;
    }

    private Data.Issued issue(Req r, String kind, int courseId, String paper) {
        Data.Issued p = new Data.Issued();
        p.id = String.valueOf(++s.nextId);
        p.kind = kind;
        p.user = r.user;
        p.courseId = courseId;
        p.paper = s.d.papers.get(paper);
        issued.put(p.id, p);
        return p;
    }

    private Object paper(Req r) {
        int id = r.num("courseId", -1);
        Data.Issued p;
        if (course(id) != null) { // a challenge of a big course
            r.user.challenged.add(id);
            p = issue(r, "challenge", id, "challenge");
        } else if (parent(id) != null) {
            checkOpen(r, parent(id), id);
            p = issue(r, "exam", id, "course");
        } else {
            throw fail("课程不存在");
        }
        List<Object> questions = new ArrayList<>();
        for (Data.Question q : p.paper.questions) {
            List<Object> options = new ArrayList<>();
            List<String> right = new ArrayList<>();
            for (Data.Option o : q.options) {
                options.add(m("optionId", String.valueOf(o.id), "optionTitle", o.title, "istrue", o.right ? "1" : "0"));
                if (o.right) right.add(String.valueOf(o.id));
            }
            questions.add(m("questionId", String.valueOf(q.id), "questionTitle", q.title, "answerArray", right,
                    "option", options));
        }
        return m("paperId", p.id, "time", String.valueOf(p.paper.time), "question", questions);
    }

    private Object operate(Req r) {
        int id = r.num("courseId", -1);
        Data.Course c = parent(id);
        if (c == null || "1".equals(small(c, id).type)) throw fail("课程不存在");
        checkOpen(r, c, id);
        Data.Issued p = issue(r, "operate", id, "course");
        List<Object> steps = new ArrayList<>();
        for (Data.Step st : s.d.operateSteps)
            steps.add(m("courseType", st.courseType, "isFirst", st.isFirst, "audioUrl", s.url(st.audio),
                    "originalImage", s.url(st.original), "operationImage", s.url(st.operation),
                    "coordinateType", st.coordinateType, "option", st.option));
        return m("paperId", p.id, "image", steps);
    }

    /**
     * The answers as the app sends them: a list of (question id, chosen option ids) entries. Read
     * leniently: every number that is a question id of the paper starts an entry, every option id
     * joins the current one; only the first entry of a question counts.
     */
    private static Map<Integer, Set<Integer>> answers(String text, Data.Paper paper) {
        Set<Integer> questionIds = new HashSet<>(), optionIds = new HashSet<>();
        for (Data.Question q : paper.questions) {
            questionIds.add(q.id);
            for (Data.Option o : q.options) optionIds.add(o.id);
        }
        Map<Integer, Set<Integer>> out = new HashMap<>();
        Set<Integer> current = null;
        Matcher mt = Pattern.compile("\\d+").matcher(text);
        while (mt.find()) {
            int n = Integer.parseInt(mt.group());
            if (questionIds.contains(n)) {
                current = new HashSet<>();
                out.putIfAbsent(n, current);
            } else if (optionIds.contains(n) && current != null) {
                current.add(n);
            }
        }
        return out;
    }

    private Object submit(Req r) {
        Data.Issued p = issued.get(r.get("paperId"));
        if (p == null || p.user != r.user) throw fail("试卷不存在");
        if (p.result != null) return p.result;
        Data.User u = r.user;
        boolean challenge = p.kind.equals("challenge");
        int score = 100;
        if (!p.kind.equals("operate")) {
            Map<Integer, Set<Integer>> given = answers(StubServer.decode(r.get("param")), p.paper);
            int right = 0;
            for (Data.Question q : p.paper.questions) {
                Set<Integer> want = new HashSet<>();
                for (Data.Option o : q.options) if (o.right) want.add(o.id);
                if (want.equals(given.get(q.id))) right++;
            }
            score = Math.round(100f * right / p.paper.questions.size());
        }
        boolean passed = score >= p.paper.pass;
        int diamond = 0, exp = 0;
        String next = "", index = "";
        if (passed) {
            if (u.passed.add((challenge ? "c" : "s") + p.courseId)) {
                diamond = p.paper.diamond;
                exp = p.paper.experience;
                s.gain(u, diamond, exp);
                u.power[2] += score / 5;
            }
            if (challenge) {
                int ci = s.d.courses.indexOf(course(p.courseId));
                u.maxUnlocked = Math.max(u.maxUnlocked, ci + 1);
                if (ci + 1 < s.d.courses.size()) {
                    next = s.d.courses.get(ci).name;
                    index = "第" + (ci + 1) + "关";
                }
            } else {
                Data.Course c = parent(p.courseId);
                int k = c.smalls.indexOf(small(c, p.courseId));
                if (k + 1 < c.smalls.size()) {
                    u.smallUnlocked.put(c.id, Math.max(u.smallUnlocked.getOrDefault(c.id, 1), k + 2));
                    next = c.smalls.get(k + 1).name;
                    index = "第" + (k + 2) + "节";
                } else {
                    u.maxUnlocked = Math.min(s.d.courses.size(), Math.max(u.maxUnlocked, s.d.courses.indexOf(c) + 2));
                }
            }
        }
        p.result = m("score", String.valueOf(score), "diamond", String.valueOf(diamond),
                "experience", String.valueOf(exp), "isPassed", passed ? "1" : "0", "isPromotion", challenge ? "1" : "0",
                "nextCourse", next, "index", index);
        return p.result;
    }

    // ---- sign-in week

    private static LocalDate monday() { return LocalDate.now().with(DayOfWeek.MONDAY); }

    private boolean receivable(Data.User u) {
        int days = 0;
        for (int i = 0; i < 7; i++) if (u.signed.contains(monday().plusDays(i).toString())) days++;
        return days >= s.d.sign.rewardDays && !u.rewardedWeeks.contains(monday().toString());
    }

    private Object signData(Req r) {
        Data.User u = r.user;
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday().plusDays(i);
            int type = u.signed.contains(day.toString()) ? 1 : day.equals(LocalDate.now()) ? 2 : 0;
            days.add(m("type", type, "day", WEEK[i], "date", day.format(DateTimeFormatter.ofPattern("MM.dd")),
                    "diamond", s.d.sign.dayDiamonds[i]));
        }
        return m("isShow", 1, "date", monday().format(DAY) + "-" + monday().plusDays(6).format(DAY),
                "isReceive", receivable(u) ? 1 : 0, "isReward", u.rewardedWeeks.contains(monday().toString()) ? 1 : 0,
                "signList", days);
    }

    private Object submitSign(Req r) {
        LocalDate today = LocalDate.now();
        if (!r.user.signed.add(today.toString())) throw fail("今天已经签到过了");
        s.gain(r.user, s.d.sign.dayDiamonds[today.getDayOfWeek().getValue() - 1], 0);
        return m("isReceive", receivable(r.user) ? 1 : 0);
    }

    private Object reward(Req r) {
        if (r.user.rewardedWeeks.contains(monday().toString())) throw fail("本周奖励已领取");
        if (!receivable(r.user)) throw fail("本周签到满" + s.d.sign.rewardDays + "天才能领取奖励");
        r.user.rewardedWeeks.add(monday().toString());
        s.gain(r.user, s.d.sign.weekReward, 0);
        return new Msg("领取成功，获得" + s.d.sign.weekReward + "钻石");
    }

    // ---- prize draw

    private int drawsLeft(Data.User u) {
        int used = 0;
        for (Data.Prize p : u.draws) if (p.time.startsWith(LocalDate.now().toString())) used++;
        return Math.max(0, s.d.draw.daily - used);
    }

    private Object drawList(Req r) {
        Data.User u = r.user;
        List<Object> goods = new ArrayList<>(), prizes = new ArrayList<>(), mine = new ArrayList<>();
        for (Data.Goods g : s.d.goods) goods.add(m("id", g.id, "name", g.name, "image", s.url(g.image), "price", g.price));
        for (Data.Prize p : s.d.prizes)
            prizes.add(m("name", p.name, "time", p.time, "cathectic", p.cathectic, "multiple", p.multiple));
        for (Data.Prize p : u.draws) mine.add(m("time", p.time, "cathectic", p.cathectic, "multiple", p.multiple));
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        return m("presentDiamonds", u.diamonds(), "date", first.format(DAY) + "-" + first.plusMonths(1).minusDays(1).format(DAY),
                "frequency", drawsLeft(u), "goodsList", goods, "prizeList", prizes, "winningList", mine);
    }

    private Object drawSubmit(Req r) {
        Data.User u = r.user;
        int bet = r.num("cathectic", 0);
        if (bet < 1 || bet > 9) throw fail("请选择1-9颗钻石");
        if (drawsLeft(u) <= 0) throw fail("今天的抽奖次数已用完");
        if (u.diamonds() < bet) throw fail("钻石不足");
        int total = 0, pick, multiple = 0;
        for (int[] t : s.d.draw.table) total += t[1];
        pick = random.nextInt(total);
        for (int[] t : s.d.draw.table) {
            if (pick < t[1]) { multiple = t[0]; break; }
            pick -= t[1];
        }
        u.payDiamonds += bet;
        u.totalDiamonds += bet * multiple;
        LocalDateTime now = LocalDateTime.now();
        Data.Prize mine = new Data.Prize(), all = new Data.Prize();
        mine.time = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        all.time = now.format(DateTimeFormatter.ofPattern("MM-dd HH:mm"));
        all.name = StubServer.mask(u.phone);
        mine.cathectic = all.cathectic = String.valueOf(bet);
        mine.multiple = all.multiple = String.valueOf(multiple);
        u.draws.add(0, mine);
        s.d.prizes.add(0, all);
        if (s.d.prizes.size() > 20) s.d.prizes.remove(20);
        return m("presentDiamonds", u.diamonds(), "multiple", String.valueOf(multiple), "cathectic", String.valueOf(bet),
                "tips", multiple == 0 ? "很遗憾，这次没有中奖，再接再厉！" : "恭喜获得" + bet * multiple + "钻石");
    }
}
