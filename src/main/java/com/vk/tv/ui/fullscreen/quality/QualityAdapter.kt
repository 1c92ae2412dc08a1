/*
 * Adapter for the quality rows: it registers one view type for QualityItem and hands every holder
 * the same selection callback. Each holder keeps the item it was last bound to, so a click reports
 * that item.
 */
package com.vk.tv.ui.fullscreen.quality

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.setVisible
import com.vk.tv.R
import app.list.BaseViewHolder
import app.list.DiffListAdapter

class QualityAdapter(private val onQualitySelected: (QualityItem) -> Unit) : DiffListAdapter() {

    init {
        registerViewType(QualityItem::class.java) { parent: ViewGroup ->
            QualityViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.choose_quality_item, parent, false),
                onQualitySelected
            )
        }
    }

    class QualityViewHolder(view: View, private val onClick: (QualityItem) -> Unit) : BaseViewHolder<QualityItem>(view) {

        private val checkIcon: AppCompatImageView = view.findViewById(R.id.tv_quality_item_check)
        private val titleView: TextView = view.findViewById(R.id.tv_quality_item_title)

        /**
         * This is set in bind, and recycled holders overwrite it, so a click reports the row
         * currently shown.
         */
        private lateinit var item: QualityItem

        init {
            view.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(view: View) {
            onClick(item)
        }

        override fun bind(item: QualityItem) {
            this.item = item
            titleView.text = item.label
            // The check icon shows only on the selected row.
            checkIcon.setVisible(item.selected)
        }
    }
}
