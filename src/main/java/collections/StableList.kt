package collections

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable

/**
 * A read-only list that Compose treats as stable, so a composable taking it skips recomposition
 * while the list is equal. It parcels its elements with writeList, so they must be parcelable
 * values themselves.
 */
@Immutable
class StableList<T>(private val items: List<T>) : List<T> by items, Parcelable {

    override fun equals(other: Any?): Boolean = other is StableList<*> && items == other.items

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = items.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeList(items)
    }

    companion object CREATOR : Parcelable.Creator<StableList<*>> {
        override fun createFromParcel(parcel: Parcel): StableList<*> {
            val items = ArrayList<Any?>()
            parcel.readList(items, StableList::class.java.classLoader)
            return StableList(items)
        }

        override fun newArray(size: Int): Array<StableList<*>?> = arrayOfNulls(size)
    }
}

fun <T> stableListOf(vararg items: T): StableList<T> = StableList(items.toList())

fun <T> List<T>.toStableList(): StableList<T> = this as? StableList<T> ?: StableList(this)
