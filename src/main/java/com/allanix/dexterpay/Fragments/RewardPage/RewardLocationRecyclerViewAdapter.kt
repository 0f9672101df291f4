/*
 * Binds each RewardLocation to a row that shows the store name and three dates formatted by
 * defaultDateStr. It reads directly from the list it is given, so the owner can change that list
 * and then notify the adapter.
 */
package com.allanix.dexterpay.Fragments.RewardPage

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.allanix.dexterpay.RewardLocation
import com.allanix.dexterpay.databinding.FragmentRewardLocationBinding

/**
 * [RecyclerView.Adapter] that can display a [RewardLocation].
 */
class RewardLocationRecyclerViewAdapter(
    private val values: List<RewardLocation>
) : RecyclerView.Adapter<RewardLocationRecyclerViewAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Each new row is inflated unattached, because the RecyclerView adds it to the parent
        // itself.
        return ViewHolder(
            FragmentRewardLocationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position is always between 0 and values.size - 1, as bounded by getItemCount.
        val item = values[position]
        holder.storeNameView.text = item.storeName
        holder.startDateView.text = item.startMoment.defaultDateStr()
        holder.lastEarnDateView.text = item.lastEarnMoment.defaultDateStr()
        holder.lastRedeemDateView.text = item.lastReemMoment.defaultDateStr()
    }

    /**
     * Reflects the current size of the shared list at each call.
     */
    override fun getItemCount(): Int = values.size

    /**
     * Looks up the four TextViews once per row, so binding a row does not search the layout again.
     */
    inner class ViewHolder(binding: FragmentRewardLocationBinding) : RecyclerView.ViewHolder(binding.root) {
        val storeNameView: TextView = binding.storeName
        val startDateView: TextView = binding.storeStartDate
        val lastEarnDateView: TextView = binding.storeLastEarnDate
        val lastRedeemDateView: TextView = binding.storeLastRedeemDate
    }

}
