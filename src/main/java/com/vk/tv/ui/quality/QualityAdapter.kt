/*
 * Binds QualityItem rows into a list that reports clicks through the callback passed to the
 * constructor. A single delegate inflates the row layout and creates a QualityViewHolder for each
 * QualityItem. The holder keeps the last bound item, so a click always reports whatever row it
 * currently shows after recycling.
 */
package com.vk.tv.ui.quality

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.setVisible
import com.vk.tv.R
import ui.adapter.delegate.AsyncDelegateAdapter
import ui.adapter.delegate.DelegateViewHolder

/**
 * Adapter for [ChooseQualityFragment].
 *
 * It shows the list of video qualities.
 * It has support for:
 *  - [QualityItem] with title;
 *
 * @see AsyncDelegateAdapter
 */
internal class QualityAdapter(private val onQualitySelected: (QualityItem) -> Unit): AsyncDelegateAdapter() {

   init {
      // Registers the only row type. Any other item class has no delegate here.
      addDelegate(QualityItem::class.java) { parent ->
         QualityViewHolder(
            view = LayoutInflater.from(parent.context).inflate(R.layout.choose_quality_item, parent, false),
            onQualitySelected
         )
      }
   }

   class QualityViewHolder(
      view: View,
      onQualitySelected: (QualityItem) -> Unit
   ) : DelegateViewHolder<QualityItem>(view) {
      private val titleView: TextView = view.findViewById(R.id.tv_quality_item_title)
      private val checkIcon: AppCompatImageView = view.findViewById(R.id.tv_quality_item_check)
      private lateinit var item: QualityItem

      init {
         // Set once per holder, not per bind. The click reads the item field at click time, so the
         // item must be bound before the row can be clicked.
         view.setOnClickListener {
            onQualitySelected(item)
         }
      }

      override fun bind(quality: QualityItem) {
         item = quality
         titleView.text = quality.title
         checkIcon.setVisible(quality.selected)
      }
   }

}
