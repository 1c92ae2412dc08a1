/*
 * Holds a mini app attachment in a message (the application, its title, description, images,
 * button label and an optional button) plus the local id, sync state and owner that AttachWithId
 * requires. The secondary constructor reads fields from a Serializer in exactly the order
 * serializeTo writes them. CREATOR sends deserialization to that constructor, so the read list and
 * the write list must change together.
 */
package com.vk.im.engine.models.attaches.miniapp

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.data.ApiApplication
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList

data class AttachMiniApp(
    val app: ApiApplication,
    val title: String,
    val description: String,
    val images: ImageList,
    val buttonText: String,
    val attachMiniAppButton: AttachMiniAppButton?,
    override var localId: Int,
    override var syncState: AttachSyncState,
    override var ownerId: UserId
) : AttachWithId {

    // taken from the id of the attached application
    val stableId: Long = app.id.value

    /**
     * Every reference field except the button is unwrapped with !!, so a stream that lacks any of
     * them fails here; the button is read as nullable to match its nullable write.
     */
    constructor(serializer: Serializer) : this(
        serializer.readStreamParcelable<ApiApplication>(ApiApplication::class.java.classLoader)!!,
        serializer.readString()!!,
        serializer.readString()!!,
        serializer.readStreamParcelable<ImageList>(ImageList::class.java.classLoader)!!,
        serializer.readString()!!,
        serializer.readStreamParcelable<AttachMiniAppButton>(AttachMiniAppButton::class.java.classLoader),
        serializer.readInt(),
        AttachSyncState.from(serializer.readInt()),
        serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!
    )

    override fun serializeTo(serializer: Serializer) {
        serializer.writeStreamParcelable(app)
        serializer.writeString(title)
        serializer.writeString(description)
        serializer.writeStreamParcelable(images)
        serializer.writeString(buttonText)
        serializer.writeStreamParcelable(attachMiniAppButton)
        serializer.writeInt(localId)
        // The sync state is stored as its int value and rebuilt with AttachSyncState.from on read.
        serializer.writeInt(syncState.value)
        // ownerId uses the plain parcelable call on both sides, unlike the stream calls above, and
        // the constructor reads it the same way.
        serializer.writeParcelable(ownerId)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<AttachMiniApp> = object : Serializer.Creator<AttachMiniApp> {

            override fun createFromSerializer(serializer: Serializer): AttachMiniApp = AttachMiniApp(serializer)

            override fun newArray(size: Int): Array<AttachMiniApp?> = arrayOfNulls(size)
        }
    }
}
