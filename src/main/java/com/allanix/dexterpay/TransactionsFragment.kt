/*
 * Shows a paged, newest-first list of transactions and opens a detail screen when one is tapped.
 * While resumed, the fragment listens on RxBus for transaction results. Each non-empty page is
 * appended to the list the adapter shares, the list is re-sorted and redrawn, and the page number
 * moves on. Scrolling to rest at the end asks ApiClient for the next page. The loadMore flag
 * allows only one request at a time and is set again when any result arrives. The subscription is
 * dropped in onPause, so results that arrive while paused are never seen.
 */
package com.allanix.dexterpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.databinding.FragmentTransactionsListBinding
import io.reactivex.rxjava3.disposables.Disposable

class TransactionsFragment : BaseFragment() {

    /**
     * Set only between onResume and onPause.
     */
    private var getTransactionsResult: Disposable? = null

    /**
     * Set after the fragment scrolls the list itself, so the idle state that ends that scroll does
     * not start another request.
     */
    internal var scrolling = false

    private val onItemClick: (View, Int) -> Unit = fun(view: View, _: Int) {
        val transaction = view.tag as Transaction
        // Rows with no loads and nothing outstanding do nothing when tapped.
        if (transaction.loads?:0 <= 0 && transaction.outstandingAmount?:0 <= 0) return
        findNavController()?.navigate(TransactionsFragmentDirections.actionTransactionsFragmentToTransactionDetailsFragment(
            transaction.transactionId?:"",
            transaction.storeDexterLiveId?:"",
            transaction.formattedDate,
            transaction.formattedAmount,
            transaction.formattedConvenienceFeeAmount,
            transaction.convenienceFeeAmount?:0,
            transaction.formattedMinimumFeeAmount,
            transaction.minimumFeeAmount?:0,
            transaction.outstandingAmount?:0,
            if ((transaction.outstandingAmount?:0) > 0) (transaction.outstandingAmountWithFees?:0) else (transaction.total?:0),
            transaction.country?:"",
            transaction.currency?:""))
    }

    private var _binding: FragmentTransactionsListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private var columnCount = 1

    /**
     * The adapter holds this same instance, so it is changed in place and never reassigned.
     */
    private var transactions: MutableList<Transaction> = ArrayList()

    /**
     * Cleared when a page is requested and set again by any result, so only one request is in
     * flight at a time.
     */
    internal var loadMore = true

    internal var page = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTransactionsListBinding.inflate(inflater, container, false)
        with(binding.root) {
            // A column count above one gives a grid, which is also a LinearLayoutManager, so the
            // paging check below covers both.
            layoutManager = when {
                columnCount <= 1 -> LinearLayoutManager(context)
                else -> GridLayoutManager(context, columnCount)
            }
            adapter = TransactionsRecyclerViewAdapter(transactions, onItemClick)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var dy = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    this.dy = dy
                }

                // Requests the next page once the list has come to rest at its end
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Acts only when scrolling stops, after a downward or still motion or at the
                    // bottom edge.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (dy >= 0 || !canScrollVertically(1))) {
                        when {
                            scrolling -> scrolling = false
                            layoutManager is LinearLayoutManager -> {
                                layoutManager?.let { layoutManager ->
                                    with (layoutManager as LinearLayoutManager) {
                                        // The last item is on screen when the visible children
                                        // plus the first visible index reach the item count, e.g.
                                        // 8 children from index 12 of 20 items gives 20.
                                        if (childCount + findFirstVisibleItemPosition()
                                                >= itemCount && loadMore) {
                                            loadMore = false
                                            ApiClient.getTransactions(page)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
        setUpActionBar(getString(R.string.title_transactions), true)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // A result whose data is not a list, or that holds no Transaction items, counts as empty.
        getTransactionsResult = RxBus.listen(RxEvent.GetTransactionsResult::class.java).subscribe {
            if (it.result.success)
                ((it.result.data as? MutableList<*>)?.filterIsInstance<Transaction>() ?: emptyList()).let { transactions ->
                    if (transactions.isNotEmpty()) {
                        this.transactions.addAll(transactions)
                        if (this.transactions.size > 1) {
                            this.transactions.sortByDescending { transaction ->
                                transaction.dateTime
                            }
                        }
                        binding.listTransactions.adapter?.notifyDataSetChanged()
                        if (page > 1) {
                            // After later pages, the view scrolls to the bottom and marks the
                            // scroll as programmatic.
                            binding.listTransactions.smoothScrollToPosition(this.transactions.size-1)
                            scrolling = true
                        }
                        // The page number moves on only when a page brings items, so an empty
                        // reply asks for the same page next time.
                        page++
                    }
                }
            // Set even on failure, so a later scroll can retry.
            loadMore = true
        }
        // A result for a request made before the pause was not received, so scrolling may ask again.
        loadMore = true
        // The first page is fetched only when nothing is loaded, so returning from details keeps
        // the pages already shown.
        if (transactions.isEmpty())
            ApiClient.getTransactions(page)
    }

    override fun onPause() {
        super.onPause()
        getTransactionsResult?.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
