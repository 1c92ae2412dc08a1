/*
 * Converts BalanceChange to and from a JSON object keyed balance, delta and reason. Reading walks
 * the object once, matching each key by its index in options and storing values in nullable
 * locals, then builds the result only after endObject. Writing always emits all three keys in
 * fixed order, including reason when it is null.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class BalanceChangeJsonAdapter(moshi: Moshi) : JsonAdapter<BalanceChange>() {
    /**
     * The index of each name here is what the when branches in fromJson match on, so reordering
     * names without changing the branches would swap fields.
     */
    private val options: Options = Options.of("balance", "delta", "reason")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "balance")

    private val reasonAdapter: JsonAdapter<Reason?> = moshi.adapter(Reason::class.java, emptySet(), "reason")

    override fun fromJson(reader: JsonReader): BalanceChange {
        var balance: Int? = null
        var delta: Int? = null
        var reason: Reason? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for balance or delta is rejected at once; a missing key is caught
                // only after the loop.
                0 -> balance = intAdapter.fromJson(reader) ?: throw unexpectedNull("balance", "balance", reader)
                1 -> delta = intAdapter.fromJson(reader) ?: throw unexpectedNull("delta", "delta", reader)
                // Reason may be null, so an explicit null and an absent key both give a null
                // reason.
                2 -> reason = reasonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped, name and value, so extra fields do not stop
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BalanceChange(
            balance = balance ?: throw missingProperty("balance", "balance", reader),
            delta = delta ?: throw missingProperty("delta", "delta", reader),
            reason = reason
        )
    }

    override fun toJson(writer: JsonWriter, value_: BalanceChange?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("balance")
            intAdapter.toJson(writer, value_.balance)
            writer.name("delta")
            intAdapter.toJson(writer, value_.delta)
            writer.name("reason")
            reasonAdapter.toJson(writer, value_.reason)
            writer.endObject()
        }

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BalanceChange").append(')')
    }
}
