// Stand-in for Google Pay's PaymentData (see Wallet.java): the JSON the payment sheet hands back.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
  static final String EXTRA = "com.google.android.gms.wallet.PaymentData";
  private final String json;

  PaymentData(String json) {
    this.json = json;
  }

  public String toJson() {
    return json;
  }

  public static PaymentData getFromIntent(Intent intent) {
    String json = intent == null ? null : intent.getStringExtra(EXTRA);
    return json == null ? null : new PaymentData(json);
  }
}
