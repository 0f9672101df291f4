/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. Payments answers purchases (start/finish, free, outstanding, preload),
 * the transactions they make, payment-method info, auto-reload, customer blocking and Stripe's
 * ephemeral key.
 *
 * Money: "total" is the machine price the app computed; a promotion, reward credit, store credit
 * and preload balance take their part, and what is left ("due") goes on the card. A purchase
 * finished creates its load (or adds to the user's own load running on that pocket: a mid-cycle
 * purchase). A store with auth_each_purchase=false groups card purchases into one transaction
 * while it is open (group_window_minutes, up to transaction_limit): only the first needs a card
 * confirmation.
 *
 * Stripe: the backend creates a PaymentIntent for the amount due (stores authorizing each
 * purchase) or a SetupIntent (grouped stores, outstanding payments, preload purchases) at the
 * Stripe stand-in (see Stripe) and hands the app its client_secret; the app confirms it there.
 * Nothing on the card (zero due, preload, free purchases): no secret, and the app finishes at
 * once. A card is charged only when Stripe authorised it: the purchase's PaymentIntent confirmed
 * as authorised, or, for a charge off the SetupIntent's saved card, the Stripe stand-in's
 * authorising switch on; else it is refused with {"errorCode":"cardError+generic_decline"}.
 * Payment method ids are also read as Stripe's test ones: one containing "chargeDeclined[Reason]"
 * is refused at finish with {"errorCode":"cardError+reason"} (e.g. InsufficientFunds ->
 * insufficient_funds, none -> generic_decline); one containing "chargeCustomerFail" is accepted
 * but its capture fails later (see State.settle), and it is refused where money is taken at once
 * (preload, outstanding payments).
 */
package backendstub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Payments extends Endpoints {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final List<String> OPTIONS = List.of("pre_wash", "extend_wash", "extra_rinse", "extend_spin", "super_wash", "reversing");
    private static final Set<String> BLOCKING_DECLINES = Set.of("fraudulent", "stolen_card", "lost_card", "pickup_card", "restricted_card");

    private static final SecureRandom random = new SecureRandom();
    private final Machines machines;

    Payments(State state) {
        super(state);
        machines = new Machines(state);
    }

    static String randomId(int length) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < length; i++) {
            id.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return id.toString();
    }

    /**
     * The decline code a Stripe test payment method id stands for, or generic_decline when the
     * Stripe stand-in did not authorise the charge; null when it pays.
     */
    static String decline(String pm, boolean chargedNow, boolean authorised) {
        if (pm == null) {
            return null;
        }
        int at = pm.indexOf("chargeDeclined");
        if (at >= 0) {
            String reason = pm.substring(at + "chargeDeclined".length()).replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
            return reason.isEmpty() ? "generic_decline" : reason;
        }
        return chargedNow && pm.contains("chargeCustomerFail") ? "card_declined" : authorised ? null : "generic_decline";
    }

    private State.Txn newTxn(State.User u, State.Store s, String pm, String kind) {
        State.Txn t = new State.Txn();
        t.id = state.nextId("tr_");
        t.user = u;
        t.store = s;
        t.pm = pm;
        t.kind = kind;
        t.created = state.now();
        state.txns.add(t);
        return t;
    }

    private State.Machine machineAt(State.Store s, Req r) {
        State.Machine m = State.machineByNumber(s, r.num("dexter_pay_id"));
        if (m == null || (r.num("machine_dexter_id") != 0 && r.num("machine_dexter_id") != m.id)) {
            throw new Fail(404, Json.obj("errorCode", "machineNotFound"));
        }
        return m;
    }

    private static String pocket(State.Machine m, Req r) {
        String asked = r.f("upper_or_lower");
        return Machines.pocket(m, asked == null || asked.isBlank() ? r.f("cycle") : asked);
    }

    private void checkBalances(State.User u, State.Store s, int credits, int storeCredit, int preload) {
        if (credits > state.rewardCredit(u, s) || storeCredit > u.storeCredit.getOrDefault(s.number, 0)
            || preload > u.preload.getOrDefault(s.number, 0) || credits < 0 || storeCredit < 0 || preload < 0) {
            throw Fail.code("notEnoughCreditsAvailable");
        }
    }

    /** Card amount of a purchase request (start and finish compute it alike). */
    private int due(Req r, State.Store s, State.Machine m) {
        int total = r.num("total");
        int discount = Rewards.discount(state, r.user, s, m, r, total);
        return Math.max(0, total - discount - r.num("credits_redeemed") - r.num("store_credit") - r.num("preload_amount"));
    }

    // ---- machine purchases

    Object startPurchase(Req r, boolean free) {
        State.Store s = payingStore(r.f("store_dexterlive_id"));
        if (r.user.blocked) {
            throw Fail.code("blocked");
        }
        checkBalances(r.user, s, r.num("credits_redeemed"), r.num("store_credit"), r.num("preload_amount"));
        String secret = null, intent = null;
        boolean minFeeMessage = false;
        State.Txn t = null;
        if (!free) {
            int due = due(r, s, machineAt(s, r));
            String pm = r.f("payment_method_id");
            if (due > 0 && (pm == null || pm.isEmpty() || pm.equals("preload"))) {
                throw Fail.code("paymentMethodRequired");
            }
            if (due > 0) {
                r.user.lastCard = pm;
                t = s.authEach ? null : openGroup(r.user, s, due);
                if (t == null) {
                    t = newTxn(r.user, s, pm, "purchase");
                    Map<String, Object> created = Stripe.newIntent(state, s.authEach ? due : null, s.currency, customer(r.user));
                    if (s.authEach) {
                        intent = State.str(created, "id");
                        t.intent = intent;
                    }
                    secret = State.str(created, "client_secret");
                    minFeeMessage = due < s.minCharge;
                }
            }
        }
        if (t == null) {
            t = newTxn(r.user, s, null, "purchase");
        }
        return Json.obj("transaction_id", t.id, "client_secret", secret, "payment_intent_id", intent, "show_min_fee_message", minFeeMessage);
    }

    private State.Txn openGroup(State.User u, State.Store s, int due) {
        for (State.Txn t : state.txns) {
            if (t.user == u && t.store == s && t.kind.equals("purchase") && t.finished && t.state.equals("open") && t.card > 0
                && state.now() < t.created + state.setting("group_window_minutes") * 60_000L && t.card + due <= s.txnLimit) {
                return t;
            }
        }
        return null;
    }

    Object finishPurchase(Req r, boolean free) {
        State.Store s = payingStore(r.f("store_dexterlive_id"));
        State.Txn t = null;
        for (State.Txn candidate : state.txns) {
            if (candidate.user == r.user && candidate.store == s && candidate.id.equals(r.f("transaction_id"))
                && candidate.kind.equals("purchase") && candidate.state.equals("open")) {
                t = candidate;
            }
        }
        if (t == null) {
            throw Fail.code("transactionNotFound");
        }
        if (r.user.blocked) {
            throw Fail.code("blocked");
        }
        State.Machine m = machineAt(s, r);
        String pocket = pocket(m, r);
        boolean drumClean = r.flag("drum_clean");
        if (drumClean && (!m.washer() || !s.drumClean || !State.firmwareAllowsDrumClean(m))) {
            throw Fail.code("drumCleanNotEnabled");
        }
        if (drumClean && m.currentVend > 0) {
            throw Fail.code("drumCleanWithVend");
        }
        if (machines.busyFor(m, pocket, r.user)) {
            throw new Fail(409, Json.obj("errorCode", "machineInUse"));
        }
        String digest = r.f("settings_digest");
        if (m.c25() && digest != null && !digest.isEmpty() && !digest.equals(m.digest)) {
            throw Fail.code("settingsChanged");
        }
        int credits = r.num("credits_redeemed"), storeCredit = r.num("store_credit"), preload = r.num("preload_amount");
        checkBalances(r.user, s, credits, storeCredit, preload);
        int due = free ? 0 : due(r, s, m);
        String pm = r.f("payment_method_id");
        if (due > 0) {
            if (pm == null || pm.isEmpty() || pm.equals("preload")) {
                throw Fail.code("paymentMethodRequired");
            }
            String declined = decline(pm, false, t.intent != null ? "requires_capture".equals(State.str(state.stripe.get(t.intent), "status")) : state.authorising);
            if (declined != null) {
                throw new Fail(402, Json.obj("errorCode", "cardError+" + declined));
            }
            if (t.pm == null) {
                t.pm = pm;
            }
        }
        Map<String, Object> promo = Rewards.promotion(state, s, r.f("promotion_id"));
        int paid = free ? credits + storeCredit + preload : due + credits + storeCredit + preload;

        State.Load running = state.runningLoad(m, pocket);
        if (running != null && !state.started(running)) {
            throw new Fail(409, Json.obj("errorCode", "machineInUse"));
        }
        State.Load l = running != null ? running : new State.Load();
        if (running == null) {
            l.id = state.nextId("ms_");
            l.user = r.user;
            l.machine = m;
            l.pocket = pocket;
            l.txn = t;
            l.charged = state.now();
            l.temperature = r.f("temperature") == null ? null : r.f("temperature").toLowerCase();
            l.cycle = r.f("cycle");
            l.drumClean = drumClean;
            state.loads.add(l);
        }
        for (String option : OPTIONS) {
            if (r.flag(option)) {
                l.options.add(option);
            }
        }
        l.extensions += r.num("extend_dry_cycles");
        l.time = loadTime(m, l);
        l.amount += paid;
        l.card += due;
        l.preload += preload;
        l.credits += credits;
        l.storeCredit += storeCredit;
        state.redeem(r.user, s, credits).forEach((program, amount) -> l.redeemed.merge(program, amount, Integer::sum));
        if (storeCredit > 0) {
            r.user.storeCredit.merge(s.number, -storeCredit, Integer::sum);
        }
        if (preload > 0) {
            r.user.preload.merge(s.number, -preload, Integer::sum);
            state.entry(r.user, "preload", s, null, "redeemed", preload);
            autoReloadIfLow(r.user, s);
        }
        t.card += due;
        t.preload += preload;
        t.credits += credits;
        t.storeCredit += storeCredit;
        t.finished = true;
        t.loads.merge(l, paid, Integer::sum);
        if (promo != null) {
            State.Use use = new State.Use();
            use.user = r.user;
            use.promo = State.str(promo, "id");
            use.store = s.number;
            use.time = state.now();
            state.uses.add(use);
        }
        state.holds.removeIf(h -> h.user == r.user && h.machine == m);
        if (running == null) {
            state.note(r.user, "machineWaiting", l, state.now(), String.valueOf((state.setting("press_start_after_seconds") + 59) / 60));
        }
        return Json.obj();
    }

    /** Minutes (seconds for a 2.5 dryer) that the load's machine runs for what was bought. */
    private static int loadTime(State.Machine m, State.Load l) {
        Map<String, Object> f = m.fields;
        if (l.drumClean) {
            return 3;
        }
        if (!m.washer()) {
            if (m.c25()) {
                Map<String, Object> d = State.map(m.settings, "dryer_" + l.pocket);
                return Math.min(State.num(d, "max_cycle_time"), State.num(d, "vend_time") + l.extensions * State.num(d, "extend_time"));
            }
            int base = State.num(f, State.num(f, "pricing_vend_price") == 0 ? "free_vend_time" : "cycle_time");
            return Math.min(State.num(f, "max_dry_time"), base + l.extensions * State.num(f, "extend_dry_time"));
        }
        boolean superWash = l.options.contains("super_wash");
        if (!m.c25()) {
            int time = State.num(f, "wash_bath") + State.num(f, "wash_spin") + State.num(f, "rinse_bath") + State.num(f, "rinse_spin")
                + State.num(f, "final_rinse_bath") + State.num(f, "final_rinse_spin");
            if (superWash || l.options.contains("pre_wash")) {
                time += State.num(f, "pre_wash_bath") + State.num(f, "pre_wash_spin");
            }
            if (superWash || l.options.contains("extend_wash")) {
                time += State.num(f, "extend_wash_bath");
            }
            if (superWash || l.options.contains("extra_rinse")) {
                time += State.num(f, "extra_rinse_bath") + State.num(f, "extra_rinse_spin");
            }
            return time;
        }
        Map<String, Object> c = State.map(m.settings, l.cycle == null ? "normal" : l.cycle.toLowerCase());
        if (c == null) {
            throw Fail.code("unknownCycle");
        }
        int time = 0;
        for (String phase : List.of("wash", "rinse", "final_rinse")) {
            time += State.num(State.map(c, phase), "agitation_time") + State.num(State.map(State.map(c, phase), "spin"), "time");
        }
        if (applies(l, "pre_wash", State.availability(c, "pre_wash"))) {
            time += State.num(State.map(c, "prewash"), "agitation_time") + State.num(State.map(State.map(c, "prewash"), "spin"), "time");
        }
        if (applies(l, "extend_wash", State.availability(c, "extend_wash"))) {
            time += State.num(State.map(c, "wash"), "extend_wash_time");
        }
        if (applies(l, "extra_rinse", State.availability(c, "extra_rinse"))) {
            time += State.num(State.map(c, "extra_rinse"), "agitation_time") + State.num(State.map(State.map(c, "extra_rinse"), "spin"), "time");
        }
        if (applies(l, "extend_spin", State.availability(c, "extend_spin"))) {
            time += State.num(State.map(c, "final_rinse"), "extend_spin_time");
        }
        return time;
    }

    private static boolean applies(State.Load l, String option, String availability) {
        return "CYCLE".equals(availability) || (!"OFF".equals(availability) && availability != null
            && (l.options.contains(option) || ("SUPERWASH".equals(availability) && l.options.contains("super_wash"))));
    }

    // ---- outstanding payments

    Object startOutstanding(Req r) {
        if (state.outstanding(r.user) == null) {
            throw Fail.code("nothingOutstanding");
        }
        boolean card = r.num("total") > 0 && r.f("payment_method_id") != null && !r.f("payment_method_id").isEmpty();
        return Json.obj("client_secret", card ? Stripe.newIntent(state, null, null, customer(r.user)).get("client_secret") : null);
    }

    Object finishOutstanding(Req r) {
        String id = r.need("transaction_outstanding_id");
        State.Txn t = null;
        for (State.Txn candidate : state.txns) {
            if (candidate.user == r.user && id.equals(candidate.outstandingId) && candidate.state.equals("outstanding")) {
                t = candidate;
            }
        }
        if (t == null) {
            throw Fail.code("transactionNotFound");
        }
        if (r.user.blocked) {
            throw Fail.code("blocked");
        }
        String pm = r.need("payment_method_id");
        String declined = decline(pm, true, state.authorising);
        if (declined != null) {
            throw new Fail(402, Json.obj("errorCode", "cardError+" + declined));
        }
        int owed = Accounts.owed(state, t);
        if (r.num("total") < owed) {
            throw Fail.code("amountTooLow");
        }
        t.state = "paid";
        state.earnCashback(t);
        State.Txn payment = newTxn(r.user, t.store, pm, "outstanding");
        payment.outstandingId = id;
        payment.amount = owed;
        payment.finished = true;
        payment.state = "captured";
        return Json.obj();
    }

    // ---- preload balance

    Object startPreload(Req r) {
        if (r.user.blocked) {
            throw Fail.code("blocked");
        }
        String pm = r.need("payment_method_id");
        if (r.num("total") <= 0) {
            throw Fail.code("invalid_total");
        }
        State.Txn t = newTxn(r.user, null, pm, "preload");
        t.amount = r.num("total");
        return Json.obj("client_secret", Stripe.newIntent(state, null, null, customer(r.user)).get("client_secret"), "transaction_id", t.id);
    }

    Object finishPreload(Req r) {
        if (r.f("store_dexterlive_id") == null) {
            throw Fail.code("storeRequired");
        }
        State.Store s = payingStore(r.f("store_dexterlive_id"));
        if (!s.preload) {
            throw Fail.code("preloadNotEnabled");
        }
        if (r.user.blocked) {
            throw Fail.code("blocked");
        }
        String pm = r.need("payment_method_id");
        int total = r.num("total");
        if (total <= 0) {
            throw Fail.code("invalid_total");
        }
        if (r.user.preload.getOrDefault(s.number, 0) + total > s.preloadMax) {
            throw Fail.code("maximumAmountExceeded");
        }
        String declined = decline(pm, true, state.authorising);
        if (declined != null) {
            throw new Fail(402, Json.obj("errorCode", "cardError+" + declined));
        }
        State.Txn started = null;
        for (State.Txn t : state.txns) {
            if (t.user == r.user && t.kind.equals("preload") && !t.finished && t.amount == total && pm.equals(t.pm)) {
                started = t;
            }
        }
        state.txns.remove(started);
        addPreload(r.user, s, total, pm);
        return Json.obj();
    }

    /** Adds to a preload balance, charged to the card at once; preload-match programs count it. */
    private void addPreload(State.User u, State.Store s, int amount, String pm) {
        u.preload.merge(s.number, amount, Integer::sum);
        state.entry(u, "preload", s, null, "preloaded", amount);
        State.Txn t = newTxn(u, s, pm, "preload");
        t.amount = amount;
        t.finished = true;
        t.state = "captured";
        for (Map<String, Object> p : state.programsAt(s)) {
            String id = State.str(p, "id");
            int every = State.num(p, "match_every");
            if ("preloadMatch".equals(p.get("type")) && every > 0) {
                int toward = u.towardMatch.merge(id, amount, Integer::sum);
                u.towardMatch.put(id, toward % every);
                state.earn(u, s, id, toward / every * State.num(p, "matching_amount"), "earned");
            } else if ("oneTimePreload".equals(p.get("type")) && amount >= every && u.oneTimeDone.add(id)) {
                state.earn(u, s, id, State.num(p, "matching_amount"), "earned");
            }
        }
    }

    private void autoReloadIfLow(State.User u, State.Store s) {
        Map<String, Object> setting = u.autoReload.get(s.number);
        int balance = u.preload.getOrDefault(s.number, 0);
        int amount = State.num(setting, "amount");
        if (State.bool(setting, "enabled") && balance < State.num(setting, "threshold") && balance + amount <= s.preloadMax
            && decline(State.str(setting, "payment_method_id"), true, state.authorising) == null) {
            addPreload(u, s, amount, State.str(setting, "payment_method_id"));
        }
    }

    Object autoReload(Req r) {
        State.Store s = r.f("store_dexterlive_id") == null ? null : state.store(r.f("store_dexterlive_id"));
        boolean enabled = r.flag("enabled");
        int amount = r.num("amount"), threshold = r.num("threshold");
        String pm = r.f("payment_method_id") == null ? "" : r.f("payment_method_id");
        if (s == null || !s.preload || (enabled && (threshold <= 0 || amount < threshold || pm.isEmpty() || amount > s.preloadMax))) {
            throw Fail.code("failedToSaveSetting");
        }
        r.user.autoReload.put(s.number, Json.obj("enabled", enabled, "amount", amount, "threshold", threshold, "payment_method_id", pm));
        autoReloadIfLow(r.user, s);
        return Json.obj();
    }

    Object preloadList(Req r) {
        List<Object> list = new ArrayList<>();
        for (State.Store s : state.stores) {
            boolean used = r.user.preload.containsKey(s.number) || r.user.autoReload.containsKey(s.number);
            if (s.preload && (used || s.number.equals(r.q("store_number")))) {
                Map<String, Object> data = state.storeData(s);
                list.add(Json.obj("store", data, "store_address", data.get("address"),
                    "autoreload_enabled", State.bool(r.user.autoReload.get(s.number), "enabled"),
                    "preload_funds_balance", r.user.preload.getOrDefault(s.number, 0)));
            }
        }
        return list;
    }

    Object preloadHistory(Req r) {
        State.Store s = store(r.q("store_id"));
        List<Object> rows = new ArrayList<>();
        for (int i = state.entries.size() - 1; i >= 0; i--) {
            State.Entry e = state.entries.get(i);
            if (e.user == r.user && e.kind.equals("preload") && e.store.equals(s.number)) {
                rows.add(Json.obj("id", e.id, "storeName", s.name, "dexterlive_id", s.number, "date", State.plain(e.date),
                    "type", e.type, "credits", state.money(e.amount, s)));
            }
        }
        return Json.obj("store_name", s.name, "store_dexterlive_id", s.number, "preload_history", rows,
            "preload_balance", state.money(r.user.preload.getOrDefault(s.number, 0), s));
    }

    // ---- cards, keys and transactions

    Object paymentMethodInfo(Req r) {
        State.Store s = r.q("store_number") == null || r.q("store_number").isEmpty() ? lastStore(r.user) : store(r.q("store_number"));
        Map<String, Object> reload = r.user.autoReload.get(s.number);
        boolean toCapture = state.txns.stream().anyMatch(t -> t.user == r.user && t.finished && (t.state.equals("open") || t.state.equals("outstanding")));
        int balance = r.user.preload.getOrDefault(s.number, 0);
        return Json.obj("default_payment_method_id", r.user.lastCard, "can_delete_payment_methods", !toCapture,
            "auth_display", !s.authEach || s.convFee > 0, "preload_balance", s.preload ? balance : null,
            "autoReload_paymentId", reload == null ? null : reload.get("payment_method_id"),
            "auto_reload", reload == null ? Json.obj("enabled", false, "amount", 0, "threshold", 0, "payment_method_id", "") : reload,
            "store_data", state.storeData(s), "default_payment_method_type", s.preload && balance > 0 ? "preload" : "card");
    }

    private State.Store lastStore(State.User u) {
        State.Store s = state.stores.get(0);
        for (State.Txn t : state.txns) {
            if (t.user == u && t.store != null) {
                s = t.store;
            }
        }
        return s;
    }

    /** Records a card decline the app met at Stripe; declines that point to fraud block the customer. */
    Object block(Req r) {
        if (BLOCKING_DECLINES.contains(r.need("decline_code"))) {
            r.user.blocked = true;
        }
        return Json.obj();
    }

    /** Stripe ephemeral key JSON for the user's Stripe customer, for the API version asked. */
    Object ephemeralKey(Req r) {
        // Only the shape of api_version, a date followed by anything, is checked here, and the key
        // is made up locally from random letters. Stripe's own ephemeral key endpoint issues the
        // secret itself and refuses an API version it does not recognise.
        if (!r.need("api_version").matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            throw Fail.code("invalid_api_version");
        }
        long now = state.now() / 1000;
        String secret = "ek_test_" + randomId(40);
        state.ephemeralKeys.put(secret, customer(r.user));
        return Json.obj("id", "ephkey_" + randomId(24), "object", "ephemeral_key",
            "associated_objects", List.of(Json.obj("id", r.user.customer, "type", "customer")),
            "created", now, "expires", now + 3600, "livemode", false, "secret", secret);
    }

    /** The user's Stripe customer, made on first need. */
    private static String customer(State.User u) {
        if (u.customer == null) {
            u.customer = "cus_" + randomId(14);
        }
        return u.customer;
    }

    Object transactions(Req r) {
        int page = Math.max(1, parseInt(r.q("page")));
        List<Object> list = new ArrayList<>();
        state.txns.stream().filter(t -> t.user == r.user && t.finished && !t.state.equals("void"))
            .sorted(Comparator.comparingLong((State.Txn t) -> t.created).reversed())
            .skip((page - 1) * 20L).limit(20)
            .forEach(t -> list.add(transactionJson(t)));
        return list;
    }

    private Map<String, Object> transactionJson(State.Txn t) {
        int fee = state.convenienceFee(t), minimum = state.minimumFee(t);
        int total = t.amount, loads = 0;
        if (t.kind.equals("purchase")) {
            total = t.card + t.preload + t.credits + t.storeCredit + fee + minimum;
            loads = (int) t.loads.keySet().stream().filter(l -> !l.cancelled).count();
        }
        boolean owing = t.state.equals("outstanding");
        return Json.obj("transaction_id", t.kind.equals("outstanding") ? null : t.id, "transaction_outstanding_id", t.outstandingId,
            "store_dexter_live_id", t.store.number, "date_time", State.iso(t.created),
            "convenience_fee_amount", fee, "minimum_fee_amount", minimum, "total", total,
            "outstanding_amount", owing ? t.card : 0, "outstanding_amount_with_fees", owing ? t.card + fee + minimum : 0,
            "loads", loads, "country", t.store.country, "currency", t.store.currency);
    }

    Object transactionDetails(Req r) {
        String id = r.q("transaction");
        for (State.Txn t : state.txns) {
            if (t.user == r.user && (t.id.equals(id) || (id != null && id.equals(t.outstandingId))) && t.kind.equals("purchase")) {
                List<Object> rows = new ArrayList<>();
                for (State.Load l : t.loads.keySet()) {
                    if (!l.cancelled) {
                        rows.add(Json.obj("dexter_pay_id", String.valueOf(l.machine.number), "machine_type", l.machine.washer() ? "Washer" : "Dryer",
                            "upper_or_lower", l.pocket.equals("single") ? null : l.pocket, "charge_amount", t.loads.get(l),
                            "charge_datetime", State.iso(l.charged)));
                    }
                }
                return rows;
            }
        }
        throw Fail.code("transactionNotFound");
    }
}
