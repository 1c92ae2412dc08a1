package extensions

/**
 * Lists put into an Intent as an ArrayList, the form getParcelableArrayListExtra reads back.
 */
object IntentListHelper {
    fun <T> toArrayList(list: List<T>): ArrayList<T> = ArrayList(list)
}
