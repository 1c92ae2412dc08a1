/*
 * Converts CampaignDto to and from JSON with Moshi, one field at a time. fromJson matches each
 * name against a fixed option list and reads the value through a delegate adapter for its type.
 * Once the object closes, it builds the DTO through the primary constructor, or, when
 * schedulePoints was absent, through Kotlin's default-arguments constructor, which is found by
 * reflection and then cached. toJson writes all thirteen properties back in declaration order. The
 * delegate adapters are resolved once, when the adapter is created, and shared by every call.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import live.sollevel.models.data.category.Category
import com.squareup.moshi.internal.Util

/**
 * The Moshi instance is used only by the field initialisers below to look up delegate adapters; it
 * is not stored.
 */
class CampaignDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CampaignDto>() {
    // Cached synthetic constructor that fills in default values.
    @Volatile
    private var constructorRef: Constructor<CampaignDto>? = null

    /**
     * selectName returns the position of the matched name in this list, so this order must equal
     * the branch numbers in fromJson, with id at 0 and externalLink at 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "rules", "title",
        "logoUrl", "description", "category", "startAt", "stopAt", "vkUserOnly", "state",
        "schedulePoints", "rulesMode", "externalLink")

    /**
     * Asks for the primitive int type; the last argument is only the property name that Moshi uses
     * in lookup error messages.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val rulesAdapter: JsonAdapter<List<RuleDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RuleDto::class.java),
            emptySet(), "rules")

    /**
     * This one string adapter serves all six String properties, title through externalLink, even
     * though its name argument mentions only title.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(Category::class.java,
            emptySet(), "category")

    /**
     * Shared by startAt and stopAt.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "startAt")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "vkUserOnly")

    /**
     * Although the type is nullable, a null result is still rejected in fromJson, so a JSON null
     * for schedulePoints fails instead of taking the default.
     */
    private val nullableListOfSchedulePointDtoAdapter:
            JsonAdapter<List<SchedulePointDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            SchedulePointDto::class.java), emptySet(), "schedulePoints")


    /**
     * The capacity 33 is the exact length of the finished text: 21 characters for the prefix, 11
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("CampaignDto").append(')').  toString()
    override fun fromJson(reader: JsonReader): CampaignDto {
        // Every local starts as null, so after the loop null means the name never appeared; a
        // repeated name simply overwrites the earlier value.
        var id: Int? = null
        var rules: List<RuleDto>? = null
        var title: String? = null
        var logoUrl: String? = null
        var description: String? = null
        var category: Category? = null
        var startAt: Long? = null
        var stopAt: Long? = null
        var vkUserOnly: Boolean? = null
        var state: String? = null
        var schedulePoints: List<SchedulePointDto>? = null
        var rulesMode: String? = null
        var externalLink: String? = null
        // Marks which constructor parameters still need their default value. -1 sets every bit,
        // and only bit 10, for schedulePoints, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and the value must both be skipped, or the reader would not be
                    // positioned at the next property.
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A value that is present but null fails here with the field's JSON path, not
                    // later as a missing property.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // rules and category are nullable in CampaignDto, so a null value is kept
                    // without a check.
                    rules = rulesAdapter.fromJson(reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                3 -> {
                    logoUrl = stringAdapter.fromJson(reader)
                    if (logoUrl == null) {
                        throw Util.unexpectedNull("logoUrl", "logoUrl", reader)
                    }
                }
                4 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                5 -> {
                    category = categoryAdapter.fromJson(reader)

                }
                6 -> {
                    startAt = longAdapter.fromJson(reader)
                    if (startAt == null) {
                        throw Util.unexpectedNull("startAt", "startAt", reader)
                    }
                }
                7 -> {
                    stopAt = longAdapter.fromJson(reader)
                    if (stopAt == null) {
                        throw Util.unexpectedNull("stopAt", "stopAt", reader)
                    }
                }
                8 -> {
                    vkUserOnly = booleanAdapter.fromJson(reader)
                    if (vkUserOnly == null) {
                        throw Util.unexpectedNull("vkUserOnly", "vkUserOnly", reader)
                    }
                }
                9 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                10 -> {
                    schedulePoints = nullableListOfSchedulePointDtoAdapter.fromJson(reader)
                    if (schedulePoints == null) {
                        throw Util.unexpectedNull("schedulePoints", "schedulePoints", reader)
                    }
                    // schedulePoints is present, so its default value is not needed
                    mask0 = (1 shl 10).inv()
                }
                11 -> {
                    rulesMode = stringAdapter.fromJson(reader)
                    if (rulesMode == null) {
                        throw Util.unexpectedNull("rulesMode", "rulesMode", reader)
                    }}
                12 -> {
                    externalLink = stringAdapter.fromJson(reader)
                    if (externalLink == null) {
                        throw Util.unexpectedNull("externalLink", "externalLink", reader)
                    }
                }
            }
        }
        // Required fields are checked only after the object is closed, so a missing one is
        // detected only after all names have been consumed.
        reader.endObject()
        // When schedulePoints was read, mask0 is 1 shl 10 inverted (1024 becomes -1025), and the
        // plain constructor is used; otherwise mask0 is still -1 and control falls through to the
        // reflective path.
        if (mask0 == (1 shl 10).inv()) {
            return CampaignDto(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    rules = rules,
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    logoUrl = logoUrl ?: throw Util.missingProperty("logoUrl", "logoUrl", reader),
                    description = description ?: throw Util.missingProperty("description", "description", reader),
                    category = category,
                    startAt = startAt ?: throw Util.missingProperty("startAt", "startAt", reader),
                    stopAt = stopAt ?: throw Util.missingProperty("stopAt", "stopAt", reader),
                    vkUserOnly = vkUserOnly ?: throw Util.missingProperty("vkUserOnly", "vkUserOnly", reader),
                    state = state ?: throw Util.missingProperty("state", "state", reader),
                    schedulePoints = schedulePoints as List<SchedulePointDto>,
                    rulesMode = rulesMode ?: throw Util.missingProperty("rulesMode", "rulesMode", reader),
                    externalLink = externalLink ?: throw Util.missingProperty("externalLink", "externalLink", reader),
            )
        }
        // schedulePoints is missing: use the synthetic constructor so its default applies
        val localConstructor: Constructor<CampaignDto> = this.constructorRef
                ?: CampaignDto::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, List::class.java, String::class.java,
                        String::class.java, String::class.java, Category::class.java,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java, List::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // The default-arguments constructor takes the thirteen values, then the mask, whose set
        // bit 10 makes it substitute emptyList() for the null schedulePoints, then a marker
        // argument passed as null. It is looked up once and cached in the volatile field.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                rules,
                title ?: throw Util.missingProperty("title", "title", reader),
                logoUrl ?: throw Util.missingProperty("logoUrl", "logoUrl", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                category,
                startAt ?: throw Util.missingProperty("startAt", "startAt", reader),
                stopAt ?: throw Util.missingProperty("stopAt", "stopAt", reader),
                vkUserOnly ?: throw Util.missingProperty("vkUserOnly", "vkUserOnly", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                schedulePoints,
                rulesMode ?: throw Util.missingProperty("rulesMode", "rulesMode", reader),
                externalLink ?: throw Util.missingProperty("externalLink", "externalLink", reader),
                mask0,
                null,
        )
    }

    /**
     * Writes all thirteen names in declaration order, passing each value through the same delegate
     * that reads it.
     */
    override fun toJson(writer: JsonWriter, value_: CampaignDto?) {
        // This adapter does not accept a null DTO by itself; callers that need null output must
        // wrap it with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("rules")
        rulesAdapter.toJson(writer, value_.rules)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("logoUrl")
        stringAdapter.toJson(writer, value_.logoUrl)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("startAt")
        longAdapter.toJson(writer, value_.startAt)
        writer.name("stopAt")
        longAdapter.toJson(writer, value_.stopAt)
        writer.name("vkUserOnly")
        booleanAdapter.toJson(writer, value_.vkUserOnly)
        writer.name("state")
        stringAdapter.toJson(writer, value_.state)
        writer.name("schedulePoints")
        nullableListOfSchedulePointDtoAdapter.toJson(writer, value_.schedulePoints)
        writer.name("rulesMode")
        stringAdapter.toJson(writer, value_.rulesMode)
        writer.name("externalLink")
        stringAdapter.toJson(writer, value_.externalLink)
        writer.endObject()

    }
}
