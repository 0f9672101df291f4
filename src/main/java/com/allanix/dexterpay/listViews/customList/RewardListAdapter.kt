/*
 * Shows reward locations as header, card and footer rows, taken from one flat list of AdapterModel
 * elements. Unlike the history lists, the footer here is a real layout with a see-more button.
 * updateList replaces the list and redraws it. getItemViewType chooses a type code for each
 * element, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the
 * element to the class its holder expects. Every bound row attaches its own callback, so the
 * adapter itself holds no selection or expansion state.
 */
package com.allanix.dexterpay.listViews.customList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allanix.dexterpay.databinding.FragmentRewardCardBinding
import com.allanix.dexterpay.databinding.FragmentRewardLocationFooterBinding
import com.allanix.dexterpay.databinding.FragmentRewardLocationHeaderBinding
import com.allanix.dexterpay.extensions.localize

class RewardListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes must match between getItemViewType and onCreateViewHolder, or holder creation
     * throws IllegalArgumentException.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    class ItemViewHolder(private val itemBinding: FragmentRewardCardBinding): RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: AdapterModel.Item) {
            itemBinding.item = item
            itemBinding.root.setOnClickListener { item.onClick() }
        }
    }

    class HeaderViewHolder(private val headerBinding: FragmentRewardLocationHeaderBinding): RecyclerView.ViewHolder(headerBinding.root) {

        fun bind(header: AdapterModel.Header) {
            headerBinding.header = header
            headerBinding.root.setOnClickListener { header.onClick() }
        }
    }

    class FooterViewHolder(private val footerBinding: FragmentRewardLocationFooterBinding): RecyclerView.ViewHolder(footerBinding.root) {

        fun bind(footer: AdapterModel.Footer) {
            footerBinding.footer = footer
            // A tap calls footer.onToggle() and takes its Boolean result as the new state: for
            // example, a footer whose initialState is false reads see_more, and after a tap that
            // returns true it reads see_less.
            footerBinding.buttonSeeMore.setOnClickListener { footerBinding.buttonSeeMore.text = (if (footer.onToggle()) { "see_less" } else { "see_more" }).localize() }
            // The label is taken from initialState on every bind, so a rebind resets any label a
            // tap has changed to whatever initialState reports.
            footerBinding.buttonSeeMore.text = (if (footer.initialState) { "see_less" } else { "see_more" }).localize()
        }
    }

    private val items = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val binding = FragmentRewardCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
            TYPE_HEADER -> {
                val binding = FragmentRewardLocationHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            TYPE_FOOTER -> {
                val binding = FragmentRewardLocationFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FooterViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid ViewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Footer holders are bound here as well, because their toggle button needs the footer's
        // callback and state.
        when (holder) {
            is ItemViewHolder -> {
                holder.bind(items[position] as AdapterModel.Item)
            }
            is HeaderViewHolder -> {
                holder.bind(items[position] as AdapterModel.Header)
            }
            is FooterViewHolder -> {
                holder.bind(items[position] as AdapterModel.Footer)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is AdapterModel.Item -> TYPE_ITEM
            is AdapterModel.Header -> TYPE_HEADER
            is AdapterModel.Footer -> TYPE_FOOTER
            else -> throw IllegalArgumentException("Invalid Item")
        }
    }

    /**
     * Because notifyDataSetChanged rebinds every visible row, replacing the list also resets each
     * footer label to its initialState.
     */
    fun updateList(newList: List<Any>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }
}
