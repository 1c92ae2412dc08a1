/*
 * Holds a link-style attachment made of an owner peer with name, verification flag, text, image
 * list, donor and friend counts, friend images, a button and an action, and moves it through the
 * Serializer. As a data class it takes equals, hashCode and copy from its constructor fields.
 * serializeTo writes the thirteen fields in order, and CREATOR reads them back in that same order,
 * so the two sequences must stay aligned.
 */
package com.vk.im.engine.models.attaches

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.LinkButton
import com.vk.dto.common.Peer
import com.vk.dto.common.actions.Action
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList

data class AttachDonutLink(
    override var localId: Int,
    override var syncState: AttachSyncState,
    override var ownerId: UserId,
    val owner: Peer,
    val name: String?,
    val isVerified: Boolean,
    val text: String?,
    val remoteImageList: ImageList?,
    val donorsCount: Int,
    val friendsCount: Int,
    val friends: List<ImageList>?,
    val button: LinkButton,
    val action: Action
) : AttachWithId {

    /**
     * name, text, remoteImageList and friends may be null and are written as such; ownerId, owner,
     * button and action must be present because the reader forces them with !!.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(localId)
        s.writeInt(syncState.value)
        s.writeParcelable(ownerId)
        s.writeStreamParcelable(owner)
        s.writeString(name)
        s.writeBoolean(isVerified)
        s.writeString(text)
        s.writeStreamParcelable(remoteImageList)
        s.writeInt(donorsCount)
        s.writeInt(friendsCount)
        s.writeStreamParcelableList(friends)
        s.writeStreamParcelable(button)
        s.writeStreamParcelable(action)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<AttachDonutLink> {
            // Kotlin evaluates named arguments in the order they appear at the call site, so each
            // one consumes the next value exactly as serializeTo wrote it; a null read for
            // ownerId, owner, button or action throws.
            override fun createFromSerializer(s: Serializer): AttachDonutLink {
                return AttachDonutLink(
                    localId = s.readInt(),
                    syncState = AttachSyncState.from(s.readInt()),
                    ownerId = s.readParcelable<UserId>(UserId::class.java.classLoader)!!,
                    owner = s.readStreamParcelable<Peer>(Peer::class.java.classLoader)!!,
                    name = s.readString(),
                    isVerified = s.readBoolean(),
                    text = s.readString(),
                    remoteImageList = s.readStreamParcelable<ImageList>(ImageList::class.java.classLoader),
                    donorsCount = s.readInt(),
                    friendsCount = s.readInt(),
                    friends = s.readArrayList<ImageList>(ImageList::class.java.classLoader!!),
                    button = s.readStreamParcelable<LinkButton>(LinkButton::class.java.classLoader)!!,
                    action = s.readStreamParcelable<Action>(Action::class.java.classLoader)!!
                )
            }

            // Returns an array of nulls for callers that fill it themselves.
            override fun newArray(size: Int): Array<AttachDonutLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
