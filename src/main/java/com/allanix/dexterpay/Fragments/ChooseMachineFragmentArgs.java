/*
 * Holds the one required argument of ChooseMachineFragment, a QRLoadComponents value under the key
 * "qrLoadComponents", and converts it between a Bundle, a SavedStateHandle and this typed form for
 * the AndroidX Navigation library. fromBundle and fromSavedStateHandle read incoming state and
 * throw when the key is absent, while toBundle and toSavedStateHandle write outgoing state. The
 * Builder keeps a map of its own and copies it into a new instance on build, and equals and
 * hashCode look only at that one value.
 */
package com.allanix.dexterpay.Fragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.allanix.dexterpay.Services.QRLoadComponents;

import java.io.Serializable;
import java.util.HashMap;

public class ChooseMachineFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; the only entry ever put into it is "qrLoadComponents", and
   * every read casts the stored Object back to QRLoadComponents.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ChooseMachineFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChooseMachineFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries into this instance's own map, so setQrLoadComponents calls made
    // on the Builder after build leave this object unchanged; the value object itself is shared,
    // not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChooseMachineFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChooseMachineFragmentArgs __result = new ChooseMachineFragmentArgs();
    // The class loader is set before reading so the Bundle can find the app's own QRLoadComponents
    // class when it unmarshals the value; the default loader may not know that class.
    bundle.setClassLoader(ChooseMachineFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("qrLoadComponents")) {
      // The test depends only on the declared type, so every call with the same QRLoadComponents
      // type takes the same branch; a type that is neither Parcelable nor Serializable is rejected
      // before the value is read.
      if (Parcelable.class.isAssignableFrom(QRLoadComponents.class) || Serializable.class.isAssignableFrom(QRLoadComponents.class)) {
        // A key that is present but mapped to null passes the containsKey check above, and null is
        // then stored as the value.
        QRLoadComponents qrLoadComponents = (QRLoadComponents) bundle.get("qrLoadComponents");
        __result.arguments.put("qrLoadComponents", qrLoadComponents);
      } else {
        throw new UnsupportedOperationException(QRLoadComponents.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"qrLoadComponents\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChooseMachineFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ChooseMachineFragmentArgs __result = new ChooseMachineFragmentArgs();
    // Unlike fromBundle, this path has no class loader step and no type check; the handle's get
    // returns the stored object as it is.
    if (savedStateHandle.contains("qrLoadComponents")) {
      QRLoadComponents qrLoadComponents = savedStateHandle.get("qrLoadComponents");
      __result.arguments.put("qrLoadComponents", qrLoadComponents);
    } else {
      throw new IllegalArgumentException("Required argument \"qrLoadComponents\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public QRLoadComponents getQrLoadComponents() {
    return (QRLoadComponents) arguments.get("qrLoadComponents");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("qrLoadComponents")) {
      QRLoadComponents qrLoadComponents = (QRLoadComponents) arguments.get("qrLoadComponents");
      // Parcelable is tried first, so a type that implements both interfaces is written with
      // putParcelable; a null value also takes this branch and is stored as a null Parcelable.
      if (Parcelable.class.isAssignableFrom(QRLoadComponents.class) || qrLoadComponents == null) {
        __result.putParcelable("qrLoadComponents", (Parcelable) Parcelable.class.cast(qrLoadComponents));
      } else if (Serializable.class.isAssignableFrom(QRLoadComponents.class)) {
        __result.putSerializable("qrLoadComponents", (Serializable) Serializable.class.cast(qrLoadComponents));
      } else {
        throw new UnsupportedOperationException(QRLoadComponents.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Mirrors toBundle but writes into a fresh SavedStateHandle with set; the key is written only
    // when the map holds it.
    if (arguments.containsKey("qrLoadComponents")) {
      QRLoadComponents qrLoadComponents = (QRLoadComponents) arguments.get("qrLoadComponents");
      if (Parcelable.class.isAssignableFrom(QRLoadComponents.class) || qrLoadComponents == null) {
        __result.set("qrLoadComponents", (Parcelable) Parcelable.class.cast(qrLoadComponents));
      } else if (Serializable.class.isAssignableFrom(QRLoadComponents.class)) {
        __result.set("qrLoadComponents", (Serializable) Serializable.class.cast(qrLoadComponents));
      } else {
        throw new UnsupportedOperationException(QRLoadComponents.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ChooseMachineFragmentArgs that = (ChooseMachineFragmentArgs) object;
    // Key presence is compared before the values, so an instance whose key maps to null differs
    // from one without the key, even though both getters return null.
    if (arguments.containsKey("qrLoadComponents") != that.arguments.containsKey("qrLoadComponents")) {
      return false;
    }
    if (getQrLoadComponents() != null ? !getQrLoadComponents().equals(that.getQrLoadComponents()) : that.getQrLoadComponents() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the value feeds the hash: a value hashing to 7 gives 31 * 1 + 7 = 38, and a null value
    // gives 31.
    result = 31 * result + (getQrLoadComponents() != null ? getQrLoadComponents().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ChooseMachineFragmentArgs{"
        + "qrLoadComponents=" + getQrLoadComponents()
        + "}";
  }

  /**
   * Starts either from an existing instance or from a required QRLoadComponents; build can be
   * called repeatedly, and each call snapshots the current map into a new instance.
   */
  public static final class Builder {
    @SuppressWarnings("unchecked")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ChooseMachineFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull QRLoadComponents qrLoadComponents) {
      this.arguments.put("qrLoadComponents", qrLoadComponents);
    }

    @NonNull
    public ChooseMachineFragmentArgs build() {
      ChooseMachineFragmentArgs result = new ChooseMachineFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setQrLoadComponents(@NonNull QRLoadComponents qrLoadComponents) {
      this.arguments.put("qrLoadComponents", qrLoadComponents);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public QRLoadComponents getQrLoadComponents() {
      return (QRLoadComponents) arguments.get("qrLoadComponents");
    }
  }
}
