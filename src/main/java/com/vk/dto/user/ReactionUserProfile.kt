/*
 * Extends a user profile with optional reaction metadata, carried through each constructor and
 * appended after the parent's fields when serialized.
 */
package com.vk.dto.user

import com.vk.core.serialize.Serializer
import com.vk.dto.reactions.ReactionMeta
import org.json.JSONObject

class ReactionUserProfile : UserProfile {
    val reactionMeta: ReactionMeta?

    constructor(reactionMeta: ReactionMeta?) : super() {
        this.reactionMeta = reactionMeta
    }

    constructor(json: JSONObject, reactionMeta: ReactionMeta?) : super(json) {
        this.reactionMeta = reactionMeta
    }

    /**
     * super(s) consumes the parent's fields first, so reactionMeta is read last, matching
     * serializeTo, which writes it after super.serializeTo.
     */
    constructor(s: Serializer) : super(s) {
        reactionMeta = s.readStreamParcelable<ReactionMeta>(ReactionMeta::class.java.classLoader)
    }

    override fun serializeTo(s: Serializer) {
        super.serializeTo(s)
        s.writeStreamParcelable(reactionMeta)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ReactionUserProfile> {
            override fun newArray(size: Int): Array<ReactionUserProfile?> = arrayOfNulls(size)

            override fun createFromSerializer(s: Serializer) = ReactionUserProfile(s)
        }
    }
}
