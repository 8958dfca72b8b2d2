// Stands in for the server's community side: the monthly fighting and level rankings, the refining
// topics, the master collection of works with likes and collections, and the plain H5 pages that
// the topics and works link to.
package stubserver;

import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.util.*;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.m;

/**
 * Registers its member routes with the shared StubServer when constructed and answers them from
 * the in-memory Data, paging every list through StubServer.page. A ranking compares three months
 * and rebuilds past experience by subtracting the later months' expGain from current experience. A
 * like or a collection is added on one call and removed on the next. page() builds the H5 pages
 * for the HTTP handler and returns null when the path or id matches nothing, so that path gets a
 * 404.
 */
class Gallery {
    private final StubServer s;

    Gallery(StubServer s) {
        this.s = s;
        s.route("/member/powerList", this::ranking);
        s.route("/member/subjectList", r -> {
            List<Object> list = new ArrayList<>();
            for (Data.Topic t : StubServer.page(s.d.topics, r, 10))
                list.add(m("image", s.url(t.image), "title", t.title, "url", s.url("/h5/topic/" + t.id), "decribe", t.decribe));
            return list;
        });
        s.route("/member/productionList", this::works);
        s.route("/member/changeProduction", this::change);
    }

    // ---- ranking: three months, oldest first; index 2 is the current month

    /** Experience the user had at the end of month i. */
    private static int expAt(Data.User u, int i) {
        int exp = u.experience;
        for (int j = i + 1; j < 3; j++) exp -= u.expGain[j];
        return exp;
    }

    private static int value(Data.User u, int i, boolean level) { return level ? expAt(u, i) : u.power[i]; }

    private List<Data.User> ranked(int i, boolean level) {
        List<Data.User> list = new ArrayList<>(s.d.users);
        list.removeIf(u -> value(u, i, level) == 0); // only those who took part that month
        list.sort((a, b) -> value(b, i, level) - value(a, i, level));
        return list;
    }

    private Object ranking(Req r) {
        int now = LocalDate.now().getMonthValue(), i = 2;
        int[] months = {(now + 9) % 12 + 1, (now + 10) % 12 + 1, now};
        for (int j = 0; j < 3; j++) if (r.get("month").equals(String.valueOf(months[j]))) i = j;
        boolean level = r.get("type").equals("2");
        List<Data.User> ranked = ranked(i, level), before = i > 0 ? ranked(i - 1, level) : ranked;
        Data.User me = r.user;
        List<Object> list = new ArrayList<>();
        for (Data.User u : StubServer.page(ranked, r, 50))
            list.add(m("ranking", String.valueOf(ranked.indexOf(u) + 1), "name", u.realName,
                    "city", StubServer.city(u.address), "store", u.store, "power", String.valueOf(value(u, i, level)),
                    "headImgUrl", s.url(u.headImg), "haoid", u.id, "level", s.levelOf(expAt(u, i)).level,
                    "isNew", i > 0 && value(u, i - 1, level) == 0 && value(u, i, level) > 0 ? 1 : 0));
        int was = before.indexOf(me), is = ranked.indexOf(me);
        List<Object> monthList = new ArrayList<>();
        for (int j = 0; j < 3; j++) monthList.add(m("month", String.valueOf(months[j]), "status", j == 2 ? 1 : 0));
        return m("powerRanking", m("myRanking", String.valueOf(is + 1), "myTrend", is == was ? 0 : is < was ? 1 : 2,
                "myPower", String.valueOf(value(me, i, level)), "powerList", list), "monthList", monthList);
    }

    // ---- master collection

    private Data.Work work(int id) {
        for (Data.Work w : s.d.works) if (w.id == id) return w;
        throw fail("作品不存在");
    }

    private Object works(Req r) {
        int room = r.num("roomId", 0), style = r.num("styleId", 0), sort = r.num("sortId", 0);
        boolean mine = r.get("type").equals("2");
        List<Data.Work> found = new ArrayList<>();
        for (Data.Work w : s.d.works)
            if ((room < 1 || w.room == room) && (style < 1 || w.style == style) && (!mine || r.user.collected.contains(w.id)))
                found.add(w);
        if (sort == 1) found.sort((a, b) -> Long.compare(b.time, a.time));
        if (sort == 2) found.sort((a, b) -> b.likes.size() - a.likes.size());
        List<Object> list = new ArrayList<>();
        for (Data.Work w : StubServer.page(found, r, 10)) {
            List<String> likers = new ArrayList<>(), images = new ArrayList<>();
            for (String id : w.likes) likers.add(s.url(s.user(id).headImg));
            for (String img : w.images) images.add(s.url(img));
            Data.User author = s.user(w.authorId);
            list.add(m("id", w.id, "title", w.title, "detail", w.detail, "tips", w.tips,
                    "author", m("authorName", author.realName, "authorId", author.id), "likeNumber", w.likes.size(),
                    "isLike", w.likes.contains(r.user.id) ? 1 : 0, "isCollection", r.user.collected.contains(w.id) ? 1 : 0,
                    "likeImgUrl", likers, "likeUserId", w.likes, "imageList", images,
                    "vrUrl", w.vr.isEmpty() ? "" : s.url("/h5/vr/" + w.id), "shareUrl", s.url("/h5/work/" + w.id)));
        }
        return m("masterList", list, "sortData", facets(s.d.sorts, "sort"), "styleData", facets(s.d.styles, "style"),
                "roomData", facets(s.d.rooms, "room"));
    }

    private static List<Object> facets(List<Data.Facet> facets, String name) {
        List<Object> out = new ArrayList<>();
        for (Data.Facet f : facets) out.add(m(name + "Id", f.id, name + "Name", f.name));
        return out;
    }

    private Object change(Req r) {
        Data.Work w = work(r.num("id", -1));
        String me = r.user.id;
        if (r.get("type").equals("1")) {
            if (w.likes.remove(me)) return m("type", 2);
            w.likes.add(0, me);
            return m("type", 1);
        }
        if (r.user.collected.remove(w.id)) return m("type", 4);
        r.user.collected.add(w.id);
        return m("type", 3);
    }

    // ---- H5 pages: /h5/topic/ID, /h5/work/ID, /h5/vr/ID

    String page(String path) {
        String[] p = path.split("/");
        if (p.length < 4) return null;
        int id;
        try { id = Integer.parseInt(p[3]); } catch (NumberFormatException e) { return null; }
        if (p[2].equals("topic")) {
            for (Data.Topic t : s.d.topics)
                if (t.id == id) return html(t.title, t.body, Collections.singletonList(t.image));
            return null;
        }
        for (Data.Work w : s.d.works)
            if (w.id == id) return html((p[2].equals("vr") ? "全景漫游 · " : "") + w.title, w.detail + " " + w.tips, w.images);
        return null;
    }

    private String html(String title, String body, List<String> images) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>");
        for (String img : images) b.append("<img style=\"width:100%\" src=\"").append(s.url(img)).append("\">");
        return b.append("<p>").append(body).append("</p></body></html>").toString();
    }
}
