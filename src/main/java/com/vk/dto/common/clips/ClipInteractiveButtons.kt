/*
 * Carries a clip's question, two integer timestamps and a list of action-link buttons. It travels
 * as a binary stream through serializeTo and CREATOR, which must keep the same field order, or is
 * built from JSON by JSON_CREATOR. JSON_CREATOR returns null instead of throwing when parsing
 * fails.
 */
package com.vk.dto.common.clips

import api.request2.JsonParser

class ClipInteractiveButtons(
    val question: kotlin.String,
    val overlayShowTs: kotlin.Int,
    val overlayDurationTs: kotlin.Int,
    val buttons: List<com.vk.dto.actionlinks.ActionLink>
) : com.vk.core.serialize.Serializer.StreamParcelableAdapter() {
    override fun serializeTo(serializer: com.vk.core.serialize.Serializer) {
        // The write order (question, show, duration, buttons) must match the read order in
        // createFromSerializer, or the fields are misread.
        serializer.writeString(question)
        serializer.writeInt(overlayShowTs)
        serializer.writeInt(overlayDurationTs)
        serializer.writeList(buttons)
    }

    companion object {
        @JvmField
        val CREATOR = object : com.vk.core.serialize.Serializer.Creator<ClipInteractiveButtons> {
            override fun newArray(size: Int): Array<ClipInteractiveButtons?> {
                return arrayOfNulls(size)
            }

            override fun createFromSerializer(s: com.vk.core.serialize.Serializer): ClipInteractiveButtons {
                return ClipInteractiveButtons(
                    question = s.readString()!!,
                    overlayShowTs = s.readInt(),
                    overlayDurationTs = s.readInt(),
                    buttons = s.readArrayList<com.vk.dto.actionlinks.ActionLink>(com.vk.dto.actionlinks.ActionLink::class.java.classLoader).orEmpty()
                )
            }
        }

        val JSON_CREATOR = object : JsonParser<ClipInteractiveButtons?> {
            override fun parse(json: org.json.JSONObject): ClipInteractiveButtons? {
                // runCatching catches any exception thrown while building, so one malformed field
                // makes the whole result null instead of a partly built object.
                return runCatching {
                    ClipInteractiveButtons(
                        json.optString("question"),
                        json.optInt("overlay_show_ts"),
                        json.optInt("overlay_duration_ts"),
                        json.optJSONArray("buttons")?.let { jsonArray ->
                            val list = ArrayList<com.vk.dto.actionlinks.ActionLink>(jsonArray.length())
                            val length = jsonArray.length()
                            for (i in 0 until length) {
                                // getJSONObject throws for a non-object element, which runCatching
                                // turns into a null result.
                                list.add(com.vk.dto.actionlinks.ActionLink(jsonArray.getJSONObject(i)))
                            }
                            list
                        } ?: emptyList()
                    )
                }.getOrNull()
            }
        }
    }
}
