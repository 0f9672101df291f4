/*
 * Shows store cards with preload actions, one card for each PreloadAdapterModel.Item in a flat
 * list. updateList replaces that list as a whole and then redraws every row. Both getItemViewType
 * and onCreateViewHolder accept only the item type, so any other element throws
 * IllegalArgumentException once RecyclerView queries it. Each bound card takes its title, value,
 * status text and status colour from the item, and wires its two buttons to the item's left and
 * right callbacks.
 */
package com.allanix.dexterpay.listViews.customList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.allanix.dexterpay.databinding.FragPreloadLocationCardBinding
import com.allanix.dexterpay.extensions.localize
import com.allanix.dexterpay.extensions.makeColor

class PreloadLocationsAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemViewType only ever returns TYPE_ITEM here, so only that code reaches
     * onCreateViewHolder.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private val TYPE_FOOTER = 2

    class ItemViewHolder(private val itemBinding: FragPreloadLocationCardBinding): RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: PreloadAdapterModel.Item) {
            itemBinding.topTitle.text = item.displayTitle
            itemBinding.valueTitle.text = item.displayValue
            itemBinding.subTitle.text = item.displayStatus
            // The status text and its icon are tinted with the same statusColor, so they always
            // match.
            itemBinding.subTitle.setTextColor(item.statusColor.makeColor())
            itemBinding.subTitleIcon.setColorFilter(item.statusColor.makeColor())

            // The button labels come from fixed keys passed through localize(), not from the item.
            itemBinding.leftButton.text = "_see_history".localize()
            itemBinding.leftButton.setOnClickListener { item.onLeftClick() }
            itemBinding.rightButton.text = "_add_funds".localize()
            itemBinding.rightButton.setOnClickListener { item.onRightClick() }
        }
    }

    private val items = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val binding = FragPreloadLocationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ItemViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid ViewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is ItemViewHolder) {
            holder.bind(items[position] as PreloadAdapterModel.Item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is PreloadAdapterModel.Item -> TYPE_ITEM
            else -> throw IllegalArgumentException("Invalid Item")
        }
    }

    fun updateList(newList: List<Any>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }
}
