/*
 * Maps the stream JSON object to Stream and back. fromJson collects each known key into a local
 * and tracks in mask0 whether category was seen. It then calls the Stream constructor directly,
 * or, when category is absent, a reflective constructor that lets Stream apply its own default.
 * That constructor is looked up on first need and cached in constructorRef. toJson writes the
 * fifteen keys in a fixed order, reading hostApiForStreamer and subscriptionLevelStream from the
 * model under the JSON names hostForStreamer and subscriptionLevel.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonUtil

import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.host.HostForStreamerDto
import live.sollevel.models.data.slots.SlotDto
import live.sollevel.models.data.textblock.TextBlockDto

class StreamJsonAdapter(moshi: Moshi) : JsonAdapter<Stream>() {

    @Volatile
    private var constructorRef: Constructor<Stream>? = null
    
    /**
     * Position in this list is the index selectName returns; the when branches in fromJson depend
     * on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("category", "title", "titleData",
            "isOnline", "isEnded", "previewUrl", "count", "id", "hostForStreamer",
            "isLiked", "hasChatPinnedMessage", "isHidden", "subscriptionLevel",
            "createdAt", "streamSlot")
    
    private val categoryAdapter: JsonAdapter<Category> = moshi.adapter(Category::class.java,
        emptySet(), "category")
    
    /**
     * Shared by title, previewUrl and id, each of which is required and non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")
    
    /**
     * Built from a parameterized List<TextBlockDto> type so the element type is known when
     * reading. titleData may be null or missing.
     */
    private val textBlockListAdapter: JsonAdapter<List<TextBlockDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        TextBlockDto::class.java), emptySet(), "titleData")
    
    /**
     * Primitive boolean adapter shared by the required isOnline and isEnded.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isOnline")
    
    private val streamCountAdapter: JsonAdapter<StreamCount> = moshi.adapter(StreamCount::class.java, emptySet(),
        "count")
    
    private val hostForStreamerAdapter: JsonAdapter<HostForStreamerDto> = moshi.adapter(
        HostForStreamerDto::class.java, emptySet(), "hostApiForStreamer")
    
    /**
     * Nullable Boolean adapter shared by isLiked, hasChatPinnedMessage and isHidden.
     */
    private val booleanNullAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isLiked")
    
    private val subscriptionLevelForContentAdapter: JsonAdapter<SubscriptionLevelForContent> =
        moshi.adapter(SubscriptionLevelForContent::class.java, emptySet(),
            "subscriptionLevelStream")
    
    /**
     * Primitive long adapter for the required createdAt.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "createdAt")
    
    private val slotDtoAdapter: JsonAdapter<SlotDto?> = moshi.adapter(SlotDto::class.java,
        emptySet(), "streamSlot")
    
    override fun toString(): String = "GeneratedJsonAdapter(Stream)"

    /**
     * The required fields are title, isOnline, isEnded, previewUrl, count, id and createdAt. For
     * these, an explicit null throws during the loop and a missing key throws when the object is
     * built. The other fields accept null. Only category may be omitted so that Stream's own
     * default applies. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Stream {
        var category: Category? = null
        var title: String? = null
        var titleData: List<TextBlockDto>? = null
        var isOnline: Boolean? = null
        var isEnded: Boolean? = null
        var previewUrl: String? = null
        var count: StreamCount? = null
        var id: String? = null
        var hostForStreamer: HostForStreamerDto? = null
        var isLiked: Boolean? = null
        var hasChatPinnedMessage: Boolean? = null
        var isHidden: Boolean? = null
        var subscriptionLevel: SubscriptionLevelForContent? = null
        var createdAt: Long? = null
        var streamSlot: SlotDto? = null
        // Each set bit marks a parameter whose default value should be used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    category = categoryAdapter.fromJson(reader)
                    // 0xfffffffe.toInt() is -2, and the and clears bit 0. category counts as
                    // present even when its value was JSON null, so in that case its default is
                    // not applied.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title", "title", reader)
                2 -> titleData = textBlockListAdapter.fromJson(reader)
                3 -> isOnline = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("isOnline", "isOnline", reader)
                4 -> isEnded = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("isEnded", "isEnded", reader)
                5 -> previewUrl = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("previewUrl", "previewUrl", reader)
                6 -> count = streamCountAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("count", "count", reader)
                7 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("id", "id", reader)
                8 -> hostForStreamer = hostForStreamerAdapter.fromJson(reader)
                9 -> isLiked = booleanNullAdapter.fromJson(reader)
                10 -> hasChatPinnedMessage = booleanNullAdapter.fromJson(reader)
                11 -> isHidden = booleanNullAdapter.fromJson(reader)
                12 -> subscriptionLevel = subscriptionLevelForContentAdapter.fromJson(reader)
                13 -> createdAt = longAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("createdAt", "createdAt", reader)
                14 -> streamSlot = slotDtoAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -2 means bit 0 is clear, so the plain constructor receives every value exactly as read.
        // For example, a body containing category gives -1 and 0xfffffffe, which is -2. Without
        // category, mask0 stays -1 and execution falls through to the reflective path.
        if (mask0 == -2) {
            return Stream(
                category,
                title ?: throw JsonUtil.missingProperty("title", "title", reader),
                titleData,
                isOnline ?: throw JsonUtil.missingProperty("isOnline", "isOnline", reader),
                isEnded ?: throw JsonUtil.missingProperty("isEnded", "isEnded", reader),
                previewUrl ?: throw JsonUtil.missingProperty("previewUrl", "previewUrl", reader),
                count ?: throw JsonUtil.missingProperty("count", "count", reader),
                id ?: throw JsonUtil.missingProperty("id", "id", reader),
                hostForStreamer,
                isLiked,
                hasChatPinnedMessage,
                isHidden,
                subscriptionLevel,
                createdAt ?: throw JsonUtil.missingProperty("createdAt", "createdAt", reader),
                streamSlot
            )
        }
        // A defaulted parameter is absent: go through the synthetic constructor that applies defaults
        val localConstructor: Constructor<Stream> = this.constructorRef
            ?: Stream::class.java.getDeclaredConstructor(
                Category::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                StreamCount::class.java,
                String::class.java,
                HostForStreamerDto::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                SubscriptionLevelForContent::class.java,
                Long::class.javaPrimitiveType,
                SlotDto::class.java,
                Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The lookup above must list Stream's parameter types in constructor order, followed by an
        // Int mask and the marker class, or getDeclaredConstructor throws NoSuchMethodException.
        // The same arguments are passed here, followed by mask0 and a null marker. Because bit 0
        // is set, the null category is replaced by Stream's default. Required fields are still
        // checked before the call.
        return localConstructor.newInstance(
            category,
            title ?: throw JsonUtil.missingProperty("title", "title", reader),
            titleData,
            isOnline ?: throw JsonUtil.missingProperty("isOnline", "isOnline", reader),
            isEnded ?: throw JsonUtil.missingProperty("isEnded", "isEnded", reader),
            previewUrl ?: throw JsonUtil.missingProperty("previewUrl", "previewUrl", reader),
            count ?: throw JsonUtil.missingProperty("count", "count", reader),
            id ?: throw JsonUtil.missingProperty("id", "id", reader),
            hostForStreamer,
            isLiked,
            hasChatPinnedMessage,
            isHidden,
            subscriptionLevel,
            createdAt ?: throw JsonUtil.missingProperty("createdAt", "createdAt", reader),
            streamSlot,
            mask0,
            null
        )
    }

    /**
     * A null Stream is rejected with NullPointerException. Nullable values such as titleData,
     * isLiked and streamSlot reach their adapters as null, and the writer's serializeNulls setting
     * decides whether those keys appear.
     */
    override fun toJson(writer: JsonWriter, value_: Stream?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("category")
        categoryAdapter.toJson(writer, value_.category)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("titleData")
        textBlockListAdapter.toJson(writer, value_.titleData)
        writer.name("isOnline")
        booleanAdapter.toJson(writer, value_.isOnline)
        writer.name("isEnded")
        booleanAdapter.toJson(writer, value_.isEnded)
        writer.name("previewUrl")
        stringAdapter.toJson(writer, value_.previewUrl)
        writer.name("count")
        streamCountAdapter.toJson(writer, value_.count)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("hostForStreamer")
        hostForStreamerAdapter.toJson(writer, value_.hostApiForStreamer)
        writer.name("isLiked")
        booleanNullAdapter.toJson(writer, value_.isLiked)
        writer.name("hasChatPinnedMessage")
        booleanNullAdapter.toJson(writer, value_.hasChatPinnedMessage)
        writer.name("isHidden")
        booleanNullAdapter.toJson(writer, value_.isHidden)
        writer.name("subscriptionLevel")
        subscriptionLevelForContentAdapter.toJson(writer, value_.subscriptionLevelStream)
        writer.name("createdAt")
        longAdapter.toJson(writer, value_.createdAt)
        writer.name("streamSlot")
        slotDtoAdapter.toJson(writer, value_.streamSlot)
        writer.endObject()
    }
}
