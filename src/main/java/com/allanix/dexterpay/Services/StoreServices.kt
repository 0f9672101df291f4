/*
 * Turns a scanned QR code into a store check and then either a machine lookup or a move to the
 * machine screen. handleQRScan starts the ML Kit scanner for QR codes only and hands the raw text
 * to processBarCode. processBarCode parses it with QRLoadComponents and calls handleGetStore,
 * which fetches the store through ApiClient. Only a store with a non-blank dexterliveId, DexterPay
 * enabled and online is passed on; otherwise an error dialog appears whose OK button may leave the
 * machine screen.
 */
package com.allanix.dexterpay.Services

import androidx.appcompat.app.AlertDialog
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.ChooseLaundromatFragmentDirections
import com.allanix.dexterpay.Fragments.ChooseMachineFragment
import com.allanix.dexterpay.R
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.dataModel.findNavController
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning

class StoreServices {
    /**
     * The click handler is skipped once the fragment is no longer added, so callbacks never act on
     * a detached fragment.
     */
    fun AlertDialog.Builder.positiveButton(host: BaseFragment, handleClick: (Int ) -> Unit = {}){
        setPositiveButton(host.getString(R.string.dialog_button_ok)){_, i ->
            if (host.isAdded) {
                handleClick(i)
            }
        }
    }
    private fun handleGetStoreError(storeNumber: Int, fragment: BaseFragment) {
        // Leave the machine screen unless the failed store is the chosen one
        if (storeNumber.toString () != SharedPrefs.chosenStoreNumber){
            // Pops only when the machine screen is current, so the same dialog shown on another
            // screen leaves navigation alone.
            if (findNavController(fragment)?.currentDestination?.id == R.id.chooseMachineFragment){
                findNavController(fragment)?.popBackStack()
            }
        }
    }

private fun showStoreError(fragment: BaseFragment, services: StoreServices, storeNumber: Int){
    fragment.showAlertDialog {
        setTitle(fragment.getString(R.string.alert_title_error))
        setMessage(fragment.getString(R.string.alert_message_errorInGetStore))
        // The passed instance is the dispatch receiver for the member extension positiveButton
        // inside the builder lambda.
        services.run { positiveButton(fragment) {
            handleGetStoreError(storeNumber, fragment )
        } }

    }
}
    fun handleGetStore(host: BaseFragment, storeNumber: Int, onComplete: (ApiClient.Store ) -> Unit){
        ApiClient.getStore(
            storeNumber,
            false,
            true,
            {
                it.apply {
                    // Three outcomes: a blank id gives the generic error, a disabled or offline
                    // store gives the message chosen below, and anything else is stored and handed
                    // on.
                    if (dexterliveId.isNullOrBlank()){
                        showStoreError(host, this@StoreServices, storeNumber)

                    }else if (it.dexterPayEnabled != true || it.online != true) {

                        // Enabled but offline gives the unavailable message; enabled false or null
                        // gives the generic error message.
                        val alertMessage = host.getString(if (it.dexterPayEnabled == true) R.string.alert_message_errorInGetStore_unavailable else R.string.alert_message_errorInGetStore)
                        host.showAlertDialog {
                            setTitle(host.getString(R.string.alert_title_error))
                            setMessage(alertMessage)
                            positiveButton(host){
                                handleGetStoreError(storeNumber, host)
                            }
                        }
                    } else {
                        // storeData runs before onComplete, so the continuation sees the store
                        // after that step.
                        this.storeData()
                        onComplete(this)
                    }
                }
            },
            {
                showStoreError(host, this, storeNumber)
            }
        )
    }

    internal fun processBarCode(services: StoreServices, fragment: BaseFragment, it: String ) {
        val components = QRLoadComponents(it)
        services.handleGetStore(fragment, components.locationID){
            //call machine

            val machineFragment =  fragment as? ChooseMachineFragment
            // From the machine screen the machine is fetched in place; elsewhere the components
            // are saved on BaseFragment and sent as the navigation argument.
            if (machineFragment != null ) {
                machineFragment.handleGetMachine3(components.locationID, components.payID)
            } else {
                val controller = findNavController(fragment)
                BaseFragment.qrLoadComponents = components
                controller?.navigate(ChooseLaundromatFragmentDirections.actionNavigationHomeToChooseMachineFragment(components))
            }

        }
    }

    fun handleQRScan(host: BaseFragment){
        val options = GmsBarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_QR_CODE
            )
            .build()
        // With no context the scanner stays null and no scan starts.
        val scanner = host.context?.let { GmsBarcodeScanning.getClient(it, options) }
        scanner?.startScan()?.addOnSuccessListener {
            it.apply {
                // A code with no raw value is ignored.
                rawValue?.let { processBarCode(this@StoreServices, host, it) }
            }
        }?.addOnCanceledListener {

        }?.addOnFailureListener {
            // A failed scan shows a title-only error dialog; a cancelled scan does nothing.
            host.showAlertDialog {
                setTitle(R.string.ui_error)
                positiveButton(host)
            }
        }

    }

    companion object  {

        val shared = StoreServices()

    }



}
