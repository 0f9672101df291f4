/*
 * Builds the action from the store chooser to the machine screen, with an optional
 * QRLoadComponents. Unlike the required-argument actions, the constructor stores the key without a
 * null check and getArguments writes it unconditionally. So the bundle always holds
 * "qrLoadComponents", possibly with a null value.
 */
package com.allanix.dexterpay;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.Services.QRLoadComponents;

import java.util.HashMap;

/**
 * The navigation action that leaves ChooseLaundromatFragment for the machine screen.
 */
public class ChooseLaundromatFragmentDirections {
  private ChooseLaundromatFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationHomeToChooseMachineFragment actionNavigationHomeToChooseMachineFragment(
      @Nullable QRLoadComponents qrLoadComponents) {
    return new ActionNavigationHomeToChooseMachineFragment(qrLoadComponents);
  }

  /**
   * Carries the scanned QR components, or null when the store was chosen without a scan.
   */
  public static class ActionNavigationHomeToChooseMachineFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNavigationHomeToChooseMachineFragment(@Nullable QRLoadComponents qrLoadComponents) {
      this.arguments.put("qrLoadComponents", qrLoadComponents);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // putParcelable accepts null, so the receiving side finds the key present with a null value
      // rather than missing.
      __result.putParcelable("qrLoadComponents", (QRLoadComponents) arguments.get("qrLoadComponents"));
      return __result;
    }

    @Nullable
    public QRLoadComponents getQrLoadComponents() {
      // Gives the value passed to the factory, null included.
      return (QRLoadComponents) arguments.get("qrLoadComponents");
    }

    @Override
    public int getActionId() {
      return R.id.action_navigation_home_to_chooseMachineFragment;
    }
  }
}
