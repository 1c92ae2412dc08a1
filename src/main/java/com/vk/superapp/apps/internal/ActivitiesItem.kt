/*
 * Catalog row of view type 0 that holds a list of activities. Identity and content both compare
 * the whole list, and activities must be assigned before any comparison.
 */
package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.WebAppActivities

class ActivitiesItem : CatalogItem() {

    override val viewType: Int = 0
    lateinit var activities: List<WebAppActivities>

    override fun areItemsEqual(other: CatalogItem): Boolean {
        return other is ActivitiesItem && other.activities == activities
    }

    override fun areContentsEqual(other: CatalogItem): Boolean {
        return other is ActivitiesItem && activities == other.activities
    }
}
