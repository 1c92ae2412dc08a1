/*
 * Generic list adapter for the dialogs. It keeps the submitted rows, creates each row's view
 * binding through an ItemBinder and hands the row to that binder to fill. It handles the enabled
 * state and click routing itself, and compares rows through ItemDiffCallback.
 */
package one.video.controls.dialogs

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class ItemAdapter<ViewBindingType : ViewBinding, ItemType : ItemAdapter.Item>(
    private val binder: ItemBinder<ViewBindingType, ItemType>,
) : ListAdapter<ItemType, ItemAdapter.ViewHolder<ViewBindingType>>(ItemDiffCallback<ItemType>()) {

    /**
     * Base row model. Equality covers only the concrete class, the id and the enabled flag, and
     * hashCode mixes the same id and flag, so fields added by subclasses do not count.
     */
    open class Item(val id: Int, val enabled: Boolean = true) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Item

            if (id != other.id) return false
            if (enabled != other.enabled) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + enabled.hashCode()
            return result
        }
    }

    class ViewHolder<ViewBindingType : ViewBinding>(val binding: ViewBindingType) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read at click time, so a handler set after binding still receives clicks.
     */
    private var onClick: ((ItemType) -> Unit)? = null

    fun setOnItemClick(onClick: (ItemType) -> Unit) {
        this.onClick = onClick
    }

    override fun onBindViewHolder(holder: ViewHolder<ViewBindingType>, position: Int) {
        val item = getItem(position)
        holder.itemView.apply {
            isEnabled = item.enabled
            // The listener is replaced on every bind, so it always holds the item currently bound
            // to this view.
            setOnClickListener {
                onClick?.invoke(item)
            }
        }
        binder.bindViewHolder(holder.binding, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(binder.createViewHolder(parent))
}
