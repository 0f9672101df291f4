/*
 * Hosts five navigation graphs (home, loads, loyalty, preload, account), each in its own
 * NavHostFragment, inside one container, and switches between them from the bottom navigation bar.
 * Switching attaches the chosen host (or adds it the first time) and detaches the others, first
 * popping the loads, loyalty, preload and account graphs back to their start screens.
 * currentController follows the host that was last made current, and the up button, back button
 * and action bar title all act through it. While resumed, the activity listens on RxBus for events
 * that open other screens, change tabs or record the machine being chosen; onPause disposes of
 * those subscriptions. Before back or up leaves a machine selection screen in the home graph,
 * checkToFreeMachine asks ApiClient to free that machine.
 */
package com.allanix.dexterpay

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.allanix.dexterpay.Fragments.AccountPage.TermsOfServiceActivity
import com.allanix.dexterpay.Fragments.Home.MachineSettingsFragment
import com.allanix.dexterpay.Fragments.Home.SelectCycleAndTempFragment
import com.allanix.dexterpay.Fragments.Home.SelectCycleFragment
import com.allanix.dexterpay.Fragments.Home.SelectUpperLowerFragment
import com.allanix.dexterpay.databinding.ActivityBottomNavigationBinding
import com.allanix.dexterpay.extensions.localize
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class BottomNavigationActivity : BaseAppCompatActivity() {

    /**
     * Each of these subscriptions is created in onResume and disposed of in onPause, so its
     * handler runs only while the activity is in the foreground.
     */
    private var tosNotAccepted: Disposable? = null
    private var poorStanding: Disposable? = null
    private var bearerTokenNotValid: Disposable? = null
    private var paymentComplete: Disposable? = null
    private var paymentIncomplete: Disposable? = null
    private var cancelVendInComplete: Disposable? = null
    private var newLoad: Disposable? = null
    private var changeLocationFromOtherTab: Disposable? = null

    /**
     * Set by the ChangeLocationFromOtherTab handler just before it selects the home tab. The home
     * branch of the listener reads it and clears it, so only that one selection resets the home
     * graph to chooseLaundromatFragment.
     */
    private var changingLocationFromOtherTab: Boolean = false
    private var currentMachine: Disposable? = null
    /**
     * Holds the id from the most recent CurrentMachine event and stays 0 until one arrives.
     * checkToFreeMachine passes it to ApiClient.freeMachine.
     */
    private var currentMachineId: Int = 0
    /**
     * Updated only when a CurrentMachine event carries a non-null value. While it is true,
     * MachineSettingsFragment and SelectCycleAndTempFragment no longer cause the machine to be
     * freed.
     */
    private var selectionWasMadeBeforeSettings: Boolean = false

    lateinit var binding: ActivityBottomNavigationBinding
    /**
     * Starts as null and is set in onCreate. Tab switches replace it, and up, back,
     * updateActionBar and the PaymentComplete handler all navigate through it.
     */
    private var currentController: NavController? = null

    private lateinit var homeNavHostFragment: NavHostFragment
    private lateinit var loadsNavHostFragment: NavHostFragment
    private lateinit var loyaltyNavHostFragment: NavHostFragment
    private lateinit var preloadNavHostFragment: NavHostFragment
    private lateinit var accountNavHostFragment: NavHostFragment
    /**
     * Compared in handleTabs to tell a real tab change from a repeat selection of the same host.
     */
    private lateinit var prevNavHost: NavHostFragment

    private var start: Int = R.id.loyaltyFragment

    /**
     * When false, the toolbar home button is consumed without freeing a machine or navigating.
     */
    var upEnabled: Boolean = true
    /**
     * When false, onBackPressed returns at once, so back does nothing at all.
     */
    var backEnabled: Boolean = true
    /**
     * If set to false, it will prevent user access to the bottom navigation while it is false.
     */
    var navigationItemsEnabled: Boolean = true
        set(value) {
            // This setter reads binding, which is lateinit. Assigning the property before onCreate
            // has inflated the layout throws UninitializedPropertyAccessException.
            field = value

            val menu = binding.navigation.menu
            if (menu.size() > 0) {
                // Sets the same enabled state on every item. Setting true therefore re-enables all
                // tabs, including any that were disabled in some other way.
                for (i in 0 until menu.size()) {
                    binding.navigation.menu.getItem(i).isEnabled = value
                }
            }
        }

    var allowTouchEvents: Boolean = true

    /**
     * While allowTouchEvents is false, this returns true without calling super. The touch is
     * reported as handled and no view in the activity receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (allowTouchEvents)
            super.dispatchTouchEvent(ev)
        else
            true
    }

    /**
     * Each known tab returns true so the bar marks it as selected. Any other id returns false. The
     * promotions tab goes through moveToLoyalty, which builds a new loyalty host each time.
     */
    private val mOnNavigationItemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                title = getString(R.string.title_home)

                // For a location change requested from another tab, the home host is first
                // attached (or added) while hidden. Its graph is then popped to
                // chooseLaundromatFragment, and its enter transition is postponed by up to 250 ms
                // before the host is shown.
                if (changingLocationFromOtherTab) {
                    changingLocationFromOtherTab = false

                    // Attaching works for a host that was added and later detached. If this path
                    // throws IllegalStateException, the catch adds the host to
                    // frameLayout_container instead and reads its controller after that commit.
                    currentController = try {
                        val nav = homeNavHostFragment.navController
                        supportFragmentManager
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .attach(homeNavHostFragment)
                            .hide(homeNavHostFragment)
                            .commitNow()
                        // commitNow has already applied the attach, so the controller can pop at
                        // once. The second argument, false, keeps chooseLaundromatFragment itself
                        // on the stack.
                        homeNavHostFragment.navController.popBackStack(R.id.chooseLaundromatFragment, false)
                        homeNavHostFragment.postponeEnterTransition(250L, TimeUnit.MILLISECONDS)
                        supportFragmentManager
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .show(homeNavHostFragment)
                            .commit()
                        nav
                    } catch (e: IllegalStateException) {
                        supportFragmentManager
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .add(R.id.frameLayout_container, homeNavHostFragment)
                            .hide(homeNavHostFragment)
                            .commitNow()
                        homeNavHostFragment.navController.popBackStack(R.id.chooseLaundromatFragment, false)
                        homeNavHostFragment.postponeEnterTransition(250L, TimeUnit.MILLISECONDS)
                        supportFragmentManager
                            .beginTransaction()
                            .setReorderingAllowed(true)
                            .show(homeNavHostFragment)
                            .commit()
                        homeNavHostFragment.navController
                    }
                }
                else {
                    // An ordinary home selection keeps whatever screens the home graph already has
                    // on its back stack.
                    currentController = try {
                        val nav = homeNavHostFragment.navController
                        supportFragmentManager.beginTransaction().attach(homeNavHostFragment)
                            .commitNow()
                        nav
                    } catch (e: IllegalStateException) {
                        supportFragmentManager.beginTransaction().add(R.id.frameLayout_container, homeNavHostFragment)
                            .commitNow()
                        homeNavHostFragment.navController
                    }
                }

                // Every other added host is reset to its graph's start destination and detached,
                // all in one transaction. A host that was never added is skipped.
                supportFragmentManager.beginTransaction().run {
                    if (loadsNavHostFragment.isAdded) {
                        loadsNavHostFragment.navController.popBackStack(R.id.loadsFragment, false)
                        detach(loadsNavHostFragment)
                    }
                    if (loyaltyNavHostFragment.isAdded) {
                        loyaltyNavHostFragment.navController.popBackStack(R.id.loyaltyFragment, false)
                        detach(loyaltyNavHostFragment)
                    }
                    if (accountNavHostFragment.isAdded) {
                        accountNavHostFragment.navController.popBackStack(R.id.accountFragment, false)
                        detach(accountNavHostFragment)
                    }
                    if (preloadNavHostFragment.isAdded) {
                        preloadNavHostFragment.navController.popBackStack(R.id.preloadLocationsFrag, false)
                        detach(preloadNavHostFragment)
                    }
                    commit()
                }

                // Replaces title_home with the current home destination's label whenever that
                // destination has one.
                updateActionBar()
                prevNavHost = homeNavHostFragment
                true
            }
            R.id.navigation_loads -> {
                title = "title_loads".localize()
                handleTabs(loadsNavHostFragment)
                true
            }
            R.id.navigation_promotions -> {
                moveToLoyalty()
                true
            }
            R.id.navigation_preload -> {
                title = "_preloaded_funds".localize()
                handleTabs(preloadNavHostFragment)
                true
            }
            R.id.navigation_account -> {
                title = "title_account".localize()
                handleTabs(accountNavHostFragment)
                true
            }
            else -> false
        }
    }

    /**
     * Makes nav the current host and detaches every other host that is added. The loads, loyalty,
     * preload and account graphs are popped to their start screens before they are detached. The
     * home host is only detached and not popped, so it keeps its back stack across tab changes.
     */
    private fun handleTabs(nav: NavHostFragment) {
        // allowPreloadRefresh is raised only when nav differs from the previous host. Selecting
        // the same tab again leaves it unchanged.
        if (prevNavHost != nav) SharedPrefs.allowPreloadRefresh = true
        prevNavHost = nav

        // Same fallback as the home branch: attach a detached host, or add the host if the attach
        // path throws IllegalStateException.
        currentController = try {
            supportFragmentManager.beginTransaction().attach(nav).commitNow()
            nav.navController
        } catch (e: IllegalStateException) {
            supportFragmentManager.beginTransaction().add(R.id.frameLayout_container, nav).commitNow()
            nav.navController
        }

        val transaction = supportFragmentManager.beginTransaction()

        if (nav != homeNavHostFragment) {
            if (homeNavHostFragment.isAdded) {
                transaction.detach(homeNavHostFragment)
            }
        }
        if (nav != loadsNavHostFragment) {
            if (loadsNavHostFragment.isAdded) {
                loadsNavHostFragment.navController.popBackStack(R.id.loadsFragment, false)
                transaction.detach(loadsNavHostFragment)
            }
        }
        if (nav != loyaltyNavHostFragment) {
            if (loyaltyNavHostFragment.isAdded) {
                loyaltyNavHostFragment.navController.popBackStack(R.id.loyaltyFragment, false)
                transaction.detach(loyaltyNavHostFragment)
            }
        }
        if (nav != preloadNavHostFragment) {
            if (preloadNavHostFragment.isAdded) {
                preloadNavHostFragment.navController.popBackStack(R.id.preloadLocationsFrag, false)
                transaction.detach(preloadNavHostFragment)
            }
        }
        if (nav != accountNavHostFragment) {
            if (accountNavHostFragment.isAdded) {
                accountNavHostFragment.navController.popBackStack(R.id.accountFragment, false)
                transaction.detach(accountNavHostFragment)
            }
        }
        // This commit is asynchronous. The isAdded checks in updateBottomMenu below can therefore
        // still see hosts whose detach has not run yet.
        transaction.commit()

        updateActionBar()
        updateBottomMenu()
    }

    /**
     * Returns early if the loyalty host is already added; isAdded is false for a detached host.
     * Otherwise it builds a new host whose graph gets goToRewards in its arguments. For example,
     * moveToLoyalty(true) passes goToRewards = true and sets start to rewardsFragment before
     * handleTabs shows the host.
     */
    fun moveToLoyalty(rewards: Boolean = false) {
        if (loyaltyNavHostFragment.isAdded) return
        // A detached host still belongs to the fragment manager. It is removed synchronously
        // before the field is pointed at a new instance.
        if (loyaltyNavHostFragment.isDetached)
            supportFragmentManager.beginTransaction().remove(loyaltyNavHostFragment).commitNow()

        title = "loyalty_screen".localize()
        val args = bundleOf("goToRewards" to rewards)
        loyaltyNavHostFragment =
            NavHostFragment.create(R.navigation.nav_graph_loyalty, args)
        if (rewards) start = R.id.rewardsFragment

        handleTabs(loyaltyNavHostFragment)
    }

    /**
     * Works like moveToLoyalty but without arguments. Unlike the preload tab, which reuses the
     * existing host through handleTabs, this always builds a fresh preload graph.
     */
    fun moveToPreload(){
        if (preloadNavHostFragment.isAdded) return
        if (preloadNavHostFragment.isDetached)
            supportFragmentManager.beginTransaction().remove(preloadNavHostFragment).commitNow()

        title = "preload_screen".localize()
        preloadNavHostFragment =
            NavHostFragment.create(R.navigation.nav_graph_preload)

        handleTabs(preloadNavHostFragment)
    }

    /**
     * Does nothing if there is no controller, destination or label. A label with a leading and a
     * trailing space, such as " Pay ", turns the up button on; a label like "Pay" turns it off.
     * The label is used as the title exactly as written.
     */
    fun updateActionBar() {
        //update title
        currentController?.currentDestination?.label?.let { label ->
            showUp(label.endsWith(" ") && label.startsWith(" "))
            title = label
            // Mirror the title into the toolbar title view
            val toolbarTitleView: TextView? = findViewById(R.id.toolbar_title)
            toolbarTitleView?.also { titleView ->
                titleView.text = title
            }
        }
    }

    /**
     * For the home item, the machine check runs before navigateUp, while the selection fragments
     * are still in the home host's child fragment manager.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        return when (id) {
            android.R.id.home -> {
                if (!upEnabled) {
                    return true
                }

                checkToFreeMachine()

                currentController?.navigateUp()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Ignores upIntent and moves up within the current tab's graph instead.
     */
    override fun supportNavigateUpTo(upIntent: Intent) {
        checkToFreeMachine()

        currentController?.navigateUp()
    }

    override fun onBackPressed() {
        if (!backEnabled) return

        checkToFreeMachine()

        with(currentController) {
            // Back on the chooseMachineFragment destination finishes the activity, and so does
            // back with no controller. Otherwise one entry is popped, and the activity finishes
            // when nothing is left to pop.
            if (this == null || currentDestination == graph.findNode(R.id.chooseMachineFragment)) {
                finish()
                return
            }

            if (!popBackStack()) {
                finish()
            }
        }
    }

    /**
     * Scans only the home host's fragments and calls freeMachine once for each matching fragment.
     * Because && binds tighter than ||, SelectUpperLowerFragment and SelectCycleFragment always
     * match. MachineSettingsFragment and SelectCycleAndTempFragment match only while
     * selectionWasMadeBeforeSettings is false.
     */
    fun checkToFreeMachine() {
        for (fragment in homeNavHostFragment.childFragmentManager.fragments) {
            if ((fragment is SelectUpperLowerFragment) ||
                (fragment is SelectCycleFragment) ||
                ((fragment is MachineSettingsFragment) ||
                (fragment is SelectCycleAndTempFragment)) && !selectionWasMadeBeforeSettings) {
                ApiClient.freeMachine(currentMachineId)
            }
        }
    }

    /**
     * All five hosts are created here, but only home is put in the container. The others are added
     * the first time handleTabs reaches its fallback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBottomNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false) // The toolbar_title view shows the title instead
        title = getString(R.string.title_home)
        binding.toolbarTitle.setTextAppearance(R.style.ToolbarTitle)

        homeNavHostFragment =
            NavHostFragment.create(R.navigation.nav_graph_home)
        loadsNavHostFragment =
            NavHostFragment.create(R.navigation.nav_graph_loads)
        loyaltyNavHostFragment =
            NavHostFragment.create(R.navigation.nav_graph_loyalty)
        preloadNavHostFragment =
            NavHostFragment.create(R.navigation.nav_graph_preload)
        accountNavHostFragment =
            NavHostFragment.create(R.navigation.nav_graph_account)

        // commitNow makes the home host's controller available on the next line.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout_container, homeNavHostFragment)
            .commitNow()
        currentController = homeNavHostFragment.navController
        prevNavHost = homeNavHostFragment

        // Go to "choose machine" fragment if a store is chosen.
        if (!SharedPrefs.chosenStoreNumber!!.isBlank()) {
            val destId = currentController?.currentDestination?.id
            if (currentController != null && destId == R.id.chooseLaundromatFragment) {
                SharedPrefs.chosenMachineRequestFocus = false

                currentController?.navigate(ChooseLaundromatFragmentDirections
                    .actionNavigationHomeToChooseMachineFragment(null))
            }
        }
    }

    /**
     * Results are passed on only to PayFragment instances in the home host. Fragments in the other
     * tabs do not receive them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in homeNavHostFragment.childFragmentManager.fragments) {
            if (fragment is PayFragment) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The indices 0 to 4 follow the menu order home, loads, promotions, preload, account. When
     * more than one host still counts as added, the later check runs last.
     */
    private fun updateBottomMenu() {
        if (homeNavHostFragment.isAdded)
            binding.navigation.menu.getItem(0).isChecked = true
        if (loadsNavHostFragment.isAdded)
            binding.navigation.menu.getItem(1).isChecked = true
        if (loyaltyNavHostFragment.isAdded)
            binding.navigation.menu.getItem(2).isChecked = true
        if (preloadNavHostFragment.isAdded)
            binding.navigation.menu.getItem(3).isChecked = true
        if (accountNavHostFragment.isAdded)
            binding.navigation.menu.getItem(4).isChecked = true
    }

    override fun onResume() {
        super.onResume()

        updateBottomMenu()

        // Each listen call creates a new subscription on every resume. The matching dispose calls
        // are in onPause.
        tosNotAccepted = RxBus.listen(RxEvent.TosNotAccepted::class.java).subscribe {
            // Skipped when the event was raised during login, payment or cancellation.
            if (!it.duringLogin && !it.duringPayment && !it.duringCancellation) {
                // Start service agreement activity
                intent = Intent(this, TermsOfServiceActivity::class.java)
                startActivity(intent)
            }
        }

        poorStanding = RxBus.listen(RxEvent.PoorStanding::class.java).subscribe {
            if (!it.duringPayment && !it.duringCancellation) {
                // Start outstanding payment activity
                val chargeDateTime = it.chargeDateTime
                intent = Intent(this, OutstandingPaymentActivity::class.java)
                intent.putExtra("chargeDateTime", chargeDateTime)
                intent.putExtra("transactionOutstandingId", it.transactionId)
                intent.putExtra("price", it.amount)
                intent.putExtra("storeId", it.storeId)
                intent.putExtra("storeCountry", it.storeCountry)
                intent.putExtra("storeCurrency", it.storeCurrency)
                startActivity(intent)
            }
        }

        bearerTokenNotValid = RxBus.listen(RxEvent.BearerTokenNotValid::class.java).subscribe {
            logOut()
        }

        // Setting selectedItemId runs the listener, and handleTabs then attaches the loads host
        // with commitNow. currentController is therefore the loads controller when
        // loadDetailFragment is opened with these arguments.
        paymentComplete = RxBus.listen(RxEvent.PaymentComplete::class.java).subscribe {
            binding.navigation.selectedItemId =
                binding.navigation.menu.findItem(R.id.navigation_loads).itemId

            val args = bundleOf(
                "dexterPayId" to it.dexterPayId,
                "machineType" to it.machineType,
                "selectedDryer" to it.selectedDryer,
                "chargeAmount" to it.chargeAmount,
                "chargeDateTime" to it.chargeDateTime,
                "machineStateId" to it.machineStateId,
                "started" to it.started,
                "showUp" to it.showUp,
                "cSeries" to it.c_series)

            currentController?.navigate(R.id.loadDetailFragment, args)
        }

        // Both failure events move to the loads tab and then show an error dialog with a single
        // button that does nothing.
        paymentIncomplete = RxBus.listen(RxEvent.PaymentIncomplete::class.java).subscribe {
            binding.navigation.selectedItemId =
                binding.navigation.menu.findItem(R.id.navigation_loads).itemId

            showAlertDialog {
                setTitle(getString(R.string.alert_title_error))
                setMessage(getString(R.string.alert_message_incompletePayment))
                positiveButton { }
            }
        }

        cancelVendInComplete = RxBus.listen(RxEvent.CancelVendIncomplete::class.java).subscribe {
            binding.navigation.selectedItemId =
                binding.navigation.menu.findItem(R.id.navigation_loads).itemId

            showAlertDialog {
                setTitle(getString(R.string.alert_title_error))
                setMessage(getString(R.string.alert_message_incompleteCancelVend))
                positiveButton { }
            }
        }

        newLoad = RxBus.listen(RxEvent.NewLoad::class.java).subscribe {
            binding.navigation.selectedItemId =
                binding.navigation.menu.findItem(R.id.navigation_home).itemId
        }

        // The flag is raised before the selection so that the home branch of the listener sees it
        // and resets the home graph.
        changeLocationFromOtherTab = RxBus.listen(RxEvent.ChangeLocationFromOtherTab::class.java).subscribe {
            changingLocationFromOtherTab = true
            binding.navigation.selectedItemId =
                binding.navigation.menu.findItem(R.id.navigation_home).itemId
        }

        // The inner it shadows the event and refers to the non-null selectionWasMadeBeforeSettings
        // value.
        currentMachine = RxBus.listen(RxEvent.CurrentMachine::class.java).subscribe {
            currentMachineId = it.id
            it.selectionWasMadeBeforeSettings?.let {
                selectionWasMadeBeforeSettings = it
            }
        }

        // An unpaid balance shows at once (PoorStanding above), not only at the next request.
        ApiClient.getGoodStanding()
    }

    /**
     * Disposing here stops these handlers from changing tabs or starting activities while the
     * activity is not in the foreground. onResume creates them again.
     */
    override fun onPause() {
        super.onPause()

        tosNotAccepted?.dispose()
        poorStanding?.dispose()
        bearerTokenNotValid?.dispose()
        paymentComplete?.dispose()
        paymentIncomplete?.dispose()
        cancelVendInComplete?.dispose()
        newLoad?.dispose()
        changeLocationFromOtherTab?.dispose()
        currentMachine?.dispose()
    }
}
