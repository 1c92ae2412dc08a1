package com.vk.di.component

import core.DiComponent

/**
 * Marker for the single application-wide root context created in init.
 */
interface ApplicationDiComponent: DiComponent
