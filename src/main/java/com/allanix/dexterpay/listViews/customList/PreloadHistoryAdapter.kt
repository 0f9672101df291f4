/*
 * Shows a preload history list in a RecyclerView, built from one flat list where the runtime class
 * of each element picks its row: AdapterModel.Item becomes a card, AdapterModel.Header a header
 * and AdapterModel.Footer an empty view. Callers pass the whole list to updateList, which replaces
 * the contents and redraws every row. For each position, getItemViewType maps the element to a
 * type code, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the element
 * back and binds it along with its click callback.
 */
package com.allanix.dexterpay.listViews.customList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allanix.dexterpay.databinding.FragmentPreloadHistoryCardBinding
import com.allanix.dexterpay.databinding.FragmentPreloadHistoryHeaderBinding

class PreloadHistoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These type codes are shared by getItemViewType and onCreateViewHolder, so the two must agree
     * or creation reaches the IllegalArgumentException branch.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    class ItemViewHolder(private val itemBinding: FragmentPreloadHistoryCardBinding): RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: AdapterModel.Item) {
            itemBinding.item = item
            itemBinding.root.setOnClickListener { item.onClick() }
        }
    }

    class HeaderViewHolder(private val headerBinding: FragmentPreloadHistoryHeaderBinding): RecyclerView.ViewHolder(headerBinding.root) {

        fun bind(header: AdapterModel.Header) {
            headerBinding.header = header
            headerBinding.root.setOnClickListener { header.onClick() }
        }
    }

    private val items = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val binding = FragmentPreloadHistoryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
            TYPE_HEADER -> {
                val binding = FragmentPreloadHistoryHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            // A footer row is a plain View with no binding, so onBindViewHolder leaves it
            // untouched.
            TYPE_FOOTER -> object : RecyclerView.ViewHolder(View(parent.context)) {}
            else -> throw IllegalArgumentException("Invalid ViewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Each cast matches the holder because RecyclerView created that holder from the type
        // getItemViewType reported for this element.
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
        // Any element that is not one of the three AdapterModel classes throws here, as soon as
        // RecyclerView asks for its type.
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
