package com.vk.dto.actionlinks

import com.vk.core.serialize.Serializer
import org.json.JSONObject

/**
 * The snippet of an [ActionLink]. No caller reads a field of it, so it carries none: it is built
 * from the link's "snippet" object and parcels as nothing.
 */
public class ActionLinkSnippet : Serializer.StreamParcelableAdapter {

    public constructor()

    public constructor(json: JSONObject) : this()

    public constructor(s: Serializer) : this()

    override fun serializeTo(s: Serializer) {
    }

    public companion object {
        @JvmField
        public val CREATOR: Serializer.Creator<ActionLinkSnippet> = object : Serializer.Creator<ActionLinkSnippet> {
            override fun createFromSerializer(s: Serializer): ActionLinkSnippet = ActionLinkSnippet(s)
            override fun newArray(size: Int): Array<ActionLinkSnippet?> = arrayOfNulls(size)
        }
    }
}
