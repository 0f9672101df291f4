/*
 * Lists the washers and dryers that are currently available by fetching them from the machine
 * service and drawing them with Compose. onCreateView only returns an empty ComposeView.
 * onViewCreated then starts the first fetch. Each completed fetch replaces that view's content
 * with a new MachineListScreen. The screen's refresh callback runs the same fetch again, so every
 * refresh goes back through the service.
 */
package com.allanix.dexterpay.Fragments.Home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.JetpackCompose.MachineListScreen
import com.allanix.dexterpay.JetpackCompose.ModelMachineList
import com.allanix.dexterpay.Services.MachineService

class AvailableMachineFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setUpActionBar("k_available_machines", true)
        // Return a ComposeView
        return ComposeView(requireContext())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadAvailableMachines()
    }


    /**
     * Fetches availability & displays updated list
     */
    private fun reloadAvailableMachines() {
        // The content is set only inside the completion callback; if the fragment's view is gone
        // by then, the cast gives null and nothing is drawn.
        MachineService.shared.getAvailableMachines(onComplete = { washerList, dryerList ->
            // Set the Compose content as the fragment's view
            (view as? ComposeView)?.setContent {
                // The callback to be triggered from the refresh button
                val onRefresh = remember(this@AvailableMachineFragment) { {
                    reloadAvailableMachines()
                } }
                MachineListScreen(
                    washerList = washerList,
                    dryerList = dryerList,
                    onRefresh = onRefresh
                )
            }
        })
    }
}
