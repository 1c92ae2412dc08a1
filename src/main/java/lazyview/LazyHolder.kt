package lazyview

import android.view.View

/** What a lazy layout does for its [LazyHolder]: make its children, bind data, count children. */
interface LazyHolderCallbacks<Data> {
    fun createContent()

    fun bind(holder: Data)

    fun childCount(): Int
}

/**
 * Puts off making a layout's children until it is first shown: the data bound before that is
 * kept and bound once the children exist.
 */
class LazyHolder<Data>(private val callbacks: LazyHolderCallbacks<Data>) {

    /** The last data bound, null before the first. */
    var data: Data? = null
        private set

    private val isCreated: Boolean
        get() = callbacks.childCount() > 0

    /** Whether the children exist and show the data. */
    val isBound: Boolean
        get() = isCreated && data != null

    fun bind(data: Data) {
        this.data = data
        if (isCreated) {
            callbacks.bind(data)
        }
    }

    fun onVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE && !isCreated) {
            callbacks.createContent()
            data?.let { callbacks.bind(it) }
        }
    }
}
