/*
 * A runtime-retained annotation whose companion holds three reassignable key strings with a
 * CATALOG. prefix.
 */
package com.vk.tv.base.logs

@Retention(AnnotationRetention.RUNTIME)
annotation class CatalogSection {
    companion object {
        var sectionId = "CATALOG.SECTION_ID"
        var sectionIcon = "CATALOG.SECTION_ICON"
        var sectionTitle = "CATALOG.SECTION_TITLE"
    }
}
