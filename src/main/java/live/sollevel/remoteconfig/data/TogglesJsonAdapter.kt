/*
 * Reads and writes the toggles object by dispatching each of its five keys to the Moshi adapter
 * for the matching nested group. fromJson starts every group at null, fills those whose keys
 * appear and passes over unknown keys, so an empty object yields a Toggles with all five groups
 * null. toJson writes every key back in the same order as the options list.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class TogglesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Toggles>() {
  /**
   * Index order here drives the when in fromJson, with profile at 0 through navigation at 4;
   * reorder both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("profile", "multistreaming",
      "nps", "clans", "navigation")

  private val profileAdapter: JsonAdapter<Toggles.Profile?> = moshi.adapter(Toggles.Profile::class.java,
      emptySet(), "profile")

  /**
   * The last argument names the property in Moshi's adapter lookup error messages, here the
   * camel-case property rather than the lowercase JSON key.
   */
  private val multiStreamingAdapter: JsonAdapter<Toggles.MultiStreaming?> =
      moshi.adapter(Toggles.MultiStreaming::class.java, emptySet(), "multiStreaming")

  private val npsAdapter: JsonAdapter<Toggles.Nps?> = moshi.adapter(Toggles.Nps::class.java,
      emptySet(), "nps")

  private val clansAdapter: JsonAdapter<Toggles.Clans?> = moshi.adapter(Toggles.Clans::class.java,
      emptySet(), "clans")

  private val navigationAdapter: JsonAdapter<Toggles.Navigation?> =
      moshi.adapter(Toggles.Navigation::class.java, emptySet(), "navigation")

  public override fun fromJson(reader: JsonReader): Toggles {
    var profile: Toggles.Profile? = null
    var multiStreaming: Toggles.MultiStreaming? = null
    var nps: Toggles.Nps? = null
    var clans: Toggles.Clans? = null
    var navigation: Toggles.Navigation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read each time, and the later value replaces the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> profile = profileAdapter.fromJson(reader)
        1 -> multiStreaming = multiStreamingAdapter.fromJson(reader)
        2 -> nps = npsAdapter.fromJson(reader)
        3 -> clans = clansAdapter.fromJson(reader)
        4 -> navigation = navigationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Toggles(
        profile = profile,
        multiStreaming = multiStreaming,
        nps = nps,
        clans = clans,
        navigation = navigation,
    )
  }

  public override fun toJson(writer: JsonWriter, value: Toggles?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profile")
    profileAdapter.toJson(writer, value.profile)
    writer.name("multistreaming")
    multiStreamingAdapter.toJson(writer, value.multiStreaming)
    writer.name("nps")
    npsAdapter.toJson(writer, value.nps)
    writer.name("clans")
    clansAdapter.toJson(writer, value.clans)
    writer.name("navigation")
    navigationAdapter.toJson(writer, value.navigation)
    writer.endObject()
  }

  /**
   * 29 = 21 characters for GeneratedJsonAdapter( plus 7 for Toggles plus 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Toggles").append(')') }
}
