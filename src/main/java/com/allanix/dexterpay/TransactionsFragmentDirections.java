/*
 * Builds the navigation action from the transactions list to the transaction details screen. The
 * static factory passes its twelve values to the private action constructor, which stores them by
 * name in one map. getArguments copies that map into a new Bundle on every call, using putInt for
 * Integer values and putString for the rest. equals and hashCode look at the same map and the
 * action id, so two actions built with equal values are equal.
 */
package com.allanix.dexterpay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * Holds only static factories for navigation actions. The private constructor prevents instances.
 */
public class TransactionsFragmentDirections {
  private TransactionsFragmentDirections() {
  }

  @NonNull
  public static ActionTransactionsFragmentToTransactionDetailsFragment actionTransactionsFragmentToTransactionDetailsFragment(
      @NonNull String transactionId, @NonNull String storeNumber, @NonNull String date,
      @NonNull String formattedAmount, @NonNull String formattedConvenienceFeeAmount,
      int convenienceFeeAmount, @NonNull String formattedMinimumFeeAmount, int minimumFeeAmount,
      int outstandingAmount, int total, @NonNull String country, @NonNull String currency) {
    return new ActionTransactionsFragmentToTransactionDetailsFragment(transactionId, storeNumber,
        date, formattedAmount, formattedConvenienceFeeAmount, convenienceFeeAmount,
        formattedMinimumFeeAmount, minimumFeeAmount, outstandingAmount, total, country, currency);
  }

  /**
   * Carries the twelve arguments of the transaction details screen under the keys that
   * TransactionDetailsFragmentArgs reads.
   */
  public static class ActionTransactionsFragmentToTransactionDetailsFragment implements NavDirections {
    /**
     * Holds String values and boxed Integers; the int parameters are boxed on put, which is what
     * getArguments checks to choose putInt.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionTransactionsFragmentToTransactionDetailsFragment(@NonNull String transactionId,
        @NonNull String storeNumber, @NonNull String date, @NonNull String formattedAmount,
        @NonNull String formattedConvenienceFeeAmount, int convenienceFeeAmount,
        @NonNull String formattedMinimumFeeAmount, int minimumFeeAmount, int outstandingAmount,
        int total, @NonNull String country, @NonNull String currency) {
      // The order of puts does not matter: getArguments walks the keys in the map's own order.
      putString("transactionId", transactionId);
      putString("storeNumber", storeNumber);
      putString("date", date);
      putString("formattedAmount", formattedAmount);
      putString("formattedConvenienceFeeAmount", formattedConvenienceFeeAmount);
      // An int parameter cannot be null, so the four amounts skip the putString check.
      this.arguments.put("convenienceFeeAmount", convenienceFeeAmount);
      putString("formattedMinimumFeeAmount", formattedMinimumFeeAmount);
      this.arguments.put("minimumFeeAmount", minimumFeeAmount);
      this.arguments.put("outstandingAmount", outstandingAmount);
      this.arguments.put("total", total);
      putString("country", country);
      putString("currency", currency);
    }

    // Only null is rejected; empty strings pass.
    @SuppressWarnings("unchecked")
    private void putString(String key, String value) {
      // @NonNull is only an annotation, so a null can still arrive at run time, for example from
      // Java callers.
      if (value == null) {
        throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put(key, value);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      for (Object key : arguments.keySet()) {
        Object value = arguments.get(key);
        // For example total 1250 is an Integer and goes in with putInt, while currency "USD" goes
        // in with putString; only Strings and Integers are ever stored.
        if (value instanceof Integer) {
          __result.putInt((String) key, (Integer) value);
        } else {
          __result.putString((String) key, (String) value);
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_transactionsFragment_to_transactionDetailsFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      // The classes must match exactly, so an object of any other type is never equal.
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionTransactionsFragmentToTransactionDetailsFragment that = (ActionTransactionsFragmentToTransactionDetailsFragment) object;
      return arguments.equals(that.arguments) && getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      // Combines the same two parts as equals, so equal actions give equal hash codes.
      return 31 * arguments.hashCode() + getActionId();
    }
  }
}
