/*
 * Holds users, contacts, emails and groups as keyed entity maps and also exposes them through
 * peerMaps, keyed by peer type, so lookups and merges pick a map by Peer.Type. Serialization
 * writes each map's ids, deletedIds and entries in a fixed order, and the private Serializer
 * constructor reads them back in that same order. mergeFrom changes this instance in place: emails
 * go through a name-keeping merge in the companion, and the other types use EntityMap.mergeFrom.
 * toSimpleInfo flattens the maps into a ProfilesSimpleInfo.
 */
package com.vk.im.engine.models

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.im.engine.models.contacts.Contact
import com.vk.im.engine.models.emails.Email
import com.vk.im.engine.models.groups.Group
import com.vk.im.engine.models.users.User
import entities.EntityMap
import entities.PeerEntity

/**
 * A container for user info
 * that helps with hiding internal storage of users
 */
class ProfilesInfo(
        val users: EntityMap<Long, User>,
        val contacts: EntityMap<Long, Contact>,
        val emails: EntityMap<Long, Email>,
        val groups: EntityMap<Long, Group>
) : Serializer.StreamParcelableAdapter()
{
    /**
     * The casts do not copy, so each entry is the same EntityMap object as the matching property,
     * and a merge done through peerMaps changes users, contacts, emails or groups. The UNKNOWN
     * entry starts as a separate empty map.
     */
    val peerMaps: Map<Peer.Type, EntityMap<Long, PeerEntity>> = mapOf(
            Peer.Type.USER to (users as EntityMap<Long, PeerEntity>),
            Peer.Type.CONTACT to (contacts as EntityMap<Long, PeerEntity>),
            Peer.Type.EMAIL to (emails as EntityMap<Long, PeerEntity>),
            Peer.Type.GROUP to (groups as EntityMap<Long, PeerEntity>),
            Peer.Type.UNKNOWN to EntityMap<Long, PeerEntity>()
    )

    constructor() : this(EntityMap(), EntityMap(), EntityMap(), EntityMap())

    /**
     * Reads users, contacts, emails, then groups, matching serializeTo; changing the order in only
     * one of the two breaks round-tripping.
     */
    private constructor(s: Serializer) : this(
            users = s.readEntities<User>(),
            contacts = s.readEntities<Contact>(),
            emails = s.readEntities<Email>(),
            groups = s.readEntities<Group>()
    )

    override fun serializeTo(s: Serializer) {
        writeEntities(users, s)
        writeEntities(contacts, s)
        writeEntities(emails, s)
        writeEntities(groups, s)
    }

    /**
     * Picks the map for the peer's type, then looks up peer.id; a null peer or a missing id gives
     * null.
     */
    fun getProfile(peer: Peer?): PeerEntity? {
        return peer?.let { peerMaps[it.type]?.map?.get(peer.id) }
    }

    /** merges Email entities – always uses the latest provided display name, but if it's empty – takes previously known one instead */
    fun mergeFrom(info: ProfilesInfo): ProfilesInfo {
        // Every instance builds peerMaps with the same five keys, so info.peerMaps always has each
        // key and the !! below cannot fail.
        peerMaps.forEach {
            if (it.key == Peer.Type.EMAIL) {
                // info.peerMaps[EMAIL] is info.emails itself, so the cast back to Email entries
                // matches its real type.
                mergeEmailsInPlace(emails, info.peerMaps[it.key] as EntityMap<Long, Email>)
            } else {
                it.value.mergeFrom(info.peerMaps[it.key]!!)
            }
        }

        // Returning this lets calls be chained.
        return this
    }

    /**
     * Passes only the entry maps, so ids and deletedIds are not carried over.
     */
    fun toSimpleInfo() = ProfilesSimpleInfo(users.map, contacts.map, emails.map, groups.map)

    /**
     * Equality and hashCode use the same four maps and skip peerMaps, which only aliases them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfilesInfo) return false
        if (users != other.users) return false
        if (contacts != other.contacts) return false
        if (emails != other.emails) return false
        if (groups != other.groups) return false
        return true
    }

    override fun hashCode(): Int {
        var result = users.hashCode()
        result = 31 * result + contacts.hashCode()
        result = 31 * result + emails.hashCode()
        result = 31 * result + groups.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfilesInfo(users=$users, contacts=$contacts, emails=$emails, groups=$groups)"
    }

    companion object {

        /**
         * Keeps each entry of before, with its name resolved against after, then appends entries
         * whose id is only in after. For an id in both, every field except displayName comes from
         * before. Example: before {1: "Ann"}, after {1: " ", 2: "Bob"} gives 1 "Ann", because the
         * new name is blank, plus 2 "Bob" unchanged.
         */
        fun collectEmails(before: Map<Long, Email>, after: Map<Long, Email>): Collection<Email> {
            val result = before.map { (_, emailBefore) ->
                emailBefore.copy(displayName = resolveName(emailBefore, after))
            }.toMutableList()

            after.forEach {(emailId, email) ->
                if (before[emailId] == null) result.add(email)
            }

            return result
        }

        /**
         * Without a newer entry, before is compared with itself, so the result is just its trimmed
         * name.
         */
        fun resolveName(before: Email, after: Map<Long, Email>): String {
            val last = after[before.id] ?: before

            return pickName(last, before)
        }

        /**
         * A null first or a blank trimmed name falls back to second's trimmed name, which may
         * itself be empty.
         */
        fun pickName(first: Email?, second: Email): String {
            val emailName = first?.displayName.orEmpty().trim()

            return if (emailName.isBlank()) second.displayName.trim() else emailName
        }

        private fun mergeEmailsInPlace(entities: EntityMap<Long, Email>, other: EntityMap<Long, Email>) {
            // The copy keeps the pre-merge entries; without it the before side of collectEmails
            // would already hold the new names.
            val oldMap = entities.map.toMutableMap()

            entities.mergeFrom(other)

            val updated = collectEmails(oldMap, entities.map)

            // ids and deletedIds stay as mergeFrom left them; only the entry map is rebuilt.
            entities.map = updated.associateBy { it.id }
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<ProfilesInfo> {
            override fun createFromSerializer(s: Serializer) = ProfilesInfo(s)
            override fun newArray(size: Int): Array<ProfilesInfo?> = Array(size, { null })
        }

        /**
         * Writes three fields per map, in the order readEntities reads them.
         */
        private fun <V : Serializer.StreamParcelable> writeEntities(entities: EntityMap<Long, V>, s: Serializer) {
            s.writeLongArray(entities.ids.toLongArray())
            s.writeLongArray(entities.deletedIds.toLongArray())
            s.writeParcelableMap(entities.map)
        }

        private inline fun <reified V : Serializer.StreamParcelable> Serializer.readEntities(): EntityMap<Long, V> {
            val entities = EntityMap<Long, V>()
            // A null array reads as an empty set.
            entities.ids = readLongArray()?.toSet().orEmpty()
            entities.deletedIds = readLongArray()?.toSet().orEmpty()
            entities.map = readParcelableMap()
            return entities
        }

    }
}
