// Stand-in for Google Pay's PaymentsClient (see Wallet.java): without a test's setting it is not ready and
// its payment sheet pays nothing.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
  final int environment;

  PaymentsClient(int environment) {
    this.environment = environment;
  }

  public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
    return Wallet.readyToPay ? Tasks.forResult(true) : notAvailable();
  }

  public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
    return Wallet.readyToPay && Wallet.paymentDataJson != null
        ? Tasks.forResult(new PaymentData(Wallet.paymentDataJson)) : notAvailable();
  }

  private static <T> Task<T> notAvailable() {
    return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
  }
}
