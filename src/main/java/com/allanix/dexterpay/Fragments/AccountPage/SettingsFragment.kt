package com.allanix.dexterpay.Fragments.AccountPage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R

class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)
        // The history of the notifications received opens from here, within the account tab.
        findPreference<Preference>("pref_notificationHistory")?.setOnPreferenceClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_settingsFragment_to_pushNotificationsFragment)
            true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns null when the fragment is not hosted by a NavHostFragment
        fun findNavController(fragment: Fragment): NavController? {
            return try {
                NavHostFragment.findNavController(fragment)
            } catch (e: IllegalStateException) {
                null
            }
        }
        BaseFragment.setUpActionBar(activity, findNavController(this), getString(R.string.title_settings), true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Walks the whole tree, since groups such as categories hold children that need the same flag.
     * This drops the empty icon gutter on every row.
     */
    internal fun doNotReserveIconSpace(preference: Preference) {
        preference.isIconSpaceReserved = false

        if (preference is PreferenceGroup) {
            for (i in 0 until preference.preferenceCount) {
                doNotReserveIconSpace(preference.getPreference(i))
            }
        }
    }

    /**
     * Icon space is cleared before super stores the screen, so the first layout has no gutter.
     */
    override fun setPreferenceScreen(preferenceScreen: PreferenceScreen?) {
        preferenceScreen?.let { doNotReserveIconSpace(it) }
        super.setPreferenceScreen(preferenceScreen)
    }

    /**
     * Preferences added or changed after the screen is set also get the gutter removed.
     */
    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        return object : PreferenceGroupAdapter(preferenceScreen) {
            override fun onPreferenceHierarchyChange(preference: Preference) {
                preference?.let {
                    doNotReserveIconSpace(it)
                }
                super.onPreferenceHierarchyChange(preference)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The lazy block is read at once below, so it runs on every resume. Notification
        // permission can change in system settings while this screen is paused. Besides picking
        // the summary, it enables or disables the notification category.
        val summary by lazy {
            val notificationsEnabled =
                NotificationManagerCompat.from(DexterPay.context as Context).areNotificationsEnabled()
            if (notificationsEnabled) {
                preferenceScreen?.findPreference<Preference>("pref_category_notification")?.isEnabled = true
                getString(R.string.pref_systemSettings_summary_enabled)
            } else {
                preferenceScreen?.findPreference<Preference>("pref_category_notification")?.isEnabled = false
                getString(R.string.pref_systemSettings_summary_disabled)
            }
        }
        preferenceScreen?.findPreference<Preference>("pref_systemSettings")
            ?.summary = summary
    }
}
