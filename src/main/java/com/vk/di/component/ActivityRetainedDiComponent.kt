package com.vk.di.component

import core.DiComponent

/**
 * Marker for the activity-retained context, kept until its view model clears.
 */
interface ActivityRetainedDiComponent: DiComponent
