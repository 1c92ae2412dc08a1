package app.model

import com.google.gson.Gson

/**
 * The Gson that statistics events use to write and read their nested objects.
 */
class StatGsonHolder private constructor() {

    private val lazyGson = lazy { Gson() }

    fun getGson(): Gson = lazyGson.value

    companion object {
        @JvmStatic
        val instance: StatGsonHolder = StatGsonHolder()
    }
}
