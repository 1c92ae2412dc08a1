package recycler

/**
 * An entry of a recycler list, told apart from the others by its item id (by default its hash).
 */
interface AdapterItem {
    fun getItemId(): Int = hashCode()
}
