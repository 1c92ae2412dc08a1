/*
 * Converts TextBlock.Mention to and from a JSON object with the keys id, name, isYou, nickColor
 * and channelUrl. fromJson gathers values by option index into nullable locals and checks them
 * only after the object closes. id, name and isYou must be present and non-null, while nickColor
 * and channelUrl may be absent or null and then stay null. toJson writes the same five keys in
 * that fixed order.
 */
package live.vkplay.models.domain.textblock

import com.squareup.moshi.JsonReader

import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("unused")
class TextBlock_MentionJsonAdapter(moshi: com.squareup.moshi.Moshi): com.squareup.moshi.JsonAdapter<TextBlock.Mention>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
            "isYou", "nickColor", "channelUrl")

    /**
     * Shared by id and name, since both are plain strings.
     */
    private val idAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "id")

    private val isYouAdapter =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isYou")

    /**
     * Int::class.javaObjectType requests the boxed Integer type, so a JSON null can be read into
     * the nullable nickColor.
     */
    private val nickColorAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "nickColor")

    private val channelUrlAdapter = moshi.adapter<String>(kotlin.String::class.java, emptySet(), "channelUrl")

    public override fun fromJson(reader: JsonReader): TextBlock.Mention {
        var id: String? = null
        var name: String? = null
        var isYou: Boolean? = null
        var nickColor: Int? = null
        var channelUrl: String? = null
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
					name = idAdapter.fromJson(reader)
					if (name == null) throw JsonUtil.unexpectedNull("name", "name", reader)
				}
				2 -> {
					isYou = isYouAdapter.fromJson(reader)
					if (isYou == null) throw JsonUtil.unexpectedNull("isYou", "isYou", reader)
				}
				3 -> {
					// There is no null check here: a missing or null nickColor leaves the local
					// null, and it is passed straight to the constructor.
					nickColor = nickColorAdapter.fromJson(reader)
				}
				4 -> {
					channelUrl = channelUrlAdapter.fromJson(reader)
				}
            }
        }
        reader.endObject()
        // isYou is kept boxed while reading so that an absent key can be told apart from false;
        // the elvis operator throws missingProperty when any of the three required keys never
        // appeared.
        return TextBlock.Mention(
			id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
			name = name ?: throw JsonUtil.missingProperty("name", "name", reader),
			isYou = isYou ?: throw JsonUtil.missingProperty("isYou", "isYou", reader),
			nickColor = nickColor,
			channelUrl = channelUrl
		)
    }

    public override fun toJson(writer2: com.squareup.moshi.JsonWriter,
            value_: TextBlock.Mention?) {
        if (value_ == null)
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer2.beginObject()
        writer2.name("id")
        idAdapter.toJson(writer2, value_.id)
        writer2.name("name")
        idAdapter.toJson(writer2, value_.name)
        writer2.name("isYou")
        isYouAdapter.toJson(writer2, value_.isYou)
        writer2.name("nickColor")
        nickColorAdapter.toJson(writer2, value_.nickColor)
        writer2.name("channelUrl")
        channelUrlAdapter.toJson(writer2, value_.channelUrl)
        writer2.endObject()
    }

	public override fun toString(): String = StringBuilder(39).append("GeneratedJsonAdapter(").append("TextBlock.Mention").append(')').toString()
}
