/*
 * Runtime-retained annotation whose companion object holds CATALOG-prefixed string keys for
 * catalog section fields.
 */
package com.vk.tv.base.logs

@Retention(AnnotationRetention.RUNTIME)
annotation class CatalogKeys {
    companion object Keys {
        val sectionId = "CATALOG.SECTION_ID"
        val sectionTitle = "CATALOG.SECTION_TITLE"
        @Suppress("unused")
        val sectionIcon = "CATALOG.SECTION_ICON"

    }
}
