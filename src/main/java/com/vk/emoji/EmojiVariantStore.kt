/*
 * Remembers which variant the user picked for each base emoji. The map lives in memory and is
 * stored as a JSON object string in EmojiManager's shared preferences. It is read once on first
 * use, and every save rewrites the whole JSON.
 */
package com.vk.emoji

import com.vk.emoji.EmojiManager
import android.content.Context
import android.content.SharedPreferences
import com.vk.log.L
import org.json.JSONObject

class EmojiVariantStore(context: Context) {

    companion object {
        private const val PREF_EMOJI_USER_PICKED_VARIANTS = "emoji_user_picked_variants"
    }

    private val prefs: SharedPreferences by lazy { EmojiManager.instance.sharedPrefs(context) }

    private val variants by lazy {
        val map = HashMap<String, String>()
        val variantsString =
            prefs.getString(PREF_EMOJI_USER_PICKED_VARIANTS, "")
        if (!variantsString.isNullOrEmpty()) {
            try {
                val json = JSONObject(variantsString)
                val mapValueIterator = json.keys()
                while (mapValueIterator.hasNext()) {
                    val it = mapValueIterator.next()
                    map[it] = json.getString(it)
                }
            } catch (e: Exception) {
                L.e("EmojiUserPickedVariantsStore", "Can't parse emoji user picked variants json map")
                prefs.edit().putString(PREF_EMOJI_USER_PICKED_VARIANTS, "").apply()
            }
        }
        map
    }

    fun saveVariant(emoji: String, variant: String) {
        variants[emoji] = variant
        prefs.edit()
            .putString(PREF_EMOJI_USER_PICKED_VARIANTS, JSONObject(variants as Map<*, *>).toString())
            .apply()
    }

    /**
     * With no saved pick, the base emoji itself is returned, so callers can display the result
     * directly.
     */
    fun getVariant(emoji: String): String = variants[emoji] ?: emoji
}
