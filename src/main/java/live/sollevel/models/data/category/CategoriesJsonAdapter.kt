/*
 * Converts Categories to and from a JSON object whose single key, categories, holds a list that
 * Moshi's List<Category> adapter reads element by element. fromJson skips other keys and fails at
 * once on a JSON null list. It also fails after endObject if the key never appeared, so an empty
 * object is rejected while an empty array yields an empty list.
 */
package live.sollevel.models.data.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CategoriesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Categories>() {
    private val options: JsonReader.Options = JsonReader.Options.of("categories")
    private val categoriesAdapter: JsonAdapter<List<Category>> = moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java),
        emptySet(), "categories")

    override fun fromJson(reader: JsonReader): Categories {
        var categories: List<Category>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue()
                }
                0 -> {
                    categories = categoriesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                }
            }
        }
        reader.endObject()
        return Categories(
            categories = categories ?: throw Util.missingProperty("categories", "categories", reader)
        )
    }

    /**
     * A null Categories throws; otherwise the whole list is written under the categories key.
     */
    override fun toJson(writer: JsonWriter, value: Categories?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categories")
        categoriesAdapter.toJson(writer, value.categories)
        writer.endObject()
    }

    /**
     * 32 = 21 + 10 + 1, the exact length of GeneratedJsonAdapter(Categories).
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Categories").append(')')
    }
}
