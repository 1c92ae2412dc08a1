package com.vk.auth.init.exchange2

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.tv.R

/**
 * The single row after the users: a click on it asks to log in with another account.
 */
internal class FooterViewHolder(
    parent: ViewGroup,
    private val listener: ExchangeAdapter.Listener
) : RecyclerView.ViewHolder(TextView(parent.context)) {

    fun bind() {
        (itemView as TextView).setText(R.string.vk_auth_log_in)
        itemView.setOnClickListener { listener.onFooterClick() }
    }
}
