/*
 * Turns the list of TransactionDetail records into ListView rows that cannot be clicked, each
 * showing a machine label and a formatted amount. getView recycles rows through a ViewHolder kept
 * in the view's tag. A record without a dexterPayId is labelled as an outstanding payment. Amounts
 * are formatted with the country and currency passed at construction.
 */
package com.allanix.dexterpay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.allanix.dexterpay.databinding.FragmentTransactionDetailsBinding

class TransactionDetailsListViewAdapter(
    private var context: Context,
    private var items: List<TransactionDetail>,
    private var country: String,
    private var currency: String
) : BaseAdapter() {
    /**
     * Caches the row's two text views so recycled rows skip the binding lookup.
     */
    inner class ViewHolder(row: FragmentTransactionDetailsBinding) {
        var machine: TextView = row.textViewMachine
        var amount: TextView = row.textViewAmount
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        // Views are inflated when none is recycled; every row is filled in for its position
        val holder: ViewHolder
        if (convertView == null) {
            val binding = FragmentTransactionDetailsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = ViewHolder(binding)
            convertView = binding.root
            convertView.tag = holder
        } else {
            // The tag was set when this adapter inflated the row, so the cast holds for its own
            // recycled rows.
            holder = convertView.tag as ViewHolder
        }
        val item = items[position]
        holder.machine.text = item.dexterPayId?.let {
            BaseFragment.formatMachine(item.dexterPayId, item.machineType, item.upperOrLower)
        } ?: run { context.getString(R.string.title_outstandingPayment) }
        holder.amount.text = formatPrice(
            item.chargeAmount,
            country,
            currency,
            false,
            false,
            true
        )

        return convertView
    }

    override fun getItem(i: Int): TransactionDetail {
        return items[i]
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * The position doubles as the id, so ids shift whenever the list changes.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    /**
     * Returning false for every position makes rows unselectable and ignores clicks on them.
     */
    override fun isEnabled(position: Int): Boolean {
        return false
    }
}
