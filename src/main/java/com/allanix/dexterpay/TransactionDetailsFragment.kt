/*
 * Shows a single transaction's detail screen. The store location, date, fee rows and total come
 * from navigation arguments, while the store's address and phone and the list of charge lines
 * arrive asynchronously over RxBus. In onResume the fragment subscribes to the store and
 * transaction-details result events, fires the matching ApiClient requests, and disposes both
 * subscriptions in onPause. Each list update mutates the same transactionDetails list the adapter
 * was given, notifies the adapter, then resizes the ListView to fit every row.
 */
package com.allanix.dexterpay

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView
import com.allanix.dexterpay.databinding.FragmentTransactionDetailsListBinding
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A fragment representing a list of Items.
 */
class TransactionDetailsFragment : BaseFragment() {
    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException.
     */
    private var _binding: FragmentTransactionDetailsListBinding? = null
    private val binding
        get() = _binding!!
    /**
     * This exact list instance is handed to the adapter, so updates must clear and refill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private var transactionDetails = mutableListOf<TransactionDetail>()
    /**
     * Handles kept so onPause can dispose the subscriptions that onResume creates anew each time.
     */
    private var getStoreResult: Disposable? = null
    private var getTransactionDetailsResult: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTransactionDetailsListBinding.inflate(inflater, container, false)
        setUpActionBar(getString(R.string.title_transaction), true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter takes country and currency from the navigation arguments to format every
        // row's amount.
        binding.listTransactionDetails.adapter =
            TransactionDetailsListViewAdapter(
                view.context,
                transactionDetails,
                TransactionDetailsFragmentArgs.fromBundle(requireArguments()).country,
                TransactionDetailsFragmentArgs.fromBundle(requireArguments()).currency
            )
        binding.textViewLocation.text = "${getString(R.string.prefix_location_number)}${
            TransactionDetailsFragmentArgs.fromBundle(
                requireArguments()
            ).storeNumber
        }"
        binding.textViewDate.text =
            TransactionDetailsFragmentArgs.fromBundle(requireArguments()).date
        // The convenience fee row appears only when a fee exists and nothing is outstanding. For
        // example, a fee of 50 with outstanding 0 shows the row, while a fee of 50 with
        // outstanding 120 hides it.
        if (TransactionDetailsFragmentArgs.fromBundle(requireArguments()).convenienceFeeAmount != 0 && TransactionDetailsFragmentArgs.fromBundle(
                requireArguments()
            ).outstandingAmount <= 0
        ) {
            binding.linearLayoutConvenienceFee.visibility = View.VISIBLE
            binding.textViewConvenienceFeeAmount.text =
                TransactionDetailsFragmentArgs.fromBundle(requireArguments()).formattedConvenienceFeeAmount
        } else {
            binding.linearLayoutConvenienceFee.visibility = View.GONE
        }
        // A zero minimum fee hides its row; any other value shows the preformatted amount.
        if (TransactionDetailsFragmentArgs.fromBundle(requireArguments()).minimumFeeAmount == 0) {
            binding.linearLayoutMinimumFee.visibility = View.GONE
        } else {
            binding.linearLayoutMinimumFee.visibility = View.VISIBLE
            binding.textViewMinimumFeeAmount.text =
                TransactionDetailsFragmentArgs.fromBundle(requireArguments()).formattedMinimumFeeAmount
        }
        binding.textViewAmount.text =
            TransactionDetailsFragmentArgs.fromBundle(requireArguments()).formattedAmount
    }

    override fun onResume() {
        super.onResume()
        // Registered before the store request below is issued.
        getStoreResult =
            RxBus.listen(RxEvent.GetStoreResult::class.java).subscribe {
                // Only act if this is the active fragment
                var activeFragment = false
                (activity as? BottomNavigationActivity)?.binding?.let { binding ->
                    binding.navigation.menu.findItem(binding.navigation.selectedItemId).let {
                        // Under the bottom navigation the fragment counts as active only while the
                        // account tab is selected; if the host is another activity or has no
                        // binding, the fallback run treats it as active.
                        if (it.itemId == R.id.navigation_account) activeFragment = true
                    }
                } ?: run { activeFragment = true }
                if (activeFragment) {
                    // Payloads that are not ApiClient.Store are ignored. The address text puts a
                    // newline between name and formatted address only when both are non-empty.
                    when (it.result.data) {
                        is ApiClient.Store -> {
                            (it.result.data as ApiClient.Store).let { store ->
                                binding.textViewAddress.text = "${store.name}" + (if (!store.name.isNullOrEmpty() && formatAddress(
                                        store
                                    ).isNotEmpty()
                                ) "\n" else "") + formatAddress(store)
                                // The phone button is shown only when the store has a phone
                                // number, and it is disabled when no installed app resolves
                                // ACTION_DIAL.
                                binding.buttonPhone.visibility = if (!store.phone.isNullOrEmpty()) {
                                    binding.buttonPhone.text = store.phone
                                    val intent = Intent(Intent.ACTION_DIAL)
                                    context?.let {
                                        binding.buttonPhone.isEnabled =
                                            intent.resolveActivity(it.packageManager) != null
                                    }
                                    binding.buttonPhone.setOnClickListener {
                                        // ACTION_DIAL with a tel: URI opens the dialer pre-filled
                                        // rather than placing the call.
                                        intent.data = Uri.parse("tel:${store.phone}")
                                        startActivity(intent)
                                    }
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }
                        }
                    }
                }
            }
        // The store lookup runs only when storeNumber parses as an Int. A value like "A12" skips
        // the request, so the address and phone button keep their layout defaults.
        TransactionDetailsFragmentArgs
            .fromBundle(requireArguments())
            .storeNumber
            .toIntOrNull()?.let {
                ApiClient.getStore(it)
            }
        // Non-TransactionDetail elements are dropped, and a null or non-list payload leaves the
        // list empty.
        getTransactionDetailsResult =
            RxBus.listen(RxEvent.GetTransactionDetailsResult::class.java).subscribe {
                transactionDetails.clear()
                transactionDetails.addAll(
                    (it.result.data as? MutableList<*>)?.filterIsInstance<TransactionDetail>()
                        ?: emptyList()
                )
                (binding.listTransactionDetails.adapter as? TransactionDetailsListViewAdapter)?.notifyDataSetChanged()
                // Resizing comes after notify so the height is summed from the new rows.
                setListViewHeightBasedOnChildren();
            }
        // With an outstanding amount, no details request is made. Instead a single row with no
        // dexterPayId carries the total, and the adapter labels that row as the outstanding
        // payment.
        if (TransactionDetailsFragmentArgs.fromBundle(requireArguments()).outstandingAmount > 0) {
            transactionDetails.clear()
            transactionDetails.add(
                TransactionDetail(
                    null,
                    null,
                    null,
                    TransactionDetailsFragmentArgs.fromBundle(
                        requireArguments()
                    ).total,
                    null
                )
            )
            (binding.listTransactionDetails.adapter as? TransactionDetailsListViewAdapter)?.notifyDataSetChanged()
            setListViewHeightBasedOnChildren();
        } else {
            ApiClient.getTransactionDetails(TransactionDetailsFragmentArgs.fromBundle(requireArguments()).transactionId)
        }
    }

    /**
     * Disposing here stops result events from touching the view while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        getStoreResult?.dispose()
        getTransactionDetailsResult?.dispose()
    }

    /**
     * Fixes the ListView's height to the sum of all its rows so the list itself never scrolls.
     * Each row is built fresh from the adapter and measured with 0 specs, meaning UNSPECIFIED. The
     * row heights are then added to the padding plus one divider between each pair. For example,
     * padding 8+8, three 40px rows and a 1px divider give 16+120+2 = 138.
     */
    private fun setListViewHeightBasedOnChildren() {
        val listView: ListView = binding.listTransactionDetails
        val listAdapter: ListAdapter = listView.adapter ?: return
        var totalHeight: Int = listView.paddingTop + listView.paddingBottom
        for (i in 0 until listAdapter.count) {
            val listItem: View = listAdapter.getView(i, null, listView)
            if (listItem is ViewGroup) {
                // Root views get WRAP_CONTENT params so measuring reports their natural size.
                listItem.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
        }
        val params: ViewGroup.LayoutParams = listView.layoutParams
        // coerceAtLeast(0) stops an empty list from subtracting a divider's height.
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1).coerceAtLeast(0)
        listView.layoutParams = params
    }
}
