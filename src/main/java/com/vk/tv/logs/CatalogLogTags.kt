/*
 * A runtime-retained annotation whose KEYS companion holds mutable string keys for catalog log
 * tags.
 */
package com.vk.tv.logs

@Retention(AnnotationRetention.RUNTIME)
annotation class CatalogLogTags {

    companion object KEYS {

        var sectionId = "CATALOG.SECTION_ID"
        var sectionIcon = "CATALOG.SECTION_ICON"
    }
}
