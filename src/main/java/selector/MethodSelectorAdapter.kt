/*
 * Rows are plain TextViews built in code. setItems swaps in a whole new list and redraws every
 * row, and bind fills each row from its method type. setListener can be called before or after the
 * items, because each row's click handler looks up the listener only when the row is clicked.
 */
package selector

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.restore.BaseRestoreType
import app.restore.RestoreTypeListener
import com.vk.core.util.Screen

/**
 * The method list: one row a method, in the given order; a click reports the row's method.
 */
class MethodSelectorAdapter : RecyclerView.Adapter<MethodSelectorAdapter.MethodHolder>() {

    private var items: List<BaseRestoreType> = emptyList()
    /**
     * Stays null until setListener is called, so a click before then does nothing.
     */
    private var listener: RestoreTypeListener? = null

    fun setListener(listener: RestoreTypeListener) {
        this.listener = listener
    }

    fun setItems(items: List<BaseRestoreType>) {
        this.items = items
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MethodHolder =
        MethodHolder(TextView(parent.context).apply {
            // The row fills the list's width, and its height follows the text, which is two lines
            // for a verification method.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = Screen.dp(16)
            setPadding(padding, padding, padding, padding)
        })

    override fun onBindViewHolder(holder: MethodHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class MethodHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {

        fun bind(type: BaseRestoreType) {
            // A verification method also shows its details line and icon.
            if (type is BaseRestoreType.VerificationType) {
                // The title and its info go on separate lines of the same TextView.
                textView.text = type.title + "\n" + type.info
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(type.iconResId, 0, 0, 0)
            } else {
                textView.text = type.title
                // The start icon has to be cleared here because holders are recycled. A row that
                // last showed a verification method would otherwise keep that method's icon.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            // The listener is read when the row is clicked, not when it is bound, so a listener
            // set later is still used.
            textView.setOnClickListener { listener?.onRestoreTypeSelected(type) }
        }
    }
}
