/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. This file holds the stand-in's whole state: the stores, machines,
 * promotions and reward programs read from seed.json, and what requests add in memory (users,
 * machine holds, transactions, loads, balances, history, notifications). Time moves on by the
 * clock: loads start, run and complete, and transactions are captured, when a later request
 * looks (settle()).
 */
package backendstub;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class State {

    static final class Store {
        Map<String, Object> seed;
        String id, number, name, country, currency;
        boolean payEnabled, authEach, drumClean, preload;
        int drumCleanAmount, minCharge, preloadMax, convFee, txnLimit;
        boolean convPercent;
        final List<Machine> machines = new ArrayList<>();
    }

    static final class Machine {
        Store store;
        int id, number, currentVend;
        String uuid, type, control, modelName, digest;
        boolean stacked, outOfService;
        List<Object> firmware;
        Map<String, Object> fields, settings, pricing;
        final Map<String, String> temp = new HashMap<>();

        boolean washer() {
            return type.equals("washer");
        }

        boolean c25() {
            return control.equals("2.5");
        }

        List<String> pockets() {
            return stacked ? List.of("upper", "lower") : List.of("single");
        }
    }

    static final class User {
        String email, password, token, fcm, lastCard, customer;
        boolean active, tos, blocked;
        Map<String, Object> profile = new LinkedHashMap<>();
        final Map<String, Integer> preload = new HashMap<>();
        final Map<String, Integer> storeCredit = new HashMap<>();
        final Map<String, Integer> rewardCredit = new HashMap<>();
        final Map<String, Integer> towardMatch = new HashMap<>();
        final Set<String> oneTimeDone = new HashSet<>();
        final Map<String, Map<String, Object>> autoReload = new HashMap<>();
    }

    /** A user's claim on a machine: pocket null for "viewing", else a session on that pocket. */
    static final class Hold {
        User user;
        Machine machine;
        String pocket;
        long expires;
    }

    static final class Txn {
        String id, outstandingId, pm, intent, kind = "purchase";
        User user;
        Store store;
        long created;
        boolean finished;
        String state = "open";
        int card, preload, credits, storeCredit, amount;
        /** Its loads in order, each with what this transaction charged for it (a later extension is charged in its own transaction). */
        final Map<Load, Integer> loads = new LinkedHashMap<>();
    }

    static final class Load {
        String id, pocket, temperature, cycle;
        User user;
        Machine machine;
        Txn txn;
        long charged;
        int time, amount, card, preload, credits, storeCredit;
        int extensions;
        boolean drumClean, hidden, cancelled, doneNoted;
        final Set<String> options = new HashSet<>();
        final Map<String, Integer> redeemed = new HashMap<>();
    }

    /** A reward-credit or preload-balance history row. */
    static final class Entry {
        String id, kind, store, program, type;
        User user;
        long date;
        int amount;
    }

    static final class Note {
        String id, type;
        User user;
        long created;
        Map<String, Object> data;
    }

    static final class Use {
        User user;
        String promo, store;
        long time;
    }

    final Map<String, Object> seed;
    final List<Store> stores = new ArrayList<>();
    final List<Map<String, Object>> promotions;
    final List<Map<String, Object>> programs;
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Hold> holds = new ArrayList<>();
    final List<Txn> txns = new ArrayList<>();
    final List<Load> loads = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Note> notes = new ArrayList<>();
    final List<Use> uses = new ArrayList<>();
    /** Stripe's side (see Stripe): payment methods and intents by id, customers by ephemeral key secret. */
    final Map<String, Map<String, Object>> stripe = new LinkedHashMap<>();
    final Map<String, String> ephemeralKeys = new HashMap<>();
    boolean authorising;
    private long clockOffset;
    private int counter = 1000;

    @SuppressWarnings("unchecked")
    State() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            seed = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed.json missing", e);
        }
        promotions = (List<Map<String, Object>>) seed.get("promotions");
        programs = (List<Map<String, Object>>) seed.get("reward_programs");
        Map<String, Object> models = map(seed, "models");
        for (Object o : (List<Object>) seed.get("stores")) {
            Map<String, Object> s = (Map<String, Object>) o;
            Store store = new Store();
            store.seed = s;
            store.id = str(s, "store_id");
            store.number = str(s, "dexterlive_id");
            store.name = str(s, "name");
            store.country = str(s, "country_code");
            store.currency = str(s, "currency_code");
            store.payEnabled = bool(s, "dexter_pay_enabled");
            store.authEach = bool(s, "auth_each_purchase");
            store.drumClean = bool(s, "drum_clean_enabled");
            store.drumCleanAmount = num(s, "drum_clean_amount");
            store.preload = bool(s, "preload_enabled");
            store.preloadMax = num(s, "preload_max_balance");
            store.minCharge = num(s, "minimum_charge");
            store.convFee = Integer.parseInt(str(s, "convenience_fee_amount"));
            store.convPercent = "percent".equals(str(s, "convenience_fee_type"));
            store.txnLimit = Integer.parseInt(str(s, "transaction_limit"));
            for (Object mo : (List<Object>) s.get("machines")) {
                store.machines.add(machine(store, (Map<String, Object>) mo, map(models, str((Map<String, Object>) mo, "model"))));
            }
            stores.add(store);
        }
    }

    @SuppressWarnings("unchecked")
    private Machine machine(Store store, Map<String, Object> m, Map<String, Object> model) {
        Machine machine = new Machine();
        machine.store = store;
        machine.id = num(m, "id");
        machine.number = num(m, "number");
        machine.uuid = UUID.nameUUIDFromBytes(("machine-" + machine.id).getBytes(StandardCharsets.UTF_8)).toString();
        machine.type = str(model, "type");
        machine.control = str(model, "control");
        machine.modelName = str(model, "name");
        machine.stacked = bool(model, "stacked");
        machine.outOfService = bool(m, "out_of_service");
        machine.currentVend = num(m, "current_vend");
        machine.firmware = (List<Object>) (m.containsKey("firmware") ? m.get("firmware") : model.get("firmware"));
        machine.fields = map(model, "fields");
        String defaultTemp = str(machine.fields, machine.washer() ? "default_temp" : "default_dry_temp");
        for (String pocket : machine.pockets()) {
            machine.temp.put(pocket, defaultTemp);
        }
        if (machine.c25()) {
            // The settings and pricing blocks are the model's, made specific to this machine: its
            // id (in both), a digest of its settings, and the store's drum clean.
            machine.settings = (Map<String, Object>) Json.parse(Json.write(model.get("settings")));
            machine.pricing = (Map<String, Object>) Json.parse(Json.write(model.get("pricing")));
            if (machine.washer()) {
                boolean drumClean = store.drumClean && firmwareAllowsDrumClean(machine);
                map(machine.settings, "drum_clean").put("availability", drumClean ? "OPTION_OFF" : "OFF");
                map(machine.pricing, "shared_washer").put("adder_drum_clean", drumClean ? store.drumCleanAmount : 0);
            }
            machine.digest = digest(machine.id + Json.write(machine.settings) + Json.write(machine.pricing));
            Map<String, Object> settings = new LinkedHashMap<>();
            settings.put("id", machine.id);
            settings.put("settings_digest", machine.digest);
            settings.putAll(machine.settings);
            machine.settings = settings;
            Map<String, Object> pricing = new LinkedHashMap<>();
            pricing.put("id", machine.id);
            pricing.putAll(machine.pricing);
            machine.pricing = pricing;
        }
        return machine;
    }

    static boolean firmwareAllowsDrumClean(Machine m) {
        if (m.firmware == null || m.firmware.isEmpty()) {
            return false;
        }
        int[] minimum = {2, 2};
        for (Object version : m.firmware) {
            String[] parts = String.valueOf(version).replaceAll("[^0-9.]", "").split("\\.", -1);
            try {
                for (int i = 0; i < Math.max(parts.length, minimum.length); i++) {
                    int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
                    int least = i < minimum.length ? minimum[i] : 0;
                    if (part != least) {
                        if (part < least) {
                            return false;
                        }
                        break;
                    }
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                hex.append(String.format("%02x", hash[i]));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- clock and ids

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    void advance(long millis) {
        clockOffset += millis;
    }

    String nextId(String prefix) {
        return prefix + (++counter);
    }

    int setting(String key) {
        return num(seed, key);
    }

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'+0000'").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter SPACED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss'+0000'").withZone(ZoneOffset.UTC);

    /** "yyyy-MM-dd'T'HH:mm:ss+0000" in UTC, the form loads and transactions carry. */
    static String iso(long time) {
        return ISO.format(Instant.ofEpochMilli(time));
    }

    /** "yyyy-MM-dd'T'HH:mm:ss" in UTC, the form of reward and preload history dates. */
    static String plain(long time) {
        return PLAIN.format(Instant.ofEpochMilli(time));
    }

    /** "yyyy-MM-dd HH:mm:ss+0000" in UTC, the form of notification times. */
    static String spaced(long time) {
        return SPACED.format(Instant.ofEpochMilli(time));
    }

    // ---- finders

    Store store(String key) {
        for (Store s : stores) {
            if (s.number.equals(key) || s.id.equals(key)) {
                return s;
            }
        }
        return null;
    }

    Machine machineById(int id) {
        for (Store s : stores) {
            for (Machine m : s.machines) {
                if (m.id == id) {
                    return m;
                }
            }
        }
        return null;
    }

    Machine machineByUuid(String uuid) {
        for (Store s : stores) {
            for (Machine m : s.machines) {
                if (m.uuid.equals(uuid)) {
                    return m;
                }
            }
        }
        return null;
    }

    static Machine machineByNumber(Store s, int number) {
        for (Machine m : s.machines) {
            if (m.number == number) {
                return m;
            }
        }
        return null;
    }

    User userByToken(String token) {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    // ---- loads and their timeline

    long startAt(Load l) {
        return l.charged + setting("press_start_after_seconds") * 1000L;
    }

    /** A 2.5 dryer's load time is in seconds; every other load time is in minutes. */
    static long unit(Machine m) {
        return m.c25() && !m.washer() ? 1000L : 60_000L;
    }

    long endAt(Load l) {
        return startAt(l) + l.time * unit(l.machine);
    }

    boolean started(Load l) {
        return now() >= startAt(l);
    }

    boolean complete(Load l) {
        return now() >= endAt(l);
    }

    /** A load not cancelled and not yet complete occupies its machine pocket. */
    boolean running(Load l) {
        return !l.cancelled && !complete(l);
    }

    Load runningLoad(Machine m, String pocket) {
        for (Load l : loads) {
            if (l.machine == m && l.pocket.equals(pocket) && running(l)) {
                return l;
            }
        }
        return null;
    }

    String currentCycle(Load l) {
        if (l.cancelled || complete(l)) {
            return null;
        }
        if (!started(l)) {
            return "waiting";
        }
        if (l.drumClean) {
            return "clean_drum";
        }
        double done = (double) (now() - startAt(l)) / (endAt(l) - startAt(l));
        if (!l.machine.washer()) {
            return done < 0.85 ? "drying" : "cool_down";
        }
        boolean prewash = l.options.contains("pre_wash") || l.options.contains("super_wash");
        boolean extraRinse = l.options.contains("extra_rinse") || l.options.contains("super_wash");
        if (prewash && done < 0.1) {
            return "prewash";
        }
        if (done < 0.4) {
            return "wash";
        }
        if (done < 0.6) {
            return "rinse";
        }
        if (extraRinse && done < 0.7) {
            return "extra_rinse";
        }
        return done < 0.85 ? "final_rinse" : "final_spin";
    }

    /**
     * Lets time act: a load past its end time completes (with a notification at that time), and
     * a finished transaction is captured once all its loads are done and, where the store groups
     * purchases, its group window has closed. A capture fails for a card whose payment method id
     * contains "chargeCustomerFail" (Stripe's test card that attaches but cannot be charged): the
     * transaction becomes outstanding and its owner is in poor standing until it is paid. Cash
     * back is earned when a purchase is captured.
     */
    void settle() {
        long now = now();
        for (Load l : loads) {
            if (!l.cancelled && !l.doneNoted && complete(l)) {
                l.doneNoted = true;
                note(l.user, "loadComplete", l, endAt(l), null);
            }
        }
        for (Txn t : txns) {
            if (!t.finished || !t.state.equals("open")) {
                continue;
            }
            boolean done = true;
            for (Load l : t.loads.keySet()) {
                done &= l.cancelled || complete(l);
            }
            boolean windowClosed = t.store.authEach || now >= t.created + setting("group_window_minutes") * 60_000L;
            if (done && windowClosed) {
                if (t.loads.keySet().stream().allMatch(l -> l.cancelled)) {
                    t.state = "void";
                } else if (t.card > 0 && t.pm != null && t.pm.contains("chargeCustomerFail")) {
                    t.state = "outstanding";
                    t.outstandingId = "out_" + t.id;
                } else {
                    t.state = "captured";
                    if (t.intent != null) {
                        stripe.get(t.intent).put("status", "succeeded");
                    }
                    earnCashback(t);
                }
            }
        }
        holds.removeIf(h -> h.expires <= now);
    }

    // ---- reward credit, store credit and preload balances

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> programsAt(Store s) {
        List<Map<String, Object>> at = new ArrayList<>();
        for (Map<String, Object> p : programs) {
            if (((List<Object>) p.get("stores")).contains(s.number)) {
                at.add(p);
            }
        }
        return at;
    }

    int rewardCredit(User u, Store s) {
        int sum = 0;
        for (Map<String, Object> p : programsAt(s)) {
            sum += u.rewardCredit.getOrDefault(str(p, "id"), 0);
        }
        return sum;
    }

    /** Takes amount from the user's reward credit of the store's programs, in seed order. */
    Map<String, Integer> redeem(User u, Store s, int amount) {
        Map<String, Integer> taken = new LinkedHashMap<>();
        for (Map<String, Object> p : programsAt(s)) {
            String id = str(p, "id");
            int take = Math.min(amount, u.rewardCredit.getOrDefault(id, 0));
            if (take > 0) {
                u.rewardCredit.merge(id, -take, Integer::sum);
                taken.put(id, take);
                entry(u, "reward", s, id, "redeemed", take);
                amount -= take;
            }
        }
        return taken;
    }

    void earn(User u, Store s, String program, int amount, String type) {
        if (amount > 0) {
            u.rewardCredit.merge(program, amount, Integer::sum);
            entry(u, "reward", s, program, type, amount);
        }
    }

    void entry(User u, String kind, Store s, String program, String type, int amount) {
        Entry e = new Entry();
        e.id = nextId("h_");
        e.user = u;
        e.kind = kind;
        e.store = s.number;
        e.program = program;
        e.type = type;
        e.amount = amount;
        e.date = now();
        entries.add(e);
    }

    /** Cash back: a "default" program gives its percent of what a captured purchase cost in money. */
    void earnCashback(Txn t) {
        for (Map<String, Object> p : programsAt(t.store)) {
            if ("default".equals(str(p, "type"))) {
                earn(t.user, t.store, str(p, "id"), (t.card + t.preload) * Integer.parseInt(str(p, "percent")) / 100, "earned");
            }
        }
    }

    void note(User user, String type, Load l, long time, String minutesLeft) {
        Note n = new Note();
        n.id = nextId("n_");
        n.user = user;
        n.type = type;
        n.created = time;
        String machine = l.machine.washer() ? "Washer" : "Dryer";
        String name = machine + " #" + l.machine.number + (l.pocket.equals("single") ? "" : " (" + l.pocket + ")");
        String body = switch (type) {
            case "machineWaiting" -> "Press start on " + name + " within " + minutesLeft + " minutes.";
            case "loadComplete" -> "Your load in " + name + " is complete.";
            default -> "Your load in " + name + " was cancelled.";
        };
        n.data = Json.obj("title", name, "body", body, "dexter_pay_id", String.valueOf(l.machine.number),
            "machine_type", machine, "upper_or_lower", l.pocket.equals("single") ? "None" : l.pocket, "minutes_left", minutesLeft);
        notes.add(n);
    }

    Txn outstanding(User u) {
        for (Txn t : txns) {
            if (t.user == u && t.state.equals("outstanding")) {
                return t;
            }
        }
        return null;
    }

    /** A store's minimum charge tops up a card purchase that came to less (0 = none). */
    int minimumFee(Txn t) {
        return t.card > 0 && t.kind.equals("purchase") ? Math.max(0, t.store.minCharge - t.card) : 0;
    }

    int convenienceFee(Txn t) {
        if (t.card <= 0 || !t.kind.equals("purchase")) {
            return 0;
        }
        return t.store.convPercent ? t.card * t.store.convFee / 100 : t.store.convFee;
    }

    // ---- JSON helpers shared by the endpoints

    Map<String, Object> money(int amount, Store s) {
        return Json.obj("amount", amount, "currency", s.currency, "country_code", s.country);
    }

    /** The Store object of /customer/store/{n} (integer cents written as strings). */
    Map<String, Object> storeJson(Store s) {
        Map<String, Object> m = s.seed;
        return Json.obj("store_id", s.id, "dexterlive_id", s.number, "name", s.name, "address", m.get("address"),
            "phone", m.get("phone"), "country_code", s.country, "currency_code", s.currency,
            "dexter_pay_enabled", s.payEnabled, "online", m.get("online"),
            "convenience_fee_amount", m.get("convenience_fee_amount"), "auth_amount", m.get("auth_amount"),
            "transaction_limit", m.get("transaction_limit"), "auth_each_purchase", s.authEach,
            "convenience_fee_type", m.get("convenience_fee_type"));
    }

    /** The store_data / store shape of payment-method-info and the preload list. */
    Map<String, Object> storeData(Store s) {
        Map<String, Object> a = map(s.seed, "address");
        return Json.obj("store_id", s.id, "name", s.name, "dexterlive_id", s.number, "active", s.payEnabled,
            "phone", s.seed.get("phone"), "currency_code", s.currency, "country_code", s.country,
            "address", Json.obj("address1", a.get("address1"), "city", a.get("city"), "state", a.get("state")));
    }

    // ---- small map readers

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> m, String key) {
        return m == null ? null : (Map<String, Object>) m.get(key);
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? null : v.toString();
    }

    static int num(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /**
     * How a 2.5 washer cycle's settings offer an option (pre_wash, extend_wash, extra_rinse,
     * extend_spin, super_wash): OFF, OPTION_ON, OPTION_OFF, CYCLE (included) or SUPERWASH.
     */
    static String availability(Map<String, Object> cycle, String option) {
        return switch (option) {
            case "pre_wash" -> str(map(cycle, "prewash"), "availability");
            case "extend_wash" -> str(map(cycle, "wash"), "extend_wash_availability");
            case "extra_rinse" -> str(map(cycle, "extra_rinse"), "availability");
            case "extend_spin" -> str(map(cycle, "final_rinse"), "extend_spin_availability");
            case "super_wash" -> str(cycle, "superwash");
            default -> null;
        };
    }

    static boolean bool(Map<String, Object> m, String key) {
        return m != null && Boolean.TRUE.equals(m.get(key));
    }
}
