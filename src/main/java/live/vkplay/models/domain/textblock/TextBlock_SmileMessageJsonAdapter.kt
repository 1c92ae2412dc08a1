/*
 * Converts TextBlock.SmileMessage to and from a JSON object covering all nine constructor fields,
 * including the two drawable fields that have defaults. fromJson reads keys in any order into
 * nullable locals and records in mask0 which of the defaulted fields were present. After the
 * object closes it checks the required fields. It then calls either the plain constructor or a
 * reflected defaults constructor, which fills in absent defaults and is looked up once and cached
 * in constructorRef. toJson writes every field, drawables included, through the adapters obtained
 * from the Moshi instance.
 */
package live.vkplay.models.domain.textblock

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types

import java.lang.ref.SoftReference
import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonUtil

import live.sollevel.models.data.smile.SmileDto.ImageFormatTypeDto

import android.graphics.drawable.Drawable
import android.graphics.drawable.Drawable as SmileDrawable

@Suppress("unused")
class TextBlock_SmileMessageJsonAdapter(moshi: com.squareup.moshi.Moshi):
		com.squareup.moshi.JsonAdapter<TextBlock.SmileMessage>() {
    /**
     * Index order here follows the parameter order of SmileMessage, and both the when branches in
     * fromJson and mask bits 7 and 8 depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "smallUrl",
            "mediumUrl", "largeUrl", "isAnimated", "imageFormat", "staticSmileDrawable",
            "animatedSmileDrawable")

    private val idAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "id")

    /**
     * name is the only nullable string, and fromJson never null-checks it.
     */
    private val nameAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "name")

    private val isAnimatedAdapter =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isAnimated")

    private val imageFormatAdapter = moshi.adapter<ImageFormatTypeDto>(ImageFormatTypeDto::class.java, emptySet(),
            "imageFormat")

    private val staticSmileDrawableAdapter = moshi.adapter<SmileDrawable?>(SmileDrawable::class.java, emptySet(),
            "staticSmileDrawable")

    /**
     * Types.newParameterizedType builds the generic SoftReference<Drawable> type, so the adapter
     * lookup sees the type argument.
     */
    private val animatedSmileDrawableAdapter =
            moshi.adapter<SoftReference<Drawable>>(Types.newParameterizedType(SoftReference::class.java, Drawable::class.java), emptySet(),
            "animatedSmileDrawable")

    @Volatile
    private var constructorRef: Constructor<TextBlock.SmileMessage>? = null

    public override fun fromJson(reader: JsonReader): TextBlock.SmileMessage {
        var id: String? = null
        var name: String? = null
        var smallUrl: String? = null
        var mediumUrl: String? = null
        var largeUrl: String? = null
        var isAnimated: Boolean? = null
        var imageFormat: ImageFormatTypeDto? = null
        var staticSmileDrawable: SmileDrawable? = null
        var animatedSmileDrawable: SoftReference<Drawable>? = null
        // Holds one bit per constructor parameter and starts with all bits set; a cleared bit
        // means that parameter's key was read. Only bits 7 and 8, for the two drawables, are ever
        // cleared, because only those parameters have defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
				0 -> {
					id = idAdapter.fromJson(reader)
					if (id == null) throw JsonUtil.unexpectedNull("id", "id", reader)
				}
				1 -> {
					// An absent or null name stays null and is passed to the constructor as is.
					name = nameAdapter.fromJson(reader)
				}
				2 -> {
					smallUrl = idAdapter.fromJson(reader)
					if (smallUrl == null) throw JsonUtil.unexpectedNull("smallUrl", "smallUrl", reader)
				}
				3 -> {
					mediumUrl = idAdapter.fromJson(reader)
					if (mediumUrl == null) throw JsonUtil.unexpectedNull("mediumUrl", "mediumUrl", reader)
				}
				4 -> {
					largeUrl = idAdapter.fromJson(reader)
					if (largeUrl == null) throw JsonUtil.unexpectedNull("largeUrl", "largeUrl", reader)
				}
				5 -> {
					isAnimated = isAnimatedAdapter.fromJson(reader)
					if (isAnimated == null) throw JsonUtil.unexpectedNull("isAnimated", "isAnimated", reader)
				}
				6 -> {
					imageFormat = imageFormatAdapter.fromJson(reader)
					if (imageFormat == null) throw JsonUtil.unexpectedNull("imageFormat", "imageFormat", reader)
				}
				7 -> {
					staticSmileDrawable = staticSmileDrawableAdapter.fromJson(reader)
					// 0xffffff7f is a Long literal because it exceeds Int.MAX_VALUE; toInt keeps
					// its low 32 bits, which gives an Int with only bit 7 (0x80) clear.
					mask0 = mask0 and 0xffffff7f.toInt()
				}
				8 -> {
					animatedSmileDrawable = animatedSmileDrawableAdapter.fromJson(reader)
					// Clears bit 8 (0x100) in the same way.
					mask0 = mask0 and 0xfffffeff.toInt()
				}
            }
        }
        reader.endObject()
        // 0xfffffe7f has both bits 7 and 8 clear, so this branch runs only when both drawable keys
        // appeared. For example, with only staticSmileDrawable present, mask0 is 0xffffff7f, which
        // is not equal, so the else branch runs with bit 8 still set.
        if (mask0 == 0xfffffe7f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (id == null) {
                throw JsonUtil.missingProperty("id", "id", reader)
            }
            if (smallUrl == null) {
                throw JsonUtil.missingProperty("smallUrl", "smallUrl", reader)
            }
            if (mediumUrl == null) {
                throw JsonUtil.missingProperty("mediumUrl", "mediumUrl", reader)
            }
            if (largeUrl == null) {
                throw JsonUtil.missingProperty("largeUrl", "largeUrl", reader)
            }
            if (isAnimated == null) {
                throw JsonUtil.missingProperty("isAnimated", "isAnimated", reader)
            }
            // Boolean is nonnull, so it is safe to use non-null assertion (!!)
            return TextBlock.SmileMessage(id, name, smallUrl, mediumUrl,
                    largeUrl, isAnimated!!, imageFormat ?: throw JsonUtil.missingProperty("imageFormat",
                    "imageFormat", reader), staticSmileDrawable, animatedSmileDrawable)
        } else {
            // Some parameters with defaults are absent, so the synthetic defaults constructor is used
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TextBlock.SmileMessage> =
                this.constructorRef ?:  TextBlock.SmileMessage::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType,
                ImageFormatTypeDto::class.java, SmileDrawable::class.java,
                SoftReference::class.java, Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The synthetic constructor takes the nine fields plus the Int mask and a marker
                // argument; storing it lets later calls skip getDeclaredConstructor.
                this.constructorRef = it
            }
            // The required fields are checked the same way in both branches, after the whole
            // object has been read.
            if (id == null) {
                throw JsonUtil.missingProperty("id", "id", reader)
            }
            if (smallUrl == null) {
                throw JsonUtil.missingProperty("smallUrl", "smallUrl", reader)
            }
            if (mediumUrl == null) {
                throw JsonUtil.missingProperty("mediumUrl", "mediumUrl", reader)
            }
            if (largeUrl == null) {
                throw JsonUtil.missingProperty("largeUrl", "largeUrl", reader)
            }
            if (isAnimated == null) {
                throw JsonUtil.missingProperty("isAnimated", "isAnimated", reader)
            }
            // For each set mask bit, the constructor ignores the value passed and uses the
            // declared default, which is null for both drawables; the trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(id, name, smallUrl, mediumUrl,
                    largeUrl, isAnimated, imageFormat ?: throw JsonUtil.missingProperty("imageFormat",
                    "imageFormat", reader), staticSmileDrawable, animatedSmileDrawable,
                    mask0, null)
        }
    }

    /**
     * Writes all nine keys in option order, and the drawable values go through their own adapters
     * like the other fields.
     */
    public override fun toJson(writer2: com.squareup.moshi.JsonWriter,
            value_: TextBlock.SmileMessage?) {
        if (value_ == null)
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer2.beginObject()
        writer2.name("id")
        idAdapter.toJson(writer2, value_.id)
        writer2.name("name")
        nameAdapter.toJson(writer2, value_.name)
        writer2.name("smallUrl")
        idAdapter.toJson(writer2, value_.smallUrl)
        writer2.name("mediumUrl")
        idAdapter.toJson(writer2, value_.mediumUrl)
        writer2.name("largeUrl")
        idAdapter.toJson(writer2, value_.largeUrl)
        writer2.name("isAnimated")
        isAnimatedAdapter.toJson(writer2, value_.isAnimated)
        writer2.name("imageFormat")
        imageFormatAdapter.toJson(writer2, value_.imageFormat)
        writer2.name("staticSmileDrawable")
        staticSmileDrawableAdapter.toJson(writer2, value_.staticSmileDrawable)
        writer2.name("animatedSmileDrawable")
        animatedSmileDrawableAdapter.toJson(writer2, value_.animatedSmileDrawable)
        writer2.endObject()
    }

    /**
     * The capacity 44 equals the result's length: 21 + 22 + 1 characters.
     */
    public override fun toString(): String =
			StringBuilder(44).append("GeneratedJsonAdapter(").append("TextBlock.SmileMessage").append(')').toString()
}
