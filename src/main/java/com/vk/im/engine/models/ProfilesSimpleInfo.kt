/*
 * Keeps users, contacts, emails and groups in plain mutable maps keyed by id, with insertion order
 * kept by LinkedHashMap. Each public constructor ends up in the map constructor, which copies
 * entries into these maps. peerMaps aliases the four maps so that clear, getProfile and mergeFrom
 * can work by Peer.Type. Serialization writes only values, as four lists, in the order the private
 * constructor reads them back.
 */
package com.vk.im.engine.models

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.im.engine.models.contacts.Contact
import com.vk.im.engine.models.emails.Email
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.users.User
import entities.PeerEntity

/**
 * A container for user info
 * that helps with hiding internal storage of users
 */
class ProfilesSimpleInfo : Serializer.StreamParcelableAdapter {
    /**
     * These are filled by copying entries in, so later changes to the caller's maps do not reach
     * them.
     */
    val users: MutableMap<Long, User> = LinkedHashMap()
    val contacts: MutableMap<Long, Contact> = LinkedHashMap()
    val emails: MutableMap<Long, Email> = LinkedHashMap()
    val groups: MutableMap<Long, Group> = LinkedHashMap()

    /**
     * Each member entity has also stored in a corresponding map depending on his type
     */
    private val peerMaps: Map<Peer.Type, MutableMap<Long, PeerEntity>> = mapOf(
            Peer.Type.USER to (users as MutableMap<Long, PeerEntity>),
            Peer.Type.CONTACT to (contacts as MutableMap<Long, PeerEntity>),
            Peer.Type.EMAIL to (emails as MutableMap<Long, PeerEntity>),
            Peer.Type.GROUP to (groups as MutableMap<Long, PeerEntity>),
            Peer.Type.UNKNOWN to LinkedHashMap<Long, PeerEntity>()
    )

    constructor(
            users: Map<Long, User>,
            contacts: Map<Long, Contact>,
            emails: Map<Long, Email>,
            groups: Map<Long, Group>
    ) {
        this.users += users
        this.contacts += contacts
        this.emails += emails
        this.groups += groups
    }

    /**
     * associateBy keeps the last entity for an id: two users with id 5 leave only the second.
     */
    constructor(
            users: Collection<User>,
            contacts: Collection<Contact>,
            emails: Collection<Email>,
            groups: Collection<Group>
    ) : this(
            users = users.associateBy { it.id },
            contacts = contacts.associateBy { it.id },
            emails = emails.associateBy { it.id },
            groups = groups.associateBy { it.id }
    )

    /**
     * Constructor of an empty collection
     */
    constructor() : this(
            users = emptyList<User>(),
            contacts = emptyList<Contact>(),
            emails = emptyList<Email>(),
            groups  = emptyList<Group>()
    )

    /**
     * Constructor by a list of members
     */
    constructor(members: Collection<PeerEntity>) : this(
            users = members.filter { it.peerType() == Peer.Type.USER } as Collection<User>,
            groups = members.filter { it.peerType() == Peer.Type.GROUP } as Collection<Group>,
            contacts = members.filter { it.peerType() == Peer.Type.CONTACT } as Collection<Contact>,
            emails = members.filter { it.peerType() == Peer.Type.EMAIL } as Collection<Email>
    )

    /**
     * A missing list reads as empty; the order matches serializeTo.
     */
    private constructor(s: Serializer) : this(
            s.readParcelableList(User.CREATOR).orEmpty(),
            s.readParcelableList(Contact.CREATOR).orEmpty(),
            s.readParcelableList(Email.CREATOR).orEmpty(),
            s.readParcelableList(Group.CREATOR).orEmpty()
    )

    /**
     * Keys are not written; on read each entity is keyed again by its own id.
     */
    override fun serializeTo(s: Serializer) {
        s.writeParcelableList(users.values.toList())
        s.writeParcelableList(contacts.values.toList())
        s.writeParcelableList(emails.values.toList())
        s.writeParcelableList(groups.values.toList())
    }

    fun clear() {
        // Clearing through the aliases empties the four public maps and the UNKNOWN map.
        peerMaps.forEach { it.value.clear() }
    }

    fun getProfile(peerId: Long?): PeerEntity? {
        // The packed peerId is split by Peer.typeOf and Peer.idOf before the lookup; a null id
        // gives null.
        return peerId?.let { peerMaps[Peer.typeOf(it)]?.get(Peer.idOf(it)) }
    }

    fun getProfile(peer: Peer?): PeerEntity? {
        return peer?.let { peerMaps[it.type]?.get(it.id) }
    }

    fun mergeFrom(info: ProfilesSimpleInfo): ProfilesSimpleInfo {
        // Entries from info replace those with the same id here, names included, unlike the email
        // merge in ProfilesInfo. The !! holds because every instance has the same five keys.
        peerMaps.forEach { it.value.putAll(info.peerMaps[it.key]!!) }

        return this
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ProfilesSimpleInfo> = object : Serializer.Creator<ProfilesSimpleInfo> {
            // Serializer rebuilds instances through the private constructor.
            override fun createFromSerializer(s: Serializer) = ProfilesSimpleInfo(s)
            override fun newArray(size: Int): Array<ProfilesSimpleInfo?> = Array(size, { null })
        }
    }
}
