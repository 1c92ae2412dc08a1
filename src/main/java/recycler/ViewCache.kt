package recycler

import android.view.View

/** The views of one list row, kept by id so a bind finds them without a lookup. */
open class ViewCache {
    private val views = HashMap<Int, View>()

    fun add(view: View) {
        views[view.id] = view
    }

    fun addView(view: View) = add(view)

    fun get(id: Int): View? = views[id]

    fun findView(id: Int): View? = get(id)
}
