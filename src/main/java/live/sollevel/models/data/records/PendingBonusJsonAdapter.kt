/*
 * Converts PendingBonus to and from a JSON object holding an id string and a nested bonus object.
 * The nested object goes to the Bonus adapter that Moshi supplies, so that adapter's parsing rules
 * apply inside it. fromJson skips unknown keys and fails when either field is null or absent.
 * toJson writes id then bonus and refuses a null value.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PendingBonusJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PendingBonus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bonus")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Looked up once at construction; Moshi resolves Bonus to whatever adapter it has registered for
   * that type.
   */
  private val bonusAdapter: JsonAdapter<Bonus> = moshi.adapter(Bonus::class.java, emptySet(),
      "bonus")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PendingBonus").append(')') }

  override fun fromJson(reader: JsonReader): PendingBonus {
    var id: String? = null
    var bonus: Bonus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Any error inside the nested object propagates out of this call and aborts the whole
        // read.
        1 -> bonus = bonusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonus", "bonus",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"x"} ends the loop with bonus still null, so construction throws a
    // missing-property error naming bonus.
    return PendingBonus(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        bonus = bonus ?: throw Util.missingProperty("bonus", "bonus", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PendingBonus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("bonus")
    bonusAdapter.toJson(writer, value_.bonus)
    writer.endObject()
  }
}
