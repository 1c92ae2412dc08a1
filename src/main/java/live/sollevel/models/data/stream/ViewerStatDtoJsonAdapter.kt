/*
 * Converts ViewerStatDto to and from a JSON object, reading keys in any order and skipping unknown
 * ones. fromJson matches each key to an index in options, passes its value to the matching
 * per-type adapter built from moshi in the constructor, and keeps each result in a local. After
 * the object ends, it checks that the five required fields were seen and builds the result. If
 * sollevelProfileLink or createdAt was not seen, it calls a reflective defaults constructor with a
 * bit mask instead, and caches that constructor in constructorRef. toJson writes all nine keys in
 * a fixed order using the same adapters.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ktlint")
internal class ViewerStatDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ViewerStatDto>() {

    /**
     * The position of each name is the number the when branches in fromJson match on: 0 is id, 7
     * is sollevelProfileLink and 8 is createdAt. Moving or inserting a name without renumbering
     * those branches and the mask bits sends values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "avatarUrl",
            "nick",
            "badges",
            "roles",
            "nickColor",
            "isOwner",
            "sollevelProfileLink",
            "createdAt"
        )

    /**
     * The primitive long type matches the non-null id parameter. The trailing string is the
     * property name Moshi uses in error messages.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    /**
     * Shared by avatarUrl and nick; both fromJson branches throw unexpectedNull if it returns
     * null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "avatarUrl"
    )

    private val listOfBadgeAdapter:
        JsonAdapter<List<ViewerStatDto.Badge>> =
        moshi.adapter<List<ViewerStatDto.Badge>>(
            Types.newParameterizedType(
                List::class.java,
                ViewerStatDto.Badge::class.java
            ),
            emptySet(),
            "badges"
        )

    private val listOfRoleAdapter:
        JsonAdapter<List<ViewerStatDto.Role>> =
        moshi.adapter<List<ViewerStatDto.Role>>(
            Types.newParameterizedType(
                List::class.java,
                ViewerStatDto.Role::class.java
            ),
            emptySet(),
            "roles"
        )

    /**
     * The boxed types from javaObjectType match the nullable nickColor and isOwner properties, and
     * fromJson stores their results without any null check.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaObjectType,
        emptySet(),
        "nickColor"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isOwner"
    )

    /**
     * Same String type as stringAdapter; the only difference is in fromJson, which stores a null
     * from this adapter instead of rejecting it.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "solleVelProfileLink"
    )

    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter<Long>(
        Long::class.javaObjectType,
        emptySet(),
        "createdAt"
    )

    @Volatile
    private var constructorRef: Constructor<ViewerStatDto>? = null

    /**
     * A required key (id, avatarUrl, nick, badges, roles) that holds JSON null fails with
     * unexpectedNull as soon as it is read. One that never appears fails with missingProperty
     * after the loop. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ViewerStatDto {
        // Each local stays null until its key is read, so after the loop a null means the key was
        // absent.
        var userId: Long? = null
        var avatarUrl: String? = null
        var nick: String? = null
        var badges: List<ViewerStatDto.Badge>? = null
        var roles: List<ViewerStatDto.Role>? = null
        var nickColor: Int? = null
        var isOwner: Boolean? = null
        var sollevelProfileLink: String? = null
        var createdAt: Long? = null
        // Holds one bit per constructor parameter, and a set bit makes the defaults constructor
        // use that parameter's default. Bits 7 (0x80) and 8 (0x100) are cleared when
        // sollevelProfileLink or createdAt is read, even if the value is an explicit JSON null.
        // Example: if only createdAt is present, mask0 is 0xfffffeff, so solleVelProfileLink takes
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                }
                1 -> {
                    avatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "avatarUrl",
                        "avatarUrl",
                        reader
                    )
                }
                2 -> {
                    nick = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nick",
                        "nick",
                        reader
                    )
                }
                3 -> {
                    badges = listOfBadgeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "badges",
                        "badges",
                        reader
                    )
                }
                4 -> {
                    roles = listOfRoleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "roles",
                        "roles",
                        reader
                    )
                }
                -1 -> {
                    // selectName gives -1 for any key not in options; skipName and then skipValue
                    // drop that key and its whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                // An absent or null value leaves these two as null; unlike branches 7 and 8, they
                // never change mask0.
                5 -> nickColor = intAdapter.fromJson(reader)
                6 -> isOwner = booleanAdapter.fromJson(reader)
                7 -> {
                    sollevelProfileLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0080.inv()
                }
                8 -> {
                    createdAt = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0100.inv()
                }
            }
        }
        reader.endObject()
        // Both defaulted fields present: call the full constructor directly
        return if (mask0 == 0xfffffe7f.toInt()) {
            // The required fields are checked only here, after the whole object has been read, so
            // an absent one is reported as a missing property.
            ViewerStatDto(
                id = userId ?: throw Util.missingProperty("id", "id", reader),
                avatarUrl = avatarUrl
                    ?: throw Util.missingProperty(
                        "avatarUrl",
                        "avatarUrl",
                        reader
                    ),
                nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
                badges = badges ?: throw Util.missingProperty("badges", "badges", reader),
                roles = roles ?: throw Util.missingProperty("roles", "roles", reader),
                nickColor = nickColor,
                isOwner = isOwner,
                solleVelProfileLink = sollevelProfileLink,
                createdAt = createdAt
            )
        } else {
            // Reached when either defaulted key is absent, e.g. a body without createdAt leaves
            // bit 0x100 set. newInstance receives mask0 and a trailing null for the marker. For
            // each default parameter whose bit is set, the constructor uses the declared default
            // instead of the null passed in.
            @Suppress("UNCHECKED_CAST")
            return (constructorRef ?: run {
                // Lists the nine property types, then an Int for the mask, then the marker class.
                // It must change together with the ViewerStatDto constructor, or
                // getDeclaredConstructor throws NoSuchMethodException.
                val parameterTypes: Array<Class<*>> = arrayOf(
                    Long::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                ViewerStatDto::class.java.getDeclaredConstructor(*parameterTypes)
                    .also { constructorRef = it }
            }).newInstance(
                userId ?: throw Util.missingProperty("id", "id", reader),
                avatarUrl
                    ?: throw Util.missingProperty(
                        "avatarUrl",
                        "avatarUrl",
                        reader
                    ),
                nick ?: throw Util.missingProperty("nick", "nick", reader),
                badges ?: throw Util.missingProperty("badges", "badges", reader),
                roles ?: throw Util.missingProperty("roles", "roles", reader),
                nickColor,
                isOwner,
                sollevelProfileLink,
                createdAt,
                mask0,
                null
            )
        }
    }

    /**
     * A null ViewerStatDto is rejected instead of being written as JSON null; callers that need
     * null output wrap this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ViewerStatDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options. Null properties also go through their
        // adapters, and whether their keys stay in the output follows the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("nick")
        stringAdapter.toJson(writer, value_.nick)
        writer.name("badges")
        listOfBadgeAdapter.toJson(writer, value_.badges)
        writer.name("roles")
        listOfRoleAdapter.toJson(writer, value_.roles)
        writer.name("nickColor")
        intAdapter.toJson(writer, value_.nickColor)
        writer.name("isOwner")
        booleanAdapter.toJson(writer, value_.isOwner)
        writer.name("sollevelProfileLink")
        nullableStringAdapter.toJson(writer, value_.solleVelProfileLink)
        writer.name("createdAt")
        nullableLongAdapter.toJson(writer, value_.createdAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ViewerStatDto)"
}
