/*
 * Position of a row within its group, which CatalogItem compares as part of content.
 */
package com.vk.superapp.apps.internal

enum class Placement {
    TOP,
    MIDDLE,
    BOTTOM
}
