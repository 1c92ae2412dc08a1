/*
 * Models a link button with a title, an Action and an optional style. It is read from JSON or from
 * a Serializer stream and written back through serializeTo, which Parcel writing also goes
 * through. Stream reads and writes share one field order: title, action, style. CREATOR lets the
 * Serializer rebuild instances from a stream.
 */
package com.vk.dto.common

import android.os.Parcel
import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.Action
import org.json.JSONException
import org.json.JSONObject

/**
 * Модель кнопки-ссылки
 */
class LinkButton : Serializer.StreamParcelable {

    /**
     * Заголовок кнопки
     */
    val title: String

    /**
     * Действие кнопки
     */
    val action: Action

    /**
     * Стиль кнопки
     */
    val style: String?

    @Throws(JSONException::class)
    constructor(json: JSONObject) {
        this@LinkButton.title = json.optString("title")
        // getJSONObject throws JSONException when action is absent, and the !! throws if
        // Action.fromJson returns null, so JSON never yields a button without an action.
        this@LinkButton.action = Action.fromJson(json.getJSONObject("action"))!!
        // The null fallback leaves style null when the key is absent, whereas a missing title
        // becomes an empty string.
        this@LinkButton.style = json.optString("style", null)
    }

    /**
     * A null title from the stream is read as empty, and the cast throws if no Action is read at
     * this position.
     */
    constructor(s: Serializer) : this(s.readString() ?: "", s.readStreamParcelable<Action>(Action::class.java.classLoader) as Action, s.readString()) {

    }

    constructor(title: String, action: Action, style: String?) {
        this.title = title
        this.action = action
        this.style = style
    }

    override fun serializeTo(s: Serializer) = with(s) {
        writeString(title)
        writeStreamParcelable(action)
        writeString(style)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        Serializer.writeToParcel(this, dest)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkButton) return false

        if (title != other.title) return false
        if (action != other.action) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LinkButton(title=$title, action=$action, style=$style)"
    }

    companion object {
        fun fromJson(json: JSONObject): LinkButton = LinkButton(json)

        @JvmField
        val CREATOR: Serializer.Creator<LinkButton> = object : Serializer.Creator<LinkButton> {

            override fun createFromSerializer(s: Serializer): LinkButton = LinkButton(s)

            override fun newArray(i: Int): Array<LinkButton?> = arrayOfNulls(i)
        }
    }

}
