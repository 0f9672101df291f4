/*
 * Supplies the navigation action from the delete-account screen to the password-confirmation
 * screen. The action carries only its resource id and no arguments.
 */
package com.allanix.dexterpay.Fragments.AccountPage;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.allanix.dexterpay.R;

public class DeleteAccountFragmentDirections {
    private DeleteAccountFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionDeleteAccountFragmentToConfirmPasswordDeleteFragment() {
        return new ActionOnlyNavDirections(R.id.action_deleteAccountFragment_to_confirmPasswordDeleteFragment);
    }
}
