/*
 * Maps the STYLE attribute to its key string "style".
 */
package com.vk.catalog2.core.api.dto

class CatalogCustomAttributes {
    enum class Keys(val key: String) {
        STYLE("style");
    }
}
