/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. BackendServer is a plain JDK HttpServer on 127.0.0.1 that answers every
 * endpoint of the app's ApiClient from in-memory state (see State) seeded by seed.json; nothing
 * is canned: answers are computed from earlier requests. The same server stands in for Stripe's
 * API (see Stripe), on paths that begin with Stripe's host name, sharing the state.
 *
 * Start: java -jar backend-stub-1.0.jar PORT, or BackendServer.start(0) in a test (a free port,
 * fresh state each time).
 *
 * Checks applied before an endpoint runs, in the order the app reads them:
 *  - a Mobile-build header below the seed's minimum_build: {"error":"build too old"};
 *  - endpoints after login need "Authorization: Bearer <token>": 401 {"detail":"Invalid token."};
 *  - most of them need the terms accepted: {"error":"tos not accepted"};
 *  - those that start something need good standing: {"error":"poor standing", amount, ...};
 *  - purchases at a store whose payments are off: {"error":"payments disabled"}.
 * Unknown paths and GET / answer 200 {} (the app's reachability probe).
 */
package backendstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BackendServer {

    private static final int BUILD = 1, AUTH = 2, TOS = 4, STANDING = 8;
    private static final int OPEN = BUILD, USER = BUILD | AUTH, ACCOUNT = USER | TOS, ACT = ACCOUNT | STANDING;

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, String[] pattern, int checks, Handler handler) {
    }

    private final State state = new State();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;

    private BackendServer(int port) throws IOException {
        Accounts accounts = new Accounts(state);
        Machines machines = new Machines(state);
        Payments payments = new Payments(state);
        Rewards rewards = new Rewards(state);
        Stripe stripe = new Stripe(state);

        route("POST", "api-token-auth", 0, accounts::logIn);
        route("POST", "api/v1/sign-up", OPEN, accounts::signUp);
        route("POST", "api/v1/resend-activation", OPEN, accounts::resendActivation);
        route("POST", "api/v1/send-password-reset", OPEN, accounts::sendPasswordReset);
        route("GET", "api/v1/android/minimum-build", 0, r -> Json.obj("minimum_build", state.setting("minimum_build")));
        route("GET", "api/v1/countries", OPEN, accounts::countries);
        route("GET", "api/v1/regions/*", OPEN, accounts::regions);
        route("GET", "customer/terms-of-service", 0, accounts::termsPage);
        route("POST", "api/v1/log-from-mobile-app", 0, r -> Json.obj());
        route("POST", "api/v1/customer/accept-tos", USER, accounts::acceptTos);
        route("GET", "api/v1/account/good-standing", USER, accounts::goodStanding);
        route("POST", "api/v1/account", ACCOUNT, accounts::updateAccount);
        route("POST", "api/v1/change-password", ACCOUNT, accounts::changePassword);
        route("POST", "api/v1/customer/delete", USER, accounts::delete);
        route("POST", "api/v1/update-fcm-tokens", USER, accounts::updateFcmToken);

        route("GET", "api/v1/customer/store/*", ACT, r -> accounts.store(r, false));
        route("GET", "api/v1/customer/store/*/despite-bad-standing", ACCOUNT, r -> accounts.store(r, true));
        route("GET", "api/v1/stores/*/machines/available", ACT, machines::available);
        route("GET", "api/v1/stores/*/machines/*", ACT, machines::machine);
        route("GET", "api/v1/machines/*", USER, machines::stateInfo);
        route("POST", "api/v1/machines/*/session", ACT, machines::requestSession);
        route("GET", "api/v1/machines/*/session", ACCOUNT, machines::sessionResult);
        route("POST", "api/v1/machines/*/options", ACCOUNT, machines::options);
        route("GET", "api/v1/machines/*/free", USER, machines::free);
        route("GET", "api/v1/active-loads", ACCOUNT, machines::activeLoads);
        route("DELETE", "api/v1/active-loads/*", ACCOUNT, machines::deleteLoad);
        route("POST", "api/v1/machine-usage/cancel", ACT, machines::cancel);
        route("GET", "api/v1/notifications", USER, machines::notifications);

        route("POST", "api/v1/start-purchase", ACT, r -> payments.startPurchase(r, false));
        route("POST", "api/v1/finish-purchase", ACT, r -> payments.finishPurchase(r, false));
        route("POST", "api/v1/start-free-purchase", ACT, r -> payments.startPurchase(r, true));
        route("POST", "api/v1/finish-free-purchase", ACT, r -> payments.finishPurchase(r, true));
        route("POST", "api/v1/start-outstanding-purchase", ACCOUNT, payments::startOutstanding);
        route("POST", "api/v1/finish-outstanding-purchase", ACCOUNT, payments::finishOutstanding);
        route("POST", "api/v1/customer/block", USER, payments::block);
        route("POST", "api/v1/ephemeral-key", USER, payments::ephemeralKey);
        route("GET", "api/v1/payment-method-info", USER, payments::paymentMethodInfo);
        route("GET", "api/v1/customer/transaction-history", ACCOUNT, payments::transactions);
        route("GET", "api/v1/customer/machine-usage-history", ACCOUNT, payments::transactionDetails);
        route("GET", "api/v1/customer/preload/list", ACCOUNT, payments::preloadList);
        route("GET", "api/v1/preload/history", ACCOUNT, payments::preloadHistory);
        route("POST", "api/v1/preload/auto-reload/edit", ACCOUNT, payments::autoReload);
        route("POST", "api/v1/start-preload-purchase", ACT, payments::startPreload);
        route("POST", "api/v1/finish-preload-purchase", ACT, payments::finishPreload);

        route("GET", "api/v1/*/promotions", ACT, rewards::promotions);
        route("GET", "api/v1/valid-promotions", ACT, rewards::validPromotions);
        route("GET", "api/v1/promotion-valid", ACT, rewards::promotionValid);
        route("GET", "api/v1/customer/rewards/active", ACCOUNT, rewards::active);
        route("GET", "api/v1/customer/rewards/list", ACCOUNT, rewards::list);
        route("GET", "api/v1/rewards/history", ACCOUNT, rewards::history);
        route("GET", "api/v1/rewards/stores", ACCOUNT, rewards::programStores);

        route("GET", "api.stripe.com/v1/customers/*", 0, stripe::customer);
        route("GET", "api.stripe.com/v1/payment_methods", 0, stripe::paymentMethods);
        route("POST", "api.stripe.com/v1/payment_methods", 0, stripe::createPaymentMethod);
        route("POST", "api.stripe.com/v1/payment_methods/*/attach", 0, stripe::attach);
        route("POST", "api.stripe.com/v1/payment_methods/*/detach", 0, stripe::detach);
        route("GET", "api.stripe.com/v1/payment_intents/*", 0, stripe::retrieveIntent);
        route("POST", "api.stripe.com/v1/payment_intents/*/confirm", 0, stripe::confirm);
        route("GET", "api.stripe.com/v1/setup_intents/*", 0, stripe::retrieveIntent);
        route("POST", "api.stripe.com/v1/setup_intents/*/confirm", 0, stripe::confirm);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts a stand-in with fresh state on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, without a trailing slash (the app's base-URL setting). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Moves the stand-in's clock forward, as if the minutes had passed: machines run their loads
     * on real time, and a test cannot wait for a 30-minute wash.
     */
    public synchronized void advanceMinutes(int minutes) {
        state.advance(minutes * 60_000L);
    }

    /**
     * Switches the Stripe stand-in's authorising of card payments (off at start: it answers
     * unpaid). Only a test's own call turns it on.
     */
    public synchronized void authorisePayments(boolean on) {
        state.authorising = on;
    }

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("usage: java -jar backend-stub-1.0.jar PORT");
            System.exit(2);
        }
        BackendServer server = start(Integer.parseInt(args[0]));
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }

    private void route(String method, String pattern, int checks, Handler handler) {
        routes.add(new Route(method, pattern.split("/"), checks, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), text, ex.getRequestHeaders());
            Object result;
            synchronized (this) {
                result = dispatch(r);
            }
            if (result instanceof String) {
                type = "text/html; charset=utf-8";
                body = (String) result;
            } else {
                body = Json.write(result);
            }
        } catch (Fail f) {
            status = f.status;
            body = Json.write(f.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = Json.write(Json.obj("errorCode", "serverError", "message", String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(bytes);
            }
        }
    }

    private Object dispatch(Req r) {
        state.settle();
        for (Route route : routes) {
            if (route.method.equals(r.method) && matches(route.pattern, r.seg)) {
                check(route.checks, r);
                return route.handler.handle(r);
            }
        }
        if (r.seg.length > 0 && (r.seg[0].equals("api.stripe.com") || !r.seg[0].endsWith("stripe.com"))) {
            System.err.println("backend stand-in: no endpoint for " + r.method + " /" + String.join("/", r.seg) + ", answered {}");
        }
        // Stripe's real API answers an unrecognised URL with 404 and an error object. Here an
        // unmatched path under api.stripe.com also gets 200 {}.
        return Json.obj();
    }

    private static boolean matches(String[] pattern, String[] seg) {
        if (pattern.length != seg.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(seg[i])) {
                return false;
            }
        }
        return true;
    }

    private void check(int checks, Req r) {
        if ((checks & BUILD) != 0 && Accounts.buildTooOld(state, r.headers.getFirst("Mobile-build"))) {
            throw new Fail(400, Json.obj("error", "build too old"));
        }
        if ((checks & AUTH) != 0) {
            String auth = r.headers.getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            r.user = token.isEmpty() ? null : state.userByToken(token);
            if (r.user == null) {
                throw new Fail(401, Json.obj("detail", "Invalid token."));
            }
        }
        if ((checks & TOS) != 0 && !r.user.tos) {
            throw new Fail(403, Json.obj("error", "tos not accepted"));
        }
        if ((checks & STANDING) != 0) {
            Map<String, Object> standing = Accounts.poorStanding(state, r.user);
            if (standing != null) {
                standing.put("error", "poor standing");
                throw new Fail(402, standing);
            }
        }
    }
}
