/*
 * Returns the store region by creating an implementation class through reflection and asking it
 * for its region, logging the result. If that class is absent at runtime, it returns UNKNOWN.
 */
package com.vk.storeregion

import com.vk.log.L

abstract class StoreRegionProvider {
    enum class Region {
        UNKNOWN,
        STUB,
        RU
    }

    abstract fun getRegion(): Region

    companion object {
        // The implementation is optional and is looked up by name at runtime
        fun detectRegion(): Region {
            return try {
                val provider = Class.forName("com.vk.dynamicregionimpl.StoreRegionProviderImpl").newInstance() as StoreRegionProvider
                val result = provider.getRegion()
                L.i("StoreRegion: $result")
                result
            } catch (e: ClassNotFoundException) {
                L.i("StoreRegion: UNKNOWN")
                Region.UNKNOWN
            }
        }
    }
}
