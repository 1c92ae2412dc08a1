package parceling

import android.os.Parcel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Writes and reads values that Parcel has no method for. A Duration travels as whole
 * milliseconds; an infinite one comes back infinite.
 */
object ParcelHelper {
    fun writeLong(value: Duration, parcel: Parcel, flags: Int) {
        parcel.writeLong(value.inWholeMilliseconds)
    }

    fun readLong(parcel: Parcel): Duration = parcel.readLong().milliseconds
}
