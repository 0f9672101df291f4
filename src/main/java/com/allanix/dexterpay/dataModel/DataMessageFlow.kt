/*
 * Turns each incoming string map into either vend or session data: the map is parsed both as a
 * VendItem and as a SessionItem. A valid vend item is published on a StateFlow; otherwise a valid
 * session item goes to SessionManager, and anything else is dropped.
 */
package com.allanix.dexterpay.dataModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DataMessageFlow {
    companion object {
        /**
         * One process-wide instance, reached through shared.
         */
        val shared: DataMessageFlow = DataMessageFlow()
    }

    var onVendChanged:(()-> Unit)? = null
    /**
     * Starts with a default VendItem so collectors get a value before any message arrives.
     */
    private val _vendItemFlow = MutableStateFlow(VendItem())
    val vendItemFlow: StateFlow<VendItem> = _vendItemFlow.asStateFlow()

    fun onDataChanged(newData: Map<String, String>) {
        val vendItem = VendItem(JSONItem(newData))
        val sessionItem = SessionItem(JSONItem(newData))
        // when(true) takes the first branch whose condition holds, so vend data wins if a map is
        // valid as both.
        when (true){
            vendItem.isValid -> {
                _vendItemFlow.value = vendItem
            }
            sessionItem.isValid -> {
                SessionManager.shared.onSessionUpdated(sessionItem)
            }
            else -> {

            }
        }
    }
}
