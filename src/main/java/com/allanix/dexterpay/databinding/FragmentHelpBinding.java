/*
 * Binds the fragment_help layout, a ScrollView root holding one RecyclerView. Inflating, or
 * calling bind on an existing tree, yields a binding whose helpRecycler is never null, because
 * bind throws when help_recycler is absent.
 */
package com.allanix.dexterpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allanix.dexterpay.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only child view bound; this class only stores the reference and configures nothing on it.
   */
  @NonNull
  public final RecyclerView helpRecycler;

  private FragmentHelpBinding(@NonNull ScrollView rootView, @NonNull RecyclerView helpRecycler) {
    this.rootView = rootView;
    this.helpRecycler = helpRecycler;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params only; attachToParent true with a null parent throws
    // at parent.addView.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.help_recycler;
      RecyclerView helpRecycler = ViewBindings.findChildViewById(rootView, id);
      if (helpRecycler == null) {
        break missingId;
      }

      // Cast to ScrollView only after the lookup succeeds, so a root of another class throws
      // ClassCastException at this point.
      return new FragmentHelpBinding((ScrollView) rootView, helpRecycler);
    }
    // Resolves the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
