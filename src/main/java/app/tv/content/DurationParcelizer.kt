/*
 * Stores a Duration in a Parcel as its toString text and parses it back.
 */
package app.tv.content

import android.os.Parcel
import kotlin.time.Duration

object DurationParcelizer {

    fun writeDuration(duration: Duration, parcel: Parcel, flags: Int) {
        parcel.writeString(duration.toString())
    }

    /**
     * A null string throws IllegalStateException.
     */
    fun readDuration(parcel: Parcel): Duration =
        Duration.parse(checkNotNull(parcel.readString()) { "Error parse Duration" })
}
