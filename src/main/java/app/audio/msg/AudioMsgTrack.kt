/*
 * Holds one audio message's identifiers, title, duration in seconds and source URIs.
 */
package app.audio.msg

import android.net.Uri

data class AudioMsgTrack(
    var localId: Int,
    var vkId: Long,
    var ownerId: Long,
    var dialogId: Long,
    var cnvMsgId: Int,
    var title: String,
    var durationSeconds: Int,
    var source: Collection<Uri>
)
