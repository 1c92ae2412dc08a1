/*
 * Converts ChannelWithoutIdDto to and from JSON with Moshi. fromJson walks the object's keys once
 * and matches each against options by index. It decodes each value with a per-type delegate
 * adapter and keeps it in a nullable local. After endObject it checks that every required local
 * was set, then builds the DTO. toJson writes all fourteen keys in a fixed order through the same
 * delegates, which are fetched from the Moshi instance once at construction and reused for every
 * call.
 */
package live.vkplay.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.channel.Flags
import live.sollevel.models.data.user.BaseUserDto
import live.vkplay.models.domain.subscriptionkind.SubscriptionKind

public class ChannelWithoutIdDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChannelWithoutIdDto>() {
  /**
   * The position of each name here is its branch number in fromJson's when. Reordering or
   * inserting a name means renumbering those branches. blogUrl, at index 8, fills channelUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "isOwner", "hasAdultContent",
      "isSubscribed", "isBlackListedByUser", "subscriptionKind", "flags", "owner", "blogUrl",
      "description", "coverUrl", "channelCoverType", "channelCoverImageUrl", "notifySubscription")

  private val countAdapter: JsonAdapter<Count> = moshi.adapter(Count::class.java, emptySet(), "count")

  /**
   * One primitive Boolean delegate serves isOwner, isSubscribed, isBlackListedByUser and
   * notifySubscription. The last argument is only the field name Moshi uses in lookup error
   * messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "isOwner")

  /**
   * Uses the boxed Boolean type, whose delegate accepts a JSON null, so hasAdultContent can keep a
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasAdultContent")

  private val subscriptionKindAdapter: JsonAdapter<SubscriptionKind> =
      moshi.adapter(SubscriptionKind::class.java, emptySet(), "subscriptionKind")

  private val flagsAdapter: JsonAdapter<Flags> = moshi.adapter(Flags::class.java, emptySet(), "flags")

  private val userDtoAdapter: JsonAdapter<BaseUserDto> = moshi.adapter(BaseUserDto::class.java, emptySet(),
      "owner")

  /**
   * Shared by channelUrl, channelCoverType and channelCoverImageUrl, and each of them turns a null
   * result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "channelUrl")

  /**
   * Shared by description and coverUrl, where null is a valid value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * Reads exactly one JSON object, and if a key appears twice the later value overwrites the
   * earlier one. For example, {"count":{"subscribers":3},"isOwner":null,...} fails at isOwner with
   * an unexpected-null error. An absent description simply stays null.
   */
  public override fun fromJson(reader: JsonReader): ChannelWithoutIdDto {
    // Locals start as null, so after the loop null means the key was never seen. For the three
    // optional fields, an absent key and an explicit null end the same way.
    var count: Count? = null
    var isOwner: Boolean? = null
    var hasAdultContent: Boolean? = null
    var isSubscribed: Boolean? = null
    var isBlackListedByUser: Boolean? = null
    var subscriptionKind: SubscriptionKind? = null
    var flags: Flags? = null
    var owner: BaseUserDto? = null
    var channelUrl: String? = null
    var description: String? = null
    var coverUrl: String? = null
    var channelCoverType: String? = null
    var channelCoverImageUrl: String? = null
    var notifySubscription: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their value, so extra fields in the input do
          // not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A required key present with a JSON null fails here. The error names both the Kotlin
        // property and the JSON key, and uses the reader's path.
        0 -> count = countAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
        1 -> isOwner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOwner", "isOwner", reader)
        2 -> hasAdultContent = nullableBooleanAdapter.fromJson(reader)
        3 -> isSubscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSubscribed", "isSubscribed",
            reader)
        4 -> isBlackListedByUser = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isBlackListedByUser", "isBlackListedByUser", reader)
        5 -> subscriptionKind = subscriptionKindAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("subscriptionKind", "subscriptionKind", reader)
        6 -> flags = flagsAdapter.fromJson(reader) ?:throw Util.unexpectedNull("flags", "flags", reader)
        7 -> owner = userDtoAdapter.fromJson(reader) ?:throw Util.unexpectedNull("owner", "owner", reader)
        // The error names the property channelUrl and the JSON key blogUrl.
        8 -> channelUrl = stringAdapter.fromJson(reader) ?:throw Util.unexpectedNull("channelUrl", "blogUrl", reader)
        9 -> description = nullableStringAdapter.fromJson(reader)
        10 -> coverUrl = nullableStringAdapter.fromJson(reader)
        11 -> channelCoverType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("channelCoverType", "channelCoverType", reader)
        12 -> channelCoverImageUrl = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("channelCoverImageUrl", "channelCoverImageUrl", reader)
        13 -> notifySubscription = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("notifySubscription", "notifySubscription", reader)
        else -> Unit
      }
    }
    // The closing brace is consumed before validation, so the reader is left after this object.
    reader.endObject()
    // Required keys that never appeared fail here with a missing-property error. They are checked
    // in constructor-argument order, so the first missing one in that order is reported.
    return ChannelWithoutIdDto(
        count = count ?: throw Util.missingProperty("count", "count", reader),
        isOwner = isOwner ?: throw Util.missingProperty("isOwner", "isOwner", reader),
        hasAdultContent = hasAdultContent,
        isSubscribed = isSubscribed ?: throw Util.missingProperty("isSubscribed", "isSubscribed", reader),
        isBlackListedByUser = isBlackListedByUser ?: throw Util.missingProperty("isBlackListedByUser",
            "isBlackListedByUser", reader),
        subscriptionKind = subscriptionKind ?: throw Util.missingProperty("subscriptionKind", "subscriptionKind",
            reader),
        flags = flags ?: throw Util.missingProperty("flags", "flags", reader),
        owner = owner ?: throw Util.missingProperty("owner", "owner", reader),
        channelUrl = channelUrl ?: throw Util.missingProperty("channelUrl", "blogUrl", reader),
        description = description,
        coverUrl = coverUrl,
        channelCoverType = channelCoverType ?: throw Util.missingProperty("channelCoverType", "channelCoverType",
            reader),
        channelCoverImageUrl = channelCoverImageUrl ?:
            throw Util.missingProperty("channelCoverImageUrl", "channelCoverImageUrl", reader),
        notifySubscription = notifySubscription ?:
            throw Util.missingProperty("notifySubscription", "notifySubscription", reader)
    )
  }

  /**
   * Throws on a null value; callers writing a nullable DTO wrap this adapter with nullSafe(), as
   * the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: ChannelWithoutIdDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in declaration order, with channelUrl under blogUrl, so the output reads
    // back through fromJson.
    writer.beginObject()
    writer.name("count")
    countAdapter.toJson(writer, value_.count)
    writer.name("isOwner")
    booleanAdapter.toJson(writer, value_.isOwner)
    writer.name("hasAdultContent")
    // For a null value the nullable delegate emits a JSON null. Whether the key then appears
    // depends on the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.hasAdultContent)
    writer.name("isSubscribed")
    booleanAdapter.toJson(writer, value_.isSubscribed)
    writer.name("isBlackListedByUser")
    booleanAdapter.toJson(writer, value_.isBlackListedByUser)
    writer.name("subscriptionKind")
    subscriptionKindAdapter.toJson(writer, value_.subscriptionKind)
    writer.name("flags")
    flagsAdapter.toJson(writer, value_.flags)
    writer.name("owner")
    userDtoAdapter.toJson(writer, value_.owner)
    writer.name("blogUrl")
    stringAdapter.toJson(writer, value_.channelUrl)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("coverUrl")
    nullableStringAdapter.toJson(writer, value_.coverUrl)
    writer.name("channelCoverType")
    stringAdapter.toJson(writer, value_.channelCoverType)
    writer.name("channelCoverImageUrl")
    stringAdapter.toJson(writer, value_.channelCoverImageUrl)
    writer.name("notifySubscription")
    booleanAdapter.toJson(writer, value_.notifySubscription)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length of the result: 21 characters of prefix including the opening
   * parenthesis, 19 for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChannelWithoutIdDto").append(')')
  }
}
