// Stands in for the server's gift mall: the goods catalogue with its stock, banners and tips, the
// user's delivery addresses, and orders paid with diamonds.
package stubserver;

import stubserver.StubServer.Msg;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.m;

/**
 * Registers its routes when constructed and changes the session user's addresses and the shared
 * goods stock in memory. An order checks quantity, then stock, then diamonds before it charges
 * anything. It then records the order, messages the user and puts a masked notice at the head of a
 * recent list capped at five, which the mall shows ahead of the fixed horn texts.
 */
class Mall {
    private final StubServer s;

    Mall(StubServer s) {
        this.s = s;
        s.route("/member/shoppingInfo", this::shopping);
        s.route("/member/getGoodsInfo", this::goodsInfo);
        s.route("/member/getAddressArray", r -> r.user.addresses);
        s.route("/member/getDefaultAddress", r -> {
            for (Data.Address a : r.user.addresses) if ("1".equals(a.status)) return a;
            return null;
        });
        s.route("/member/getAddressDetail", r -> address(r, r.get("id")));
        s.route("/member/modifyAddress", this::modifyAddress);
        s.route("/member/setDefaultAddress", r -> {
            Data.Address a = address(r, r.get("id"));
            if (r.get("status").equals("1")) for (Data.Address b : r.user.addresses) b.status = "0";
            a.status = r.get("status").equals("1") ? "1" : "0";
            return new Msg("设置成功");
        });
        s.route("/member/deleteAddress", r -> {
            r.user.addresses.remove(address(r, r.get("id")));
            return new Msg("删除成功");
        });
        s.route("/member/submitOrder", this::order);
    }

    private Data.Goods goods(int id) {
        for (Data.Goods g : s.d.goods) if (g.id == id) return g;
        throw fail("商品不存在");
    }

    private static Data.Address address(Req r, String id) {
        for (Data.Address a : r.user.addresses) if (a.id.equals(id)) return a;
        throw fail("地址不存在");
    }

    private Object shopping(Req r) {
        List<Object> goods = new ArrayList<>(), banners = new ArrayList<>();
        for (Data.Goods g : StubServer.page(s.d.goods, r, 10))
            goods.add(m("id", g.id, "name", g.name, "image", s.url(g.image), "price", g.price));
        for (Data.Banner b : s.d.banners)
            banners.add(m("operateImage", s.url(b.operateImage), "type", b.type, "url", s.url(b.url)));
        List<String> horn = new ArrayList<>(s.d.recent);
        horn.addAll(s.d.hornList);
        return m("masonry", r.user.diamonds(), "goodsList", goods, "hornList", horn, "operate", banners);
    }

    private Object goodsInfo(Req r) {
        Data.Goods g = goods(r.num("goodsId", -1));
        return m("image", s.url(g.image), "name", g.name, "price", String.valueOf(g.price),
                "stock", String.valueOf(g.stock), "depict", g.depict, "detail", g.detail);
    }

    private Object modifyAddress(Req r) {
        if (r.get("userName").isEmpty() || r.get("phone").isEmpty() || r.get("address").isEmpty())
            throw fail("请填写完整的收货信息");
        Data.Address a;
        if (r.get("id").isEmpty()) {
            a = new Data.Address();
            a.id = String.valueOf(++s.nextId);
            r.user.addresses.add(a);
        } else {
            a = address(r, r.get("id"));
        }
        if (r.get("status").equals("1")) for (Data.Address b : r.user.addresses) b.status = "0";
        a.userName = r.get("userName");
        a.phone = r.get("phone");
        a.address = r.get("address");
        a.city = r.get("city");
        a.districtId = r.get("districtId");
        a.status = r.get("status").equals("1") ? "1" : "0";
        return a;
    }

    private Object order(Req r) {
        Data.User u = r.user;
        Data.Address a = address(r, r.get("addressId"));
        Data.Goods g = goods(r.num("goodsId", -1));
        int n = r.num("goodsNumber", 0), cost = g.price * n;
        if (n < 1) throw fail("请选择兑换数量");
        if (g.stock < n) throw fail("库存不足");
        if (u.diamonds() < cost) throw fail("钻石不足");
        u.payDiamonds += cost;
        g.stock -= n;
        Data.Order o = new Data.Order();
        o.name = n > 1 ? g.name + " ×" + n : g.name;
        o.price = cost;
        o.timeStamp = StubServer.now();
        u.orders.add(0, o);
        s.message(u, "您已成功兑换「" + g.name + "」×" + n + "，消耗" + cost + "钻石，礼品将寄往：" + a.city + " " + a.address);
        s.d.recent.add(0, StubServer.mask(u.phone) + " 刚刚兑换了" + g.name);
        if (s.d.recent.size() > 5) s.d.recent.remove(5);
        return new Msg("兑换成功");
    }
}
