/*
 * Stand-in for Stripe's API (api.stripe.com), which can't be had here. The host's part of the app
 * (StripeRelay, set by the tests and so by the README's start) hands the Stripe SDK's requests to
 * this server as /api.stripe.com/v1/...; requests to Stripe's other hosts (analytics, fraud
 * signals) get an empty success. It shares the backend stand-in's State: the ephemeral keys and
 * customers the backend hands out, and the payment and setup intents it creates with their
 * amounts (newIntent).
 *
 * Answered: a customer for its ephemeral key; card payment methods created (brand and last four
 * from the number typed, or a Google Pay token), listed, attached and detached; intents confirmed
 * and retrieved with their client secret. It is a payment service, so it answers unpaid:
 * confirming a PaymentIntent is declined with Stripe's card-declined error unless a test switches
 * authorising on (BackendServer.authorisePayments), and the backend charges a card only when
 * authorised. Saving a card (a payment method, a SetupIntent) is not a payment and works.
 */
package backendstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Stripe extends Endpoints {

    Stripe(State state) {
        super(state);
    }

    /** A new intent for the customer: a PaymentIntent for the amount (captured later), or a SetupIntent when amount is null. */
    static Map<String, Object> newIntent(State state, Integer amount, String currency, String customer) {
        String id = (amount != null ? "pi_" : "seti_") + Payments.randomId(24);
        Map<String, Object> intent = Json.obj("id", id, "object", amount != null ? "payment_intent" : "setup_intent",
            "client_secret", id + "_secret_" + Payments.randomId(25), "created", state.now() / 1000, "livemode", false,
            "customer", customer, "payment_method", null, "payment_method_types", List.of("card"),
            "status", "requires_payment_method", "next_action", null);
        if (amount != null) {
            intent.putAll(Json.obj("amount", amount, "currency", currency.toLowerCase(Locale.ROOT), "capture_method", "manual",
                "confirmation_method", "automatic", "last_payment_error", null));
        } else {
            intent.putAll(Json.obj("usage", "off_session", "last_setup_error", null));
        }
        state.stripe.put(id, intent);
        return intent;
    }

    private static Fail error(int status, String type, String code, String message) {
        return new Fail(status, Json.obj("error", Json.obj("type", type, "code", code, "message", message)));
    }

    private static String key(Req r) {
        String auth = r.headers.getFirst("Authorization");
        return auth == null ? "" : auth.replaceFirst("^Bearer ", "").trim();
    }

    /** The customer whose ephemeral key signs the request. */
    private String customerOfKey(Req r) {
        String customer = state.ephemeralKeys.get(key(r));
        if (customer == null) {
            throw error(401, "invalid_request_error", null, "Invalid API Key provided");
        }
        return customer;
    }

    private void publishableKey(Req r) {
        if (!key(r).startsWith("pk_") && !state.ephemeralKeys.containsKey(key(r))) {
            throw error(401, "invalid_request_error", null, "Invalid API Key provided");
        }
    }

    private Map<String, Object> found(String id, String object) {
        Map<String, Object> found = state.stripe.get(id);
        if (found == null || !object.equals(found.get("object"))) {
            throw error(404, "invalid_request_error", "resource_missing", "No such " + object + ": '" + id + "'");
        }
        return found;
    }

    Object customer(Req r) {
        String id = r.p(3);
        if (!id.equals(customerOfKey(r))) {
            throw error(404, "invalid_request_error", "resource_missing", "No such customer: '" + id + "'");
        }
        State.User user = state.users.values().stream().filter(u -> id.equals(u.customer)).findFirst().orElseThrow();
        return Json.obj("id", id, "object", "customer", "created", state.now() / 1000, "default_source", null, "description", null,
            "email", user.email, "livemode", false, "shipping", null,
            "sources", Json.obj("object", "list", "data", List.of(), "has_more", false, "total_count", 0, "url", "/v1/customers/" + id + "/sources"));
    }

    /** The customer's card payment methods, newest first. */
    Object paymentMethods(Req r) {
        String customer = customerOfKey(r);
        if (r.q("customer") != null && !r.q("customer").equals(customer)) {
            throw error(403, "invalid_request_error", null, "The provided key does not have access to this customer");
        }
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> object : state.stripe.values()) {
            if ("payment_method".equals(object.get("object")) && customer.equals(object.get("customer"))) {
                cards.add(0, object);
            }
        }
        return Json.obj("object", "list", "data", cards, "has_more", false, "url", "/v1/payment_methods");
    }

    /** A card from the number typed in Stripe's card form, or from a Google Pay token (card[token]). */
    Object createPaymentMethod(Req r) {
        publishableKey(r);
        if (!"card".equals(r.f("type"))) {
            throw error(400, "invalid_request_error", "parameter_invalid_empty", "Only card payment methods are taken here");
        }
        String token = r.f("card[token]") == null || r.f("card[token]").isBlank() ? null : r.f("card[token]");
        String number = r.f("card[number]") == null ? "" : r.f("card[number]").replaceAll("\\D", "");
        if (token == null && number.length() < 12) {
            throw error(402, "card_error", "incorrect_number", "Your card number is incorrect.");
        }
        String brand = token != null ? tokenBrand(token) : brand(number);
        String id = "pm_" + Payments.randomId(24);
        Map<String, Object> card = Json.obj("brand", brand, "last4", token != null ? null : number.substring(number.length() - 4),
            "exp_month", r.num("card[exp_month]"), "exp_year", r.num("card[exp_year]"), "funding", "credit",
            "wallet", token != null ? Json.obj("type", "google_pay", "google_pay", Json.obj()) : null);
        Map<String, Object> method = Json.obj("id", id, "object", "payment_method", "type", "card", "created", state.now() / 1000,
            "livemode", false, "customer", null, "card", card,
            "billing_details", Json.obj("name", r.f("billing_details[name]"), "email", r.f("billing_details[email]"),
                "address", Json.obj("postal_code", r.f("billing_details[address][postal_code]"), "country", r.f("billing_details[address][country]"))));
        state.stripe.put(id, method);
        return method;
    }

    private static String brand(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        if (number.startsWith("4")) {
            return "visa";
        } else if ((two >= 51 && two <= 55) || (two >= 22 && two <= 27)) {
            return "mastercard";
        } else if (two == 34 || two == 37) {
            return "amex";
        } else if (number.startsWith("6011") || two == 65) {
            return "discover";
        }
        return two == 35 ? "jcb" : two == 36 || two == 30 || two == 38 ? "diners" : two == 62 ? "unionpay" : "unknown";
    }

    /** Stripe's test tokens name their card's brand (tok_visa, tok_mastercard, ...). */
    private static String tokenBrand(String token) {
        String named = token.replaceFirst("^tok_", "").replaceAll("_.*", "");
        return List.of("visa", "mastercard", "amex", "discover", "jcb", "diners", "unionpay").contains(named) ? named : "unknown";
    }

    Object attach(Req r) {
        String customer = customerOfKey(r);
        Map<String, Object> method = found(r.p(3), "payment_method");
        if (r.f("customer") != null && !r.f("customer").equals(customer)) {
            throw error(403, "invalid_request_error", null, "The provided key does not have access to this customer");
        }
        method.put("customer", customer);
        return method;
    }

    Object detach(Req r) {
        String customer = customerOfKey(r);
        Map<String, Object> method = found(r.p(3), "payment_method");
        if (!customer.equals(method.get("customer"))) {
            throw error(400, "invalid_request_error", null, "The payment method is not attached to this customer");
        }
        method.put("customer", null);
        return method;
    }

    /** An intent named by its id, for a request that gives its client secret. */
    private Map<String, Object> intentFor(Req r, String secret) {
        Map<String, Object> intent = state.stripe.get(r.p(3));
        if (intent == null || secret == null || !secret.equals(intent.get("client_secret"))) {
            throw error(404, "invalid_request_error", "resource_missing", "No such intent: '" + r.p(3) + "'");
        }
        return intent;
    }

    Object retrieveIntent(Req r) {
        publishableKey(r);
        return expanded(r.query, intentFor(r, r.q("client_secret")));
    }

    /**
     * Confirms an intent with a payment method (by id). A
     * SetupIntent saves the card for its customer; a PaymentIntent is authorised (to be captured
     * by the backend) only while authorising is on, else declined.
     */
    Object confirm(Req r) {
        publishableKey(r);
        Map<String, Object> intent = intentFor(r, r.f("client_secret"));
        String method = r.f("payment_method");
        if (method == null) {
            throw error(400, "invalid_request_error", "payment_intent_unexpected_state", "A payment method is needed to confirm");
        }
        intent.put("payment_method", method);
        Map<String, Object> card = state.stripe.get(method);
        if ("setup_intent".equals(intent.get("object"))) {
            if (card != null && intent.get("customer") != null) {
                card.put("customer", intent.get("customer"));
            }
            intent.put("status", "succeeded");
        } else if (state.authorising) {
            intent.put("status", "requires_capture");
            intent.put("amount_capturable", intent.get("amount"));
        } else {
            Map<String, Object> declined = Json.obj("type", "card_error", "code", "card_declined", "decline_code", "generic_decline",
                "message", "Your card was declined.", "payment_method", card);
            intent.put("last_payment_error", declined);
            Map<String, Object> answer = new LinkedHashMap<>(declined);
            answer.put("payment_intent", intent);
            throw new Fail(402, Json.obj("error", answer));
        }
        return expanded(r.form, intent);
    }

    /** The intent with its payment method as an object where the request asks to expand it. */
    private Map<String, Object> expanded(Map<String, String> params, Map<String, Object> intent) {
        Object method = intent.get("payment_method");
        if (method == null || !params.containsValue("payment_method") || state.stripe.get(method) == null) {
            return intent;
        }
        Map<String, Object> copy = new LinkedHashMap<>(intent);
        copy.put("payment_method", state.stripe.get(method));
        return copy;
    }
}
