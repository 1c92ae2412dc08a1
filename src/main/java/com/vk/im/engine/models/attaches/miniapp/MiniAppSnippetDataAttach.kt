/*
 * Holds a mini app or game snippet attachment with its data id, texts, application, images and a
 * stack of user avatars, plus the local id, sync state and owner from AttachWithId. The
 * serializing constructor and serializeTo share one field order, and CREATOR builds instances
 * through that constructor. Because this is a plain class, equality is defined by hand over all
 * twelve properties, and hashCode hashes the same set so equal objects hash alike.
 */
package com.vk.im.engine.models.attaches.miniapp

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.AttachSyncState
import com.vk.dto.attaches.AttachWithId
import com.vk.dto.common.data.ApiApplication
import com.vk.dto.common.id.UserId
import com.vk.dto.common.im.ImageList

import java.util.Objects

class MiniAppSnippetDataAttach(
    val dataId: Long,
    val title: String,
    val type: Type,
    val description: String,
    val caption: String,
    val extra: String,
    val app: ApiApplication,
    val images: ImageList,
    val userStack: UserStack,
    override var localId: Int,
    override var syncState: AttachSyncState,
    override var ownerId: UserId
) : AttachWithId {

    /**
     * Reads in the order serializeTo writes. app, images and userStack use plain readParcelable,
     * not the stream variant, so they must be written with writeParcelable. A null for any
     * reference value fails on !!.
     */
    constructor(serializer: Serializer) : this(
        serializer.readLong(),
        serializer.readString()!!,
        serializer.readSerializable<Type>()!!,
        serializer.readString()!!,
        serializer.readString()!!,
        serializer.readString()!!,
        serializer.readParcelable<ApiApplication>(ApiApplication::class.java.classLoader)!!,
        serializer.readParcelable<ImageList>(ImageList::class.java.classLoader)!!,
        serializer.readParcelable<UserStack>(UserStack::class.java.classLoader)!!,
        serializer.readInt(),
        AttachSyncState.from(serializer.readInt()),
        serializer.readParcelable<UserId>(UserId::class.java.classLoader)!!
    )

    override fun serializeTo(serializer: Serializer) {
        serializer.writeLong(dataId)
        serializer.writeString(title)
        // The enum constant itself goes through writeSerializable, not its raw string.
        serializer.writeSerializable(type)
        serializer.writeString(description)
        serializer.writeString(caption)
        serializer.writeString(extra)
        serializer.writeParcelable(app)
        serializer.writeParcelable(images)
        serializer.writeParcelable(userStack)
        serializer.writeInt(localId)
        serializer.writeInt(syncState.value)
        serializer.writeParcelable(ownerId)
    }

    /**
     * Compares field by field with an early return, including localId, syncState and ownerId. Two
     * copies of the same snippet that differ only in local id or sync state are therefore not
     * equal. The userStack comparison relies on UserStack being a data class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MiniAppSnippetDataAttach) {
            return false
        }
        if (dataId != other.dataId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (type != other.type) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (caption != other.caption) {
            return false
        }
        if (extra != other.extra) {
            return false
        }
        if (app != other.app) {
            return false
        }
        if (images != other.images) {
            return false
        }
        if (userStack != other.userStack) {
            return false
        }
        if (localId != other.localId) {
            return false
        }
        if (syncState != other.syncState) {
            return false
        }
        if (ownerId != other.ownerId) {
            return false
        }
        return true
    }

    /**
     * Objects.hash boxes each value into a varargs array, so every call allocates.
     */
    override fun hashCode(): Int =
        Objects.hash(
            dataId, title, type, description, caption, extra, app, images, userStack, localId, syncState, ownerId
        )

    /**
     * Tells a game snippet from a mini app snippet, and each constant is paired with a raw string.
     */
    enum class Type(private val raw: String) {

        GAME("game"),
        APP("mini_app");
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<MiniAppSnippetDataAttach> =
            object : Serializer.Creator<MiniAppSnippetDataAttach> {

                override fun createFromSerializer(serializer: Serializer): MiniAppSnippetDataAttach =
                    MiniAppSnippetDataAttach(serializer)

                override fun newArray(size: Int): Array<MiniAppSnippetDataAttach?> = arrayOfNulls(size)
            }
    }
}
