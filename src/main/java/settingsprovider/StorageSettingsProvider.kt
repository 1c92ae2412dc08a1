package settingsprovider

import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import org.json.JSONObject

/** The clips storage settings, read from the clips precache toggle when first asked for. */
object StorageSettingsProvider {

    val settings: StorageSettings by lazy {
        StorageSettings(FeatureToggles.getToggle(Features.Type.FEATURE_CLIPS_PRECACHE_COUNT)?.getJsonValue())
    }

    /** The second preloader and the sizes of its cache on internal and external storage. */
    class StorageSettings(json: JSONObject?) {
        val isPreloaderV2Enabled: Boolean = json?.optBoolean("is_preloader_v2_enabled", false) ?: false
        val internalCacheSizeBytes: Long = json?.optLong("internal_cache_size_bytes", 0L) ?: 0L
        val externalCacheSizeBytes: Long = json?.optLong("external_cache_size_bytes", 0L) ?: 0L
        val prioritizeCacheOverBandwidth: Boolean = json?.optBoolean("prioritize_cache_over_bandwidth", false) ?: false
    }
}
