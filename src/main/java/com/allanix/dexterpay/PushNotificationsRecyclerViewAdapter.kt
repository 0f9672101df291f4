/*
 * Displays a fixed list of push notifications, one row per item, with each row inflated from a
 * view binding. onCreateViewHolder builds a holder and attaches the click callback through the
 * onClick extension. onBindViewHolder fills the date, title and body text and stores the item in
 * the row's root tag. A click passes that root view and the row's position to the callback.
 */
package com.allanix.dexterpay

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.allanix.dexterpay.databinding.FragmentPushNotificationsBinding

/**
 * [RecyclerView.Adapter] that can display a [PushNotification].
 */
class PushNotificationsRecyclerViewAdapter(

    private val mValues: List<PushNotification>,
    private val itemClickListener: (View, Int) -> Unit

) : RecyclerView.Adapter<PushNotificationsRecyclerViewAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // The listener is attached once per created holder rather than on every bind. A recycled
        // row therefore keeps one listener and reads its position only when clicked.
        return ViewHolder(
            FragmentPushNotificationsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).onClick(itemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.dateTime.text = item.formattedDateTime
        holder.title.text = item.formattedTitle
        holder.body.text = item.formattedBody
        // The click callback receives this same root view, so it can read the bound item back from
        // the tag without indexing the list.
        holder.mView.root.tag = item
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: FragmentPushNotificationsBinding) :
        RecyclerView.ViewHolder(mView.root) {
        val dateTime: TextView = mView.textViewDateTime
        val title: TextView = mView.textViewTitle
        val body: TextView = mView.textViewBody
    }

    fun <T : RecyclerView.ViewHolder> T.onClick(event: (View, Int) -> Unit) = apply {
        itemView.setOnClickListener {
            // The position is read at click time. RecyclerView reports NO_POSITION (-1) for a
            // holder that is no longer bound to an adapter position.
            event.invoke(it, absoluteAdapterPosition)
        }
    }
}
