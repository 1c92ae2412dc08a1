package shopcarousel

import shopmodel.ProductItem

/**
 * The products a carousel shows. Observers (the pager adapter) are told when the items change.
 */
class ProductDataSource {

    var items: List<ProductItem> = emptyList()
        private set

    val itemCount: Int
        get() = items.size

    var onItemClickListener: ((ProductItem) -> Unit)? = null
        private set

    private val observers = mutableListOf<() -> Unit>()

    fun setItems(items: List<ProductItem>) {
        this.items = items
        observers.forEach { it() }
    }

    fun setOnItemClickListener(listener: (ProductItem) -> Unit) {
        onItemClickListener = listener
    }

    fun addObserver(observer: () -> Unit) {
        observers.add(observer)
    }
}
