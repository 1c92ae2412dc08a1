package entrypointextras

import org.json.JSONObject

/**
 * The extra settings of a promo entry point, as its config entry holds them (none by default).
 */
data class EntryPointExtras(val json: JSONObject? = null) {

    companion object {
        fun parse(entry: JSONObject): EntryPointExtras? = EntryPointExtras(entry)
    }
}
