/*
 * Holds one image as URLs keyed by pixel width, with an id and nominal width and height, and picks
 * the URL whose width best fits a requested size. Instances come from the JSON parser, which
 * merges a "sizes" array and "photo_<width>" keys into one SparseArray, or from CREATOR, which
 * reads back what serializeTo wrote. All lookups end in urlAt, which rejects widths under 10.
 */
package com.vk.dto.music

import com.vk.superapp.core.utils.ErrorReporter
import android.net.Uri
import android.util.SparseArray
import androidx.core.net.toUri
import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import app.mapping2.ImageQualitySelectors
import java.util.Objects
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import utils.SparseArrayUtils

class Thumb : Serializer.StreamParcelableAdapter {
    /**
     * Maps width to URL. SparseArray keeps keys in ascending order, and a repeated width replaces
     * the earlier URL.
     */
    private val urls: SparseArray<Uri>
    private val id: String?
    val width: Int
    val height: Int
    fun getId(): String? {
        return id
    }

    fun closestUrl(sizePx: Int, strict: Boolean): Uri? {
        val count = urls.size()
        if (count == 0) {
            return null
        }
        if (count == 1) {
            return urlAt(urls, 0)
        }
        // When the quality selector is disabled, non-strict requests get the smallest URL, while
        // strict ones still get size matching.
        if (!ImageQualitySelectors.getSelector().isEnabled && !strict) {
            return smallestUrl(urls)
        }
        var delta: Int
        var i = 0
        var resultIndex: Int
        // Stops at the first width nearer than its successor. With widths 100, 300, 600 and sizePx
        // 290 that is 300, kept because 10/290 ≈ 3.4%, while sizePx 280 gives 20/280 ≈ 7.1% and
        // returns 600.
        while (i < count - 1) {
            delta = abs(sizePx - urls.keyAt(i))
            if (delta < abs(sizePx - urls.keyAt(i + 1))) {
                // The nearer size is taken only when it differs from the request by less than 5%
                val resultIsLarger = !((delta.toFloat() / sizePx) < 0.05)
                resultIndex = if (resultIsLarger) i + 1 else i
                return urlAt(urls, resultIndex)
            }
            i++
        }
        // Reached when no width is nearer than the next, as when sizePx exceeds them all; equal
        // distances also move on to the larger width.
        resultIndex = count - 1
        return urlAt(urls, resultIndex)
    }

    fun urlAt(urls: SparseArray<Uri>?, index: Int): Uri? {
        val width = urls!!.keyAt(index)
        // Widths below 10 are treated as invalid entries
        if (width < 10) return null
        return urls.valueAt(index)
    }

    /**
     * Keeps the first narrowest width found, since the comparison is strict. If that width is
     * below 10, urlAt gives null without trying wider ones.
     */
    fun smallestUrl(thumbs: SparseArray<Uri>): Uri? {
        if (SparseArrayUtils.isEmpty(thumbs)) return null
        var maxIndex = 0
        var maxWidth = thumbs.keyAt(0)
        var thumbWidth: Int
        for (i in 1 until thumbs.size()) {
            thumbWidth = thumbs.keyAt(i)
            if (thumbWidth < maxWidth) {
                maxIndex = i
                maxWidth = thumbWidth
            }
        }
        return urlAt(thumbs, maxIndex)
    }

    constructor(id: String?, width: Int, height: Int, urls: SparseArray<Uri>) {
        this.id = id
        this.width = width
        this.height = height
        this.urls = urls
    }

    /**
     * Folds widths and URL hashes with factor 31 in index order, the same pairs equals compares,
     * so equal thumbs hash alike.
     */
    fun urlsHash(): Int {
        var hash = 0
        for (i in 0 until urls.size()) {
            hash = 31 * hash + urls.keyAt(i)
            hash = 31 * hash + urls.valueAt(i).hashCode()
        }
        return hash
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Thumb) return false
        val thumb = o
        if (if (id != null) id != thumb.id else thumb.id != null) return false
        if (width != thumb.width) return false
        if (height != thumb.height) return false
        if (urls.size() != thumb.urls.size()) return false
        for (i in 0 until urls.size()) {
            if (urls.keyAt(i) != thumb.urls.keyAt(i)) return false
            if (urls.valueAt(i) != thumb.urls.valueAt(i)) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return Objects.hash(id, width, height, urlsHash())
    }

    /**
     * Writes id, width, height, the pair count, then the width and URL string of each entry.
     * CREATOR reads in exactly this order, so both must change together.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(id)
        s.writeInt(width)
        s.writeInt(height)
        val n = urls.size()
        s.writeInt(n)
        if (n > 0) {
            for (i in 0 until n) {
                s.writeInt(urls.keyAt(i))
                s.writeString(urls.valueAt(i)?.toString())
            }
        }
    }

    override fun toString(): String {
        return "Thumb(id=$id, width=$width, height=$height, urls=$urls)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Thumb?> =
            object : Serializer.Creator<Thumb?> {
                override fun createFromSerializer(s: Serializer): Thumb {
                    val id = s.readString()
                    val width = s.readInt()
                    val height = s.readInt()
                    val urls = SparseArray<Uri>()
                    val n = s.readInt()
                    if (n > 0) {
                        for (i in 0 until n) {
                            val width = s.readInt()
                            val u: String?
                            u = try {
                                s.readString()
                            } catch (e: Throwable) {
                                ErrorReporter.logException(e)
                                null
                            }
                            val uri = parseUri(u)
                            urls.append(width, uri)
                        }
                    }
                    return Thumb(id, width, height, urls)
                }

                override fun newArray(i: Int): Array<Thumb?> {
                    return arrayOfNulls(i)
                }
            }

        @JvmField
        val parser: JsonParser<Thumb> =
            object : JsonParser<Thumb> {
                // A missing id gives an empty string and missing sizes give 0, per the org.json
                // opt* defaults; non-object "sizes" items are skipped.
                override fun parse(json: JSONObject): Thumb {
                    val id = json.optString("id")
                    val width = json.optInt("width")
                    val height = json.optInt("height")
                    val urls = SparseArray<Uri>()
                    val tumbs = json.optJSONArray("sizes")
                    if (tumbs != null) {
                        val n = tumbs.length()
                        for (i in 0 until n) {
                            val item = tumbs.optJSONObject(i) ?: continue
                            val width = item.optInt("width")
                            val src = item.optString("src")
                            val uri = parseUri(src)
                            urls.append(width, uri)
                        }
                    }
                    val i = json.keys()
                    var key: String
                    var size: Int
                    // Each top-level photo_<n> key is stored under width n, so photo_604 goes
                    // under 604, replacing any sizes entry of that width. A non-numeric suffix
                    // throws NumberFormatException out of parse.
                    while (i.hasNext()) {
                        key = i.next() as String
                        if (!key.startsWith("photo_")) continue
                        size = key.substring(6).toInt()
                        val uri = parseUri(json.optString(key))
                        urls.append(size, uri)
                    }
                    return Thumb(id, width, height, urls)
                }
            }

        /**
         * Never returns null, because a null string maps to Uri.EMPTY.
         */
        fun parseUri(s: String?): Uri {
            return s?.toUri() ?: Uri.EMPTY
        }

        @Throws(JSONException::class)
        fun parseList(jThumb: JSONArray): ArrayList<Thumb>? {
            val n = jThumb.length()
            if (n > 0) {
                val thumbs = ArrayList<Thumb>(n)
                for (i in 0 until n) {
                    val item = jThumb.optJSONObject(i) ?: continue
                    val thumb = parser.parse(item)
                    if (thumb != null) thumbs.add(thumb)
                }
                return thumbs
            }
            return null
        }
    }
}
