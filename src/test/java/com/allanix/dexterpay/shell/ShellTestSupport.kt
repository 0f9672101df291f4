package com.allanix.dexterpay.shell

import androidx.navigation.fragment.NavHostFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.TestSupport

/** Selects a bottom-menu item, as a tap does, and returns the tab host that shows. */
internal fun BottomNavigationActivity.tab(itemId: Int): NavHostFragment {
    binding.navigation.selectedItemId = itemId
    return shownTab()
}

/** The one tab host attached to the container. */
internal fun BottomNavigationActivity.shownTab(): NavHostFragment {
    TestSupport.waitFor { supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().size == 1 }
    return supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
}

internal fun NavHostFragment.destination(): Int? = navController.currentDestination?.id

/** The fragment a tab host shows now. */
internal fun NavHostFragment.screen() = childFragmentManager.primaryNavigationFragment!!
