/*
 * Holds an album's type and view as mutable properties, set directly or read from a JSON object,
 * with equality and hashing based on both fields.
 */
package com.vk.dto.music

import org.json.JSONObject

class Album(type: String?, view: String) {

    var type: String? = null
    var view: String

    init {
        this.type = type
        this.view = view
    }

    /**
     * A missing "view" key falls back to "collection".
     */
    constructor(album: JSONObject) : this(album.optString("type"), album.optString("view", "collection"))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Album) return false

        if (type != other.type) return false
        if (view != other.view) return false

        return true
    }

    override fun hashCode(): Int {
        // A null type hashes as 0, keeping this consistent with equals.
        var result = type?.hashCode() ?: 0
        result = 31 * result + view.hashCode()
        return result
    }

    override fun toString(): String {
        return "Album(type=$type, view=$view)"
    }

    companion object

}
