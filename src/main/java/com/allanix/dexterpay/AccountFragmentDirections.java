/*
 * Supplies the account screen's outgoing navigation actions, one static factory per destination,
 * each wrapping a fixed action id in a new ActionOnlyNavDirections that the caller hands to a
 * NavController.
 */
package com.allanix.dexterpay;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Holds only static factories, and the private constructor blocks instances. None of the actions
 * carries arguments.
 */
public class AccountFragmentDirections {
    private AccountFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionAccountFragmentToDeleteAccountFragment() {
        // The id must match an action declared on the account destination in the navigation graph.
        // If it does not, NavController.navigate throws IllegalArgumentException instead of
        // moving.
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_deleteAccountFragment);
    }

    @NonNull
    public static NavDirections actionAccountFragmentToContactInformation() {
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_contactInformation);
    }

    @NonNull
    public static NavDirections actionAccountFragmentToChangePasswordFragment() {
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_changePasswordFragment);
    }

    @NonNull
    public static NavDirections actionAccountFragmentToTransactionsFragment() {
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_transactionsFragment);
    }

    @NonNull
    public static NavDirections actionAccountFragmentToSettingsFragment() {
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_settingsFragment);
    }

    @NonNull
    public static NavDirections actionAccountFragmentToHelpFragment() {
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_helpFragment);
    }

    @NonNull
    public static NavDirections actionAccountFragmentToTermsOfServiceActivityFragment() {
        // Like every factory here, this returns a new object on each call, and that object's
        // argument bundle is empty.
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_termsOfServiceActivityFragment);
    }

    @NonNull
    public static NavDirections actionAccountFragmentToAboutFragment() {
        return new ActionOnlyNavDirections(R.id.action_accountFragment_to_aboutFragment);
    }
}
