package one.video.controls.dialogs

import androidx.recyclerview.widget.DiffUtil

/**
 * [DiffUtil.ItemCallback] for items of type [ItemType] in a [ItemAdapter].
 */
class ItemDiffCallback<ItemType : ItemAdapter.Item> : DiffUtil.ItemCallback<ItemType>() {

    /**
     * Identity uses Item.equals, which compares class, id and enabled. Contents compare ids only.
     */
    override fun areItemsTheSame(oldItem: ItemType, newItem: ItemType) = oldItem == newItem

    override fun areContentsTheSame(oldItem: ItemType, newItem: ItemType) = oldItem.id == newItem.id
}
