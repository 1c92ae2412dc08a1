/*
 * Fills a text template for one image from a list of sizes and themes. The constructor splits the
 * template once into an ordered list of literal and placeholder pieces kept in parts. build then
 * picks the square size nearest the requested side and walks parts, resolving each placeholder
 * through resolveModifier from the image id, that size, the theme and an optional version. Only
 * id, template, sizes and themes are serialized, compared and hashed; parts is rebuilt from the
 * template on every construction, including through CREATOR.
 */
package com.vk.dto.stickers.images

import com.vk.core.serialize.Serializer
import java.util.regex.Pattern
import kotlin.math.abs
import app.stickers.morpheme.ModifierMorpheme
import app.stickers.morpheme.Morpheme
import app.stickers.morpheme.TextMorpheme

class ImageConfig(
    val id: Int,
    val template: String,
    val sizes: List<ImageSize>,
    val themes: List<ImageTheme>
) : Serializer.StreamParcelableAdapter() {
    /**
     * Template pieces in source order; derived in init, so they are left out of serialization,
     * equals and hashCode.
     */
    val parts: List<Morpheme>

    init {
        // Splits the template into literal text and {modifier} placeholders
        val parts = mutableListOf<Morpheme>()
        // The reluctant .*? stops each match at the nearest closing brace, so "a{x}b{y}c" gives
        // "{x}" and "{y}" rather than one match spanning both.
        val pattern = "\\{(.*?)\\}"
        val matches = Pattern
            .compile(pattern)
            .matcher(template)

        val matchList = mutableListOf<String>()
        while (matches.find()) {
            matchList.add(matches.group())
        }

        for (i in matchList.indices) {
            // Takes the text before the first placeholder, then the text between each placeholder
            // and the one before it; for "a{x}b{y}c" this is "a", then "b". Empty pieces, such as
            // between adjacent placeholders, are not added.
            val preText = when (i) {
                0 -> template.substringBefore(matchList[i])
                else -> template.substringAfter(matchList[i - 1]).substringBefore(matchList[i])
            }
            if (preText.isNotEmpty()) {
                parts.add(TextMorpheme(preText))
            }
            parts.add(ModifierMorpheme(ModifierType.fromValue(matchList[i])))
            // After the last placeholder the trailing text is added, "c" in the example, so parts
            // becomes a, {x}, b, {y}, c.
            if (i == matchList.size - 1) {
                val postText = template.substringAfter(matchList[i])
                if (postText.isNotEmpty()) {
                    parts.add(TextMorpheme(postText))
                }
            }
        }

        this.parts = parts
    }

    override fun serializeTo(s: Serializer) {
        s.apply {
            writeInt(id)
            writeString(template)
            writeList(sizes)
            writeList(themes)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageConfig) return false

        if (id != other.id) return false
        if (template != other.template) return false
        if (sizes != other.sizes) return false
        if (themes != other.themes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + template.hashCode()
        result = 31 * result + sizes.hashCode()
        result = 31 * result + themes.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageConfig(id=$id, template=$template, sizes=$sizes, themes=$themes)"
    }

    /**
     * Null or non-positive versions give ""; 3 gives "?3".
     */
    fun formatVersion(version: Int?) = version?.let { version ->
        if (version > 0) "?$version" else ""
    }.orEmpty()

    /**
     * Uses the sizes argument, not the config's own list. An empty list gives a default ImageSize
     * (-1 by -1, no formats), and a single entry is returned without comparing. Otherwise the
     * nearest area wins, ties going to the earliest: for 128 the target is 16384, so 64x64 (off by
     * 12288) beats 256x256 (off by 49152).
     */
    fun findClosestSize(sizes: List<ImageSize>, width: Int, height: Int): ImageSize {
        if (sizes.isEmpty()) return ImageSize()
        if (sizes.size == 1) return sizes.first()

        val targetArea = width * height

        var resultSize: ImageSize = ImageSize()
        var minAreaDifference = Int.MAX_VALUE
        for (size in sizes) {
            val areaDifference = abs(targetArea - size.area)
            if (areaDifference < minAreaDifference) {
                minAreaDifference = areaDifference
                resultSize = size
            }
        }
        return resultSize
    }

    /**
     * Only square sizes compete; with none, the default ImageSize comes back.
     */
    fun findSquareSize(size: Int): ImageSize {
        return sizes.filter { it.width == it.height }.let { filteredSizes ->
            findClosestSize(filteredSizes, size, size)
        }
    }

    fun findTheme(isDarkTheme: Boolean) =
        if (isDarkTheme) themes.find { it.theme == ThemeType.DARK } else themes.find { it.theme == ThemeType.LIGHT }

    /**
     * The when is an expression with no else branch, so each new ModifierType value needs a branch
     * here to compile. A missing theme gives an empty string.
     */
    fun resolveModifier(imageId: Int, size: ImageSize, modifierMorpheme: ModifierMorpheme, version: Int?, isDarkTheme: Boolean): String {
        return when (modifierMorpheme.type) {
            ModifierType.IMAGE_ID -> imageId.toString()
            ModifierType.SIZE -> size.modifier
            ModifierType.THEME -> findTheme(isDarkTheme)?.modifier.orEmpty()
            // A size with no formats, which includes the default ImageSize, gives "".
            ModifierType.FORMAT -> size.formats.firstOrNull()?.modifier.orEmpty()
            ModifierType.VERSION -> formatVersion(version)
        }
    }

    /**
     * The size is chosen once per call and shared by every placeholder, so size and format values
     * come from the same entry.
     */
    fun build(imageId: Int, size: Int, version: Int?, isDarkTheme: Boolean): String {
        val builder = StringBuilder()
        val resultSize = findSquareSize(size)

        parts.forEach { morpheme ->
            when (morpheme) {
                is TextMorpheme -> builder.append(morpheme.text)
                is ModifierMorpheme -> builder.append(resolveModifier(imageId, resultSize, morpheme, version, isDarkTheme))
            }
        }
        return builder.toString()
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ImageConfig> = object : Serializer.Creator<ImageConfig> {
            // Reads fields in the order serializeTo writes them; a null template or list throws
            // through !!.
            override fun createFromSerializer(serializer: Serializer): ImageConfig {
                val id = serializer.readInt()
                val template = serializer.readString()!!
                val sizes = serializer.readList(ImageSize.CREATOR)!!
                val themes = serializer.readList(ImageTheme.CREATOR)!!
                return ImageConfig(
                    id = id,
                    template = template,
                    sizes = sizes,
                    themes = themes
                )
            }

            override fun newArray(size: Int): Array<ImageConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
