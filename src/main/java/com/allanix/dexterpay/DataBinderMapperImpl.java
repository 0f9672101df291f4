/*
 * Maps this app's data-binding layouts to their binding classes so the data-binding runtime can
 * create a binding for an inflated view. A static table first translates a layout resource id into
 * a local code from 1 to 13, and that code picks the binding class. Before it does, the view's tag
 * is checked against the expected "layout/<name>_0" string. getLayoutId runs the other way, from
 * tag to resource id, and convertBrIdToString gives the name for a bindable property id. Layouts
 * not in the table give null or 0, and collectDependencies lists one further mapper from the
 * data-binding library.
 */
package com.allanix.dexterpay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allanix.dexterpay.databinding.FragBottomsheetButtonsBindingImpl;
import com.allanix.dexterpay.databinding.FragPreloadLocationCardBindingImpl;
import com.allanix.dexterpay.databinding.FragPreloadLocationsBindingImpl;
import com.allanix.dexterpay.databinding.FragmentPreloadHistoryBindingImpl;
import com.allanix.dexterpay.databinding.FragmentPreloadHistoryCardBindingImpl;
import com.allanix.dexterpay.databinding.FragmentPreloadHistoryHeaderBindingImpl;
import com.allanix.dexterpay.databinding.FragmentRewardCardBindingImpl;
import com.allanix.dexterpay.databinding.FragmentRewardHistoryBindingImpl;
import com.allanix.dexterpay.databinding.FragmentRewardHistoryCardBindingImpl;
import com.allanix.dexterpay.databinding.FragmentRewardHistoryHeaderBindingImpl;
import com.allanix.dexterpay.databinding.FragmentRewardLocationFooterBindingImpl;
import com.allanix.dexterpay.databinding.FragmentRewardLocationHeaderBindingImpl;
import com.allanix.dexterpay.databinding.FragmentRewardsListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes for the 13 handled layouts. They start at 1 because SparseIntArray.get returns 0
   * for an unknown key, so 0 can mean the layout is not handled here.
   */
  private static final int LAYOUT_FRAGBOTTOMSHEETBUTTONS = 1;

  private static final int LAYOUT_FRAGPRELOADLOCATIONCARD = 2;

  private static final int LAYOUT_FRAGPRELOADLOCATIONS = 3;

  private static final int LAYOUT_FRAGMENTPRELOADHISTORY = 4;

  private static final int LAYOUT_FRAGMENTPRELOADHISTORYCARD = 5;

  private static final int LAYOUT_FRAGMENTPRELOADHISTORYHEADER = 6;

  private static final int LAYOUT_FRAGMENTREWARDCARD = 7;

  private static final int LAYOUT_FRAGMENTREWARDHISTORY = 8;

  private static final int LAYOUT_FRAGMENTREWARDHISTORYCARD = 9;

  private static final int LAYOUT_FRAGMENTREWARDHISTORYHEADER = 10;

  private static final int LAYOUT_FRAGMENTREWARDLOCATIONFOOTER = 11;

  private static final int LAYOUT_FRAGMENTREWARDLOCATIONHEADER = 12;

  private static final int LAYOUT_FRAGMENTREWARDSLIST = 13;

  /**
   * Initial capacity matches the 13 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Filled once when the class is initialized. Each layout added here also needs a matching case
    // in getDataBinder, or that method returns null for it, and an entry in InnerLayoutIdLookup so
    // getLayoutId can find it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.frag_bottomsheet_buttons, LAYOUT_FRAGBOTTOMSHEETBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.frag_preload_location_card, LAYOUT_FRAGPRELOADLOCATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.frag_preload_locations, LAYOUT_FRAGPRELOADLOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_preload_history, LAYOUT_FRAGMENTPRELOADHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_preload_history_card, LAYOUT_FRAGMENTPRELOADHISTORYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_preload_history_header, LAYOUT_FRAGMENTPRELOADHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_reward_card, LAYOUT_FRAGMENTREWARDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_reward_history, LAYOUT_FRAGMENTREWARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_reward_history_card, LAYOUT_FRAGMENTREWARDHISTORYCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_reward_history_header, LAYOUT_FRAGMENTREWARDHISTORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_reward_location_footer, LAYOUT_FRAGMENTREWARDLOCATIONFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_reward_location_header, LAYOUT_FRAGMENTREWARDLOCATIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.allanix.dexterpay.R.layout.fragment_rewards_list, LAYOUT_FRAGMENTREWARDSLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every handled layout is matched by tag, so an untagged view throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGBOTTOMSHEETBUTTONS: {
          // Only this exact tag string is accepted. A view with the right layout id but another
          // tag throws IllegalArgumentException naming the tag it received, and every case below
          // follows the same pattern.
          if ("layout/frag_bottomsheet_buttons_0".equals(tag)) {
            return new FragBottomsheetButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_bottomsheet_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPRELOADLOCATIONCARD: {
          if ("layout/frag_preload_location_card_0".equals(tag)) {
            return new FragPreloadLocationCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_preload_location_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGPRELOADLOCATIONS: {
          if ("layout/frag_preload_locations_0".equals(tag)) {
            return new FragPreloadLocationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_preload_locations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRELOADHISTORY: {
          if ("layout/fragment_preload_history_0".equals(tag)) {
            return new FragmentPreloadHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preload_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRELOADHISTORYCARD: {
          if ("layout/fragment_preload_history_card_0".equals(tag)) {
            return new FragmentPreloadHistoryCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preload_history_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRELOADHISTORYHEADER: {
          if ("layout/fragment_preload_history_header_0".equals(tag)) {
            return new FragmentPreloadHistoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preload_history_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDCARD: {
          if ("layout/fragment_reward_card_0".equals(tag)) {
            return new FragmentRewardCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDHISTORY: {
          if ("layout/fragment_reward_history_0".equals(tag)) {
            return new FragmentRewardHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDHISTORYCARD: {
          if ("layout/fragment_reward_history_card_0".equals(tag)) {
            return new FragmentRewardHistoryCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_history_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDHISTORYHEADER: {
          if ("layout/fragment_reward_history_header_0".equals(tag)) {
            return new FragmentRewardHistoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_history_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDLOCATIONFOOTER: {
          if ("layout/fragment_reward_location_footer_0".equals(tag)) {
            return new FragmentRewardLocationFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_location_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDLOCATIONHEADER: {
          if ("layout/fragment_reward_location_header_0".equals(tag)) {
            return new FragmentRewardLocationHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_location_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDSLIST: {
          if ("layout/fragment_rewards_list_0".equals(tag)) {
            return new FragmentRewardsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rewards_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a handled layout a missing tag throws, and in
      // every other case this overload returns null, because it has no per-layout cases.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder, mapping a tag string to its R.layout id. For
    // example, "layout/fragment_reward_card_0" gives R.layout.fragment_reward_card, and any tag
    // not listed gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3, so callers can receive null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder whose static initializer runs on first use, so the table is built when
   * convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is "_all", and ids 1 to 3 map to the property names footer, header and item.
      sKeys.put(0, "_all");
      sKeys.put(1, "footer");
      sKeys.put(2, "header");
      sKeys.put(3, "item");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Built the first time getLayoutId runs. Its 13 keys are the same tag strings that
     * getDataBinder accepts, so the two must be kept in step.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/frag_bottomsheet_buttons_0", com.allanix.dexterpay.R.layout.frag_bottomsheet_buttons);
      sKeys.put("layout/frag_preload_location_card_0", com.allanix.dexterpay.R.layout.frag_preload_location_card);
      sKeys.put("layout/frag_preload_locations_0", com.allanix.dexterpay.R.layout.frag_preload_locations);
      sKeys.put("layout/fragment_preload_history_0", com.allanix.dexterpay.R.layout.fragment_preload_history);
      sKeys.put("layout/fragment_preload_history_card_0", com.allanix.dexterpay.R.layout.fragment_preload_history_card);
      sKeys.put("layout/fragment_preload_history_header_0", com.allanix.dexterpay.R.layout.fragment_preload_history_header);
      sKeys.put("layout/fragment_reward_card_0", com.allanix.dexterpay.R.layout.fragment_reward_card);
      sKeys.put("layout/fragment_reward_history_0", com.allanix.dexterpay.R.layout.fragment_reward_history);
      sKeys.put("layout/fragment_reward_history_card_0", com.allanix.dexterpay.R.layout.fragment_reward_history_card);
      sKeys.put("layout/fragment_reward_history_header_0", com.allanix.dexterpay.R.layout.fragment_reward_history_header);
      sKeys.put("layout/fragment_reward_location_footer_0", com.allanix.dexterpay.R.layout.fragment_reward_location_footer);
      sKeys.put("layout/fragment_reward_location_header_0", com.allanix.dexterpay.R.layout.fragment_reward_location_header);
      sKeys.put("layout/fragment_rewards_list_0", com.allanix.dexterpay.R.layout.fragment_rewards_list);
    }
  }
}
