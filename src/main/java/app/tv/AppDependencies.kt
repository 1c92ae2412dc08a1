/*
 * Supplies zoom feature dependencies: one zoom settings object, wrapped by a holder that shares
 * it.
 */
package app.tv

import feature.zoom.ZoomFeature
import ui.zoom.ZoomSettingsHolder
import zoomsettings.ZoomSettings
import zoomsettings.ZoomSettingsFactory

class AppDependencies : ZoomFeature.Dependencies {
    val eventTracker: ZoomSettings = ZoomSettingsFactory.create()
    val analytics: ZoomSettingsHolder = ZoomSettingsHolder(eventTracker)
}
