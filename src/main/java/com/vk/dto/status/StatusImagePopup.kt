/*
 * Describes a popup for a status image: background, animation, photo, texts, participants, link
 * buttons, terms and close behaviour. fromJson builds each nested object through that type's own
 * fromJson and passes the owners map down to the participants. serializeTo and the CREATOR write
 * and read the ten fields in one fixed order, with nested parcelables written inline. Any nested
 * part missing from the JSON leaves its field null.
 */
package com.vk.dto.status

import com.vk.core.serialize.Serializer
import com.vk.dto.common.LinkButton
import com.vk.dto.common.actions.Action
import com.vk.dto.common.actions.ActionPerformClick
import com.vk.dto.common.id.UserId
import com.vk.dto.newsfeed.Owner
import org.json.JSONException
import org.json.JSONObject
import util.trimOrNull

data class StatusImagePopup(
    val background: StatusImagePopupBackground?,
    val animation: StatusImagePopupAnimation?,
    val photo: StatusImagePopupPhoto?,
    val title: String?,
    val text: String?,
    val participants: StatusImageParticipants?,
    val buttons: List<LinkButton>?,
    val terms: String?,
    val canClose: Boolean,
    val closeAction: ActionPerformClick?,
) : Serializer.StreamParcelableAdapter() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StatusImagePopup> {
            override fun createFromSerializer(serializer: Serializer): StatusImagePopup {
                // Reads the fields in the same order as serializeTo. Inserting a field on only one
                // side would shift every later read.
                return StatusImagePopup(
                    background = serializer.readStreamParcelable(StatusImagePopupBackground::class.java.classLoader),
                    animation = serializer.readStreamParcelable(StatusImagePopupAnimation::class.java.classLoader),
                    photo = serializer.readStreamParcelable(StatusImagePopupPhoto::class.java.classLoader),
                    title = serializer.readString(),
                    text = serializer.readString(),
                    participants = serializer.readStreamParcelable(StatusImageParticipants::class.java.classLoader),
                    buttons = serializer.readArrayList(LinkButton::class.java.classLoader!!),
                    terms = serializer.readString(),
                    canClose = serializer.readBoolean(),
                    closeAction  = serializer.readStreamParcelable(ActionPerformClick::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<StatusImagePopup?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * @param owners - владельцы по id, из которых берутся `participants.items`
         */
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject, owners: Map<UserId, Owner>): StatusImagePopup {
            // canClose defaults to true when "can_close" is absent. A close_action that
            // Action.fromJson parses into a type other than ActionPerformClick becomes null
            // through the as? cast.
            return StatusImagePopup(
                background = json.optJSONObject("background")?.let { StatusImagePopupBackground.fromJson(it) },
                animation = json.optJSONObject("animation")?.let { StatusImagePopupAnimation.fromJson(it) },
                photo = json.optJSONObject("photo")?.let { StatusImagePopupPhoto.fromJson(it) },
                title = json.optString("title").trimOrNull(),
                text = json.optString("text").trimOrNull(),
                participants = json.optJSONObject("participants")?.let { StatusImageParticipants.fromJson(it, owners) },
                buttons = json.optJSONArray("buttons")?.let {
                    // The list is presized to the array length. Entries that are not objects make
                    // optJSONObject return null and are skipped, so for example [{…}, "x", {…}]
                    // gives two buttons.
                    val result = ArrayList<LinkButton>(it.length())
                    for (i in 0 until it.length()) {
                        it.optJSONObject(i)?.let { obj ->
                            result.add(LinkButton(obj))
                        }
                    }
                    // An absent "buttons" key leaves buttons null, while an empty array gives an
                    // empty list.
                    result
                },
                terms = json.optString("terms").trimOrNull(),
                canClose = json.optBoolean("can_close", true),
                closeAction = json.optJSONObject("close_action")?.let { Action.fromJson(it) } as? ActionPerformClick
            )
        }
    }

    /**
     * The order is background, animation, photo, title, text, participants, buttons, terms,
     * canClose, closeAction, matching the CREATOR.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeStreamParcelable(background)
        serializer.writeStreamParcelable(animation)
        serializer.writeStreamParcelable(photo)
        serializer.writeString(title)
        serializer.writeString(text)
        serializer.writeStreamParcelable(participants)
        // The buttons list is read back with readArrayList using LinkButton's class loader.
        serializer.writeList(buttons)
        serializer.writeString(terms)
        serializer.writeBoolean(canClose)
        serializer.writeStreamParcelable(closeAction)
    }
}
