/*
 * Carries the twelve values that a transaction-details screen receives through Android Navigation:
 * eight non-null strings and four ints, all kept in one untyped HashMap keyed by argument name.
 * Instances come from fromBundle or fromSavedStateHandle, which read and check every key. They
 * also come from the nested Builder, whose all-arguments constructor fills every key and whose
 * setters replace single values before build copies the map. Typed getters cast the values back
 * out of the map, and toBundle and toSavedStateHandle write them back under the same keys, so
 * passing either output to its matching from method gives an equal instance. equals, hashCode and
 * toString all read through the getters.
 */
package com.allanix.dexterpay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Implements NavArgs so the navigation library can treat it as a destination's argument set. There
 * is no public constructor, so callers go through the two static readers or through the Builder.
 */
public class TransactionDetailsFragmentArgs implements NavArgs {
  /**
   * Holds every argument under its own name. Strings are stored as String, and ints are stored
   * boxed as Integer by autoboxing on put. The map is raw, so the getters' casts rely on each key
   * only ever being put with its own type. Every path that returns an instance leaves all twelve
   * keys present.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two static readers, which fill the map themselves and either store all twelve
   * keys or throw before returning.
   */
  private TransactionDetailsFragmentArgs() {
  }

  /**
   * Used by Builder.build. Copying into this instance's own fresh map means that setter calls made
   * on the Builder afterwards do not change an instance that was already built.
   */
  private TransactionDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Builds an instance from a Bundle that uses the same twelve keys, such as one produced by
   * toBundle.
   */
  @NonNull
  public static TransactionDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Keys are checked in a fixed order, and the first missing or null one throws, so the message
    // names only that argument. The instance under construction is dropped on a throw, so a partly
    // filled one is never returned.
    TransactionDetailsFragmentArgs __result = new TransactionDetailsFragmentArgs();
    // Sets the loader before the first read, so that if the bundle must be unparcelled on that
    // read it resolves classes through this app's class loader.
    bundle.setClassLoader(TransactionDetailsFragmentArgs.class.getClassLoader());
    // A missing key throws rather than falling back to a value, because none of these arguments
    // has a default.
    if (bundle.containsKey("transactionId")) {
      String transactionId;
      transactionId = bundle.getString("transactionId");
      // getString can return null even when the key exists, if null was stored under it, so
      // presence and nullness are checked separately and give different messages.
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("transactionId", transactionId);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("storeNumber")) {
      String storeNumber;
      storeNumber = bundle.getString("storeNumber");
      if (storeNumber == null) {
        throw new IllegalArgumentException("Argument \"storeNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storeNumber", storeNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"storeNumber\" is missing and does not have an android:defaultValue");
    }
    // For example, a bundle with every key except date passes the transactionId and storeNumber
    // checks and throws here, before formattedAmount is looked at.
    if (bundle.containsKey("date")) {
      String date;
      date = bundle.getString("date");
      if (date == null) {
        throw new IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("date", date);
    } else {
      throw new IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("formattedAmount")) {
      String formattedAmount;
      formattedAmount = bundle.getString("formattedAmount");
      if (formattedAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedAmount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("formattedAmount", formattedAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"formattedAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("formattedConvenienceFeeAmount")) {
      String formattedConvenienceFeeAmount;
      formattedConvenienceFeeAmount = bundle.getString("formattedConvenienceFeeAmount");
      if (formattedConvenienceFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedConvenienceFeeAmount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("formattedConvenienceFeeAmount", formattedConvenienceFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"formattedConvenienceFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("convenienceFeeAmount")) {
      int convenienceFeeAmount;
      // Only presence is checked for ints, because getInt cannot return null. A key that is
      // present but holds a value of another type reads as 0 here rather than raising an error.
      convenienceFeeAmount = bundle.getInt("convenienceFeeAmount");
      __result.arguments.put("convenienceFeeAmount", convenienceFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"convenienceFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("formattedMinimumFeeAmount")) {
      String formattedMinimumFeeAmount;
      formattedMinimumFeeAmount = bundle.getString("formattedMinimumFeeAmount");
      if (formattedMinimumFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedMinimumFeeAmount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("formattedMinimumFeeAmount", formattedMinimumFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"formattedMinimumFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("minimumFeeAmount")) {
      int minimumFeeAmount;
      minimumFeeAmount = bundle.getInt("minimumFeeAmount");
      __result.arguments.put("minimumFeeAmount", minimumFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"minimumFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("outstandingAmount")) {
      int outstandingAmount;
      outstandingAmount = bundle.getInt("outstandingAmount");
      __result.arguments.put("outstandingAmount", outstandingAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"outstandingAmount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("total")) {
      int total;
      total = bundle.getInt("total");
      __result.arguments.put("total", total);
    } else {
      throw new IllegalArgumentException("Required argument \"total\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("country")) {
      String country;
      country = bundle.getString("country");
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("country", country);
    } else {
      throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("currency")) {
      String currency;
      currency = bundle.getString("currency");
      if (currency == null) {
        throw new IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("currency", currency);
    } else {
      throw new IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue");
    }
    // Reaching this line means all twelve keys were stored: five strings, then an int, a string,
    // three ints and two strings, in that order.
    return __result;
  }

  /**
   * Reads the same twelve keys from a SavedStateHandle, such as one produced by
   * toSavedStateHandle.
   */
  @NonNull
  public static TransactionDetailsFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Same checks and order as fromBundle, but each value comes from SavedStateHandle.get. Its
    // generic return type is inferred from the local variable, so a value of the wrong type fails
    // with ClassCastException at the assignment.
    TransactionDetailsFragmentArgs __result = new TransactionDetailsFragmentArgs();
    if (savedStateHandle.contains("transactionId")) {
      String transactionId;
      // Like getString, get returns null when null was stored under a present key, which is why
      // the null test follows the contains test.
      transactionId = savedStateHandle.get("transactionId");
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("transactionId", transactionId);
    } else {
      throw new IllegalArgumentException("Required argument \"transactionId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("storeNumber")) {
      String storeNumber;
      storeNumber = savedStateHandle.get("storeNumber");
      if (storeNumber == null) {
        throw new IllegalArgumentException("Argument \"storeNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("storeNumber", storeNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"storeNumber\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("date")) {
      String date;
      date = savedStateHandle.get("date");
      if (date == null) {
        throw new IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("date", date);
    } else {
      throw new IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("formattedAmount")) {
      String formattedAmount;
      formattedAmount = savedStateHandle.get("formattedAmount");
      if (formattedAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedAmount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("formattedAmount", formattedAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"formattedAmount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("formattedConvenienceFeeAmount")) {
      String formattedConvenienceFeeAmount;
      formattedConvenienceFeeAmount = savedStateHandle.get("formattedConvenienceFeeAmount");
      if (formattedConvenienceFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedConvenienceFeeAmount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("formattedConvenienceFeeAmount", formattedConvenienceFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"formattedConvenienceFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("convenienceFeeAmount")) {
      int convenienceFeeAmount;
      // Ints are read into a boxed Integer and then unboxed on the next line. A null stored under
      // this key therefore throws NullPointerException at the unboxing instead of the
      // IllegalArgumentException used for strings.
      Integer arg_convenienceFeeAmount;
      arg_convenienceFeeAmount = savedStateHandle.get("convenienceFeeAmount");
      convenienceFeeAmount = arg_convenienceFeeAmount;
      __result.arguments.put("convenienceFeeAmount", convenienceFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"convenienceFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("formattedMinimumFeeAmount")) {
      String formattedMinimumFeeAmount;
      formattedMinimumFeeAmount = savedStateHandle.get("formattedMinimumFeeAmount");
      if (formattedMinimumFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedMinimumFeeAmount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("formattedMinimumFeeAmount", formattedMinimumFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"formattedMinimumFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("minimumFeeAmount")) {
      int minimumFeeAmount;
      Integer arg_minimumFeeAmount;
      arg_minimumFeeAmount = savedStateHandle.get("minimumFeeAmount");
      minimumFeeAmount = arg_minimumFeeAmount;
      __result.arguments.put("minimumFeeAmount", minimumFeeAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"minimumFeeAmount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("outstandingAmount")) {
      int outstandingAmount;
      Integer arg_outstandingAmount;
      arg_outstandingAmount = savedStateHandle.get("outstandingAmount");
      outstandingAmount = arg_outstandingAmount;
      __result.arguments.put("outstandingAmount", outstandingAmount);
    } else {
      throw new IllegalArgumentException("Required argument \"outstandingAmount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("total")) {
      int total;
      Integer arg_total;
      arg_total = savedStateHandle.get("total");
      total = arg_total;
      __result.arguments.put("total", total);
    } else {
      throw new IllegalArgumentException("Required argument \"total\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("country")) {
      String country;
      country = savedStateHandle.get("country");
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("country", country);
    } else {
      throw new IllegalArgumentException("Required argument \"country\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("currency")) {
      String currency;
      currency = savedStateHandle.get("currency");
      if (currency == null) {
        throw new IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("currency", currency);
    } else {
      throw new IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue");
    }
    // Only returned once every contains test and every null test has passed.
    return __result;
  }

  /**
   * Casts the stored value back to String. It is never null on an instance from the shown creation
   * paths, since each of them rejects null strings before putting them.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getTransactionId() {
    return (String) arguments.get("transactionId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getStoreNumber() {
    return (String) arguments.get("storeNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDate() {
    return (String) arguments.get("date");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFormattedAmount() {
    return (String) arguments.get("formattedAmount");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFormattedConvenienceFeeAmount() {
    return (String) arguments.get("formattedConvenienceFeeAmount");
  }

  /**
   * Unboxes the stored Integer. Every creation path puts this key, so the cast never meets a
   * missing value, which would otherwise throw NullPointerException.
   */
  @SuppressWarnings("unchecked")
  public int getConvenienceFeeAmount() {
    return (int) arguments.get("convenienceFeeAmount");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFormattedMinimumFeeAmount() {
    return (String) arguments.get("formattedMinimumFeeAmount");
  }

  @SuppressWarnings("unchecked")
  public int getMinimumFeeAmount() {
    return (int) arguments.get("minimumFeeAmount");
  }

  @SuppressWarnings("unchecked")
  public int getOutstandingAmount() {
    return (int) arguments.get("outstandingAmount");
  }

  @SuppressWarnings("unchecked")
  public int getTotal() {
    return (int) arguments.get("total");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountry() {
    return (String) arguments.get("country");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCurrency() {
    return (String) arguments.get("currency");
  }

  /**
   * Writes each present argument under its own key, strings with putString and ints with putInt.
   * These are exactly the types fromBundle reads back. The containsKey guards leave an absent key
   * out rather than writing it as null or 0.
   */
  @NonNull
  public Bundle toBundle() {
    // A new Bundle is made on each call, so a caller that changes the result does not touch this
    // instance's map.
    Bundle __result = new Bundle();
    if (arguments.containsKey("transactionId")) {
      String transactionId = (String) arguments.get("transactionId");
      __result.putString("transactionId", transactionId);
    }
    if (arguments.containsKey("storeNumber")) {
      String storeNumber = (String) arguments.get("storeNumber");
      __result.putString("storeNumber", storeNumber);
    }
    if (arguments.containsKey("date")) {
      String date = (String) arguments.get("date");
      __result.putString("date", date);
    }
    if (arguments.containsKey("formattedAmount")) {
      String formattedAmount = (String) arguments.get("formattedAmount");
      __result.putString("formattedAmount", formattedAmount);
    }
    if (arguments.containsKey("formattedConvenienceFeeAmount")) {
      String formattedConvenienceFeeAmount = (String) arguments.get("formattedConvenienceFeeAmount");
      __result.putString("formattedConvenienceFeeAmount", formattedConvenienceFeeAmount);
    }
    if (arguments.containsKey("convenienceFeeAmount")) {
      // The cast unboxes the stored Integer to the int that putInt needs.
      int convenienceFeeAmount = (int) arguments.get("convenienceFeeAmount");
      __result.putInt("convenienceFeeAmount", convenienceFeeAmount);
    }
    if (arguments.containsKey("formattedMinimumFeeAmount")) {
      String formattedMinimumFeeAmount = (String) arguments.get("formattedMinimumFeeAmount");
      __result.putString("formattedMinimumFeeAmount", formattedMinimumFeeAmount);
    }
    if (arguments.containsKey("minimumFeeAmount")) {
      int minimumFeeAmount = (int) arguments.get("minimumFeeAmount");
      __result.putInt("minimumFeeAmount", minimumFeeAmount);
    }
    if (arguments.containsKey("outstandingAmount")) {
      int outstandingAmount = (int) arguments.get("outstandingAmount");
      __result.putInt("outstandingAmount", outstandingAmount);
    }
    if (arguments.containsKey("total")) {
      int total = (int) arguments.get("total");
      __result.putInt("total", total);
    }
    if (arguments.containsKey("country")) {
      String country = (String) arguments.get("country");
      __result.putString("country", country);
    }
    if (arguments.containsKey("currency")) {
      String currency = (String) arguments.get("currency");
      __result.putString("currency", currency);
    }
    // For an instance from any shown creation path, the bundle holds all twelve keys.
    return __result;
  }

  /**
   * Mirrors toBundle for a SavedStateHandle. Ints are set as boxed Integers, which is what
   * fromSavedStateHandle expects when it reads them back through its Integer locals.
   */
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // A fresh handle is made on each call, so setting values on it never writes back into this
    // instance.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("transactionId")) {
      String transactionId = (String) arguments.get("transactionId");
      __result.set("transactionId", transactionId);
    }
    if (arguments.containsKey("storeNumber")) {
      String storeNumber = (String) arguments.get("storeNumber");
      __result.set("storeNumber", storeNumber);
    }
    if (arguments.containsKey("date")) {
      String date = (String) arguments.get("date");
      __result.set("date", date);
    }
    if (arguments.containsKey("formattedAmount")) {
      String formattedAmount = (String) arguments.get("formattedAmount");
      __result.set("formattedAmount", formattedAmount);
    }
    if (arguments.containsKey("formattedConvenienceFeeAmount")) {
      String formattedConvenienceFeeAmount = (String) arguments.get("formattedConvenienceFeeAmount");
      __result.set("formattedConvenienceFeeAmount", formattedConvenienceFeeAmount);
    }
    if (arguments.containsKey("convenienceFeeAmount")) {
      int convenienceFeeAmount = (int) arguments.get("convenienceFeeAmount");
      __result.set("convenienceFeeAmount", convenienceFeeAmount);
    }
    if (arguments.containsKey("formattedMinimumFeeAmount")) {
      String formattedMinimumFeeAmount = (String) arguments.get("formattedMinimumFeeAmount");
      __result.set("formattedMinimumFeeAmount", formattedMinimumFeeAmount);
    }
    if (arguments.containsKey("minimumFeeAmount")) {
      int minimumFeeAmount = (int) arguments.get("minimumFeeAmount");
      __result.set("minimumFeeAmount", minimumFeeAmount);
    }
    if (arguments.containsKey("outstandingAmount")) {
      int outstandingAmount = (int) arguments.get("outstandingAmount");
      __result.set("outstandingAmount", outstandingAmount);
    }
    if (arguments.containsKey("total")) {
      int total = (int) arguments.get("total");
      __result.set("total", total);
    }
    if (arguments.containsKey("country")) {
      String country = (String) arguments.get("country");
      __result.set("country", country);
    }
    if (arguments.containsKey("currency")) {
      String currency = (String) arguments.get("currency");
      __result.set("currency", currency);
    }
    return __result;
  }

  /**
   * Two instances are equal when, key by key in a fixed order, both have the key or both lack it,
   * and the values match. Strings compare with equals, with two nulls counted as equal, and ints
   * compare by value. The method returns at the first difference.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    // Uses getClass rather than instanceof, so only objects of exactly this class can compare
    // equal.
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TransactionDetailsFragmentArgs that = (TransactionDetailsFragmentArgs) object;
    // The presence test runs before the value test so that an absent key and a stored null cannot
    // match, since both would read as null through the getter.
    if (arguments.containsKey("transactionId") != that.arguments.containsKey("transactionId")) {
      return false;
    }
    if (getTransactionId() != null ? !getTransactionId().equals(that.getTransactionId()) : that.getTransactionId() != null) {
      return false;
    }
    if (arguments.containsKey("storeNumber") != that.arguments.containsKey("storeNumber")) {
      return false;
    }
    if (getStoreNumber() != null ? !getStoreNumber().equals(that.getStoreNumber()) : that.getStoreNumber() != null) {
      return false;
    }
    if (arguments.containsKey("date") != that.arguments.containsKey("date")) {
      return false;
    }
    if (getDate() != null ? !getDate().equals(that.getDate()) : that.getDate() != null) {
      return false;
    }
    if (arguments.containsKey("formattedAmount") != that.arguments.containsKey("formattedAmount")) {
      return false;
    }
    if (getFormattedAmount() != null ? !getFormattedAmount().equals(that.getFormattedAmount()) : that.getFormattedAmount() != null) {
      return false;
    }
    if (arguments.containsKey("formattedConvenienceFeeAmount") != that.arguments.containsKey("formattedConvenienceFeeAmount")) {
      return false;
    }
    if (getFormattedConvenienceFeeAmount() != null ? !getFormattedConvenienceFeeAmount().equals(that.getFormattedConvenienceFeeAmount()) : that.getFormattedConvenienceFeeAmount() != null) {
      return false;
    }
    if (arguments.containsKey("convenienceFeeAmount") != that.arguments.containsKey("convenienceFeeAmount")) {
      return false;
    }
    // Compares the unboxed ints with !=, so 150 and 150 are equal even when the two maps hold
    // different Integer objects.
    if (getConvenienceFeeAmount() != that.getConvenienceFeeAmount()) {
      return false;
    }
    if (arguments.containsKey("formattedMinimumFeeAmount") != that.arguments.containsKey("formattedMinimumFeeAmount")) {
      return false;
    }
    if (getFormattedMinimumFeeAmount() != null ? !getFormattedMinimumFeeAmount().equals(that.getFormattedMinimumFeeAmount()) : that.getFormattedMinimumFeeAmount() != null) {
      return false;
    }
    if (arguments.containsKey("minimumFeeAmount") != that.arguments.containsKey("minimumFeeAmount")) {
      return false;
    }
    if (getMinimumFeeAmount() != that.getMinimumFeeAmount()) {
      return false;
    }
    if (arguments.containsKey("outstandingAmount") != that.arguments.containsKey("outstandingAmount")) {
      return false;
    }
    if (getOutstandingAmount() != that.getOutstandingAmount()) {
      return false;
    }
    if (arguments.containsKey("total") != that.arguments.containsKey("total")) {
      return false;
    }
    if (getTotal() != that.getTotal()) {
      return false;
    }
    if (arguments.containsKey("country") != that.arguments.containsKey("country")) {
      return false;
    }
    if (getCountry() != null ? !getCountry().equals(that.getCountry()) : that.getCountry() != null) {
      return false;
    }
    if (arguments.containsKey("currency") != that.arguments.containsKey("currency")) {
      return false;
    }
    if (getCurrency() != null ? !getCurrency().equals(that.getCurrency()) : that.getCurrency() != null) {
      return false;
    }
    // Reached only when all twelve presence tests and all twelve value tests agree.
    return true;
  }

  /**
   * Folds the twelve values in the same order that equals checks them, using a multiply-by-31
   * chain. Equal instances therefore give equal hashes. A null string adds 0 and an int adds its
   * own value.
   */
  @Override
  public int hashCode() {
    int result = 1;
    // Worked step: with transactionId "a", whose String hash is 97, result becomes 31*1+97 = 128,
    // and the next line starts from 31*128 = 3968. Int overflow wraps silently, which a hash code
    // tolerates.
    result = 31 * result + (getTransactionId() != null ? getTransactionId().hashCode() : 0);
    result = 31 * result + (getStoreNumber() != null ? getStoreNumber().hashCode() : 0);
    result = 31 * result + (getDate() != null ? getDate().hashCode() : 0);
    result = 31 * result + (getFormattedAmount() != null ? getFormattedAmount().hashCode() : 0);
    result = 31 * result + (getFormattedConvenienceFeeAmount() != null ? getFormattedConvenienceFeeAmount().hashCode() : 0);
    // The int is added directly, so a convenienceFeeAmount of 250 adds exactly 250 after the
    // multiply.
    result = 31 * result + getConvenienceFeeAmount();
    result = 31 * result + (getFormattedMinimumFeeAmount() != null ? getFormattedMinimumFeeAmount().hashCode() : 0);
    result = 31 * result + getMinimumFeeAmount();
    result = 31 * result + getOutstandingAmount();
    result = 31 * result + getTotal();
    result = 31 * result + (getCountry() != null ? getCountry().hashCode() : 0);
    result = 31 * result + (getCurrency() != null ? getCurrency().hashCode() : 0);
    // Because the order is fixed, swapping two equal-typed values, such as country and currency,
    // usually changes the hash even though the same strings are involved.
    return result;
  }

  /**
   * Lists every argument by name in declaration order, reading through the getters rather than the
   * raw map.
   */
  @Override
  public String toString() {
    return "TransactionDetailsFragmentArgs{"
        + "transactionId=" + getTransactionId()
        + ", storeNumber=" + getStoreNumber()
        + ", date=" + getDate()
        + ", formattedAmount=" + getFormattedAmount()
        + ", formattedConvenienceFeeAmount=" + getFormattedConvenienceFeeAmount()
        + ", convenienceFeeAmount=" + getConvenienceFeeAmount()
        + ", formattedMinimumFeeAmount=" + getFormattedMinimumFeeAmount()
        + ", minimumFeeAmount=" + getMinimumFeeAmount()
        + ", outstandingAmount=" + getOutstandingAmount()
        + ", total=" + getTotal()
        + ", country=" + getCountry()
        + ", currency=" + getCurrency()
        + "}";
  }

  /**
   * Collects arguments in its own map until build is called. It can start from an existing
   * instance or from all twelve values. Each setter replaces one value and returns this, so calls
   * can be chained.
   */
  public static final class Builder {
    /**
     * Kept apart from any built instance's map: build copies it, so the Builder can be reused
     * after build without altering the earlier result.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts from every mapping of original. The values are Strings and Integers, which cannot be
     * changed, so both maps can refer to them. Setters here write only to this Builder's map and
     * leave original as it was.
     */
    public Builder(@NonNull TransactionDetailsFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Takes all twelve arguments at once, so a Builder made this way can build immediately.
     * Strings are null-checked in parameter order, and the first null throws
     * IllegalArgumentException. Ints are stored without any check.
     */
    public Builder(@NonNull String transactionId, @NonNull String storeNumber, @NonNull String date,
        @NonNull String formattedAmount, @NonNull String formattedConvenienceFeeAmount,
        int convenienceFeeAmount, @NonNull String formattedMinimumFeeAmount, int minimumFeeAmount,
        int outstandingAmount, int total, @NonNull String country, @NonNull String currency) {
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transactionId", transactionId);
      if (storeNumber == null) {
        throw new IllegalArgumentException("Argument \"storeNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeNumber", storeNumber);
      if (date == null) {
        throw new IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("date", date);
      if (formattedAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedAmount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("formattedAmount", formattedAmount);
      if (formattedConvenienceFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedConvenienceFeeAmount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("formattedConvenienceFeeAmount", formattedConvenienceFeeAmount);
      // Autoboxed into the map with no range check, so zero and negative amounts are stored as
      // given.
      this.arguments.put("convenienceFeeAmount", convenienceFeeAmount);
      if (formattedMinimumFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedMinimumFeeAmount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("formattedMinimumFeeAmount", formattedMinimumFeeAmount);
      this.arguments.put("minimumFeeAmount", minimumFeeAmount);
      this.arguments.put("outstandingAmount", outstandingAmount);
      this.arguments.put("total", total);
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("country", country);
      if (currency == null) {
        throw new IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currency", currency);
    }

    /**
     * Returns a new instance on each call, so calling build twice gives two separate but equal
     * objects.
     */
    @NonNull
    public TransactionDetailsFragmentArgs build() {
      // The private constructor copies the map, so the result is cut off from later setter calls.
      TransactionDetailsFragmentArgs result = new TransactionDetailsFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null at run time as well as through the annotation, because callers outside nullness
     * tooling can still pass it. When it throws, the previous value stays in place.
     */
    @NonNull
    public Builder setTransactionId(@NonNull String transactionId) {
      if (transactionId == null) {
        throw new IllegalArgumentException("Argument \"transactionId\" is marked as non-null but was passed a null value.");
      }
      // Replaces any earlier transactionId, whether it came from a constructor or from an earlier
      // setter call.
      this.arguments.put("transactionId", transactionId);
      return this;
    }

    @NonNull
    public Builder setStoreNumber(@NonNull String storeNumber) {
      if (storeNumber == null) {
        throw new IllegalArgumentException("Argument \"storeNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("storeNumber", storeNumber);
      return this;
    }

    @NonNull
    public Builder setDate(@NonNull String date) {
      if (date == null) {
        throw new IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("date", date);
      return this;
    }

    @NonNull
    public Builder setFormattedAmount(@NonNull String formattedAmount) {
      if (formattedAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedAmount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("formattedAmount", formattedAmount);
      return this;
    }

    @NonNull
    public Builder setFormattedConvenienceFeeAmount(
        @NonNull String formattedConvenienceFeeAmount) {
      if (formattedConvenienceFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedConvenienceFeeAmount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("formattedConvenienceFeeAmount", formattedConvenienceFeeAmount);
      return this;
    }

    /**
     * No check is made here: any int, including 0 or a negative, replaces the stored value.
     */
    @NonNull
    public Builder setConvenienceFeeAmount(int convenienceFeeAmount) {
      this.arguments.put("convenienceFeeAmount", convenienceFeeAmount);
      return this;
    }

    @NonNull
    public Builder setFormattedMinimumFeeAmount(@NonNull String formattedMinimumFeeAmount) {
      if (formattedMinimumFeeAmount == null) {
        throw new IllegalArgumentException("Argument \"formattedMinimumFeeAmount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("formattedMinimumFeeAmount", formattedMinimumFeeAmount);
      return this;
    }

    @NonNull
    public Builder setMinimumFeeAmount(int minimumFeeAmount) {
      this.arguments.put("minimumFeeAmount", minimumFeeAmount);
      return this;
    }

    @NonNull
    public Builder setOutstandingAmount(int outstandingAmount) {
      this.arguments.put("outstandingAmount", outstandingAmount);
      return this;
    }

    @NonNull
    public Builder setTotal(int total) {
      this.arguments.put("total", total);
      return this;
    }

    @NonNull
    public Builder setCountry(@NonNull String country) {
      if (country == null) {
        throw new IllegalArgumentException("Argument \"country\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("country", country);
      return this;
    }

    @NonNull
    public Builder setCurrency(@NonNull String currency) {
      if (currency == null) {
        throw new IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("currency", currency);
      return this;
    }

    /**
     * Reads this Builder's current map, so the result reflects any setter calls made since
     * construction.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getTransactionId() {
      return (String) arguments.get("transactionId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getStoreNumber() {
      return (String) arguments.get("storeNumber");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDate() {
      return (String) arguments.get("date");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFormattedAmount() {
      return (String) arguments.get("formattedAmount");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFormattedConvenienceFeeAmount() {
      return (String) arguments.get("formattedConvenienceFeeAmount");
    }

    /**
     * Unboxes like the outer class's getter. Both Builder constructors put this key, so it is
     * present on any Builder.
     */
    @SuppressWarnings("unchecked")
    public int getConvenienceFeeAmount() {
      return (int) arguments.get("convenienceFeeAmount");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFormattedMinimumFeeAmount() {
      return (String) arguments.get("formattedMinimumFeeAmount");
    }

    @SuppressWarnings("unchecked")
    public int getMinimumFeeAmount() {
      return (int) arguments.get("minimumFeeAmount");
    }

    @SuppressWarnings("unchecked")
    public int getOutstandingAmount() {
      return (int) arguments.get("outstandingAmount");
    }

    /**
     * Returns the total as last set on this Builder. No value is derived from the fee or
     * outstanding amounts.
     */
    @SuppressWarnings("unchecked")
    public int getTotal() {
      return (int) arguments.get("total");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountry() {
      return (String) arguments.get("country");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCurrency() {
      // Returns the currency as last set, or as copied or passed in at construction if no setter
      // was called.
      return (String) arguments.get("currency");
    }
  }
}
