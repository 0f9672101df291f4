/*
 * Stand-in for the DexterPay backend server, which commands laundry machines and takes payments;
 * it cannot be had here. A Fail thrown by an endpoint becomes the error answer: its HTTP status
 * and JSON body (the app tells errors apart by that body, e.g. {"errorCode":"..."} or
 * {"error":"..."}).
 */
package backendstub;

import java.util.Map;

final class Fail extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;
    final Map<String, Object> body;

    Fail(int status, Map<String, Object> body) {
        super(Json.write(body), null, false, false);
        this.status = status;
        this.body = body;
    }

    /** The usual error answer: 400 {"errorCode": code}. */
    static Fail code(String code) {
        return new Fail(400, Json.obj("errorCode", code));
    }
}
