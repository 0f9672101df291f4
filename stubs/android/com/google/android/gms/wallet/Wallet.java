// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, which no registry here serves, and a
// billing service this project doesn't rebuild): only the members the app calls. Google Pay is not ready and
// pays nothing unless a test's own call sets readyToPay / paymentDataJson.
package com.google.android.gms.wallet;

import android.content.Context;

public final class Wallet {
  /** Set only by a test: Google Pay answers ready to pay. */
  public static boolean readyToPay = false;
  /** Set only by a test: the payment data Google Pay hands back; null means nothing is paid. */
  public static String paymentDataJson = null;

  private Wallet() {}

  public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) {
    return new PaymentsClient(options.environment);
  }

  public static final class WalletOptions {
    final int environment;

    private WalletOptions(int environment) {
      this.environment = environment;
    }

    public static final class Builder {
      private int environment = WalletConstants.ENVIRONMENT_PRODUCTION;

      public Builder setEnvironment(int environment) {
        this.environment = environment;
        return this;
      }

      public WalletOptions build() {
        return new WalletOptions(environment);
      }
    }
  }
}
