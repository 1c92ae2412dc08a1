package ui.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter over a list of DelegateItems: each item is shown by the first added
 * delegate that matches it, and the delegate's index is the view type.
 */
open class BaseItemAdapter(hasStableIds: Boolean = false) :
    RecyclerView.Adapter<DelegateViewHolder<DelegateItem>>() {

    private val delegates = ArrayList<ItemDelegate<*>>()

    /** Setting the list redraws every row; subclasses may diff instead. */
    open var items: List<DelegateItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        setHasStableIds(hasStableIds)
    }

    fun <T : DelegateItem> addDelegate(itemClass: Class<T>, factory: (parent: ViewGroup) -> DelegateViewHolder<T>) {
        addDelegate(ClassMatchDelegate(itemClass, factory))
    }

    /** The same as addDelegate(itemClass, factory). */
    fun <T : DelegateItem> register(itemClass: Class<T>, factory: (parent: ViewGroup) -> DelegateViewHolder<T>) =
        addDelegate(itemClass, factory)

    fun addDelegate(delegate: ItemDelegate<*>) {
        delegates.add(delegate)
    }

    fun viewTypeFor(item: DelegateItem): Int {
        val index = delegates.indexOfFirst { it.matches(item) }
        check(index >= 0) { "No delegate for ${item.javaClass.name}" }
        return index
    }

    @Suppress("UNCHECKED_CAST")
    fun delegateFor(item: DelegateItem): ItemDelegate<DelegateItem> =
        delegates[viewTypeFor(item)] as ItemDelegate<DelegateItem>

    /** The view type in the high half and the item's own id in the low half. */
    fun itemIdFor(viewType: Int, item: DelegateItem): Long =
        (viewType.toLong() shl 32) or (item.itemId.toLong() and 0xFFFFFFFFL)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = viewTypeFor(items[position])

    override fun getItemId(position: Int): Long {
        val item = items[position]
        return itemIdFor(viewTypeFor(item), item)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DelegateViewHolder<DelegateItem> =
        delegates[viewType].createViewHolder(parent) as DelegateViewHolder<DelegateItem>

    override fun onBindViewHolder(holder: DelegateViewHolder<DelegateItem>, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: DelegateViewHolder<DelegateItem>, position: Int, payloads: List<Any>) {
        val item = items[position]
        delegateFor(item).bind(holder, item, payloads)
    }

    override fun onViewAttachedToWindow(holder: DelegateViewHolder<DelegateItem>) {
        holder.onAttach()
    }

    override fun onViewDetachedFromWindow(holder: DelegateViewHolder<DelegateItem>) {
        holder.onDetach()
    }

    override fun onViewRecycled(holder: DelegateViewHolder<DelegateItem>) {
        holder.onRecycled()
    }
}
