/*
 * Converts Category to and from a JSON object with seven keys, and reuses one Moshi adapter per
 * value type. Non-null strings cover id and title, nullable strings cover coverUrl and type, boxed
 * Booleans cover both flags, and a separate adapter covers CategoryCount. fromJson reads keys in
 * any order and skips unknown ones. A bitmask tracks only whether count appeared, because count is
 * the one constructor parameter with a default. With count present, fromJson calls the primary
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor, looked up by reflection
 * and cached. toJson passes every property to its adapter in declaration order, nulls included.
 */
package live.sollevel.models.data.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CategoryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Category>() {
    /**
     * selectName returns the position in this list: 0 id, 1 count, 2 coverUrl, 3 title, 4
     * isFollowed, 5 isHidden, 6 type, and -1 for other keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "count", "coverUrl", "title", "isFollowed", "isHidden", "type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")
    private val countAdapter: JsonAdapter<CategoryCount?> = moshi.adapter<CategoryCount?>(CategoryCount::class.java, emptySet(), "count")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "coverUrl")
    /**
     * javaObjectType selects the boxed Boolean adapter, so a JSON null for isFollowed or isHidden
     * is accepted instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isFollowed")

    @Volatile
    private var constructorRef: Constructor<Category>? = null

    override fun fromJson(reader: JsonReader): Category {
        var id: String? = null
        var count: CategoryCount? = null
        var coverUrl: String? = null
        var title: String? = null
        var isFollowed: Boolean? = null
        var isHidden: Boolean? = null
        var type: String? = null
        // Bit 1 (value 2) stands for count, the second constructor parameter. A value of -1 means
        // no defaulted property has been seen yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    count = countAdapter.fromJson(reader)
                    // The bit is cleared even for an explicit null, so "count": null goes through
                    // the primary constructor with null. Worked value: -1 and 0xfffffffd gives
                    // 0xfffffffd (-3), the value tested after endObject.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    // coverUrl, isFollowed, isHidden and type have no default and no mask bit, so
                    // when absent they stay null and are passed as null.
                    coverUrl = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                }
                4 -> {
                    isFollowed = booleanAdapter.fromJson(reader)
                }
                5 -> {
                    isHidden = booleanAdapter.fromJson(reader)
                }

                6 -> {
                    type = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used directly.
        if (mask0 == 0xfffffffd.toInt()) {
            // On this path only id and title can fail, with missingProperty when their keys never
            // appeared.
            @Suppress("UNCHECKED_CAST")
            return Category(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                count = count,
                coverUrl = coverUrl,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                isFollowed = isFollowed,
                isHidden = isHidden,
                type = type
            )
        } else {
            // Reached when count never appeared. mask0 is still -1, so bit 1 makes the synthetic
            // constructor use count's default, and the final null fills the
            // DefaultConstructorMarker slot. The parameter types listed must match the primary
            // constructor in order, followed by the int mask and the marker.
            val localConstructor: Constructor<Category> = this.constructorRef ?:
            Category::class.java.getDeclaredConstructor(kotlin.String::class.java, CategoryCount::class.java, kotlin.String::class.java, kotlin.String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, kotlin.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                count,
                coverUrl,
                title ?: throw Util.missingProperty("title", "title", reader),
                isFollowed,
                isHidden,
                type,
                mask0,
                null
            )
        }
    }

    /**
     * A null Category throws a NullPointerException rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Category?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("count")
        countAdapter.toJson(writer, value.count)
        writer.name("coverUrl")
        nullableStringAdapter.toJson(writer, value.coverUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("isFollowed")
        booleanAdapter.toJson(writer, value.isFollowed)
        writer.name("isHidden")
        booleanAdapter.toJson(writer, value.isHidden)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 30 = 21 + 8 + 1, the exact length of GeneratedJsonAdapter(Category).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Category").append(')')
    }
}
