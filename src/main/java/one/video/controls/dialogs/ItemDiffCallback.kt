package one.video.controls.dialogs

import androidx.recyclerview.widget.DiffUtil

/**
 * [DiffUtil.ItemCallback] for items of type [ItemType] in a [ItemAdapter].
 */
class ItemDiffCallback<ItemType : ItemAdapter.Item> : DiffUtil.ItemCallback<ItemType>() {

    /**
     * Identity compares ids only. Contents never match, so every resubmitted row is rebound:
     * Item.equals skips subclass fields such as the selection flag, and some rows read player
     * state when bound.
     */
    override fun areItemsTheSame(oldItem: ItemType, newItem: ItemType) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ItemType, newItem: ItemType) = false
}
