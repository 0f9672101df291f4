// Stand-in for Google Pay's PaymentDataRequest (see Wallet.java).
package com.google.android.gms.wallet;

public final class PaymentDataRequest {
  final String json;

  private PaymentDataRequest(String json) {
    this.json = json;
  }

  public static PaymentDataRequest fromJson(String json) {
    return new PaymentDataRequest(json);
  }
}
