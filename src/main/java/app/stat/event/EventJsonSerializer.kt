/*
 * Merges a list of event JSON strings into one JSON array text, using the shared Gson instance
 * from StatGsonHolder; toJson serializes a single value with that same instance.
 */
package app.stat.event

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import app.model.StatGsonHolder

object EventJsonSerializer {
    @JvmField
    val gson: Gson = StatGsonHolder.instance.getGson()

    fun <T> toJson(data: T): String = gson.toJson(data)

    fun serializeEvents(events: ArrayList<String>): String {
        val jsonArray = JsonArray()
        events.forEach {
            // parseString throws JsonSyntaxException on malformed text, and that exception ends
            // the whole call.
            val json = JsonParser.parseString(it)
            when {
                json.isJsonObject -> jsonArray.add(json.asJsonObject)
                // An array event is flattened, so its elements join the result one by one: the
                // events [a,b] and {c} give [a,b,{c}].
                json.isJsonArray -> jsonArray.addAll(json.asJsonArray)
                else -> {
                    // unparseable events are skipped
                    "Can't parse event:$it"
                    IllegalArgumentException("Can't parse event")
                }
            }
        }
        return gson.toJson(jsonArray)
    }
}
