/*
 * Shows the promotions for the store saved in SharedPrefs, along with that store's name, address
 * and a dial button. The promotions list is one mutable list shared with the adapter. On each
 * resume the fragment subscribes to RxBus for GetPromotionsResult events and asks ApiClient for
 * that store's promotions. Each event refills and sorts the list, then notifies the adapter. The
 * subscription is disposed in onPause, so results arriving while paused are not applied, and the
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.allanix.dexterpay.Fragments.PromotionPage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.allanix.dexterpay.ApiClient
import com.allanix.dexterpay.BaseFragment
import com.allanix.dexterpay.Promotion
import com.allanix.dexterpay.R
import com.allanix.dexterpay.RxBus
import com.allanix.dexterpay.RxEvent
import com.allanix.dexterpay.SharedPrefs
import com.allanix.dexterpay.databinding.FragmentPromotionsListBinding
import io.reactivex.rxjava3.disposables.Disposable

class PromotionsFragment : BaseFragment() {

    private var _binding: FragmentPromotionsListBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    private var getPromotionsResult: Disposable? = null

    private var storeNumber: Int? = null

    /**
     * This same list instance is handed to the adapter, so it is changed in place and never
     * replaced, otherwise the adapter would keep showing the old list.
     */
    private var promotions: MutableList<Promotion> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentPromotionsListBinding.inflate(inflater, container, false)
        val view = binding.root
        setUpActionBar(
            getString(R.string.title_promotions),
            up = true
        )



        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.listPromotions) {
            layoutManager = LinearLayoutManager(this@PromotionsFragment.context)
            // No card listener is passed, so only the details button on each row reacts to clicks.
            adapter = PromotionsRecyclerViewAdapter(promotions, buttonClickListener)
        }

        locationInfo()
    }

    private fun locationInfo() {
        val storeName = SharedPrefs.chosenStoreName
        val storeAddress = SharedPrefs.chosenStoreAddress
        val intStoreNumber = SharedPrefs.chosenStoreNumber
        // A missing or non-numeric value such as "12a" gives null, and then onResume requests no
        // promotions.
        storeNumber = intStoreNumber?.toIntOrNull()
        binding.textViewTitleStore.text =
            getString(R.string.prefix_location_number) + intStoreNumber
        binding.textViewLocation.text = storeName
        binding.textViewAddress.text = storeAddress

        val storePhone = SharedPrefs.chosenStorePhone


        binding.buttonPhone.apply {
            if (storePhone.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = storePhone
                val intent = Intent(Intent.ACTION_DIAL)
                // The button is disabled when no installed app handles ACTION_DIAL; the check is
                // skipped if the fragment has no context.
                this@PromotionsFragment.context?.let { binding.buttonPhone.isEnabled = intent.resolveActivity(it.packageManager) != null }
                setOnClickListener {
                    // The intent is built once; its number is set when the button is clicked.
                    intent.data = Uri.parse("tel:$storePhone")
                    startActivity(intent)
                }
                visibility = View.VISIBLE
            }
        }
    }

    private val buttonClickListener = View.OnClickListener { view ->
        val promotion = view.tag as? Promotion ?: return@OnClickListener
        findNavController()?.let {
            it.navigate(
                PromotionsFragmentDirections
                    .actionPromotionsFragmentToPromotionDetailFragment(promotion)
            )
        }
    }

    override fun onResume() {
        super.onResume()

        binding.buttonChangeStore.setOnClickListener {
            RxBus.publish(RxEvent.ChangeLocationFromOtherTab())
        }

        binding.buttonShowFees.setOnClickListener {
            val location = SharedPrefs.chosenStoreNumber
            // When the stored number is missing or not numeric, the click does nothing.
            ApiClient.getFees(location?.toIntOrNull() ?: return@setOnClickListener, { store ->
                showAlertDialog {
                    setMessage(store.getFeeInfo())
                    positiveButton { }
                }
            })
        }

        // Subscribing before the request at the end of onResume lets a result published for that
        // request be caught.
        getPromotionsResult =
            RxBus.listen(RxEvent.GetPromotionsResult::class.java)
                .subscribe {
                    promotions.clear()
                    promotions.addAll(
                        (it.result.data as? MutableList<*>)?.filterIsInstance<Promotion>() ?: emptyList()
                    )
                    if (promotions.size > 1
                    ) {
                        // Sorts by name in place, so the adapter's rows follow the new order after
                        // the notify below.
                        promotions.sortBy { it.name }
                    }
                    binding.listPromotions.adapter?.notifyDataSetChanged()
                    binding.cardViewNone.visibility = if (promotions.size == 0) View.VISIBLE else View.GONE
                    // INVISIBLE, unlike GONE, keeps the list's space in the layout while the card
                    // is shown.
                    binding.listPromotions.visibility = if (promotions.size == 0) View.INVISIBLE else View.VISIBLE
                }

        storeNumber?.let { ApiClient.getPromotions(it) }
    }

    override fun onPause() {
        // Each onResume creates a new subscription, so disposing here keeps only one alive at a
        // time.
        getPromotionsResult?.dispose()
        getPromotionsResult = null
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding the
        // destroyed views.
        _binding = null
    }
}
