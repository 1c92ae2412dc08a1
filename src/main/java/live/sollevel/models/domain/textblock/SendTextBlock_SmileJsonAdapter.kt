/*
 * Reads and writes a SendTextBlock.Smile as a JSON object with keys id, name and type. id and type
 * are required, while name may be null or absent. Values are collected while walking the object
 * and checked after endObject. toJson writes id, name and type in that order.
 */
package live.sollevel.models.domain.textblock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendTextBlock_SmileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendTextBlock.Smile>() {

    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "type"
    )

    val idAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * Used only for name, whose JSON null is accepted, unlike the null for id, which is rejected.
     */
    val nameAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    val typeAdapter: JsonAdapter<TypeBlock> = moshi.adapter(
        TypeBlock::class.java,
        emptySet(),
        "type"
    )

    override fun fromJson(reader: JsonReader): SendTextBlock.Smile {
        var id: String? = null
        var name: String? = null
        var type: TypeBlock? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    // There is no null check, so both {"name":null} and a missing name give a
                    // Smile whose name is null, and the two cases cannot be told apart afterwards.
                    name = nameAdapter.fromJson(reader)
                }
                2 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // id is checked before type, so an object with neither key reports id.
        return SendTextBlock.Smile(
            id = id ?: throw Util.missingProperty(
                "id",
                "id",
                reader
            ),
            name = name,
            type = type ?: throw Util.missingProperty(
                "type",
                "type",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: SendTextBlock.Smile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        // For a null name, Moshi's writer drops the key along with the value unless it is set to
        // serialize nulls, so the written object may hold only id and type.
        nameAdapter.toJson(writer, value.name)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SendTextBlock.Smile)"
    }
}
