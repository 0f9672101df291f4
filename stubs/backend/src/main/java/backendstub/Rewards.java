/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. Rewards answers promotions (lists, promo-code checks, the discount a
 * purchase gets) and reward programs (credit, list, history, program stores).
 *
 * Promo-code checks answer error_code 0 when valid, else: 1 no such code at the store, 2 unknown
 * machine, 3 used up overall, 4 used up at this store, 5 used up today, 6 for new customers only,
 * 8 not started, 9 ended, 10 not valid on this day or at this time (UTC), 11 not for this type
 * of machine. Credit is earned as State explains (cash back on capture, preload programs on
 * preload) and spent by purchases.
 */
package backendstub;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Rewards extends Endpoints {

    Rewards(State state) {
        super(state);
    }

    // ---- promotions

    @SuppressWarnings("unchecked")
    static boolean at(Map<String, Object> promo, State.Store s) {
        return ((List<Object>) promo.get("stores")).contains(s.number);
    }

    /** The promotion a purchase names by promotion_id ("" = none); it must still be valid. */
    static Map<String, Object> promotion(State state, State.Store s, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (Map<String, Object> p : state.promotions) {
            if (id.equals(p.get("id")) && at(p, s)) {
                return p;
            }
        }
        throw Fail.code("promotionNotValid");
    }

    private static long usesOf(State state, State.User u, Map<String, Object> p, String store, boolean today) {
        String day = Instant.ofEpochMilli(state.now()).atZone(ZoneOffset.UTC).toLocalDate().toString();
        return state.uses.stream().filter(use -> use.user == u && use.promo.equals(p.get("id"))
            && (store == null || use.store.equals(store))
            && (!today || Instant.ofEpochMilli(use.time).atZone(ZoneOffset.UTC).toLocalDate().toString().equals(day))).count();
    }

    static int check(State state, State.User u, Map<String, Object> p, State.Store s, State.Machine m) {
        ZonedDateTime now = Instant.ofEpochMilli(state.now()).atZone(ZoneOffset.UTC);
        ZonedDateTime start = Instant.parse(State.str(p, "start_date")).atZone(ZoneOffset.UTC);
        String endDate = State.str(p, "end_date");
        ZonedDateTime end = endDate == null ? null : Instant.parse(endDate).atZone(ZoneOffset.UTC);
        if (now.isBefore(start)) {
            return 8;
        }
        if (end != null && !State.bool(p, "no_end_date") && now.isAfter(end)) {
            return 9;
        }
        String day = now.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.US);
        LocalTime time = now.toLocalTime();
        if (!String.valueOf(p.get("days_of_week")).contains(day) || time.isBefore(start.toLocalTime()) || end != null && time.isAfter(end.toLocalTime())) {
            return 10;
        }
        String kind = State.str(p, "washer_or_dryer");
        if (m != null && !"Both".equals(kind) && !kind.equalsIgnoreCase(m.type)) {
            return 11;
        }
        if (p.get("uses_per_user_overall") != null && usesOf(state, u, p, null, false) >= State.num(p, "uses_per_user_overall")) {
            return 3;
        }
        if (p.get("uses_per_user_location") != null && usesOf(state, u, p, s.number, false) >= State.num(p, "uses_per_user_location")) {
            return 4;
        }
        if (p.get("uses_per_user_daily") != null && usesOf(state, u, p, null, true) >= State.num(p, "uses_per_user_daily")) {
            return 5;
        }
        if (State.bool(p, "new_customer") && state.loads.stream().anyMatch(l -> l.user == u)) {
            return 6;
        }
        return 0;
    }

    /** What the named promotion takes off a purchase of the given total on machine m. */
    static int discount(State state, State.User u, State.Store s, State.Machine m, Req r, int total) {
        Map<String, Object> p = promotion(state, s, r.f("promotion_id"));
        if (p == null) {
            return 0;
        }
        if (check(state, u, p, s, m) != 0) {
            throw Fail.code("promotionNotValid");
        }
        String type = State.str(p, "promotion_type");
        int amount = State.num(p, "amount");
        int off = switch (type) {
            case "Discount" -> amount;
            case "Percent" -> total * amount / 100;
            case "FreeWash" -> m.washer() && m.c25() ? freeWash25(m, r, p) : total;
            case "FreeDry" -> total;
            case "TemperatureUpgrade" -> price(m, r, "hot".equalsIgnoreCase(r.f("temperature")) ? "hot" : "warm".equalsIgnoreCase(r.f("temperature")) ? "warm" : null);
            case "FreePrewash" -> r.flag("pre_wash") ? price(m, r, "pre_wash") : 0;
            case "FreeExtendedWash" -> r.flag("extend_wash") ? price(m, r, "extend_wash") : 0;
            case "FreeExtraRinse" -> r.flag("extra_rinse") ? price(m, r, "extra_rinse") : 0;
            case "FreeExtendedSpin" -> r.flag("extend_spin") ? price(m, r, "extend_spin") : 0;
            case "FreeSuperWash" -> r.flag("super_wash") ? price(m, r, "super_wash") : 0;
            default -> 0;
        };
        return Math.max(0, Math.min(off, total));
    }

    /**
     * FreeWash on a 2.5 washer, as the app's checkout counts it: the cycle's base price, the temperature
     * adder its level allows (1: warm's for warm or hot, 2: the chosen one's) and the listed options
     * applied that the cycle does not include.
     */
    private static int freeWash25(State.Machine m, Req r, Map<String, Object> p) {
        String temp = r.f("temperature") == null ? "" : r.f("temperature").toLowerCase(Locale.ROOT);
        boolean heated = temp.equals("hot") || temp.equals("warm");
        int level = State.num(p, "temperature");
        int off = price(m, r, "base") + (level == 1 && heated ? price(m, r, "warm") : level == 2 && heated ? price(m, r, temp) : 0);
        Map<String, Object> cycle = State.map(m.settings, r.f("cycle") == null ? "normal" : r.f("cycle").toLowerCase(Locale.ROOT));
        for (String listed : State.str(p, "cycle_options") == null ? new String[0] : State.str(p, "cycle_options").split(",")) {
            String option = switch (listed.trim().toUpperCase(Locale.ROOT)) {
                case "PREWASH" -> "pre_wash";
                case "EXTENDEDWASH" -> "extend_wash";
                case "EXTRARINSE" -> "extra_rinse";
                case "EXTENDEDSPIN" -> "extend_spin";
                case "SUPERWASH" -> "super_wash";
                default -> null;
            };
            if (option != null && r.flag(option) && !"CYCLE".equals(State.availability(cycle, option))) {
                off += price(m, r, option);
            }
        }
        return off;
    }

    /** A washer's price for an option or a temperature ("hot"/"warm"), from its 1.5 fields or 2.5 pricing. */
    private static int price(State.Machine m, Req r, String what) {
        if (what == null || !m.washer()) {
            return 0;
        }
        if (!m.c25()) {
            String key = switch (what) {
                case "hot" -> "pricing_hot_temp_adder";
                case "warm" -> "pricing_warm_temp_adder";
                case "pre_wash" -> "pricing_pre_wash_cycle_adder";
                case "extend_wash" -> "pricing_extend_wash_cycle_adder";
                case "extra_rinse" -> "pricing_extra_rinse_adder";
                case "extend_spin" -> "pricing_extend_spin_cycle_adder";
                default -> "pricing_super_wash_price";
            };
            return State.num(m.fields, key);
        }
        if (what.equals("hot") || what.equals("warm")) {
            return State.num(State.map(m.pricing, "shared_washer"), "adder_" + what + "_temp");
        }
        String cycle = r.f("cycle") == null ? "normal" : r.f("cycle").toLowerCase(Locale.ROOT);
        return State.num(State.map(m.pricing, cycle + "_cycle"), what.equals("pre_wash") ? "prewash" : what);
    }

    static List<Object> newCustomerCodes(State state, State.Store s, State.User u) {
        List<Object> codes = new ArrayList<>();
        for (Map<String, Object> p : state.promotions) {
            if (State.bool(p, "new_customer") && at(p, s) && check(state, u, p, s, null) == 0) {
                codes.add(p.get("promotion_code"));
            }
        }
        return codes;
    }

    /** The Promotion object, with the user's use counts. */
    private Map<String, Object> promotionJson(Map<String, Object> p, State.User u, State.Store s) {
        return Json.obj("name", p.get("name"), "promotion_code", p.get("promotion_code"), "promotion_type", p.get("promotion_type"),
            "amount", p.get("amount"), "temperature", p.get("temperature"), "cycle_options", p.get("cycle_options"),
            "start_date", p.get("start_date"), "end_date", p.get("end_date"), "no_end_date", State.bool(p, "no_end_date"),
            "days_of_week", p.get("days_of_week"), "washer_or_dryer", p.get("washer_or_dryer"),
            "uses_per_user_overall", p.get("uses_per_user_overall"), "used_by_user_overall", (int) usesOf(state, u, p, null, false),
            "uses_per_user_location", p.get("uses_per_user_location"), "used_by_user_location", (int) usesOf(state, u, p, s.number, false),
            "uses_per_user_daily", p.get("uses_per_user_daily"), "used_by_user_today", (int) usesOf(state, u, p, null, true));
    }

    /** GET api/v1/{store}/promotions: the store's promotions that have not ended. */
    Object promotions(Req r) {
        State.Store s = store(r.p(2));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : state.promotions) {
            int code = at(p, s) ? check(state, r.user, p, s, null) : 1;
            if (code != 1 && code != 9) {
                list.add(promotionJson(p, r.user, s));
            }
        }
        return list;
    }

    private State.Machine askedMachine(Req r) {
        return state.machineByUuid(String.valueOf(r.q("machine_id")));
    }

    /** GET valid-promotions: those the user could apply on this machine now. */
    Object validPromotions(Req r) {
        State.Store s = store(r.q("store_id"));
        State.Machine m = askedMachine(r);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> p : state.promotions) {
            if (m != null && at(p, s) && check(state, r.user, p, s, m) == 0) {
                list.add(promotionJson(p, r.user, s));
            }
        }
        return list;
    }

    Object promotionValid(Req r) {
        State.Store s = store(r.q("store_id"));
        State.Machine m = askedMachine(r);
        Map<String, Object> found = null;
        for (Map<String, Object> p : state.promotions) {
            if (at(p, s) && String.valueOf(p.get("promotion_code")).equalsIgnoreCase(String.valueOf(r.q("promo_code")).trim())) {
                found = p;
            }
        }
        int code = found == null ? 1 : m == null ? 2 : check(state, r.user, found, s, m);
        if (code != 0) {
            return Json.obj("valid", false, "promotion_id", null, "promo_type", null, "temperature", null, "cycle_options", null,
                "amount", null, "error_code", code);
        }
        return Json.obj("valid", true, "promotion_id", found.get("id"), "promo_type", found.get("promotion_type"),
            "temperature", found.get("temperature"), "cycle_options", found.get("cycle_options"), "amount", found.get("amount"),
            "error_code", 0);
    }

    // ---- reward programs

    Object active(Req r) {
        State.Store s = store(r.q("store_id"));
        int percent = 0;
        for (Map<String, Object> p : state.programsAt(s)) {
            if ("default".equals(p.get("type"))) {
                percent = Math.max(percent, Integer.parseInt(State.str(p, "percent")));
            }
        }
        int reward = state.rewardCredit(r.user, s), storeCredit = r.user.storeCredit.getOrDefault(s.number, 0);
        String name = (r.user.profile.get("first_name") + " " + r.user.profile.get("last_name")).trim();
        return Json.obj("customer_name", name, "active_percent", String.valueOf(percent), "total_available_credits", reward + storeCredit,
            "reward_credits", reward, "store_credit", storeCredit);
    }

    /** The stores with reward programs (the one asked about first), each with its programs. */
    Object list(Req r) {
        List<State.Store> stores = new ArrayList<>(state.stores);
        State.Store asked = r.q("store_id") == null ? null : state.store(r.q("store_id"));
        if (asked != null) {
            stores.remove(asked);
            stores.add(0, asked);
        }
        List<Object> list = new ArrayList<>();
        for (State.Store s : stores) {
            List<Object> rewards = new ArrayList<>();
            for (Map<String, Object> p : state.programsAt(s)) {
                String id = State.str(p, "id"), type = State.str(p, "type");
                int every = State.num(p, "match_every");
                Integer untilMatch = null;
                if (type.equals("preloadMatch")) {
                    untilMatch = every - r.user.towardMatch.getOrDefault(id, 0);
                } else if (type.equals("oneTimePreload")) {
                    untilMatch = r.user.oneTimeDone.contains(id) ? 0 : every;
                }
                rewards.add(Json.obj("reward_id", id, "name", p.get("name"), "percent", p.get("percent"),
                    "customer_credits", r.user.rewardCredit.getOrDefault(id, 0), "last_earn_date", p.get("last_earn_date"),
                    "last_redeem_date", p.get("last_redeem_date"), "currency", s.currency, "country_code", s.country, "type", type,
                    "matching_amount", p.get("matching_amount"), "customer_credits_until_match", untilMatch));
            }
            if (!rewards.isEmpty()) {
                list.add(Json.obj("store_id", s.number, "name", s.name, "currency", s.currency, "country_code", s.country,
                    "available_credits", state.rewardCredit(r.user, s), "rewards", rewards));
            }
        }
        return list;
    }

    Object history(Req r) {
        State.Store s = store(r.q("store_id"));
        List<Object> rows = new ArrayList<>();
        for (int i = state.entries.size() - 1; i >= 0; i--) {
            State.Entry e = state.entries.get(i);
            if (e.user == r.user && e.kind.equals("reward") && e.store.equals(s.number)) {
                rows.add(Json.obj("id", e.id, "storeName", s.name, "dexterlive_id", s.number, "date", State.plain(e.date),
                    "type", e.type, "credits", state.money(e.amount, s)));
            }
        }
        return Json.obj("store_name", s.name, "store_dexterlive_id", s.number, "reward_history", rows,
            "available_credits", state.money(state.rewardCredit(r.user, s), s));
    }

    @SuppressWarnings("unchecked")
    Object programStores(Req r) {
        for (Map<String, Object> p : state.programs) {
            if (String.valueOf(p.get("id")).equals(r.q("reward_id"))) {
                List<Object> stores = new ArrayList<>();
                for (Object number : (List<Object>) p.get("stores")) {
                    stores.add(Json.obj("name", state.store((String) number).name, "start_date", p.get("start_date"),
                        "last_earn_date", p.get("last_earn_date"), "last_redeem_date", p.get("last_redeem_date")));
                }
                return Json.obj("name", p.get("name"), "percent", p.get("percent"), "stores", stores);
            }
        }
        throw new Fail(404, Json.obj("errorCode", "rewardNotFound"));
    }
}
