/*
 * Image holds the sized variants of one picture. It can be built from a JSON array, from a
 * serializer stream or from a list, and each path adds every size through addSize. addSize fills
 * sizes and also a subset, unpaddedSizes, that holds only the sizes without padding. A lookup runs
 * from getSize or getSizeAtLeast through findSize into findClosestSize, and a registry flag
 * decides which list is searched and how. Only sizes is serialized, and equals and hashCode also
 * use only sizes.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import data.model.FeatureRegistry
import data.model.ImageSelector
import java.util.Objects
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

class Image : Serializer.StreamParcelableAdapter {
    /**
     * Holds every added size in insertion order, and findClosestSize's tie handling depends on
     * that order.
     */
    val sizes: MutableList<ImageSize> = ArrayList()
    /**
     * Has no initializer, so each constructor that does not delegate must assign it before calling
     * addSize.
     */
    val unpaddedSizes: MutableList<ImageSize>

    @JvmOverloads
    constructor(json: JSONArray?, baseUrl: String? = null) {
        // Assigned before the loop because addSize appends to this list.
        unpaddedSizes = ArrayList()
        if (json != null) {
            for (i in 0 until json.length()) {
                // Entries that are not JSON objects are skipped, and each object gets baseUrl put
                // in front of its url.
                json.optJSONObject(i)?.let { addSize(ImageSize(it, baseUrl)) }
            }
        }
    }

    /**
     * Reads the list that serializeTo wrote and hands it to the list constructor, so unpaddedSizes
     * is rebuilt from each size's withPadding.
     */
    constructor(parcel: Serializer) : this(parcel.readList(ImageSize.CREATOR))

    constructor(sizes: List<ImageSize>?) {
        unpaddedSizes = ArrayList()
        sizes?.forEach { size -> addSize(size) }
    }

    override fun serializeTo(dest: Serializer) {
        dest.writeList(this.sizes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val image = other as Image
        return sizes == image.sizes
    }

    fun addSize(size: ImageSize) {
        sizes.add(size)
        // A padded size goes only into sizes, so it is picked only when the search falls back to
        // the full list.
        if (!size.withPadding) {
            unpaddedSizes.add(size)
        }
    }

    /**
     * Passes indexByWidth false, so heights are compared.
     */
    fun getSize(sizeAtLeast: Int): ImageSize? = getSizeOrNull(sizeAtLeast, false)

    override fun hashCode(): Int = Objects.hash(sizes)

    fun getSizeOrNull(sizeAtLeast: Int, ensureAtLeast: Boolean): ImageSize? {
        return findSize(sizeAtLeast, false, ensureAtLeast)
    }

    val isEmpty: Boolean
        get() = sizes.isEmpty()

    /**
     * With the registry flag off, all sizes are searched. With it on, the unpadded sizes are
     * searched first, and all sizes only when that search gives null, for example when every size
     * is padded.
     */
    fun findSize(sizeAtLeast: Int, indexByWidth: Boolean, ensureAtLeast: Boolean): ImageSize? {
        return if (!FeatureRegistry.get().isEnabled()) {
            findClosestSize(sizes, sizeAtLeast, indexByWidth, ensureAtLeast, false)
        } else {
            var size = findClosestSize(unpaddedSizes, sizeAtLeast, indexByWidth, ensureAtLeast, false)
            if (size == null) {
                size = findClosestSize(sizes, sizeAtLeast, indexByWidth, ensureAtLeast, false)
            }
            size
        }
    }

    /**
     * The loop returns null only for an empty list. With the flag off and checkType false it keeps
     * the side closest to sizeAtLeast. Otherwise only a strictly larger candidate can replace the
     * pick, so the result depends on list order.
     */
    fun findClosestSize(sizes: List<ImageSize>, sizeAtLeast: Int, indexByWidth: Boolean, ensureAtLeast: Boolean, checkType: Boolean): ImageSize? {
        var closestSize: ImageSize? = null
        // The single-item case is handed to ImageSelector before the flag is read.
        if (ImageSelector.hasSingleItem(sizes)) {
            return ImageSelector.pickClosestToSide(sizes, sizeAtLeast, indexByWidth)
        }
        // This is the same registry check findSize makes, so findSize's calls (checkType false)
        // take the closest-side branch exactly when the flag is off.
        val preferClosest = FeatureRegistry.get().isEnabled()
        for (candidateSize in sizes) {
            if (closestSize == null) {
                closestSize = candidateSize
            } else {
                val closestSide = if (indexByWidth) closestSize.width else closestSize.height
                val candidateSide = if (indexByWidth) candidateSize.width else candidateSize.height
                if (!preferClosest && !checkType) {
                    // Keeps the size whose side is closest to the requested one
                    if (abs(candidateSide - sizeAtLeast) < abs(closestSide - sizeAtLeast)) {
                        closestSize = candidateSize
                    }
                } else if (closestSide < candidateSide) {
                    if (ensureAtLeast && closestSide < sizeAtLeast) {
                        closestSize = candidateSize
                    } else {
                        // Takes the larger size only if its side is closer to the requested one
                        val diff1 = abs(closestSide - sizeAtLeast)
                        val diff2 = abs(candidateSide - sizeAtLeast)
                        if (diff2 < diff1) {
                            closestSize = candidateSize
                        }
                    }
                }
            }
        }
        return closestSize
    }

    /**
     * Passes indexByWidth true, so widths are compared, unlike getSize.
     */
    fun getSizeAtLeast(sizeAtLeast: Int): ImageSize? = getSizeAtLeastOrNull(sizeAtLeast, false)

    fun getSizeAtLeastOrNull(sizeAtLeast: Int, ensureAtLeast: Boolean): ImageSize? {
        return findSize(sizeAtLeast, true, ensureAtLeast)
    }

    /**
     * The sizes as JSON objects, in the fields the JSONArray constructor reads back: url, width,
     * height, type and with_padding.
     */
    fun toJsonArray(): JSONArray {
        val array = JSONArray()
        for (size in sizes) {
            array.put(
                JSONObject()
                    .put("url", size.url)
                    .put("width", size.width)
                    .put("height", size.height)
                    .put("type", size.type.toString())
                    .put("with_padding", if (size.withPadding) 1 else 0)
            )
        }
        return array
    }

    fun orNullIfEmpty(): Image? {
        // Maps both the shared EMPTY instance and any image with no sizes to null.
        return if (this === EMPTY || sizes.isEmpty()) null else this
    }

    /** This image, or null when it has no sizes. */
    val nonEmpty: Image? get() = orNullIfEmpty()

    /** The closest size to [sizeAtLeast] on the longer side. */
    fun findSize(sizeAtLeast: Int): ImageSize? = findSize(sizeAtLeast, false, false)

    override fun toString(): String {
        return "size: ${sizes.size}"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Image> = object : Serializer.Creator<Image> {
            override fun createFromSerializer(serializer: Serializer): Image {
                return Image(serializer)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Sides checked by parse, in this order, as keys photo_50 through photo_400. Each key
         * found becomes a square size.
         */
        val SIZE_STEPS: IntArray = intArrayOf(
            50,
            100,
            200,
            400
        )
        /**
         * Shared image with no sizes, which orNullIfEmpty turns into null.
         */
        val EMPTY = Image(emptyList<ImageSize>())
        fun parse(json: JSONObject): Image? {
            val sizes: MutableList<ImageSize> = ArrayList(SIZE_STEPS.size)
            for (side in SIZE_STEPS) {
                parseSize(json, side)?.let { image -> sizes.add(image) }
            }
            // Null when none of the photo_ keys is present.
            return if (sizes.isEmpty()) null else Image(sizes)
        }

        fun parseSize(json: JSONObject, side: Int): ImageSize? {
            val url = json.optString("photo_$side", null)
            // The three-argument constructor derives the type from the side and marks the size as
            // unpadded.
            return if (url != null) ImageSize(url, side, side) else null
        }

        fun fromSingleSize(url: String, width: Int, height: Int, type: Char): Image {
            // The type is used as given rather than derived from the dimensions.
            return Image(listOf<ImageSize>(ImageSize(url, width, height, type)))
        }
    }
}
