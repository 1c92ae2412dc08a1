package app.list

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A list adapter over [Item]s, diffed with the given callback: each row is drawn by the first
 * added delegate that takes its item, and the delegate's index is the view type. [recyclerView] is
 * the list the adapter is attached to, null while detached.
 */
open class DiffListAdapter<T : Item>(callback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(callback) {

    /** Draws the rows of the items it takes. */
    interface Delegate {
        fun isForItem(item: Item): Boolean
        fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
        fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Item, payloads: List<Any>)
    }

    private val delegates = ArrayList<Delegate>()

    var recyclerView: RecyclerView? = null
        private set

    private val listListeners = CopyOnWriteArrayList<AsyncListDiffer.ListListener<T>>()

    /** [listener] hears each new list once it is diffed in. */
    fun addListListener(listener: AsyncListDiffer.ListListener<T>) {
        listListeners.add(listener)
    }

    fun removeListListener(listener: AsyncListDiffer.ListListener<T>) {
        listListeners.remove(listener)
    }

    fun setItems(items: List<T>) = submitList(items)

    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        listListeners.forEach { it.onCurrentListChanged(previousList, currentList) }
    }

    fun addDelegate(delegate: Delegate) {
        delegates.add(delegate)
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val index = delegates.indexOfFirst { it.isForItem(item) }
        check(index >= 0) { "No delegate for ${item.javaClass.name}" }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates[viewType].onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        delegates[holder.itemViewType].onBindViewHolder(holder, getItem(position), payloads)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
