/*
 * Holds the one required Promotion argument for the promotion detail screen in a HashMap under the
 * key "promotion", and converts it to and from a Bundle or a SavedStateHandle. An instance comes
 * from fromBundle, from fromSavedStateHandle, or from the nested Builder. Each of these paths
 * rejects a missing or null promotion with IllegalArgumentException. toBundle and
 * toSavedStateHandle write the value back under the same key, using Parcelable storage when
 * Promotion is Parcelable and Serializable storage otherwise, so the key the from-methods read
 * matches the one written.
 */
package com.allanix.dexterpay.Fragments.PromotionPage;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.allanix.dexterpay.Promotion;

import java.io.Serializable;
import java.util.HashMap;

public class PromotionDetailFragmentArgs implements NavArgs {
  /**
   * Raw map shared by every accessor; the only key ever stored is "promotion", and no method of
   * this class changes it after construction.
   */
  private final HashMap arguments = new HashMap();

  private PromotionDetailFragmentArgs() {
  }

  /**
   * Copies the Builder's entries rather than keeping its map, so later setPromotion calls on that
   * Builder do not alter an instance already built.
   */
  private PromotionDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PromotionDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PromotionDetailFragmentArgs __result = new PromotionDetailFragmentArgs();
    // Sets the class loader before reading so the Bundle can unparcel the app's Promotion class;
    // without it the lookup may not resolve that class.
    bundle.setClassLoader(PromotionDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("promotion")) {
      // Runtime check on the declared type: only a Parcelable or Serializable Promotion can come
      // out of a Bundle, otherwise UnsupportedOperationException is thrown.
      if (Parcelable.class.isAssignableFrom(Promotion.class) || Serializable.class.isAssignableFrom(Promotion.class)) {
        Promotion promotion = (Promotion) bundle.get("promotion");
        if (promotion == null) {
          throw new IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("promotion", promotion);
      } else {
        throw new UnsupportedOperationException(Promotion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"promotion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PromotionDetailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PromotionDetailFragmentArgs __result = new PromotionDetailFragmentArgs();
    // Unlike fromBundle, no class loader or type check is done here; the handle returns the stored
    // object and the assignment casts it to Promotion.
    if (savedStateHandle.contains("promotion")) {
      Promotion promotion = savedStateHandle.get("promotion");
      if (promotion == null) {
        throw new IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("promotion", promotion);
    } else {
      throw new IllegalArgumentException("Required argument \"promotion\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public Promotion getPromotion() {
    // Can return null only if the map lacks the key, which the factory methods and the Builder
    // never allow.
    return (Promotion) arguments.get("promotion");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("promotion")) {
      Promotion promotion = (Promotion) arguments.get("promotion");
      // The promotion == null test sends a null value down the Parcelable branch, where
      // Parcelable.class.cast(null) yields null and putParcelable stores a null entry.
      if (Parcelable.class.isAssignableFrom(Promotion.class) || promotion == null) {
        __result.putParcelable("promotion", Parcelable.class.cast(promotion));
      } else if (Serializable.class.isAssignableFrom(Promotion.class)) {
        __result.putSerializable("promotion", Serializable.class.cast(promotion));
      } else {
        throw new UnsupportedOperationException(Promotion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("promotion")) {
      Promotion promotion = (Promotion) arguments.get("promotion");
      // Same type choice as toBundle, so a handle produced here can be read back by
      // fromSavedStateHandle under the same key.
      if (Parcelable.class.isAssignableFrom(Promotion.class) || promotion == null) {
        __result.set("promotion", Parcelable.class.cast(promotion));
      } else if (Serializable.class.isAssignableFrom(Promotion.class)) {
        __result.set("promotion", Serializable.class.cast(promotion));
      } else {
        throw new UnsupportedOperationException(Promotion.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PromotionDetailFragmentArgs that = (PromotionDetailFragmentArgs) object;
    // Key presence is compared first, so an instance holding the key never equals one without it,
    // even though both getters could return null.
    if (arguments.containsKey("promotion") != that.arguments.containsKey("promotion")) {
      return false;
    }
    // Null-safe comparison through Promotion.equals; two null promotions count as equal.
    if (getPromotion() != null ? !getPromotion().equals(that.getPromotion()) : that.getPromotion() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the promotion hash is folded in; with a null promotion the result is 31*1+0 = 31.
    result = 31 * result + (getPromotion() != null ? getPromotion().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PromotionDetailFragmentArgs{"
        + "promotion=" + getPromotion()
        + "}";
  }

  /**
   * Mutable staging map; build() copies it, so one Builder can produce several independent
   * instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull PromotionDetailFragmentArgs original) {
      // Starts from a copy of an existing instance's entries, so setPromotion here leaves the
      // original untouched.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull Promotion promotion) {
      if (promotion == null) {
        throw new IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("promotion", promotion);
    }

    @NonNull
    public PromotionDetailFragmentArgs build() {
      PromotionDetailFragmentArgs result = new PromotionDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPromotion(@NonNull Promotion promotion) {
      if (promotion == null) {
        throw new IllegalArgumentException("Argument \"promotion\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("promotion", promotion);
      return this;
    }

    @NonNull
    public Promotion getPromotion() {
      return (Promotion) arguments.get("promotion");
    }
  }
}
