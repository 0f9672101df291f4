/*
 * Turns a list of Transaction items into rows showing date, amount and a description. Each row's
 * root view carries its Transaction in its tag, and the click callback reads the item from there.
 * The list is read directly on every bind and count, so changes made by the list's owner appear
 * after a notify call.
 */
package com.allanix.dexterpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.databinding.FragmentTransactionsBinding

/**
 * [RecyclerView.Adapter] that can display a [Transaction].
 */
class TransactionsRecyclerViewAdapter(
    private val mValues: List<Transaction>,
    private val itemClickListener: (View, Int) -> Unit
) : RecyclerView.Adapter<TransactionsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(FragmentTransactionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)).onClick(itemClickListener)
    }

    /**
     * Hands the callback the clicked view and the holder's position at click time, then returns
     * the holder for chaining.
     */
    fun <T : RecyclerView.ViewHolder> T.onClick(event: (view: View, position: Int) -> Unit): T {
        itemView.setOnClickListener {
            event.invoke(it, absoluteAdapterPosition)
        }
        return this
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads the shared list live, so its size must match what getItemCount last reported.
        val item = mValues[position]
        holder.date.text = item.formattedDate
        holder.amount.text = item.formattedAmount
        holder.description.text = when {
            // A transaction id gives the load text, singular for exactly one load. Otherwise, an
            // outstanding id gives the outstanding text. Any other row is left blank.
            !item.transactionId.isNullOrEmpty() -> String.format(DexterPay.context.getString(
                if (item.loads == 1)
                    R.string.template_storeAndLoad
                else
                    R.string.template_storeAndLoads
            ), item.storeDexterLiveId?:"", item.loads?:0)
            !item.transactionOutstandingId.isNullOrEmpty() -> String.format(DexterPay.context.getString(
                R.string.template_storeAndOutstanding
            ), item.storeDexterLiveId?:"")
            else -> ""
        }
        with(holder.mView) {
            // The fragment's click handler reads this tag and casts it back to a Transaction.
            root.tag = item
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: FragmentTransactionsBinding) : RecyclerView.ViewHolder(mView.root) {
        val date: TextView = mView.textViewDate
        val amount: TextView = mView.textViewAmount
        val description: TextView = mView.textViewDescription
    }
}
