/*
 * Until provider is assigned, get returns a fallback Feature with only the interface defaults;
 * afterwards it returns provider's lazy value.
 */
package data.model

import kotlin.Lazy

object FeatureRegistry {
    @JvmStatic
    lateinit var provider: Lazy<out Feature>

    private val fallback: Feature = object : Feature {}

    @JvmStatic
    fun get(): Feature {
        if (::provider.isInitialized) {
            return provider.value
        }
        return fallback
    }
}
