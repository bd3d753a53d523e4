package com.lorrara.stubserver;

import static com.lorrara.stubserver.Json.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the cafeteria backend behind com.lorrara.cafeteria.bot.repo.Service
 * (https://www.canteen.example, AppModule). Answers {resultCode, resultDescription, data}.
 * Holds devices, users, one cafeteria with its shops, today's plans, menus and dish stock, and the
 * orders placed; totals come from its own dish prices, payments go through {@link Checkout}'s
 * accounts (a code of an account with payingPolls answers USR_PAYING for that many polls).
 */
public final class Canteen {
    static final String[] HOSTS = {"www.canteen.example"};
    public static final int UNPAID = 1, PAID = 3, CANCELLED = 4;

    public static final class Device {
        public int id;
        public String uuid, type, ip, code;
        public boolean ready;
    }

    public static final class Inventory {
        public String type;
        public int total, sold;
        public boolean soldOut;
    }

    public record Special(String type, int price, String name) {}

    public record SpecItem(int id, String category, String name, int extraPrice, List<Special> specialPrices,
                           int sideDishID, int type, int max, int count, int total, Boolean isDefault) {}

    public record Spec(int id, String category, int type, List<SpecItem> items) {}

    public record Raw(int price, int section, List<Special> specialPrices, String description) {}

    public static final class Dish {
        public int id, restaurantID;
        public String name, restaurantCode;
        public boolean sellAlone = true, removed;
        public Raw raw;
        public List<Spec> specs;
        public Inventory inventory;
    }

    record Section(int id, String name, int sort, List<Integer> dishIds) {}

    record Menu(int menuCalendarID, int mealPlanID, int restaurantID, List<Section> sections) {}

    /** A meal plan of a shop: open daily from..to (minutes of the day), bound to a menu. */
    record Plan(int id, int shopId, String plan, int fromMinute, int toMinute, int menuId, String menuType) {}

    record Shop(int id, String name, String alphabet, String snowflakeID) {}

    record Line(Dish dish, int count, String name, int unitPrice, int unitPay) {}

    public static final class Order {
        public long id;
        public long targetTime;
        public int amount, pay, status = UNPAID, polls;
        public List<Line> lines = new ArrayList<>();
        public Checkout.Account payer;
        public long paidSubsidy, paidCash;
        public String pendingCode, slipId;
        /** Pickup number per shop, given when the order is paid. */
        public Map<Integer, Integer> numbers = new LinkedHashMap<>();
    }

    public final int cafeteriaId = 1;
    public final long snowflakeId = 7_000_000_001L;
    public final String cafeteriaName = "星河食堂";
    /** Cafeteria settings.checkoutMode; orders then carry paymentMode 1 (pay through the checkout SDK). */
    public boolean checkoutMode;
    /** Whether a new device is ready at once; else it waits for {@link #approve}. */
    public boolean approveDevices = true;
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, String> users = new LinkedHashMap<>(Map.of("operator", "secret"));
    final List<Shop> shops = new ArrayList<>();
    final List<Plan> plans = new ArrayList<>();
    final Map<Integer, Menu> menus = new LinkedHashMap<>();
    public final Map<Integer, Dish> dishes = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Integer> pickupCounters = new HashMap<>();
    private long nextOrder = 240_000_000_001L;
    private final Checkout checkout;

    Canteen(Checkout checkout) {
        this.checkout = checkout;
        shops.add(new Shop(1, "一号档口", "A", "8000000001"));
        shops.add(new Shop(2, "二号档口", "B", "8000000002"));
        plans.add(new Plan(101, 1, "全天", 0, 24 * 60, 11, "1"));
        plans.add(new Plan(201, 2, "午餐", 11 * 60, 14 * 60, 21, "1"));
        plans.add(new Plan(202, 2, "晚餐", 17 * 60, 20 * 60, 22, "1"));
        List<Special> member = List.of(new Special("member", 250, "会员价"));
        SpecItem egg = new SpecItem(1, "加料", "加蛋", 200, null, 301, 0, 2, 0, -1, false);
        SpecItem meat = new SpecItem(2, "加料", "加肉", 500, List.of(new Special("member", 400, "会员价")), 302, 0, 1, 0, -1, false);
        SpecItem small = new SpecItem(3, "份量", "小份", 0, null, 0, 0, -1, 1, -1, true);
        SpecItem large = new SpecItem(4, "份量", "大份", 300, null, 0, 0, -1, 1, -1, false);
        dish(1001, 1, "牛肉面", 1800, 1, null, null, 50);
        dish(1002, 1, "炒饭", 1500, 1, null, List.of(new Spec(1, "加料", 1, List.of(egg, meat))), -1);
        dish(1003, 1, "豆浆", 300, 2, member, null, 2);
        dish(2001, 2, "宫保鸡丁饭", 2000, 3, null, null, -1);
        dish(2002, 2, "番茄炒蛋饭", 1600, 3, null, null, 30);
        dish(2003, 2, "水饺", 1200, 4, null, List.of(new Spec(2, "份量", 0, List.of(small, large))), -1);
        menus.put(11, new Menu(11, 101, 1, List.of(new Section(1, "主食", 1, List.of(1001, 1002)), new Section(2, "饮品", 2, List.of(1003)))));
        menus.put(21, new Menu(21, 201, 2, List.of(new Section(3, "盖饭", 1, List.of(2001, 2002)))));
        menus.put(22, new Menu(22, 202, 2, List.of(new Section(3, "盖饭", 1, List.of(2001)), new Section(4, "面点", 2, List.of(2003)))));
    }

    private void dish(int id, int shop, String name, int price, int section, List<Special> special, List<Spec> specs, int stock) {
        Dish d = new Dish();
        d.id = id; d.restaurantID = shop; d.name = name;
        d.restaurantCode = shops.get(shop - 1).alphabet;
        d.raw = new Raw(price, section, special, name);
        d.specs = specs;
        d.inventory = new Inventory();
        d.inventory.type = stock < 0 ? "infinite" : "finite";
        d.inventory.total = stock;
        dishes.put(id, d);
    }

    /** Marks a registered device ready (what an operator does in the back office). */
    public synchronized void approve(String uuid) { devices.get(uuid).ready = true; }

    void routes(StubServer s) {
        s.route(HOSTS, "POST", "/vm/init", r -> sync(() -> init(r.json())));
        s.route(HOSTS, "POST", "/oauth/token", r -> sync(() -> login(r.json())));
        s.route(HOSTS, "GET", "/vm/plans-and-shops", r -> sync(this::plansAndShops));
        s.route(HOSTS, "GET", "/vm/shops/(\\d+)/menus/(\\d+)/dishes", r -> sync(() -> dishes((int) r.id(0), (int) r.id(1))));
        s.route(HOSTS, "POST", "/vm/cafeterias/(\\d+)/waiting-numbers", r -> sync(() -> waiting((int) r.id(0), r.json())));
        s.route(HOSTS, "POST", "/vm/orders", r -> sync(() -> placeOrder(r.json())));
        s.route(HOSTS, "POST", "/vm/orders/pay", r -> sync(() -> pay(r.json())));
        s.route(HOSTS, "GET", "/vm/orders/(\\d+)/status", r -> sync(() -> status(r.id(0))));
        s.route(HOSTS, "POST", "/vm/orders/cancel/(\\d+)", r -> sync(() -> cancel(r.id(0))));
        s.route(HOSTS, "POST", "/vm/payment-slips", r -> sync(() -> createSlip(r.json())));
        s.route(HOSTS, "POST", "/vm/payment-slips/sync", r -> sync(() -> syncSlip(r.json())));
        s.route(HOSTS, "GET", "/vm/orders/(\\d+)/ticket", r -> sync(() -> ticket(r.id(0))));
    }

    private interface Body { Object get() throws Exception; }
    private Object sync(Body b) throws Exception { synchronized (checkout) { synchronized (this) { return b.get(); } } }

    static Map<String, Object> res(String code, String desc, Object data) {
        return m("resultCode", code, "resultDescription", desc, "data", data);
    }
    static Map<String, Object> ok(Object data) { return res("OK", "", data); }

    // ---- device and login ----

    private Object init(JsonObject b) {
        String uuid = Json.str(b, "uuid"), code = Json.str(b, "code");
        Device d = devices.get(uuid);
        if (d != null && !d.code.equals(code)) return res("DUPLICATE_DEVICE", "设备 " + uuid + " 已被其他设备注册", null);
        if (d == null) {
            d = new Device();
            d.id = devices.size() + 1;
            d.uuid = uuid;
            d.code = Checkout.sha256(uuid + d.id).substring(0, 8).toUpperCase();
            d.ready = approveDevices;
            devices.put(uuid, d);
        }
        d.type = Json.str(b, "type", "deviceType");
        d.ip = Json.str(b, "subIP", "address");
        return ok(m("id", d.id, "cafeteriaID", cafeteriaId, "type", d.type, "uuid", d.uuid, "ip", d.ip, "code", d.code,
                "ready", d.ready, "removed", false));
    }

    private Object login(JsonObject b) {
        String user = Json.str(b, "username");
        if (!Json.str(b, "password").equals(users.get(user))) return res("USER_ERR", "用户名或密码错误", null);
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        long now = System.currentTimeMillis() / 1000;
        return ok(m("accessToken", access, "accessTokenExpire", now + 86_400, "refreshToken", refresh, "refreshTokenExpire", now + 30 * 86_400));
    }

    // ---- cafeteria, shops, plans, menus ----

    /** Plans are times of day: seconds after local midnight (the app's TimeUtils.currentSeconds). */
    private static long secondsOfDay() {
        return LocalTime.now().toSecondOfDay();
    }

    private Map<String, Object> planJson(Plan p) {
        return m("id", p.id, "cafeteria", cafeteriaName, "plan", p.plan, "from", p.fromMinute * 60L,
                "to", p.toMinute * 60L, "menuCalendarID", p.menuId, "price", -1, "menuType", p.menuType);
    }

    private Object plansAndShops() {
        List<Object> out = new ArrayList<>();
        for (Shop s : shops) {
            List<Object> today = new ArrayList<>();
            Plan first = null;
            for (Plan p : plans) if (p.shopId == s.id) { today.add(planJson(p)); if (first == null) first = p; }
            out.add(m("id", s.id, "name", s.name, "business", 1, "businessDesc", "营业中", "alphabet", s.alphabet,
                    "settings", m("status", "open"), "snowflakeID", s.snowflakeID, "bizStatus", 1,
                    "mealPlanList", today, "nextDayMealPlanInfo", first == null ? null : planJson(first)));
        }
        return ok(m("cafeteria", m("id", cafeteriaId, "snowflakeID", snowflakeId, "name", cafeteriaName,
                "settings", m("supportPayments", List.of(0, 1, 2), "checkoutMode", checkoutMode)), "shops", out));
    }

    private Object dishes(int shopId, int menuId) {
        Menu menu = menus.get(menuId);
        if (menu == null || menu.restaurantID != shopId) return res("INVALID_PLAN", "菜单不存在", null);
        List<Object> sections = new ArrayList<>();
        for (Section s : menu.sections) {
            for (int id : s.dishIds) dishes.get(id).inventory.soldOut = soldOut(dishes.get(id));
            sections.add(m("id", s.id, "name", s.name, "sort", s.sort, "dishes", s.dishIds.stream().map(dishes::get).toList()));
        }
        return ok(m("menuCalendarID", menu.menuCalendarID, "mealPlanID", menu.mealPlanID, "restaurantID", shopId, "sections", sections));
    }

    private static boolean soldOut(Dish d) { return d.inventory.type.equals("finite") && d.inventory.sold >= d.inventory.total; }

    private boolean planOpen(Plan p) {
        long now = secondsOfDay();
        return p.fromMinute * 60L <= now && now < p.toMinute * 60L;
    }

    // ---- orders ----

    private Object placeOrder(JsonObject b) {
        JsonElement products = Json.get(b, "products", "dishes");
        if (products == null || products.getAsJsonArray().isEmpty()) return res("PRD_INVALID", "没有菜品", null);
        Order o = new Order();
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        for (JsonElement e : products.getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            Dish d = dishes.get((int) Json.num(p, "productID"));
            if (d == null || d.removed) return res("PRD_INVALID", "菜品已失效", null);
            Menu menu = menus.get((int) Json.num(p, "menuCalendarID"));
            Plan plan = menu == null ? null : plans.stream().filter(x -> x.id == menu.mealPlanID).findFirst().orElse(null);
            if (plan == null || menu.sections.stream().noneMatch(s -> s.dishIds.contains(d.id)) || !planOpen(plan))
                return res("INVALID_PLAN", "餐次已结束", null);
            int count = (int) Math.max(1, Json.num(p, "count"));
            int price = d.raw.price, specPay = 0;
            StringBuilder name = new StringBuilder(d.name);
            JsonElement specs = Json.get(p, "specs");
            List<String> chosen = new ArrayList<>();
            if (specs != null) for (JsonElement se : specs.getAsJsonArray()) {
                JsonObject sj = se.getAsJsonObject();
                SpecItem item = d.specs == null ? null : d.specs.stream().flatMap(s -> s.items.stream())
                        .filter(i -> i.name.equals(Json.str(sj, "name"))).findFirst().orElse(null);
                if (item == null) return res("PRD_INVALID", "规格已失效", null);
                int n = (int) Math.max(1, Json.num(sj, "count"));
                price += item.extraPrice * n;
                specPay += (item.specialPrices == null || item.specialPrices.isEmpty() ? item.extraPrice : item.specialPrices.get(0).price) * n;
                chosen.add(n > 1 ? item.name + "x" + n : item.name);
            }
            if (!chosen.isEmpty()) name.append('[').append(String.join(",", chosen)).append(']');
            int pay = d.raw.specialPrices != null && !d.raw.specialPrices.isEmpty() ? d.raw.specialPrices.get(0).price : d.raw.price + specPay;
            o.lines.add(new Line(d, count, name.toString(), price, pay));
            wanted.merge(d.id, count, Integer::sum);
        }
        int mode = checkoutMode ? 1 : 0;
        List<Object> insufficient = new ArrayList<>();
        wanted.forEach((id, n) -> {
            Dish d = dishes.get(id);
            if (d.inventory.type.equals("finite") && d.inventory.sold + n > d.inventory.total) {
                d.inventory.soldOut = soldOut(d);
                insufficient.add(m("id", d.id, "restaurantID", d.restaurantID, "name", d.name, "inventory", d.inventory));
            }
        });
        if (!insufficient.isEmpty()) return res("INVENTORY_INSUFFICIENT", "库存不足", m("orderNo", 0, "insufficient", insufficient, "paymentMode", mode));
        wanted.forEach((id, n) -> dishes.get(id).inventory.sold += n);
        o.id = nextOrder++;
        o.targetTime = System.currentTimeMillis();
        for (Line l : o.lines) { o.amount += l.unitPrice * l.count; o.pay += l.unitPay * l.count; }
        orders.put(o.id, o);
        return ok(m("orderNo", o.id, "insufficient", null, "paymentMode", mode));
    }

    private Order unpaid(long id) {
        Order o = orders.get(id);
        return o != null && o.status == UNPAID ? o : null;
    }

    private Object pay(JsonObject b) {
        Order o = orders.get(Json.num(b, "orderNo", "orderId"));
        if (o == null) return res("USER_ERR", "订单不存在", null);
        if (o.status != UNPAID) return o.status == PAID ? ok(ticketData(o)) : res("USER_ERR", "订单已取消", null);
        String code = Json.str(b, "authCode", "code");
        Checkout.Account a = checkout.account(code);
        if (a == null) return res("USER_ERR", "无效的付款码", null);
        if (a.payingPolls > 0) {
            o.pendingCode = code;
            o.polls = a.payingPolls;
            return res("USR_PAYING", "用户支付中", null);
        }
        return charge(o, a);
    }

    private Object charge(Order o, Checkout.Account a) {
        o.pendingCode = null;
        long[] parts = Checkout.charge(a, o.pay);
        if (parts == null) return res("USER_ERR", "余额不足", null);
        o.payer = a; o.paidSubsidy = parts[0]; o.paidCash = parts[1];
        markPaid(o);
        return ok(ticketData(o));
    }

    private void markPaid(Order o) {
        o.status = PAID;
        for (Line l : o.lines) o.numbers.computeIfAbsent(l.dish.restaurantID, shop -> pickupCounters.merge(shop, 1, Integer::sum));
    }

    private Object status(long id) {
        Order o = orders.get(id);
        if (o == null) return res("USER_ERR", "订单不存在", null);
        if (o.status == PAID) return ok(ticketData(o));
        if (o.pendingCode == null) return res("USER_ERR", o.status == CANCELLED ? "订单已取消" : "订单未支付", null);
        return --o.polls > 0 ? res("USR_PAYING", "用户支付中", null) : charge(o, checkout.account(o.pendingCode));
    }

    private Object cancel(long id) {
        Order o = unpaid(id);
        if (o == null) return res("USER_ERR", "订单不能取消", null);
        o.status = CANCELLED;
        for (Line l : o.lines) l.dish.inventory.sold -= l.count;
        return ok(null);
    }

    private Object createSlip(JsonObject b) {
        Order o = unpaid(Json.num(b, "orderNo", "orderId"));
        if (o == null) return res("USER_ERR", "订单不存在或已支付", null);
        Checkout.Slip s = checkout.createSlip(String.valueOf(snowflakeId), String.valueOf(o.id), o.pay,
                Json.str(b, "codeType"), Json.str(b, "code"), (int) Json.num(b, "sourceType", "source"));
        o.slipId = s.id;
        return ok(m("slipID", s.id, "mchID", s.mchId, "nonceStr", s.nonce, "timestamp", s.timestamp,
                "signature", s.signature, "paymentSlipToken", s.token));
    }

    private Object syncSlip(JsonObject b) {
        Order o = orders.get(Long.parseLong(Json.str(b, "orderNo")));
        Checkout.Slip s = checkout.slips.get(Json.str(b, "paymentSlipID"));
        if (o == null || s == null || !s.id.equals(o.slipId)) return res("USER_ERR", "支付单与订单不符", null);
        if (o.status == UNPAID && s.status.equals("SUCCESS")) {
            o.payer = s.payer; o.paidSubsidy = s.paidSubsidy; o.paidCash = s.paidCash;
            markPaid(o);
        }
        return ok(m("syncStatus", o.status == PAID ? 1 : 0, "paymentSlipStatus", s.status));
    }

    private Object ticket(long id) {
        Order o = orders.get(id);
        if (o == null) return res("USER_ERR", "订单不存在", null);
        return res(o.status == PAID ? "OK" : "USER_ERR", o.status == PAID ? "" : "订单未支付", ticketData(o));
    }

    /** The ticket the vending machine prints: one part per shop, with pickup code and paying accounts. */
    public synchronized Map<String, Object> ticketData(Order o) {
        Map<Integer, List<Line>> byShop = new LinkedHashMap<>();
        for (Line l : o.lines) byShop.computeIfAbsent(l.dish.restaurantID, k -> new ArrayList<>()).add(l);
        List<Object> parts = new ArrayList<>();
        byShop.forEach((shopId, lines) -> {
            Shop shop = shops.get(shopId - 1);
            int number = o.numbers.getOrDefault(shopId, 0), amount = 0, price = 0;
            List<Object> items = new ArrayList<>();
            for (Line l : lines) {
                amount += l.unitPrice * l.count; price += l.unitPay * l.count;
                items.add(m("name", l.name, "count", l.count, "cent", l.unitPrice * l.count, "useToPayCent", l.unitPay * l.count,
                        "ingredients", "", "discountFlag", l.unitPay != l.unitPrice));
            }
            String plan = plans.stream().filter(p -> p.shopId == shopId && planOpen(p)).map(Plan::plan).findFirst().orElse("");
            parts.add(m("restaurantOrderID", o.id * 10 + shopId, "cafeteria", cafeteriaName, "plan", plan,
                    "pickupCode", number == 0 ? "" : String.format("%s%03d", shop.alphabet, number), "restaurantID", shopId,
                    "restaurantCode", shop.alphabet, "restaurantName", shop.name, "barCode", o.id + "" + shopId,
                    "orderNo", String.valueOf(o.id), "number", number, "targetTime", o.targetTime, "amount", amount,
                    "price", price, "payStatus", o.status, "products", items, "uncalledNumber", Math.max(0, number - 1)));
        });
        List<Object> accounts = new ArrayList<>();
        if (o.payer != null) {
            if (o.paidSubsidy > 0) accounts.add(payAccount("企业补贴", o.paidSubsidy, o.payer.subsidy));
            if (o.paidCash > 0 || o.paidSubsidy == 0) accounts.add(payAccount(o.payer.name, o.paidCash, o.payer.cash));
        } else if (o.status == PAID) accounts.add(payAccount("第三方支付", o.pay, null));
        return m("cafeteria", cafeteriaName, "orderNo", String.valueOf(o.id), "targetTime", o.targetTime,
                "vipDiscount", o.amount - o.pay, "vipLorraraDiscount", o.amount - o.pay, "pay", o.pay, "ticketOrders", parts,
                "payStatus", o.status, "isBarCode", false, "subsidy", null, "printBalance", o.payer != null, "accounts", accounts);
    }

    private static Map<String, Object> payAccount(String name, long paid, Long balance) {
        return m("name", name, "amount", m("amount", paid, "currency", "CNY"),
                "balance", balance == null ? null : m("amount", balance, "currency", "CNY"));
    }

    private Object waiting(int cafeteria, JsonObject b) {
        if (cafeteria != cafeteriaId) return res("USER_ERR", "食堂不存在", null);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("restaurantIDs")) {
            // The app asks by the shops' snowflake IDs.
            int shop = shops.stream().filter(s -> s.snowflakeID.equals(e.getAsString())).findFirst().map(Shop::id).orElse(0);
            long waiting = orders.values().stream().filter(o -> o.status == PAID && o.numbers.containsKey(shop)).count();
            out.add(m("restaurantID", e.getAsString(), "waitingNumber", waiting));
        }
        return ok(m("waitingNumbers", out));
    }
}
