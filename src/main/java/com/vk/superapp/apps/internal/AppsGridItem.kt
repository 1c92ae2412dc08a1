/*
 * A list item over a section's apps, distinguished by view type 4.
 */
package com.vk.superapp.apps.internal

import com.vk.superapp.api.dto.app.AppsSection

internal class AppsGridItem(section: AppsSection) : AppsListItem(section.apps) {

    override val viewType: Int = 4
}
