/*
 * Builds a poll from the API's poll object through fromJson, or from a stream through the
 * Serializer constructor. serializeTo writes the fields in the exact order that constructor reads
 * them. fromJson uses null for many flags and numbers when the key is absent, and it joins the
 * poll with an owners map to fill friends and author. voters starts as a separate mutable copy of
 * friendsIds, and hasVoters, voters and mutableVoters all work on that one list. Changes made
 * through mutableVoters show in voters() and hasVoters(), but never in friendsIds or in what
 * serializeTo writes.
 */
package com.vk.dto.polls

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import org.json.JSONException
import org.json.JSONObject

/**
 * A poll: its question and options, the counts and flags the API sends with it, its background,
 * and the friends who voted with their profiles.
 */
class Poll(
    val id: Int,
    val canideVote: Boolean?,
    val canideMakeEdit: Boolean?,
    val answerIds: List<Long>,
    val options: List<PollOption>,
    val question: String,
    val showAllResults: Boolean?,
    val showAnonymous: Boolean,
    val ref: String?,
    val anonymous: Boolean?,
    val pollAppId: Int?,
    val pollModuleId: String?,
    val pollData: String?,
    val votesCount: Int,
    val usersCount: Int?,
    val authorId: UserId,
    val background: PollBackground?,
    val closed: Boolean?,
    val friendsIds: List<UserId>,
    val friends: Map<UserId, Owner>,
    val author: Owner?,
    val endDate: Long?
) : Serializer.StreamParcelableAdapter() {

    /** The friends who voted; the vote presenter moves them from the shown poll onto the answered one. */
    private val voters: MutableList<UserId> = friendsIds.toMutableList()

    /**
     * At construction this matches friendsIds being non-empty. It can change later through
     * mutableVoters.
     */
    fun hasVoters(): Boolean = voters.isNotEmpty()

    /**
     * This returns the private list itself, not a copy, so a caller holding it sees later edits
     * made through mutableVoters.
     */
    fun voters(): List<UserId> = voters

    /**
     * This gives callers the backing list for in-place edits. friendsIds is not affected.
     */
    fun mutableVoters(): MutableList<UserId> = voters

    /** Reads in the order serializeTo writes. */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        canideVote = s.readNullableBoolean(),
        canideMakeEdit = s.readNullableBoolean(),
        answerIds = s.readLongList().orEmpty(),
        options = s.readArrayList<PollOption>(PollOption::class.java.classLoader).orEmpty(),
        question = s.readString().orEmpty(),
        showAllResults = s.readNullableBoolean(),
        showAnonymous = s.readBoolean(),
        ref = s.readString(),
        anonymous = s.readNullableBoolean(),
        pollAppId = s.readNullableInt(),
        pollModuleId = s.readString(),
        pollData = s.readString(),
        votesCount = s.readInt(),
        usersCount = s.readNullableInt(),
        authorId = s.readParcelable<UserId>(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        background = s.readStreamParcelable(PollBackground::class.java.classLoader),
        closed = s.readNullableBoolean(),
        friendsIds = s.readParcelableList<UserId>(UserId::class.java.classLoader).orEmpty(),
        friends = s.readArrayList<Owner>(Owner::class.java.classLoader).orEmpty().associateBy { it.id },
        author = s.readStreamParcelable(Owner::class.java.classLoader),
        endDate = s.readNullableLong()
    )

    /** The write order is the stream format the Serializer constructor reads. */
    override fun serializeTo(s: Serializer) {
        // This order is the stream format. Each write must line up with the same-position read in
        // the Serializer constructor.
        s.writeInt(id)
        // The nullable writes keep three states, so a key that was absent in the JSON still reads
        // back as null rather than false.
        s.writeNullableBoolean(canideVote)
        s.writeNullableBoolean(canideMakeEdit)
        // A null list from the stream is read back as empty.
        s.writeLongList(answerIds)
        s.writeList(options)
        s.writeString(question)
        s.writeNullableBoolean(showAllResults)
        // showAnonymous is a plain Boolean; fromJson's optBoolean makes a missing key false.
        s.writeBoolean(showAnonymous)
        s.writeString(ref)
        s.writeNullableBoolean(anonymous)
        s.writeNullableInt(pollAppId)
        s.writeString(pollModuleId)
        s.writeString(pollData)
        // votesCount is required by fromJson (getInt), so it is never null.
        s.writeInt(votesCount)
        s.writeNullableInt(usersCount)
        // A UserId missing from the stream is read back as UserId.DEFAULT.
        s.writeParcelable(authorId)
        s.writeStreamParcelable(background)
        s.writeNullableBoolean(closed)
        // friendsIds is written here, not voters. Edits made through mutableVoters are lost, and
        // the copy read back rebuilds voters from friendsIds.
        s.writeParcelableList(friendsIds)
        // The map goes out as its values and is rebuilt with associateBy on each Owner's id. If
        // two owners share an id, the last one wins.
        s.writeList(friends.values.toList())
        s.writeStreamParcelable(author)
        // A null endDate, meaning end_date was absent, stays null.
        s.writeNullableLong(endDate)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Poll> = object : Serializer.Creator<Poll> {
            // This delegates to the Serializer constructor, which holds the read order.
            override fun createFromSerializer(s: Serializer): Poll = Poll(s)
            override fun newArray(size: Int): Array<Poll?> = arrayOfNulls(size)
        }

        /**
         * Reads the poll under the same keys as the API's poll object. A missing id, question,
         * answers or votes throws JSONException. Friends are looked up in [owners]; the author is the
         * poll's owner_id, and a missing one gives UserId.DEFAULT.
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject, owners: Map<UserId, Owner>?): Poll {
            // getJSONObject throws on any answers entry that is not an object. Unlike
            // PhotoPoll.parse, no entry is skipped.
            val jAnswers = json.getJSONArray("answers")
            val options = (0 until jAnswers.length()).map { PollOption.parse(jAnswers.getJSONObject(it)) }
            // Without answer_ids this is null, and the constructor call below makes it an empty
            // list.
            val answerIds = json.optJSONArray("answer_ids")?.let { ids -> (0 until ids.length()).map { ids.getLong(it) } }
            // Each friends entry must be an object with a numeric id; otherwise JSONException is
            // thrown.
            val friendsIds = json.optJSONArray("friends")?.let { jFriends ->
                (0 until jFriends.length()).map { UserId(jFriends.getJSONObject(it).getLong("id")) }
            } ?: emptyList()
            // getLong throws if owner_id is present but not a number.
            val authorId = if (json.has("owner_id")) UserId(json.getLong("owner_id")) else UserId.DEFAULT
            // friendsIds keeps every friend id, while friends keeps only those found in owners.
            // For example, friends [1, 2] and owners {1, 3} give friendsIds [1, 2] and friends
            // {1}. With a null owners map, friends is empty and author is null.
            return Poll(
                id = json.getInt("id"),
                canideVote = optBoolean(json, "canide_vote"),
                canideMakeEdit = optBoolean(json, "canide_make_edit"),
                answerIds = answerIds ?: emptyList(),
                options = options,
                question = json.getString("question"),
                showAllResults = optBoolean(json, "show_all_results"),
                showAnonymous = json.optBoolean("show_anonymous"),
                ref = if (json.has("ref")) json.getString("ref") else null,
                anonymous = optBoolean(json, "anonymous"),
                pollAppId = if (json.has("poll_app_id")) json.getInt("poll_app_id") else null,
                pollModuleId = if (json.has("poll_module_id")) json.getString("poll_module_id") else null,
                pollData = if (json.has("poll_data")) json.getString("poll_data") else null,
                votesCount = json.getInt("votes"),
                usersCount = if (json.has("users_count")) json.getInt("users_count") else null,
                authorId = authorId,
                background = PollBackground.parse(json),
                closed = optBoolean(json, "closed"),
                friendsIds = friendsIds,
                friends = owners.orEmpty().filterKeys { it in friendsIds },
                author = owners?.get(authorId),
                endDate = if (json.has("end_date")) json.getLong("end_date") else null
            )
        }

        /**
         * getBoolean accepts JSON booleans and the strings "true"/"false" but throws JSONException
         * on numbers such as 1 or 0.
         */
        private fun optBoolean(json: JSONObject, key: String): Boolean? =
            if (json.has(key)) json.getBoolean(key) else null
    }
}
