/*
 * Shows the chosen store's details and lets the user enter a machine number, scan a QR code, view
 * fees or open the rewards card. Store fields come from SharedPrefs and are refreshed in onResume,
 * which also re-attaches the click listeners and the bus subscription that onPause disposes. A
 * valid store and machine number reset promo and reward state before handleGetMachine runs. The
 * reward card starts hidden on each reload and is shown only when RewardService reports reward
 * credit, a percent discount or store credit.
 */
package com.allanix.dexterpay.Fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.BottomNavigationActivity
import com.allanix.dexterpay.DexterPay
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.showKeyboard
import com.allanix.dexterpay.Services.RewardService
import com.allanix.dexterpay.Services.StoreServices
import com.allanix.dexterpay.dataModel.MoneyItem
import com.allanix.dexterpay.dataModel.SessionHandler
import com.allanix.dexterpay.databinding.FragmentChooseMachineBinding
import com.allanix.dexterpay.extensions.localize
import com.bumptech.glide.Glide
import io.reactivex.rxjava3.disposables.Disposable

class ChooseMachineFragment : BaseFragment(), SessionHandler {

    /**
     * Non-null only between onCreateView and the view's teardown; the binding getter throws
     * outside that window.
     */
    private var _binding: FragmentChooseMachineBinding? = null
    val binding get() = _binding!!


    /**
     * Disposed in onPause together with getMinimumBuildResult.
     */
    private var getMachineResult: Disposable? = null
    private var getMinimumBuildResult: Disposable? = null
    private var getStoreRewards: Disposable? = null
    /**
     * Set in onViewCreated from the store title's color, so markRedOrDefault can restore it after
     * an error.
     */
    private var defaultColor: Int? = null

    override val sessionHost get() = this



    private val storeNumber get() = SharedPrefs.chosenStoreNumber

    private val storeName get() = SharedPrefs.chosenStoreName

    private val storeAddress get() = SharedPrefs.chosenStoreAddress

    private val storePhone get() = SharedPrefs.chosenStorePhone


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentChooseMachineBinding.inflate(inflater, container, false)
        val view = binding.root

        val title = getString(R.string.title_chooseMachine)
        setUpActionBar(title, false)

        // Publishes machine 0 with false when the view is built, so bus listeners see no chosen
        // machine while this screen is open.
        RxBus.publish(RxEvent.CurrentMachine(0, false))

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultColor = binding.textViewTitleStore.currentTextColor

        binding.buttonAvailableMachines.setOnClickListener {
        }


        val linearLayoutMachine = binding.linearLayoutMachine

        // The listener fires on each layout pass until the container has a non-zero size. It then
        // removes itself, so the sizing below runs once.
        linearLayoutMachine.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                /**measuredWidth > 0 ensures any measurement**/
                if (linearLayoutMachine.measuredWidth > 0 && linearLayoutMachine.measuredHeight > 0) {
                    linearLayoutMachine.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val fragment =  this@ChooseMachineFragment
                    val width = fragment.binding.linearLayoutMachine.width

                    val params = fragment.binding.imageView.layoutParams
                    // Keeps a 2:1 width-to-height ratio. For example, a 600 px wide container
                    // gives a 300 px tall image.
                    params.height = width / 2

                    val glide = Glide.with(linearLayoutMachine)
                    val buffer: Any = R.drawable.machine_sticker
                    glide.load(buffer).into(fragment.binding.imageView)
                }
            }
        })

        binding.cardViewRewards.setOnClickListener {
            // Fresh credit is fetched on each tap. Navigation happens only if the credit has
            // reward credit or a percent discount; store credit alone does not navigate.
            RewardService.shared.fetchCredit {
                val fragment = this
                val item = RewardService.shared.creditItem
                if (item.hasRewardCredit || item.hasPercentDiscount) {
                    val activity = fragment.activity
                    var nav: BottomNavigationActivity? = null
                    // moveToLoyalty is skipped when the host activity is any other type.
                    if (activity is BottomNavigationActivity) {
                        nav = activity
                    }
                    nav?.moveToLoyalty(true)
                }
            }
        }

        binding.buttonChooseMachine.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                VectorDrawableCompat.create(resources, R.drawable.ic_next_arrow, null), null
        )

        binding.textViewRewardSubtitle.text = "${DexterPay.context.getString(R.string.reward_subtitle)}!"


        // Load Spinner
        binding.spinnerHolder.let {
            loadSpinner(it)
            reloadRewardCard()
        }

        // Requests Focus on EditText
        if (SharedPrefs.chosenMachineRequestFocus) {
            val editText = binding.editTextMachineNumber
            editText.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed first so that focus and the keyboard are requested
                    // on one layout pass only.
                    editText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    editText.requestFocus()
                    editText.showKeyboard()
                }
            })
            SharedPrefs.chosenMachineRequestFocus = false
        }

        // Pending QR data is consumed once and then set to null, so recreating the view does not
        // look up the same machine again.
        qrLoadComponents?.let {
            handleGetMachine2(it.locationID, it.payID)
            qrLoadComponents = null
        }
    }


    override fun onResume() {
        super.onResume()

        binding.textViewTitleStore.text = getString(R.string.prefix_location_number) + storeNumber
        binding.textViewLocation.text = storeName
        binding.textViewAddress.text = storeAddress
        binding.buttonPhone.text = storePhone
        // Clearing the field on each resume means a returning user must enter the machine number
        // again.
        binding.editTextMachineNumber.text = null

        val callIntent = Intent(Intent.ACTION_DIAL)

        context?.let {
            // If no activity handles ACTION_DIAL, the button is disabled. If the context is null,
            // the button keeps its previous state.
            binding.buttonPhone.isEnabled = callIntent.resolveActivity(it.packageManager) != null
        }

        binding.buttonPhone.setOnClickListener {

            callIntent.data = Uri.parse("tel:${storePhone}")
            startActivity(callIntent)
        }

        binding.buttonChangeStore.setOnClickListener {
            findNavController()?.popBackStack()
        }

        binding.buttonChooseMachine.setOnClickListener {

            val editText = binding.editTextMachineNumber
            val textValue = editText.text?.toString()
            val isEmpty = textValue.isNullOrEmpty()

            // The title turns red only when the field is empty. A non-numeric entry such as "abc"
            // keeps the default color but still reaches the alert below.
            markRedOrDefault(isEmpty, binding.textViewTitleMachine, defaultColor)
            // A missing or non-numeric stored store number ends the click silently, with no alert.
            val storeNumber = storeNumber?.toIntOrNull() ?: return@setOnClickListener
            val machineNumber = textValue?.toIntOrNull() ?: /**machine number**/ run {

                showAlertDialog {

                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_missingInfo))
                    positiveButton {}
                }
                return@setOnClickListener
            }
            // Promo and reward state are reset before the lookup, so that state from an earlier
            // machine is not carried into the new one.
            removePromoCodeUsed()
            RewardService.shared.clear()
            handleGetMachine(storeNumber, machineNumber)
        }

        binding.buttonShowFees.setOnClickListener {
            val storeNumber = storeNumber?.toIntOrNull() ?: return@setOnClickListener
            ApiClient.getFees(storeNumber, {
                showAlertDialog {

                    setMessage(it.getFeeInfo())
                    positiveButton {}
                }
            })

        }


        binding.imageViewQrScan.setOnClickListener {
            StoreServices.shared.handleQRScan(this)
        }


        binding.editTextMachineNumber.setOnEditorActionListener { v, actionId, event ->
            if ((event == null || event.action == KeyEvent.ACTION_DOWN) && ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
                binding.buttonChooseMachine.performClick()
            }
            false
        }

        binding.buttonAvailableMachines.setOnClickListener {

            findNavController()?.let {

                val directions = ChooseMachineFragmentDirections.actionChooseMachineFragmentToAvailableMachineFragment()

                it.navigate(directions)
            }
        }



        // A new subscription is made on each resume and disposed in onPause, so at most one is
        // active while the fragment is resumed.
        getMinimumBuildResult = RxBus.listen(RxEvent.GetMinimumBuildResult::class.java).subscribe {
            reloadRewardCard()
        }

        reloadRewardCard()

    }

    /**
     * Both disposables are released here because onResume recreates them.
     */
    override fun onPause() {
        super.onPause()
        getMachineResult?.dispose()
        getMinimumBuildResult?.dispose()
    }


    /**
     * Called from onViewCreated, onResume and each GetMinimumBuildResult event. When the network
     * is unreachable it returns early and leaves the card unchanged.
     */
    private fun reloadRewardCard() {
        if (!ApiClient.isNetworkReachable(true)) return
        // A zero amount and the placeholder text show until fetchCredit calls back.
        binding.textViewRewardCredit.text = MoneyItem.zero().display()
        binding.textViewRewardDetail.text =  "_select_for_details".localize()
        RewardService.shared.fetchCredit {
            binding.textViewRewardDetail.visibility = View.VISIBLE
            // The card is hidden on each callback and shown again only by one of the branches
            // below.
            binding.cardViewRewards.visibility = View.GONE

            binding.rewardCardTitle.text = RewardService.shared.creditItem?.chooseMachineCardTitle ?: ""


            // Reward credit or a percent discount takes precedence over store credit. For example,
            // with a percent discount and store credit both present, the reward credit amount is
            // shown and the detail text keeps the placeholder.
            if (RewardService.shared.creditItem.hasRewardCredit || RewardService.shared.creditItem.hasPercentDiscount) {
                binding.cardViewRewards.visibility = View.VISIBLE
                binding.textViewRewardCredit.text = RewardService.shared.creditItem.rewardCredit.display()
            }
            else if (RewardService.shared.creditItem.hasStoreCredit) {
                binding.cardViewRewards.visibility = View.VISIBLE
                binding.textViewRewardCredit.text =  RewardService.shared.creditItem.storeCredit.display()
                binding.textViewRewardDetail.text = "use_storeCredit".localize()
            }

        }
    }


    companion object {
        private const val TAG = "ChooseMachineFragment"
    }



}
