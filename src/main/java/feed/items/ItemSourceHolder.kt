/*
 * Global slot for the ItemSource factory. Reading it before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package feed.items

object ItemSourceHolder {
    @JvmStatic
    lateinit var sourceFactory: Lazy<ItemSource>
}
