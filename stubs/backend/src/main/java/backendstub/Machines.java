/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. Machines answers the machine endpoints (one machine, the available
 * list, machine state, sessions, options, freeing) and the loads that purchases create (active
 * loads, deleting, cancelling) with their notifications.
 *
 * Holds: fetching a machine marks the user as at it ("machine state", reported by
 * GET api/v1/machines/{id}); a session (POST .../session/) reserves one pocket ("single",
 * "upper" or "lower") against other users. Both last hold_minutes from their last request and
 * end with GET .../free/ or a finished purchase. A pocket is in use while a load runs on it or
 * another user holds a session on it.
 */
package backendstub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Machines extends Endpoints {

    private static final List<String> WASH_PHASES = List.of("waiting", "prewash", "wash", "rinse", "extra_rinse", "final_rinse", "final_spin");
    private static final Set<String> WASHER_TEMPS = Set.of("hot", "warm", "cold");
    private static final Set<String> DRYER_TEMPS = Set.of("high", "medium", "low", "regular", "permpress", "delicate", "noheat");

    Machines(State state) {
        super(state);
    }

    /** The machine's pocket named by an upper_or_lower field: "single" unless it is a stacked dryer. */
    static String pocket(State.Machine m, String upperOrLower) {
        if (!m.stacked) {
            return "single";
        }
        String p = upperOrLower == null ? "" : upperOrLower.trim().toLowerCase(Locale.ROOT);
        if (!p.equals("upper") && !p.equals("lower")) {
            throw Fail.code("pocketRequired");
        }
        return p;
    }

    boolean heldByOther(State.Machine m, String pocket, State.User u) {
        for (State.Hold h : state.holds) {
            if (h.machine == m && pocket.equals(h.pocket) && h.user != u) {
                return true;
            }
        }
        return false;
    }

    /** Whether u cannot use the pocket now (a load of u's own on it may be added to). */
    boolean busyFor(State.Machine m, String pocket, State.User u) {
        State.Load l = state.runningLoad(m, pocket);
        return m.outOfService || (l != null && l.user != u) || heldByOther(m, pocket, u);
    }

    void touch(State.User u, State.Machine m, String pocket) {
        State.Hold hold = null;
        for (State.Hold h : state.holds) {
            if (h.user == u && h.machine == m && java.util.Objects.equals(h.pocket, pocket)) {
                hold = h;
            }
        }
        if (hold == null) {
            hold = new State.Hold();
            hold.user = u;
            hold.machine = m;
            hold.pocket = pocket;
            state.holds.add(hold);
        }
        hold.expires = state.now() + state.setting("hold_minutes") * 60_000L;
    }

    // ---- machines

    Object machine(Req r) {
        State.Store s = payingStore(r.p(3));
        State.Machine m = State.machineByNumber(s, parseInt(r.p(5)));
        if (m == null) {
            throw new Fail(404, Json.obj("errorCode", "machineNotFound"));
        }
        touch(r.user, m, null);
        return machineJson(m, r.user, r.q("upper_or_lower"));
    }

    /**
     * The Machine object. Status fields are one value for a single machine and {upper, lower}
     * for a stacked dryer; 2.5 controllers add settings, pricing and status blocks; a load of the
     * user's own running on the machine adds its mid-cycle block (1.5 dryers: dryer_mid_cycle
     * with extend_dry_cycles; 2.5 controllers: mid_cycle as WasherItem and DryerItem read it).
     */
    Map<String, Object> machineJson(State.Machine m, State.User u, String upperOrLower) {
        String asked = upperOrLower == null ? "" : upperOrLower.toLowerCase(Locale.ROOT);
        Map<String, Object> j = Json.obj("id", m.id, "machine_id", m.uuid, "dexter_pay_id", m.number,
            "machine_type", m.type, "machine_control_class", m.control,
            "stacked_dryer", m.stacked, "upper_or_lower", asked.equals("upper") || asked.equals("lower") ? asked : null,
            "store_drum_clean_enabled", m.store.drumClean, "store_drum_clean_amount", m.store.drumCleanAmount,
            "firmware_version", m.firmware, "new_customer_promo_codes", Rewards.newCustomerCodes(state, m.store, u));
        Map<String, Object> inUse = new LinkedHashMap<>(), outOfService = new LinkedHashMap<>(), error = new LinkedHashMap<>(),
            display = new LinkedHashMap<>(), vend = new LinkedHashMap<>(), temp = new LinkedHashMap<>(), available = new LinkedHashMap<>();
        for (String p : m.pockets()) {
            State.Load l = state.runningLoad(m, p);
            inUse.put(p, l != null || heldByOther(m, p, u));
            outOfService.put(p, m.outOfService);
            error.put(p, null);
            display.put(p, l == null ? "idle" : state.started(l) ? "running" : "waiting");
            vend.put(p, m.currentVend);
            temp.put(p, m.temp.get(p));
            available.put(p, !busyFor(m, p, u));
        }
        j.put("in_use", pick(m, inUse));
        j.put("out_of_service", pick(m, outOfService));
        j.put("currently_displayed_error", pick(m, error));
        j.put("display_mode", pick(m, display));
        j.put("current_vend", pick(m, vend));
        j.put("temp_selection", pick(m, temp));
        j.put("available", m.stacked ? available : null);
        j.putAll(m.fields);
        if (m.c25()) {
            j.put("settings", m.settings);
            j.put("pricing", m.pricing);
            j.put("status", status(m, u));
        }
        j.put("dryer_mid_cycle", m.washer() || m.c25() ? null : dryerMidCycle(m, u));
        if (m.c25()) {
            j.put("mid_cycle", m.washer() ? washerMidCycle(m, u) : dryerMidCycle(m, u));
        }
        return j;
    }

    /** A stacked dryer's {upper, lower}, or a single machine's one value. */
    private static Object pick(State.Machine m, Map<String, Object> byPocket) {
        return m.stacked ? byPocket : byPocket.get("single");
    }

    private Map<String, Object> status(State.Machine m, State.User u) {
        Map<String, Object> pockets = new LinkedHashMap<>();
        for (String p : m.pockets()) {
            State.Load l = state.runningLoad(m, p);
            String cycle = l == null ? null : state.currentCycle(l);
            String detail = m.outOfService ? "ERROR" : cycle == null || cycle.equals("waiting") ? "IDLE"
                : cycle.equals("clean_drum") ? "WASH" : cycle.toUpperCase(Locale.ROOT);
            Map<String, Object> dryer = State.map(m.settings, "dryer_" + p);
            pockets.put(p, Json.obj("in_use", l != null || heldByOther(m, p, u), "out_of_service", m.outOfService,
                "reversing", dryer != null && !"OFF".equals(dryer.get("reversing")), "settings_digest", m.digest,
                "available", !busyFor(m, p, u), "operational_detail", detail));
        }
        return Json.obj("pockets", pockets);
    }

    /** A started load of u's own on the pocket, which mid-cycle purchases add to. */
    State.Load ownStarted(State.Machine m, String pocket, State.User u) {
        State.Load l = state.runningLoad(m, pocket);
        return l != null && l.user == u && state.started(l) ? l : null;
    }

    private Map<String, Object> washerMidCycle(State.Machine m, State.User u) {
        State.Load l = ownStarted(m, "single", u);
        if (l == null || l.drumClean) {
            return null;
        }
        String cycle = l.cycle == null ? "normal" : l.cycle.toLowerCase(Locale.ROOT);
        Map<String, Object> settings = State.map(m.settings, cycle);
        int now = WASH_PHASES.indexOf(state.currentCycle(l));
        Map<String, Object> mid = Json.obj("temperature", l.temperature == null ? null : l.temperature.toUpperCase(Locale.ROOT),
            "cycle_type", cycle.toUpperCase(Locale.ROOT));
        mid.put("prewash", midState(l, "pre_wash", settings, now < 1));
        mid.put("extend_wash", midState(l, "extend_wash", settings, now <= 2));
        mid.put("extra_rinse", midState(l, "extra_rinse", settings, now <= 3));
        mid.put("extend_spin", midState(l, "extend_spin", settings, now <= 5));
        return mid;
    }

    private static String midState(State.Load l, String option, Map<String, Object> settings, boolean inTime) {
        String availability = State.availability(settings, option);
        if (l.options.contains(option) || ("SUPERWASH".equals(availability) && l.options.contains("super_wash"))) {
            return "PURCHASED";
        }
        if ("CYCLE".equals(availability)) {
            return "INCLUDED";
        }
        boolean offered = "OPTION_ON".equals(availability) || "OPTION_OFF".equals(availability);
        return offered && inTime ? "AVAILABLE" : "UNAVAILABLE";
    }

    private Map<String, Object> dryerMidCycle(State.Machine m, State.User u) {
        Map<String, Object> mid = new LinkedHashMap<>();
        for (String p : m.pockets()) {
            State.Load l = ownStarted(m, p, u);
            if (l != null) {
                Map<String, Object> block = m.c25()
                    ? Json.obj("temperature", l.temperature == null ? null : l.temperature.toUpperCase(Locale.ROOT), "extensions", l.extensions)
                    : Json.obj("extend_dry_cycles", l.extensions);
                if (p.equals("single")) {
                    return block;
                }
                mid.put(p, block);
            }
        }
        return mid.isEmpty() ? null : mid;
    }

    Object available(Req r) {
        State.Store s = store(r.p(3));
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String type : List.of("washer", "dryer")) {
            Map<String, Map<String, Object>> models = new LinkedHashMap<>();
            int count = 0, total = 0;
            for (State.Machine m : s.machines) {
                if (!m.type.equals(type)) {
                    continue;
                }
                total++;
                Map<String, Object> model = models.computeIfAbsent(m.modelName, name -> Json.obj("name", name, "count", 0, "machines", new ArrayList<>()));
                boolean upper = m.stacked && !busyFor(m, "upper", r.user);
                boolean lower = m.stacked && !busyFor(m, "lower", r.user);
                boolean free = m.stacked ? upper || lower : !busyFor(m, "single", r.user);
                if (free) {
                    count++;
                    model.put("count", State.num(model, "count") + 1);
                    @SuppressWarnings("unchecked")
                    List<Object> list = (List<Object>) model.get("machines");
                    list.add(Json.obj("number", m.number, "type", type,
                        "pocket", m.stacked ? Json.obj("stackDryer", true, "upperAvailable", upper, "lowerAvailable", lower) : null));
                }
            }
            answer.put(type, Json.obj("count", count, "total", total, "models", new ArrayList<>(models.values())));
        }
        return answer;
    }

    /** GET api/v1/machines/{id}: whether the user still holds the machine or runs a load on it. */
    Object stateInfo(Req r) {
        State.Machine m = machine(r.p(3));
        boolean exists = state.holds.stream().anyMatch(h -> h.user == r.user && h.machine == m);
        for (String p : m.pockets()) {
            State.Load l = state.runningLoad(m, p);
            exists |= l != null && l.user == r.user;
        }
        return Json.obj("machine_state_exists", exists);
    }

    private State.Machine byUuid(Req r) {
        State.Machine m = state.machineByUuid(r.p(3));
        if (m == null) {
            throw new Fail(404, Json.obj("errorCode", "machineNotFound"));
        }
        return m;
    }

    /** POST .../session/: delete=true gives the pocket back, otherwise reserves it for the user. */
    Object requestSession(Req r) {
        State.Machine m = byUuid(r);
        String pocket = pocket(m, r.f("upper_or_lower"));
        if (r.flag("delete")) {
            state.holds.removeIf(h -> h.user == r.user && h.machine == m && pocket.equals(h.pocket));
            return Json.obj();
        }
        payingStore(m.store.number);
        if (busyFor(m, pocket, r.user)) {
            throw new Fail(409, Json.obj("errorCode", "machineInUse"));
        }
        touch(r.user, m, pocket);
        touch(r.user, m, null);
        return Json.obj();
    }

    Object sessionResult(Req r) {
        State.Machine m = byUuid(r);
        boolean held = false;
        if (!m.stacked || "upper".equals(r.q("upper_or_lower")) || "lower".equals(r.q("upper_or_lower"))) {
            String pocket = pocket(m, r.q("upper_or_lower"));
            held = state.holds.stream().anyMatch(h -> h.user == r.user && h.machine == m && pocket.equals(h.pocket));
        }
        return Json.obj("type", "sessionResult", "machine_id", m.uuid, "success", held);
    }

    /** POST .../options/: sets the temperature the machine (pocket) is set to. */
    Object options(Req r) {
        State.Machine m = machine(r.p(3));
        String temp = r.need("temperature").toLowerCase(Locale.ROOT);
        if (!(m.washer() ? WASHER_TEMPS : DRYER_TEMPS).contains(temp)) {
            throw Fail.code("invalidTemperature");
        }
        String pocket = pocket(m, r.f("upper_or_lower"));
        if (busyFor(m, pocket, r.user)) {
            throw new Fail(409, Json.obj("errorCode", "machineInUse"));
        }
        m.temp.put(pocket, temp);
        touch(r.user, m, null);
        return Json.obj();
    }

    Object free(Req r) {
        State.Machine m = machine(r.p(3));
        state.holds.removeIf(h -> h.user == r.user && h.machine == m);
        return Json.obj();
    }

    // ---- loads

    Object activeLoads(Req r) {
        long kept = state.setting("complete_loads_kept_minutes") * 60_000L;
        List<Object> list = new ArrayList<>();
        state.loads.stream().filter(l -> l.user == r.user && !l.cancelled && !l.hidden && state.endAt(l) + kept > state.now())
            .sorted(Comparator.comparingLong((State.Load l) -> l.charged).reversed())
            .forEach(l -> list.add(loadJson(l)));
        return list;
    }

    Map<String, Object> loadJson(State.Load l) {
        State.Machine m = l.machine;
        boolean started = state.started(l);
        return Json.obj("dexter_pay_id", String.valueOf(m.number), "dexterlive_id", m.store.number, "machine_state_id", l.id,
            "c_series", !m.c25(), "machine_type", m.washer() ? "Washer" : "Dryer", "upper_or_lower", l.pocket.equals("single") ? null : l.pocket,
            "temperature", l.temperature, "started", started, "complete", state.complete(l), "charge_datetime", State.iso(l.charged),
            "start_datetime", started ? State.iso(state.startAt(l)) : null, "load_time", l.time, "charge_amount", l.amount,
            "current_cycle", state.currentCycle(l), "current_error", null, "sec_since_epoch", (int) (state.now() / 1000),
            "msServerIsAhead", 0);
    }

    private State.Load ownLoad(Req r, String id) {
        for (State.Load l : state.loads) {
            if (l.user == r.user && l.id.equals(id) && !l.cancelled && !l.hidden) {
                return l;
            }
        }
        throw new Fail(404, Json.obj("errorCode", "loadNotFound"));
    }

    /** DELETE active-loads/{id} takes a complete load off the list; ?force=true any load. */
    Object deleteLoad(Req r) {
        State.Load l = ownLoad(r, r.p(3));
        if (!state.complete(l) && !"true".equals(r.q("force"))) {
            throw Fail.code("loadNotComplete");
        }
        l.hidden = true;
        return Json.obj();
    }

    /** Cancels a load whose machine has not been started: what paid for it is given back. */
    Object cancel(Req r) {
        State.Load l = ownLoad(r, r.need("machine_state_id"));
        if (state.started(l)) {
            throw Fail.code("alreadyStarted");
        }
        l.cancelled = true;
        State.Txn t = l.txn;
        State.Store s = l.machine.store;
        t.card -= l.card;
        t.preload -= l.preload;
        t.credits -= l.credits;
        t.storeCredit -= l.storeCredit;
        if (l.preload > 0) {
            r.user.preload.merge(s.number, l.preload, Integer::sum);
            state.entry(r.user, "preload", s, null, "adjustment", l.preload);
        }
        if (l.storeCredit > 0) {
            r.user.storeCredit.merge(s.number, l.storeCredit, Integer::sum);
        }
        l.redeemed.forEach((program, amount) -> state.earn(r.user, s, program, amount, "adjustment"));
        state.note(r.user, "canceledLoad", l, state.now(), null);
        return Json.obj();
    }

    Object notifications(Req r) {
        int page = Math.max(1, parseInt(r.q("page")));
        List<Object> list = new ArrayList<>();
        state.notes.stream().filter(n -> n.user == r.user)
            .sorted(Comparator.comparingLong((State.Note n) -> n.created).reversed())
            .skip((page - 1) * 20L).limit(20)
            .forEach(n -> list.add(Json.obj("notification_message_id", n.id, "message_type", n.type, "message_subtype", null,
                "message_data", Json.write(n.data), "created_datetime", State.spaced(n.created), "read_datetime", null)));
        return list;
    }
}
