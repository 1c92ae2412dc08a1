package app.stat.event

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.vk.stat.scheme.GsonProvider

object EventJsonSerializer {
    /**
     * Exposed as a static field for Java callers, without a getter.
     */
    @JvmField
    val gson: Gson = GsonProvider.provideGson()

    fun <T> toJson(data: T): String = gson.toJson(data)

    /**
     * Each string must hold one JSON value; parseString throws on malformed input, which aborts
     * the whole batch.
     */
    fun serializeEvents(events: ArrayList<String>): String {
        val jsonArray = JsonArray()
        events.forEach {
            val json = JsonParser.parseString(it)
            when {
                json.l() -> jsonArray.n(json.f())
                json.j() -> jsonArray.o(json.e())
                else -> {
                    // unparseable events are skipped
                    "Can't parse event:$it"
                    IllegalArgumentException("Can't parse event")
                }
            }
        }
        // An empty list yields "[]".
        return gson.toJson(jsonArray)
    }
}
