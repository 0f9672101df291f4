/*
 * Shows a reward history list in a RecyclerView from one flat list, where each element's class
 * picks its row: AdapterModel.Item gives a card, AdapterModel.Header a header and
 * AdapterModel.Footer a blank view. updateList swaps in the new list and redraws all rows. For
 * each position, getItemViewType turns the element into a type code, onCreateViewHolder inflates
 * the holder for that code, and onBindViewHolder casts the element back and binds it along with
 * its click callback.
 */
package com.allanix.dexterpay.listViews.customList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allanix.dexterpay.databinding.FragmentRewardHistoryCardBinding
import com.allanix.dexterpay.databinding.FragmentRewardHistoryHeaderBinding

class RewardHistoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes link getItemViewType to onCreateViewHolder, and a code one side doesn't know
     * ends in IllegalArgumentException.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    class ItemViewHolder(private val itemBinding: FragmentRewardHistoryCardBinding): RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: AdapterModel.Item) {
            itemBinding.item = item
            itemBinding.root.setOnClickListener { item.onClick() }
        }
    }

    class HeaderViewHolder(private val headerBinding: FragmentRewardHistoryHeaderBinding): RecyclerView.ViewHolder(headerBinding.root) {

        fun bind(header: AdapterModel.Header) {
            headerBinding.header = header
            headerBinding.root.setOnClickListener { header.onClick() }
        }
    }

    private val items = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val binding = FragmentRewardHistoryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
            TYPE_HEADER -> {
                val binding = FragmentRewardHistoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            // Footers are bare Views with no layout or binding, so they take up a row but show
            // nothing.
            TYPE_FOOTER -> object : RecyclerView.ViewHolder(View(parent.context)) {}
            else -> throw IllegalArgumentException("Invalid ViewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts match the holder type because the holder was created from this element's own
        // view type.
        if (holder is ItemViewHolder) {
            holder.bind(items[position] as AdapterModel.Item)
        } else if (holder is HeaderViewHolder) {
            holder.bind(items[position] as AdapterModel.Header)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Elements of any other class are rejected here, during layout rather than when updateList
        // receives them.
        return when (items[position]) {
            is AdapterModel.Item -> TYPE_ITEM
            is AdapterModel.Header -> TYPE_HEADER
            is AdapterModel.Footer -> TYPE_FOOTER
            else -> throw IllegalArgumentException("Invalid Item")
        }
    }

    fun updateList(newList: List<Any>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }
}
