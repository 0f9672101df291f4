// Stand-in for Google Pay's AutoResolveHelper (see Wallet.java): hands the task's outcome to the activity's
// onActivityResult, as the payment sheet would on closing: RESULT_OK with the payment data, or RESULT_ERROR
// with the failure's status.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
  public static final int RESULT_ERROR = 1;
  private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

  private AutoResolveHelper() {}

  public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    task.addOnCompleteListener(done -> {
      Intent data = new Intent();
      int resultCode;
      if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
        data.putExtra(PaymentData.EXTRA, ((PaymentData) done.getResult()).toJson());
        resultCode = Activity.RESULT_OK;
      } else {
        Exception e = done.getException();
        Status status = e instanceof ApiException ? ((ApiException) e).getStatus() : new Status(CommonStatusCodes.ERROR);
        data.putExtra(EXTRA_STATUS, status);
        resultCode = RESULT_ERROR;
      }
      // The real helper shows Google Pay's payment sheet and reports back only after the user
      // closes it. Here nothing is shown: the outcome is posted to the main looper at once, so a
      // Robolectric test must idle that looper before onActivityResult runs.
      new Handler(Looper.getMainLooper()).post(() -> deliver(activity, requestCode, resultCode, data));
    });
  }

  public static Status getStatusFromIntent(Intent data) {
    return data == null ? null : data.getParcelableExtra(EXTRA_STATUS);
  }

  private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
    try {
      Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
      onActivityResult.setAccessible(true);
      onActivityResult.invoke(activity, requestCode, resultCode, data);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
