/*
 * Attachment that wraps a Narrative highlight together with a local id and a sync state. Only
 * those three values are serialized, highlight first, and CREATOR reads them back in that order.
 * The owner id and cover images are recomputed from the highlight each time an instance is built.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.attaches.AttachWithImage
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList
import com.vk.dto.narratives.Narrative

data class AttachHighlight(
    val highlight: Narrative,
    override var localId: Int,
    override var syncState: AttachSyncState
) : AttachWithId, AttachWithImage {
    /**
     * Always starts as an empty ImageList, since nothing in the constructor fills it.
     */
    val images: ImageList = ImageList()

    /**
     * Derived from highlight.cover at construction, so it is never written to the stream.
     */
    val coverImages = ImageListConverter.toImageList(highlight.cover)

    /**
     * Starts as the highlight's owner, and a reassigned value is lost on round trip because
     * serializeTo does not write it.
     */
    override var ownerId: UserId = highlight.ownerId

    @Suppress("RemoveExplicitTypeArguments")
    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(highlight)
        s.writeInt(localId)
        s.writeInt(syncState.value)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AttachHighlight> = object : Serializer.Creator<AttachHighlight> {
            override fun createFromSerializer(s: Serializer): AttachHighlight {
                return AttachHighlight(
                    highlight = s.readStreamParcelable<Narrative>(Narrative::class.java.classLoader)!!,
                    localId = s.readInt(),
                    syncState = AttachSyncState.from(s.readInt())
                )
            }

            override fun newArray(size: Int): Array<AttachHighlight?> {
                return arrayOfNulls(size)
            }
        }
    }
}
