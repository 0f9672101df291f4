/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. Endpoints is the common base of the endpoint groups: the shared state
 * and the lookups that answer a missing store or machine, or a store whose payments are off.
 */
package backendstub;

abstract class Endpoints {

    final State state;

    Endpoints(State state) {
        this.state = state;
    }

    State.Store store(String key) {
        State.Store s = key == null ? null : state.store(key.trim());
        if (s == null) {
            throw new Fail(404, Json.obj("errorCode", "storeNotFound"));
        }
        return s;
    }

    /** A store the user is about to pay at: it must take payments. */
    State.Store payingStore(String key) {
        State.Store s = store(key);
        if (!s.payEnabled) {
            throw new Fail(403, Json.obj("error", "payments disabled"));
        }
        return s;
    }

    State.Machine machine(String dexterId) {
        State.Machine m = null;
        try {
            m = state.machineById(Integer.parseInt(dexterId));
        } catch (NumberFormatException e) {
            // falls through to not found
        }
        if (m == null) {
            throw new Fail(404, Json.obj("errorCode", "machineNotFound"));
        }
        return m;
    }

    static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
