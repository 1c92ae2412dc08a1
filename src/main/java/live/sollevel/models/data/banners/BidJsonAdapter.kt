/*
 * Converts Bid to and from a JSON object with the keys userBid, decisionId and bidder, all
 * required. fromJson collects each value into a nullable local and throws as soon as a present key
 * holds null. After endObject it throws again for any key that never appeared, so a Bid is built
 * only with all three set. The nested bidder object goes through whatever adapter Moshi supplies
 * for Bidder.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BidJsonAdapter(
moshi: Moshi
): JsonAdapter<Bid>() {

	/**
	 * The index order is 0 userBid, 1 decisionId, 2 bidder, and it must match the when branches in
	 * fromJson.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("userBid", "decisionId", "bidder")

	/**
	 * Primitive types are requested because the matching Bid fields are non-null; nulls are
	 * checked separately in fromJson.
	 */
	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "userBid")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "decisionId")

	private val bidderAdapter: JsonAdapter<Bidder> = moshi.adapter(Bidder::class.java, emptySet(), "bidder")


	override fun toString(): kotlin.String = buildString(25) {
		append("GeneratedJsonAdapter(").append("Bid").append(')')
	}


	/**
	 * For {"userBid":5,"decisionId":2} the loop sets two locals and bidder stays null, so building
	 * the Bid throws missingProperty for bidder. {"bidder":null} instead fails inside the loop
	 * with unexpectedNull.
	 */
	override fun fromJson(reader: JsonReader): Bid {
		var userBid: Long? = null
		var decisionId: Int? = null
		var bidder: Bidder? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(this.options)) {
			-1 -> {
				// Unknown name, skip it.
				reader.skipName()
				reader.skipValue()
			}
			0 -> {
				userBid = this.longAdapter.fromJson(reader)
				// An explicit JSON null is reported here with unexpectedNull. An absent key is
				// caught later by missingProperty.
				if (userBid == null) {
					throw Util.unexpectedNull("userBid", "userBid", reader)
				}
			}
			1 -> {
				decisionId = this.intAdapter.fromJson(reader)
				if (decisionId == null) {
					throw Util.unexpectedNull("decisionId", "decisionId", reader)
				}
			}
			2 -> {
				bidder = bidderAdapter.fromJson(reader)
				if (bidder == null) {
					throw Util.unexpectedNull("bidder", "bidder", reader)
				}
			}
			}
		}
		reader.endObject()
		return Bid(
				userBid = userBid ?: throw Util.missingProperty("userBid", "userBid", reader),
		decisionId = decisionId ?: throw Util.missingProperty("decisionId", "decisionId", reader),
		bidder = bidder ?: throw Util.missingProperty("bidder", "bidder", reader)
    )
	}


	/**
	 * All three names are written in this fixed order, whatever order they were read in.
	 */
	override fun toJson(writer: JsonWriter, value: Bid?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userBid")
		this.longAdapter.toJson(writer, value.userBid)
        writer.name("decisionId")
		this.intAdapter.toJson(writer, value.decisionId)
        writer.name("bidder")
		bidderAdapter.toJson(writer, value.bidder)
        writer.endObject()
	}

}
