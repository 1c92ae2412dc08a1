/*
 * Converts the chat section between JSON and Features.Chat: four integer limits and a set of slow
 * mode values, each wrapped in ValuesStruct. One adapter handles all four integer keys and a
 * second handles the set; both are taken from Moshi at construction. The JSON key for the set is
 * the singular "slowModeValue", while the property is slowModeValues. Reading and writing both use
 * the singular key, so output from toJson parses back with the set intact.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class Features_ChatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Features.Chat>() {
    /**
     * In fromJson, indexes 0 to 3 go to the integer adapter and index 4 goes to the set adapter;
     * keep this order and the when branches in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bufferSize",
        "badgesLimit",
        "messageSymbolsLimit",
        "animatedSmilesCacheLimit",
        "slowModeValue"
    )

    private val integerValuesAdapter: JsonAdapter<ValuesStruct<Int>> =
            moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Int::class.javaObjectType),
            emptySet(),
            "bufferSize"
        )

    /**
     * The nested parameterized type gives ValuesStruct<Set<Integer>>; because it is a Set, it
     * holds each number once.
     */
    private val integerSetValuesAdapter: JsonAdapter<ValuesStruct<Set<Int>>> =
            moshi.adapter(Types.newParameterizedType(
                ValuesStruct::class.java, Types.newParameterizedType(
                Set::class.java, Int::class.javaObjectType)),
            emptySet(),
            "slowModeValues"
        )

    override fun fromJson(reader: JsonReader): Features.Chat {
        var bufferSize: ValuesStruct<Int>? = null
        var badgesLimit: ValuesStruct<Int>? = null
        var messageSymbolsLimit: ValuesStruct<Int>? = null
        var animatedSmilesCacheLimit: ValuesStruct<Int>? = null
        var slowModeValues: ValuesStruct<Set<Int>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bufferSize = integerValuesAdapter.fromJson(reader)
                1 -> badgesLimit = integerValuesAdapter.fromJson(reader)
                2 -> messageSymbolsLimit = integerValuesAdapter.fromJson(reader)
                3 -> animatedSmilesCacheLimit = integerValuesAdapter.fromJson(reader)
                // The key "slowModeValue" fills slowModeValues; a JSON object that uses the plural
                // "slowModeValues" falls to -1 and is skipped.
                4 -> slowModeValues = integerSetValuesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Features.Chat(
                bufferSize = bufferSize,
                badgesLimit = badgesLimit,
                messageSymbolsLimit = messageSymbolsLimit,
                animatedSmilesCacheLimit = animatedSmilesCacheLimit,
                slowModeValues = slowModeValues
                )
    }

    override fun toJson(writer: JsonWriter, value: Features.Chat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bufferSize")
        integerValuesAdapter.toJson(writer, value.bufferSize)
        writer.name("badgesLimit")
        integerValuesAdapter.toJson(writer, value.badgesLimit)
        writer.name("messageSymbolsLimit")
        integerValuesAdapter.toJson(writer, value.messageSymbolsLimit)
        writer.name("animatedSmilesCacheLimit")
        integerValuesAdapter.toJson(writer, value.animatedSmilesCacheLimit)
        // Uses the singular key, matching options index 4, so the value reads back correctly
        // through fromJson.
        writer.name("slowModeValue")
        integerSetValuesAdapter.toJson(writer, value.slowModeValues)
        writer.endObject()
    }

    /**
     * 35 is the exact length: 21 for the prefix, 13 for Features.Chat and 1 for the bracket.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Features.Chat").append(')')
    }
}
