/*
 * Shows a RecyclerView list of migration entries, each bound as one text line in the form old →
 * new. setItems replaces the whole list and rebinds every row.
 */
package com.vk.superapp.verification.account

import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.superapp.verification.account.VerificationState.MigrationData
import com.vk.tv.R
import java.util.Locale

internal class VerificationAccountAdapter :
    RecyclerView.Adapter<VerificationAccountAdapter.ItemViewHolder>() {

    val items = ArrayList<MigrationData>()

    fun setItems(items: List<MigrationData>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    override fun getItemCount(): Int = items.count()

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.verification_account_item, parent, false)) {

        private val separator = " → "
        /**
         * Null when the inflated root is not a TextView; in that case bind sets no text.
         */
        private val textView = itemView as? TextView

        fun bind(data: MigrationData) {
            // With an old value such as "Ann" and a new value "Bob", the text is "Ann → Bob", with
            // a strikethrough over characters 0 to 3 so that only the old value is struck.
            val old: CharSequence = if (data.oldValue.isNotNullOrEmpty()) {
                val strike = data.oldValue + separator + data.newValue
                val strikeLength = data.oldValue.length
                SpannableString(strike).apply {
                    setSpan(StrikethroughSpan(), 0, strikeLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                // Without an old value, a default string resource is lowercased using Locale.ROOT,
                // so the result does not depend on the device locale. No strikethrough is applied.
                val old = itemView.context.getString(data.defaultOldValueResId)
                old.lowercase(Locale.ROOT) + separator + data.newValue
            }
            textView?.text = old
        }
    }

}
