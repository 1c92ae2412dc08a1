/*
 * Shows rows inflated from one layout. The Builder gathers the layout, inflater, HolderAdapter,
 * optional click listener and items, and build() makes the adapter. Each new row gets a ViewCache
 * from the binder's createHolder, which bindHolder then fills for the item at each position.
 */
package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import adapter.HolderAdapter

/** A list of items of one layout, each row bound by a [HolderAdapter], clicks told to a listener. */
class SimpleAdapter<T> private constructor(
    private val layoutId: Int,
    private val inflater: LayoutInflater,
    private val binder: HolderAdapter<T>,
    private val clickListener: OnItemClickListener<T>?,
    private var items: List<T>
) : RecyclerView.Adapter<SimpleAdapter.Holder>() {

    /**
     * Gets the clicked row view, the item bound to that row and the row's position at click time.
     */
    fun interface OnItemClickListener<T> {
        fun onItemClick(view: View, item: T, position: Int)
    }

    class Holder(view: View, val cache: ViewCache) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    /** Shows [items] in place of the current rows. */
    fun setItems(items: List<T>) {
        // Copied, so later changes to the caller's list do not reach the rows until setItems is
        // called again.
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Passing parent with false gives the row its layout params without attaching it;
        // RecyclerView attaches the row itself.
        val view = inflater.inflate(layoutId, parent, false)
        return Holder(view, binder.createHolder(view))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        binder.bindHolder(holder.cache, item, position)
        // With no listener this sets null, which clears a listener left on a recycled row. The
        // position is read at click time, so it follows moves made after binding.
        holder.itemView.setOnClickListener(clickListener?.let { listener -> View.OnClickListener { listener.onItemClick(it, item, holder.bindingAdapterPosition) } })
    }

    class Builder<T> {
        private var layoutId = 0
        private var inflater: LayoutInflater? = null
        private var binder: HolderAdapter<T>? = null
        private var clickListener: OnItemClickListener<T>? = null
        private var items: List<T> = emptyList()

        fun layout(layoutId: Int, inflater: LayoutInflater): Builder<T> = apply {
            this.layoutId = layoutId
            this.inflater = inflater
        }

        fun binder(binder: HolderAdapter<T>): Builder<T> = apply { this.binder = binder }

        fun clickListener(listener: OnItemClickListener<T>): Builder<T> = apply { clickListener = listener }

        fun items(items: List<T>): Builder<T> = apply { this.items = ArrayList(items) }

        /**
         * layout() and binder() must be called first, because the !! throws a NullPointerException
         * when the inflater or binder is unset.
         */
        fun build(): SimpleAdapter<T> = SimpleAdapter(layoutId, inflater!!, binder!!, clickListener, items)
    }
}
