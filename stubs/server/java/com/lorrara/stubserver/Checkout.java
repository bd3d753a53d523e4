package com.lorrara.stubserver;

import static com.lorrara.stubserver.Json.m;

import com.google.gson.JsonObject;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the checkout backend that the payment SDK calls (checkout.android.api: PayApi,
 * RechargeApi, RefundApi, the identity codes, StatisticsRepository), on the hosts of api/BaseUrl.kt
 * (paths with or without their /api prefix). Answers {code, msg, data}; code 0 is success.
 *
 * Accounts hold a refundable cash balance and a subsidy (spent first). A code (payment code, card,
 * member code, SSO token) names an account; a slip pays when the code is known, of the method the
 * slip names, and the balance covers it. An account with payingPolls > 0 answers PAYING for that
 * many queries first. App payments (WECHAT_APP/ALIPAY_APP) stay PAYING (a recharge: PROCESSING, as the SDK reads it)
 * until {@link #notifyAppPaid}.
 */
public final class Checkout {
    static final String[] HOSTS = {"checkout-bff.checkout.example", "checkout-bff.sandbox.checkout.example",
            "mock-server.sandbox.checkout.example", "checkout-api.example", "checkout-api.sandbox.example",
            "mock-server.sandbox.example"};
    private static final String P = "(?:/api)?/v1";
    public static final int UNRECOGNIZED_CODE = 30005, UNKNOWN_IDENTITY = 30006, DATA_ERROR = 30001,
            CANCELLED_OR_PAID = 30009, RECHARGE_ERROR = 30012, REFUND_ERROR = 30017;
    static final long RECHARGE_CAP = 200_000;

    public static final class Account {
        public final String id, name, method;
        public long cash, subsidy;
        /** Queries answered PAYING before a payment by this account settles. */
        public int payingPolls;

        Account(String id, String name, String method, long cash, long subsidy) {
            this.id = id; this.name = name; this.method = method; this.cash = cash; this.subsidy = subsidy;
        }
        public long balance() { return cash + subsidy; }
    }

    /** A code kind the SDK matches scanned codes against (GET /v1/merchant/support/codes). */
    public record Identity(String name, String type, String method, boolean userCode, List<String> regexes) {}

    public static final class Slip {
        public final String id, orderNo, mchId, nonce, timestamp, signature, token, codeType, code;
        public final long amount;
        public final int sourceType;
        public String status = "NEW", nextStep = "QUERY";
        public Account payer;
        public long paidSubsidy, paidCash;
        int polls;

        Slip(String id, String orderNo, String mchId, long amount, String codeType, String code, int sourceType) {
            this.id = id; this.orderNo = orderNo; this.mchId = mchId; this.amount = amount;
            this.codeType = codeType; this.code = code; this.sourceType = sourceType;
            nonce = UUID.randomUUID().toString().replace("-", "");
            timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            signature = sha256(mchId + nonce + timestamp + id);
            token = sha256(signature + amount);
        }
    }

    static final class ManualPay {
        final String payId, scene, method;
        final Slip slip;
        final Account account;
        String status = "PAYING";
        int polls;

        ManualPay(String payId, Slip slip, Account account, String scene, String method) {
            this.payId = payId; this.slip = slip; this.account = account; this.scene = scene; this.method = method;
            polls = account == null ? 0 : account.payingPolls;
        }
    }

    static final class Recharge {
        final String id;
        final Account account;
        final long amount;
        String status = "PROCESSING", completeTime = "";

        Recharge(String id, Account account, long amount) { this.id = id; this.account = account; this.amount = amount; }
    }

    public final List<Identity> identities = new ArrayList<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> byCode = new LinkedHashMap<>();
    public final Map<String, Slip> slips = new LinkedHashMap<>();
    private final Map<String, ManualPay> manualPays = new LinkedHashMap<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    /** Refund slips: id -> {accountId, amount}. */
    public final Map<String, Map<String, Object>> refunds = new LinkedHashMap<>();
    /** Error statistics the SDK posted (StatisticsRequest bodies). */
    public final List<JsonObject> statistics = new ArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);

    Checkout() {
        identities.add(new Identity("员工卡", "EMPLOYEE_CARD", "WALLET", true, List.of("^\\d{10}$")));
        identities.add(new Identity("会员码", "MEMBER_CODE", "WALLET", true, List.of("^LR\\d{8}$")));
        identities.add(new Identity("微信支付", "WECHAT_PAY", "WECHAT_PAY", false, List.of("^1[0-5]\\d{16}$")));
        identities.add(new Identity("支付宝", "ALIPAY", "ALIPAY", false, List.of("^(2[5-9]|30)\\d{14,22}$")));
        // Overlaps both: an 18-digit code from 15, or a 10-digit card from 9, matches two kinds.
        identities.add(new Identity("一卡通", "ONE_PASS", "WALLET", false, List.of("^15\\d{16}$", "^9\\d{9}$")));
        addAccount("张三", "WALLET", 5000, 2000, "1234567890", "LR00000001", "token-zhangsan");
        addAccount("李四", "WALLET", 300, 0, "2345678901", "LR00000002", "token-lisi");
        addAccount("微信用户", "WECHAT_PAY", 100_000, 0, "134567890123456789");
        addAccount("支付宝用户", "ALIPAY", 100_000, 0, "281234567890123456");
        addAccount("一卡通用户", "WALLET", 100_000, 0, "151234567890123456", "9876543210");
        addAccount("慢付用户", "WECHAT_PAY", 100_000, 0, "109876543210987654").payingPolls = 2;
    }

    /** Adds an account that each of the codes names. */
    public synchronized Account addAccount(String name, String method, long cash, long subsidy, String... codes) {
        Account a = new Account("acc-" + (accounts.size() + 1), name, method, cash, subsidy);
        accounts.put(a.id, a);
        for (String c : codes) byCode.put(c, a);
        return a;
    }

    public synchronized Account account(String code) { return byCode.get(code); }

    /** A slip for an order, as the cafeteria backend creates it. */
    public synchronized Slip createSlip(String mchId, String orderNo, long amount, String codeType, String code, int sourceType) {
        Slip s = new Slip("PS" + ids.incrementAndGet(), orderNo, mchId, amount, codeType, code, sourceType);
        slips.put(s.id, s);
        return s;
    }

    /** The payment app's answer to a WECHAT_APP/ALIPAY_APP manual pay or a recharge (by payId or rechargeSlipId). */
    public synchronized void notifyAppPaid(String id, boolean success) {
        ManualPay mp = manualPays.get(id);
        if (mp != null && mp.status.equals("PAYING")) {
            mp.status = success ? "SUCCESS" : "FAILED";
            if (success) finish(mp.slip, null, 0, mp.slip.amount);
        }
        Recharge rc = recharges.get(id);
        if (rc != null && rc.status.equals("PROCESSING")) {
            rc.status = success ? "SUCCESS" : "FAILED";
            rc.completeTime = String.valueOf(System.currentTimeMillis());
            if (success) rc.account.cash += rc.amount;
        }
    }

    void routes(StubServer s) {
        s.route(HOSTS, "POST", P + "/payment-slips/pay", r -> sync(() -> pay(r)));
        s.route(HOSTS, "GET", P + "/payment-slips/query", r -> sync(() -> query(r)));
        s.route(HOSTS, "POST", P + "/manual-pay/pay", r -> sync(() -> manualPay(r)));
        s.route(HOSTS, "GET", P + "/payment-slips/show-status", r -> sync(() -> showStatus(r)));
        s.route(HOSTS, "GET", P + "/merchant/support/codes", r -> sync(() -> supportCodes(r)));
        s.route(HOSTS, "GET", P + "/recharge/info/get", r -> sync(() -> rechargeInfo(r)));
        s.route(HOSTS, "POST", P + "/recharge/slip/create", r -> sync(() -> rechargeCreate(r)));
        s.route(HOSTS, "GET", P + "/recharge/result/get", r -> sync(() -> rechargeResult(r)));
        s.route(HOSTS, "GET", P + "/refund/info/get", r -> sync(() -> refundInfo(r)));
        s.route(HOSTS, "POST", P + "/refund/slip/create", r -> sync(() -> refundCreate(r)));
        s.route(HOSTS, "POST", P + "/statistics/error", r -> sync(() -> { statistics.add(r.json()); return ok(m()); }));
    }

    private interface Body { Object get() throws Exception; }
    private synchronized Object sync(Body b) throws Exception { return b.get(); }

    static Map<String, Object> ok(Object data) { return m("code", 0, "msg", "", "data", data); }
    static Map<String, Object> err(int code, String msg) { return m("code", code, "msg", msg, "data", null); }

    // ---- pay ----

    /** The slip a PAY request names; its slip token must be the one the slip was created with. */
    private Slip slipOf(StubServer.Req r, String id) {
        Slip s = slips.get(id);
        if (s == null) throw new Refusal(DATA_ERROR, "unknown payment slip " + id);
        String token = r.header("x-mcco-slip-token");
        if (token != null && !token.equals(s.token)) throw new Refusal(DATA_ERROR, "slip token does not match");
        return s;
    }

    private Object pay(StubServer.Req r) {
        JsonObject b = r.json();
        Slip s = slipOf(r, Json.str(b, "paymentSlipId"));
        if (s.status.equals("NEW") && s.nextStep.equals("QUERY")) {
            Identity kind = identities.stream().filter(i -> i.type.equals(s.codeType)).findFirst().orElse(null);
            Account a = byCode.get(s.code);
            boolean identity = s.sourceType == 1;
            if (a == null || kind == null || !kind.method.equals(a.method))
                throw identity ? new Refusal(UNKNOWN_IDENTITY, "unknown identity") : new Refusal(UNRECOGNIZED_CODE, "unrecognized payment code");
            s.payer = a;
            if (a.payingPolls > 0) { s.status = "PAYING"; s.polls = a.payingPolls; }
            else settle(s);
        }
        return ok(payResult(s, b.has("hidePrice") && b.get("hidePrice").getAsBoolean()));
    }

    private Object query(StubServer.Req r) {
        Slip s = slipOf(r, r.query.get("paymentSlipId"));
        advance(s);
        return ok(payResult(s, "true".equals(r.query.get("hidePrice"))));
    }

    /** A slip PAYING on its own code settles once its polls are spent. */
    private void advance(Slip s) {
        if (s.status.equals("PAYING") && s.nextStep.equals("QUERY") && --s.polls <= 0) settle(s);
    }

    /** Charges the slip's payer; short of money an identity goes on to manual pay, a payment code fails. */
    private void settle(Slip s) {
        long[] parts = charge(s.payer, s.amount);
        if (parts != null) finish(s, s.payer, parts[0], parts[1]);
        else if (s.sourceType == 1) { s.status = "NEW"; s.nextStep = "MANUAL_PAY"; }
        else { s.status = "FAILED"; s.nextStep = "FINISH"; }
    }

    private void finish(Slip s, Account payer, long subsidy, long cash) {
        s.status = "SUCCESS"; s.nextStep = "FINISH";
        if (payer != null) s.payer = payer;
        s.paidSubsidy = subsidy; s.paidCash = cash;
    }

    /** Takes the amount, subsidy first: {fromSubsidy, fromCash}, or null when the balance is short. */
    static long[] charge(Account a, long amount) {
        if (a.balance() < amount) return null;
        long sub = Math.min(a.subsidy, amount);
        a.subsidy -= sub;
        a.cash -= amount - sub;
        return new long[]{sub, amount - sub};
    }

    private Object manualPay(StubServer.Req r) {
        JsonObject b = r.json();
        Slip s = slipOf(r, Json.str(b, "paymentSlipId"));
        if (!s.nextStep.equals("MANUAL_PAY")) throw new Refusal(CANCELLED_OR_PAID, "slip is " + s.status);
        String methodId = Json.str(b, "paymentMethodId"), type = Json.str(b, "paymentMethodType"), scene = Json.str(b, "paymentScene");
        Map<String, Object> button = buttons(false).stream().filter(x -> x.get("paymentMethodId").equals(methodId)
                && x.get("paymentMethodType").equals(type)).findFirst().orElse(null);
        if (button == null) throw new Refusal(DATA_ERROR, "payment method " + methodId + " not offered");
        Account a = null;
        if (scene.endsWith("_POS") || scene.equals("WALLET_DIRECT")) {
            String code = scene.equals("WALLET_DIRECT") ? ssoToken(r) : Json.str(b, "paymentCode");
            a = byCode.get(code);
            if (a == null || !a.method.equals(type))
                throw scene.equals("WALLET_DIRECT") ? new Refusal(UNKNOWN_IDENTITY, "unknown user") : new Refusal(UNRECOGNIZED_CODE, "unrecognized payment code");
        } else if (!scene.endsWith("_APP")) throw new Refusal(DATA_ERROR, "unknown payment scene " + scene);
        String payId = "MP" + ids.incrementAndGet();
        Map<String, Object> param = a == null ? appParam(type, payId, s.mchId, s.amount, s.id) : null;
        ManualPay mp = new ManualPay(payId, s, a, scene, type);
        manualPays.put(payId, mp);
        return ok(a != null ? m("payId", payId) : m("payId", payId, "param", param));
    }

    private Object showStatus(StubServer.Req r) {
        Slip s = slipOf(r, r.query.get("paymentSlipId"));
        advance(s);
        ManualPay mp = manualPays.get(r.query.getOrDefault("payId", ""));
        if (mp != null && mp.slip == s && mp.account != null && mp.status.equals("PAYING") && mp.polls-- <= 0) {
            long[] parts = s.nextStep.equals("MANUAL_PAY") ? charge(mp.account, s.amount) : null;
            mp.status = parts != null ? "SUCCESS" : "FAILED";
            if (parts != null) finish(s, mp.account, parts[0], parts[1]);
        }
        return ok(m("paymentSlip", m("paymentSlipId", s.id, "status", s.status, "nextStep", s.nextStep),
                "manualPay", mp == null ? null : m("payId", mp.payId, "status", mp.status)));
    }

    private static String ssoToken(StubServer.Req r) {
        String t = r.header("x-mcco-sso-token");
        return t == null ? "" : t.replaceFirst("(?i)^bearer ", "");
    }

    private Map<String, Object> payResult(Slip s, boolean hidePrice) {
        String price = hidePrice ? "****" : yuan(s.amount);
        List<Object> info = new ArrayList<>(List.of(cell("订单号", s.orderNo), cell("金额", price)));
        if (s.payer != null) info.add(cell("付款人", s.payer.name));
        long paid = s.paidCash + s.paidSubsidy;
        Map<String, Object> main = m("notice", null, "blocks", List.of(info),
                "bottomFixedDetails", List.of(cell(s.status.equals("SUCCESS") ? "已支付" : "待支付", hidePrice ? price : yuan(s.status.equals("SUCCESS") ? paid : s.amount))));
        return m("nextStep", s.nextStep,
                "paymentDetail", m("mainDetail", main, "paymentButtons", s.nextStep.equals("MANUAL_PAY") ? buttons(false) : List.of(), "viceDetail", null),
                "paymentSlip", m("id", s.id, "siteId", s.mchId, "currency", "CNY", "price", price, "status", s.status, "orderState", s.nextStep));
    }

    /** Buttons of the payment kinds (not the user codes); appOnly: those a payment app can pay. */
    private List<Map<String, Object>> buttons(boolean appOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Identity i : identities) {
            if (i.userCode || appOnly && i.method.equals("WALLET")) continue;
            String color = switch (i.method) { case "WECHAT_PAY" -> "#09BB07"; case "ALIPAY" -> "#1677FF"; default -> "#2F6EB4"; };
            out.add(m("backgroundColor", color, "icon", "", "paymentMethodId", i.type.toLowerCase(),
                    "paymentMethodType", i.method, "title", i.name, "regex", String.join("|", i.regexes)));
        }
        return out;
    }

    /** What the payment app gets to pay: WxPayData or AliPayData, signed over the payment's fields. */
    private static Map<String, Object> appParam(String method, String id, String mchId, long amount, String subject) {
        String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
        if (method.equals("ALIPAY"))
            return m("orderInfo", "out_trade_no=" + id + "&total_amount=" + yuan(amount) + "&subject=" + subject
                    + "&sign=" + sha256(id + amount + subject));
        if (!method.equals("WECHAT_PAY")) throw new Refusal(DATA_ERROR, method + " has no payment app");
        return m("appId", "wx-" + mchId, "partnerId", mchId, "prepayId", id, "package", "Sign=WXPay",
                "nonceStr", nonce, "timeStamp", ts, "paySign", sha256(mchId + id + nonce + ts + amount));
    }

    // ---- identity codes ----

    private Object supportCodes(StubServer.Req r) {
        if (r.query.getOrDefault("merchantId", "").isBlank()) throw new Refusal(DATA_ERROR, "merchantId is required");
        List<Object> user = new ArrayList<>(), cards = new ArrayList<>();
        for (Identity i : identities)
            (i.userCode ? user : cards).add(m("iconUrl", "", "method", i.method, "name", i.name, "regexes", i.regexes, "type", i.type));
        return ok(m("lorraraUserCodes", user, "paymentCards", cards));
    }

    // ---- recharge and refund ----

    private Account accountOf(String id, int code) {
        Account a = accounts.get(id == null ? "" : id);
        if (a == null) throw new Refusal(code, "unknown account " + id);
        return a;
    }

    private static Map<String, Object> cny() { return m("code", "CNY", "symbol", "¥"); }

    private Object rechargeInfo(StubServer.Req r) {
        Account a = accountOf(r.query.get("accountId"), RECHARGE_ERROR);
        return ok(m("currency", cny(), "limitAmountInCent", Math.max(0, RECHARGE_CAP - a.cash), "paymentButtons", buttons(true)));
    }

    private Object rechargeCreate(StubServer.Req r) {
        JsonObject b = r.json();
        Account a = accountOf(Json.str(b, "accountId"), RECHARGE_ERROR);
        JsonObject amount = b.getAsJsonObject("amount");
        long cents = amount.get("amountInCent").getAsLong();
        String method = Json.str(b, "paymentMethodType");
        if (cents <= 0 || cents > RECHARGE_CAP - a.cash || !"CNY".equals(Json.str(amount, "currencyCode")))
            throw new Refusal(RECHARGE_ERROR, "amount out of range");
        if (!Json.str(b, "paymentScene").endsWith("_APP")) throw new Refusal(RECHARGE_ERROR, "recharge is paid in a payment app");
        Recharge rc = new Recharge("RC" + ids.incrementAndGet(), a, cents);
        Map<String, Object> param = appParam(method, rc.id, "recharge", cents, a.id);
        recharges.put(rc.id, rc);
        return ok(m("rechargeSlipId", rc.id, "param", param));
    }

    private Object rechargeResult(StubServer.Req r) {
        Recharge rc = recharges.get(r.query.getOrDefault("rechargeSlipId", ""));
        if (rc == null) throw new Refusal(RECHARGE_ERROR, "unknown recharge slip");
        return ok(m("accountId", rc.account.id, "amount", m("amountInCent", rc.amount, "currencyCode", "CNY"),
                "completeTime", rc.completeTime, "rechargeSlipId", rc.id, "status", rc.status));
    }

    private Object refundInfo(StubServer.Req r) {
        Account a = accountOf(r.query.get("accountId"), REFUND_ERROR);
        return ok(m("currency", cny(), "refundableBalanceInCent", a.cash, "nonRefundableBalanceInCent", a.subsidy,
                "blocks", List.of(List.of(cell("账户", a.name)), List.of(cell("可退余额", yuan(a.cash)), cell("补贴（不可退）", yuan(a.subsidy))))));
    }

    private Object refundCreate(StubServer.Req r) {
        JsonObject b = r.json();
        Account a = accountOf(Json.str(b, "accountId"), REFUND_ERROR);
        long cents = b.getAsJsonObject("amount").get("amountInCent").getAsLong();
        if (cents <= 0 || cents > a.cash) throw new Refusal(REFUND_ERROR, "amount out of range");
        a.cash -= cents;
        String id = "RF" + ids.incrementAndGet();
        refunds.put(id, m("accountId", a.id, "amount", cents));
        return ok(m("balanceRefundSlipId", id));
    }

    // ---- helpers ----

    static Map<String, Object> cell(String title, String detail) {
        return m("title", m("colorName", "Secondary", "text", title), "detail", m("colorName", "Primary", "text", detail));
    }

    static String yuan(long cents) { return String.format("%d.%02d", cents / 100, cents % 100); }

    static String sha256(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A refused request: answered as {code, msg, data: null}. */
    static final class Refusal extends RuntimeException {
        final int code;
        Refusal(int code, String msg) { super(msg); this.code = code; }
    }
}
