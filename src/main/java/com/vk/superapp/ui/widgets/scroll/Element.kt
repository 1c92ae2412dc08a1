/*
 * Narrows the widget base into an abstract list element. It always passes COMPACT size and a fixed
 * WidgetSettings(true, true) up to SuperAppWidget, and leaves title, subtitle, badge and image for
 * subclasses to supply.
 */
package com.vk.superapp.ui.widgets.scroll

import com.vk.external.miniapp.net.app.WebImage
import com.vk.superapp.api.dto.menu.BadgeInfo
import com.vk.superapp.api.dto.menu.QueueSettings
import com.vk.superapp.api.dto.menu.WidgetIds
import com.vk.superapp.api.dto.menu.WidgetSettings
import com.vk.superapp.ui.widgets.SuperAppWidget
import com.vk.superapp.ui.widgets.SuperAppWidgetSize

public abstract class Element(
    override val ids: WidgetIds,
    override val type: String,
    override val trackCode: String,
    override val weight: Double,
    override var queueSettings: QueueSettings,
    override val payloadHash: String,
) : SuperAppWidget(
    ids,
    type,
    trackCode,
    SuperAppWidgetSize.COMPACT,
    queueSettings,
    WidgetSettings(true, true),
    weight,
    payloadHash,
    ) {
    /**
     * Only title is non-null; subtitle, badge and image may each be null.
     */
    abstract val title: String
    abstract val subtitle: String?
    abstract val badgeInfo: BadgeInfo?
    abstract val image: WebImage?

    override fun describeContents(): Int = 0

    public companion object
}
