/*
 * Unchecked exception with no message or cause, and an empty companion object.
 */
package com.vk.catalog2.common.dto.api.error

class CatalogRestoreException() : RuntimeException() {
    companion object { }
}
