/*
 * Contract through which ItemAdapter inflates a row's view binding and fills it from an item.
 */
package one.video.controls.dialogs

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

interface ItemBinder<ViewBindingType : ViewBinding, ItemType : ItemAdapter.Item> {

    fun createViewHolder(parent: ViewGroup): ViewBindingType

    fun bindViewHolder(binding: ViewBindingType, item: ItemType)
}
