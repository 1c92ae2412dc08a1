/*
 * Holds two chat message flags that Moshi reads from JSON and Android passes as a Parcelable.
 */
package live.sollevel.models.domain.chat

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ChatMessageFlags(
    val isFirstMessage: Boolean,
    val isParentDeleted: Boolean
) : Parcelable
