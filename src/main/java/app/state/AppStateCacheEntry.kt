package app.state

import android.os.Parcelable

data class AppStateCacheEntry(
    val uid: String,
    val parcelable: Parcelable?,
    /**
     * Keep entry alive at least [keepAtLeastMs] ms
     */
    val keepAtLeastMs: Long
) {
    /**
     * Volatile, so a flag set on one thread is seen by others.
     */
    @Volatile
    var dirty: Boolean = false
}
