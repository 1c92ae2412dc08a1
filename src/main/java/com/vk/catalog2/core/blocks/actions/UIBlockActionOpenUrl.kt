/*
 * UI block action that opens a URL, rebuilt from a Serializer stream in its constructor and
 * written back by serializeTo. The superclass constructor receives the stream before these
 * properties are initialized, and serializeTo calls super first, so the six fields here always
 * follow the superclass data and reading and writing must stay in step.
 */
package com.vk.catalog2.core.blocks.actions

import com.vk.catalog2.common.dto.ui.actions.UIBlockAction
import com.vk.core.serialize.Serializer
import com.vk.dto.common.actions.ActionOpenUrl

import java.util.Objects

import utils.getClassName

class UIBlockActionOpenUrl(s: Serializer) : UIBlockAction(s) {

    /**
     * A missing title is read as an empty string, so title is never null.
     */
    var title: String = s.readString() ?: ""
    var action: ActionOpenUrl? = s.readStreamParcelable(ActionOpenUrl::class.java.classLoader)
    var referrer: String? = s.readString()
    var trackingCode: String? = s.readString()
    override val text: String? = s.readString()
    override val description: String? = s.readString()

    override fun clone(): Any {
        return super.clone()
    }

    override fun equals(other: Any?): Boolean {
        return other is UIBlockActionOpenUrl
                && UIBlockAction.actionEquals(this, other)
                && title == other.title
                && action == other.action
                && trackingCode == other.trackingCode
                && text == other.text
                && description == other.description
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal actions get equal hash codes.
        return Objects.hash(UIBlockAction.actionHashCode(this), title, action, trackingCode, text, description)
    }

    override fun toString(): String {
        return "${getClassName()}<$title>"
    }

    override fun serializeTo(s: Serializer) {
        // Writes the superclass fields first, then these in the exact order the constructor reads
        // them: title, action, referrer, trackingCode, text, description.
        super.serializeTo(s)
        s.writeString(title)
        s.writeStreamParcelable(action)
        s.writeString(referrer)
        s.writeString(trackingCode)
        s.writeString(text)
        s.writeString(description)
    }

    companion object {
        const val STABLE_FLAG = 8

        @JvmField
        val CREATOR = object : Serializer.Creator<UIBlockActionOpenUrl> {
            override fun createFromSerializer(s: Serializer): UIBlockActionOpenUrl {
                return UIBlockActionOpenUrl(s)
            }

            override fun newArray(size: Int): Array<UIBlockActionOpenUrl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
