package shopmodel

/**
 * What a shoppable ad reports: a product page shown to the user, and a product clicked.
 */
interface AdActions {
    fun onProductShown(id: String)
    fun onProductClick(id: String, link: String?)
}
