package adapter

import android.view.View
import recycler.ViewCache

/** Makes the view cache of a row and binds an item into it. */
abstract class HolderAdapter<Item> {

    open fun createHolder(view: View): ViewCache = ViewCache()

    abstract fun bindHolder(holder: ViewCache, item: Item, position: Int)
}
