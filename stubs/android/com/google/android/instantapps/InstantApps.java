// Stand-in for Google's Instant Apps library (com.google.android.instantapps:instantapps, which no registry
// here serves); Stripe's SDK asks it whether the app runs as an instant app. An installed app never does.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {
  private InstantApps() {}

  public static boolean isInstantApp(Context context) {
    return false;
  }
}
