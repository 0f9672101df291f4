/*
 * Lets the user see the promotions valid for a machine and store, pick or type a code, and
 * validate it through the API. Navigation arguments supply the machine and any promotion already
 * entered. onResume subscribes to two RxBus results, wires the input listeners and requests the
 * promotion list, and onPause disposes both subscriptions. List results refill a list that the
 * adapter shares. Validation results either show a mapped error message or save the code to
 * SharedPrefs and pop back to the previous screen.
 */
package com.allanix.dexterpay

import android.os.Bundle
import android.text.InputFilter
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.allanix.dexterpay.Fragments.PromotionPage.PromotionsRecyclerViewAdapter
import com.allanix.dexterpay.databinding.FragmentApplyPromotionBinding
import io.reactivex.rxjava3.disposables.Disposable

class ApplyPromotionFragment : BaseFragment() {

    private var _binding: FragmentApplyPromotionBinding? = null

    // Only valid once onCreateView has inflated the layout.
    private val binding get() = _binding!!

    private var getPromotionsResult: Disposable? = null
    private var getPromotionValidResult: Disposable? = null
    /**
     * The adapter gets this exact list instance in onViewCreated, so updates must change it in
     * place with clear and addAll; assigning a new list would leave the adapter showing the old
     * one.
     */
    private var promotions = mutableListOf<Promotion>()

    /**
     * Keeps the text that was sent for validation, so setPromotion saves the code that was checked
     * even if the field was edited while the request was pending.
     */
    private var promotionCodeToBeValidated = ""
    private lateinit var enteredPromotion: String
    private lateinit var enteredPromotionId: String

    private lateinit var machine: Machine

    /**
     * Null when no store is chosen or the saved value is not an integer, for example "12a"; in
     * that case no promotion list is requested.
     */
    private var storeNumber: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentApplyPromotionBinding.inflate(inflater, container, false)
        val root: View = binding.root
        machine = ApplyPromotionFragmentArgs.fromBundle(requireArguments()).machine
        enteredPromotion = ApplyPromotionFragmentArgs.fromBundle(requireArguments()).enteredPromotion
        enteredPromotionId = ApplyPromotionFragmentArgs.fromBundle(requireArguments()).enteredPromotionId
        storeNumber = SharedPrefs.chosenStoreNumber?.toIntOrNull()

        Log.d(TAG, machine.toString())
        setUpActionBar(getString(R.string.title_ApplyPromotion), true)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An existing promotion disables the text field, so a second code cannot be typed until
        // the delete button clears the first.
        binding.cardViewEnteredPromotions.visibility = if (enteredPromotion.isNotEmpty()) {
            binding.textviewEnteredPromotionCode.text = enteredPromotion
            binding.editTextAddPromotionCode.isEnabled = false
            View.VISIBLE
        } else {
            View.GONE
        }

        // Appends AllCaps to the filters already on the field instead of replacing them.
        var filterArray = binding.editTextAddPromotionCode.filters
        filterArray += InputFilter.AllCaps()
        binding.editTextAddPromotionCode.filters = filterArray

        binding.listPromotions.layoutManager = LinearLayoutManager(context)
        binding.listPromotions.adapter = PromotionsRecyclerViewAdapter(
            promotions, buttonClickListener, cardClickListener
        )
    }

    override fun onResume() {
        super.onResume()

        // Subscribing here and disposing in onPause means results are handled only while the
        // fragment is resumed and its binding is valid.
        getPromotionsResult = RxBus.listen(RxEvent.SuccessfulGetValidPromotions::class.java).subscribe {
            promotions.clear()
            // Elements that are not Promotion are dropped, and a payload that is not a list gives
            // an empty list.
            promotions.addAll((it.result.data as? MutableList<*>)?.filterIsInstance<Promotion>() ?: emptyList())
            promotions.sortBy { promotion ->
                promotion.name
            }
            binding.listPromotions.adapter?.notifyDataSetChanged()
            binding.textViewValidPromotions.visibility = if (promotions.size == 0) View.GONE else View.VISIBLE
            // The list uses INVISIBLE, which keeps its layout space, while the header is removed
            // with GONE.
            binding.listPromotions.visibility = if (promotions.size == 0) View.INVISIBLE else View.VISIBLE
        }

        getPromotionValidResult = RxBus.listen(RxEvent.GetPromotionValidResult::class.java).subscribe {
            // If success is true but error is set, the server answered and rejected the code;
            // error must hold an Int for the cast.
            if (it.result.success) {
                if (it.result.error != null) {
                    val error: Int = it.result.error as Int
                    showPromotionErrorCodePopUp(error)
                } else {
                    // Valid promotion: store the code and return to the previous fragment
                    setPromotion()
                    findNavController()?.popBackStack()
                }
            } else {
                // A failed request shows the generic invalid-code alert.
                showAlertDialog {
                    setTitle(getString(R.string.alert_title_error))
                    setMessage(getString(R.string.alert_message_invalidCode))
                    positiveButton { }
                }
            }
        }

        binding.buttonApplyPromotion.setOnClickListener {
            validatePromotionCode()
        }

        // A hardware Enter key-down or the keyboard's Done action both trigger the apply button;
        // returning false leaves the event unconsumed.
        binding.editTextAddPromotionCode.setOnEditorActionListener { _, actionId, event ->
            if ((event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                binding.buttonApplyPromotion.performClick()
            }
            return@setOnEditorActionListener false
        }

        binding.buttonDelete.setOnClickListener {
            enteredPromotion = ""
            enteredPromotionId = ""
            removePromoCodeUsed()
            binding.textviewEnteredPromotionCode.text = ""
            binding.cardViewEnteredPromotions.visibility = View.GONE
            binding.editTextAddPromotionCode.isEnabled = true
        }

        val machineId = machine.machineId

        // Without a store number no request is made, and the list keeps whatever it last showed.
        if (storeNumber != null) {
            ApiClient.getValidPromotions(machineId.toString(), storeNumber.toString())
        }
    }

    private fun validatePromotionCode() {
        promotionCodeToBeValidated = binding.editTextAddPromotionCode.text?.toString() ?: ""
        // Blank input such as "   " shows the alert without calling the API.
        if (promotionCodeToBeValidated.isNotBlank()) {
            ApiClient.getPromotionValid(
                machine.machineId.toString(),
                SharedPrefs.chosenStoreNumber ?: "",
                promotionCodeToBeValidated
            )
        } else {
            showAlertDialog {
                setTitle(getString(R.string.alert_title_error))
                setMessage(getString(R.string.alert_message_invalidCode))
                positiveButton { }
            }
        }
    }

    private fun setPromotion() {
        SharedPrefs.enteredPromo = promotionCodeToBeValidated
    }

    private fun showPromotionErrorCodePopUp(errorCode: Int) {
        // Maps server error codes to messages: 1 is no match, 5 falls in 3..7 (overuse), 9 falls
        // in 8..10 (inactive), 11 is wrong machine, and 2 or 12 fall back to the generic
        // invalid-code text.
        val errorMessage = when (errorCode) {
            1 -> {
                getString(R.string.alert_message_noMatchCode)
            }
            in 3..7 -> {
                getString(R.string.alert_message_overuseCode)
            }
            in 8..10 -> {
                getString(R.string.alert_message_inactiveCode)
            }
            11 -> {
                getString(R.string.alert_message_wrongMachineCode)
            }
            else -> {
                getString(R.string.alert_message_invalidCode)
            }
        }
        showAlertDialog {
            setTitle(getString(R.string.alert_title_error))
            setMessage(errorMessage)
            positiveButton { }
        }
    }

    private val buttonClickListener = View.OnClickListener {
        // Views whose tag is not a Promotion are ignored.
        val promotion: Promotion? = (it.tag as? Promotion)
        promotion?.let {
            findNavController()?.navigate(ApplyPromotionFragmentDirections.actionApplyPromotionFragmentToPromotionDetailFragment(promotion))
        }
    }

    /**
     * A card tap only copies the promotion's code into the field without validating it; a null
     * code leaves the field unchanged.
     */
    private val cardClickListener = View.OnClickListener {
        val promotion: Promotion? = (it.tag as? Promotion)
        promotion?.let {
            promotion.promotionCode?.let { promoCode ->
                binding.editTextAddPromotionCode.text = promoCode.toEditable()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        getPromotionsResult?.dispose()
        getPromotionValidResult?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared to avoid holding on to
        // destroyed views.
        _binding = null
    }

    companion object {
        private const val TAG = "ApplyPromotionFragment"
    }
}
