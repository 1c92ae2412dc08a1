/*
 * Sealed parcelable root; its subclasses must share this package and module.
 */
package live.vkplay.models.domain.stream

import android.os.Parcelable

sealed class StreamBlock : Parcelable
