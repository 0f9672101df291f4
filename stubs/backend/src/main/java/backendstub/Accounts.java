/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. Accounts answers sign-up, login, activation, password and account
 * changes, terms of service, standing, countries and regions, and the store lookups.
 *
 * Activation rule: a new account is unconfirmed, and logging in to it answers
 * {"errorCode":"emailNotConfirmed"}. The real server would mail an activation link; the
 * stand-in has no mail, so POST resend-activation (the app's "resend instructions" button)
 * confirms the account at once, as if its link had been followed. After that, login with the
 * password set at sign-up (or by change-password) gives the user's token; tos_accepted stays
 * false until POST customer/accept-tos.
 */
package backendstub;

import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Accounts extends Endpoints {

    private static final List<String> PROFILE = List.of("first_name", "last_name", "address", "city", "state", "postal_code", "country", "mobile_number");
    private final SecureRandom random = new SecureRandom();

    Accounts(State state) {
        super(state);
    }

    static boolean buildTooOld(State state, String build) {
        try {
            return build != null && Integer.parseInt(build.trim()) < state.setting("minimum_build");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The body of a poor-standing answer, or null when the user owes nothing. */
    static Map<String, Object> poorStanding(State state, State.User u) {
        State.Txn t = state.outstanding(u);
        if (t == null) {
            return null;
        }
        return Json.obj("amount", owed(state, t), "charge_datetime", State.iso(t.created), "transaction_id", t.outstandingId,
            "store_id", t.store.number, "country_code", t.store.country, "currency_code", t.store.currency);
    }

    static int owed(State state, State.Txn t) {
        return t.card + state.convenienceFee(t) + state.minimumFee(t);
    }

    private static String email(Req r) {
        String email = r.f("email");
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private State.User known(Req r) {
        State.User u = state.users.get(email(r));
        if (u == null) {
            throw new Fail(404, Json.obj("errorCode", "unknownEmail"));
        }
        return u;
    }

    Object signUp(Req r) {
        String email = email(r);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(400, Json.obj("errorMessage", Json.obj("email", List.of("Enter a valid email address."))));
        }
        if (r.f("password") == null || r.f("password").isEmpty()) {
            throw new Fail(400, Json.obj("errorMessage", Json.obj("password", List.of("This field may not be blank."))));
        }
        if (state.users.containsKey(email)) {
            throw new Fail(400, Json.obj("errorMessage", Json.obj("duplicate_email", List.of("An account with this email already exists."))));
        }
        State.User u = new State.User();
        u.email = email;
        u.password = r.f("password");
        setProfile(u, r);
        state.users.put(email, u);
        return Json.obj();
    }

    private static void setProfile(State.User u, Req r) {
        for (String key : PROFILE) {
            u.profile.put(key, r.f(key) == null ? "" : r.f(key));
        }
        u.profile.put("receive_promotions", r.flag("receive_promotions"));
    }

    Object logIn(Req r) {
        State.User u = state.users.get(email(r));
        if (u == null || !u.password.equals(r.f("password"))) {
            throw Fail.code("invalidCredentials");
        }
        if (!u.active) {
            throw Fail.code("emailNotConfirmed");
        }
        boolean tooOld = buildTooOld(state, r.f("mobile_build")) || buildTooOld(state, r.headers.getFirst("Mobile-build"));
        if (!tooOld && u.token == null) {
            byte[] bytes = new byte[20];
            random.nextBytes(bytes);
            u.token = HexFormat.of().formatHex(bytes);
        }
        if (r.f("fcm_token") != null) {
            u.fcm = r.f("fcm_token");
        }
        Map<String, Object> user = Json.obj("token", tooOld ? null : u.token, "email", u.email);
        user.putAll(u.profile);
        user.put("tos_accepted", u.tos);
        user.put("build_too_old", tooOld);
        return user;
    }

    Object resendActivation(Req r) {
        known(r).active = true;
        return Json.obj();
    }

    /** Known emails get 200 (the real server mails a reset link; the password stays as it is). */
    Object sendPasswordReset(Req r) {
        known(r);
        return Json.obj();
    }

    Object acceptTos(Req r) {
        r.user.tos = true;
        return Json.obj();
    }

    Object goodStanding(Req r) {
        Map<String, Object> poor = poorStanding(state, r.user);
        if (poor == null) {
            return Json.obj("good_standing", true, "amount", 0, "transaction_id", null, "charge_datetime", null,
                "store_id", null, "currency_code", null, "country_code", null);
        }
        Map<String, Object> body = Json.obj("good_standing", false);
        body.putAll(poor);
        return body;
    }

    Object updateAccount(Req r) {
        if (r.f("first_name") == null || r.f("first_name").isBlank()) {
            throw new Fail(400, Json.obj("errorMessage", Json.obj("first_name", List.of("This field may not be blank."))));
        }
        setProfile(r.user, r);
        return Json.obj();
    }

    Object changePassword(Req r) {
        if (!r.user.password.equals(r.f("old_password"))) {
            throw Fail.code("wrongPassword");
        }
        r.user.password = r.need("new_password");
        return Json.obj();
    }

    /** Refused while one of the user's transactions is still to be captured or is unpaid. */
    Object delete(Req r) {
        for (State.Txn t : state.txns) {
            if (t.user == r.user && t.finished && (t.state.equals("open") || t.state.equals("outstanding"))) {
                throw new Fail(400, Json.obj("error", "Transactions to be captured"));
            }
        }
        state.users.remove(r.user.email);
        state.holds.removeIf(h -> h.user == r.user);
        r.user.token = null;
        return Json.obj();
    }

    Object updateFcmToken(Req r) {
        r.user.fcm = r.need("fcm_token");
        return Json.obj();
    }

    Object countries(Req r) {
        return state.seed.get("countries");
    }

    Object regions(Req r) {
        Object list = State.map(state.seed, "regions").get(r.p(3).toUpperCase(Locale.ROOT));
        return list == null ? List.of() : list;
    }

    Object termsPage(Req r) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Terms of Service</title></head><body>"
            + "<h1>Terms of Service</h1><p>This page is served by the backend stand-in used for development and tests. "
            + "Accept the terms in the app to go on.</p></body></html>";
    }

    /** GET customer/store/{n}, its ?live=true form, and despite-bad-standing (checks differ, not the answer). */
    Object store(Req r, boolean despiteBadStanding) {
        return state.storeJson(store(r.p(4)));
    }
}
