/*
 * Converts a RemoteConfig to and from a JSON object by getting one delegate adapter per section
 * from the supplied Moshi and routing each key to it. Reading walks the object once, keeps the
 * last value seen for each known key and skips every other key. Writing emits all four keys in a
 * fixed order.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RemoteConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RemoteConfig>() {
  /**
   * The position of each name here is the index selectName returns, so this list must stay in step
   * with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("features", "settings", "external",
      "toggles")

  private val featuresAdapter: JsonAdapter<Features?> = moshi.adapter(Features::class.java,
      emptySet(), "features")

  private val settingsAdapter: JsonAdapter<AppConfSettings?> = moshi.adapter(AppConfSettings::class.java,
      emptySet(), "settings")

  private val externalAdapter: JsonAdapter<Externals?> = moshi.adapter(Externals::class.java,
      emptySet(), "external")

  private val togglesAdapter: JsonAdapter<Toggles?> = moshi.adapter(Toggles::class.java, emptySet(),
      "toggles")

  public override fun fromJson(reader: JsonReader): RemoteConfig {
    var features: Features? = null
    var settings: AppConfSettings? = null
    var external: Externals? = null
    var toggles: Toggles? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 without consuming an unmatched name, which is why that branch skips
      // the name and then its value before looping again.
      when (reader.selectName(options)) {
        0 -> features = featuresAdapter.fromJson(reader)
        1 -> settings = settingsAdapter.fromJson(reader)
        2 -> external = externalAdapter.fromJson(reader)
        3 -> toggles = togglesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so that an enclosing reader resumes at the right token.
    reader.endObject()
    return RemoteConfig(
        features = features,
        settings = settings,
        external = external,
        toggles = toggles,
    )
  }

  /**
   * Throws on a null value instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value: RemoteConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("features")
    featuresAdapter.toJson(writer, value.features)
    writer.name("settings")
    settingsAdapter.toJson(writer, value.settings)
    writer.name("external")
    externalAdapter.toJson(writer, value.external)
    writer.name("toggles")
    togglesAdapter.toJson(writer, value.toggles)
    writer.endObject()
  }

  /**
   * 34 is the exact length of the built string: 21 characters for GeneratedJsonAdapter( plus 12
   * for RemoteConfig plus 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RemoteConfig").append(')') }
}
