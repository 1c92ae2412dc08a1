/*
 * Converts ViewerStatResponseDto to and from a JSON object through Moshi, using one delegate
 * adapter per property that is resolved from moshi when this adapter is built. fromJson walks the
 * object once and matches each key by its index in options. It keeps the values in locals and
 * builds the DTO only after the object is closed, failing if user or subscriberInfo is missing or
 * null. toJson writes all six keys in a fixed order, and the JSON key "blog" carries the
 * channelUrl property in both directions.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ViewerStatResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ViewerStatResponseDto>() {
  /**
   * The order here sets the index that selectName returns, so index 1 is "blog" and feeds
   * channelUrl; reordering these names means reordering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "blog",
      "subscriberInfo", "stat", "bans", "moderator")

  private val userAdapter: JsonAdapter<ViewerStatDto> = moshi.adapter(ViewerStatDto::class.java,
      emptySet(), "user")

  private val channelUrlAdapter: JsonAdapter<ChannelUrlDto?> =
      moshi.adapter(ChannelUrlDto::class.java, emptySet(), "channelUrl")

  private val subscriberInfoAdapter: JsonAdapter<SubscriberInfoDto> =
      moshi.adapter(SubscriberInfoDto::class.java, emptySet(), "subscriberInfo")

  private val statAdapter: JsonAdapter<StatDto?> = moshi.adapter(StatDto::class.java, emptySet(),
      "stat")

  /**
   * newParameterizedType asks Moshi for a List<BanDto> adapter, which reads each array element
   * with the BanDto adapter.
   */
  private val bansAdapter: JsonAdapter<List<BanDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BanDto::class.java), emptySet(),
      "bans")

  private val moderatorAdapter: JsonAdapter<ModeratorDto> = moshi.adapter(ModeratorDto::class.java,
      emptySet(), "moderator")

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ViewerStatResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): ViewerStatResponseDto {
    var user: ViewerStatDto? = null
    var channelUrl: ChannelUrlDto? = null
    var subscriberInfo: SubscriberInfoDto? = null
    var stat: StatDto? = null
    var bans: List<BanDto>? = null
    var moderator: ModeratorDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for user fails here at once, with the reader's path in the
            // exception.
            user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        }
        1 -> {
            // channelUrl, stat, bans and moderator treat null and absence alike; a key repeated in
            // the object keeps its last value.
            channelUrl = channelUrlAdapter.fromJson(reader)
        }
        2 -> {
            subscriberInfo = subscriberInfoAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("subscriberInfo", "subscriberInfo", reader)
        }
        3 -> {
            stat = statAdapter.fromJson(reader)
        }
        4 -> {
            bans = bansAdapter.fromJson(reader)
        }
        5 -> {
            moderator = moderatorAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appears leaves its local null, so an object holding only "user" throws
    // missingProperty for subscriberInfo here.
    return ViewerStatResponseDto(
        user = user ?: throw Util.missingProperty("user", "user", reader),
        channelUrl = channelUrl,
        subscriberInfo = subscriberInfo ?: throw Util.missingProperty("subscriberInfo",
            "subscriberInfo", reader),
        stat = stat,
        bans = bans,
        moderator = moderator,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ViewerStatResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    userAdapter.toJson(writer, value_.user)
    // Written under "blog" to match options, so this output read back fills channelUrl again.
    writer.name("blog")
    channelUrlAdapter.toJson(writer, value_.channelUrl)
    writer.name("subscriberInfo")
    subscriberInfoAdapter.toJson(writer, value_.subscriberInfo)
    writer.name("stat")
    statAdapter.toJson(writer, value_.stat)
    writer.name("bans")
    bansAdapter.toJson(writer, value_.bans)
    writer.name("moderator")
    moderatorAdapter.toJson(writer, value_.moderator)
    writer.endObject()
  }
}
