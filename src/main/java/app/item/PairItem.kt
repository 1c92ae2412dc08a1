package app.item

/** Name - value item of the given type */
class PairItem(val name: String, val value: String, type: Int) : BaseItem(type) {
    /**
     * The empty companion lets extension functions be declared on PairItem.Companion.
     */
    companion object
}
