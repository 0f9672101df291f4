/*
 * Binds each Promotion to a row that shows its promotion code. It tags both the details button and
 * the whole row with that Promotion, so shared click listeners can tell which item was clicked.
 * The list is read by reference, so the owner must notify the adapter after changing it.
 */
package com.allanix.dexterpay.Fragments.PromotionPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.Promotion
import com.allanix.dexterpay.databinding.FragmentPromotionsBinding

class PromotionsRecyclerViewAdapter(
    private val mValues: List<Promotion>,
    private val buttonClickListener: View.OnClickListener,
    private val cardClickListener: View.OnClickListener? = null
) : RecyclerView.Adapter<PromotionsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            FragmentPromotionsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Tags and listeners are set again on every bind because rows are recycled, so a reused
        // row never keeps the previous item.
        val item = mValues[position]
        holder.codeValue.text = item.promotionCode

        with(holder.detailsButton) {
            setOnClickListener(buttonClickListener)
            tag = item
        }

        with(holder.view) {
            // With no card listener this passes null, which leaves the row without a click
            // handler.
            setOnClickListener(cardClickListener)
            tag = item
        }
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Holds the row's views, looked up once when the holder is created, so binding does not search
     * for them again.
     */
    class ViewHolder(mView: FragmentPromotionsBinding) :
        RecyclerView.ViewHolder(mView.root) {

        val view: View = mView.root
        val codeValue = mView.textViewCodeValue
        val detailsButton = mView.buttonDetails

    }

}
