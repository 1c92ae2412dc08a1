package parceler

import android.os.Parcel
import kotlinx.parcelize.Parceler
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Writes a [Duration] to a parcel as one long of whole milliseconds and reads it back.
 */
object ParcelLongs : Parceler<Duration> {

    override fun create(parcel: Parcel): Duration = parcel.readLong().milliseconds

    override fun Duration.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(inWholeMilliseconds)
    }
}
