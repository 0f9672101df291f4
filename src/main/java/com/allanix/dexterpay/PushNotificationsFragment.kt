/*
 * Lists push notifications a page at a time. The fragment keeps the loaded items, the next page
 * number and two flags as fields, so they outlive a recreated view. A scroll listener asks
 * ApiClient for the next page when the list comes to rest at its end; the reply arrives as an
 * RxBus event, which is received only between onResume and onPause. loadMore blocks a second
 * request while one is pending, and scrolling makes the listener ignore the idle state that
 * follows the fragment's own smooth scroll.
 */
package com.allanix.dexterpay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.databinding.FragmentPushNotificationsListBinding
import io.reactivex.rxjava3.disposables.Disposable

class PushNotificationsFragment : BaseFragment() {

    private var _binding: FragmentPushNotificationsListBinding? = null
    /**
     * Valid only after onCreateView has inflated the view.
     */
    private val binding get() = _binding!!

    private var getPushNotificationsResult: Disposable? = null

    private var columnCount = 1
    private var pushNotifications: MutableList<PushNotification> = mutableListOf()
    private var scrolling = false
    /**
     * Cleared just before a request and set back when any result arrives, whether it succeeded or
     * not.
     */
    private var loadMore = true
    /**
     * Next page to request; it advances only when a non-empty page arrives, so an empty reply
     * causes the same page to be requested again later.
     */
    private var page = 1

    private val onItemClick: (View, Int) -> Unit = { _, _ -> }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPushNotificationsListBinding.inflate(inflater, container, false)

        val root = binding.root
        with(root) {
            layoutManager = when {
                // columnCount is never changed in this class, so a LinearLayoutManager is always
                // used.
                columnCount <= 1 -> LinearLayoutManager(context)
                else -> GridLayoutManager(context, columnCount)
            }
            adapter = PushNotificationsRecyclerViewAdapter(pushNotifications, onItemClick)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Last vertical delta; a negative value means the user was scrolling up, which
                // does not trigger a load unless the list can no longer scroll down.
                var dy = 0
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    this.dy = dy
                }

                // Requests the next page once scrolling stops at the end of the list
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (dy >= 0 || !root.canScrollVertically(1))) {
                        // Swallows the idle state produced by the smooth scroll after a page load,
                        // then clears the flag.
                        if (scrolling) {
                            scrolling = false
                        } else {
                            (root.layoutManager as? LinearLayoutManager)?.also {
                                val visibleItemCount = it.childCount
                                val totalItemCount = it.itemCount
                                val firstVisibleItem = it.findFirstVisibleItemPosition()

                                // Example: with 10 items, first visible position 4 and 6 children
                                // shown, 6 + 4 >= 10, so the next page is requested.
                                if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                                    if (loadMore) {
                                        loadMore = false
                                        ApiClient.getPushNotifications(page)
                                    }
                                }
                            }
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }
        setUpActionBar(getString(R.string.title_notifications), true)
        return root
    }

    override fun onResume() {
        super.onResume()
        // A new subscription is made on each resume and disposed in onPause, so events are not
        // delivered twice.
        getPushNotificationsResult = RxBus.listen(RxEvent.GetPushNotificationsResult::class.java).subscribe {
            if (it.result.success) {
                (it.result.data as? MutableList<*>)?.mapNotNull { data -> data as? PushNotification }?.takeIf { list -> list.isNotEmpty() }?.also { list ->
                    pushNotifications.addAll(list)
                    binding.listPushNotifications.adapter?.notifyDataSetChanged()
                    if (page > 1) {
                        // Skipped for the first page; for later pages the flag marks the idle
                        // state that ends this scroll as one to ignore.
                        binding.listPushNotifications.smoothScrollToPosition(pushNotifications.size - 1)
                        scrolling = true
                    }
                    page++
                }
            }
            loadMore = true
        }
        // Fetches when nothing is loaded yet, or again when a page request was still pending at
        // pause. The list is a fragment field, so a recreated view reuses the items already loaded.
        if (pushNotifications.isEmpty() || !loadMore) ApiClient.getPushNotifications(page)
    }

    override fun onPause() {
        super.onPause()
        // A result published while paused is lost; loadMore then stays false, which makes onResume
        // request the same page again.
        getPushNotificationsResult?.dispose()
    }
}
