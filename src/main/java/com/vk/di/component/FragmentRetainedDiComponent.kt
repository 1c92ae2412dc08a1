package com.vk.di.component

import core.DiComponent

/**
 * Marker for the fragment-retained context, kept until its view model clears.
 */
interface FragmentRetainedDiComponent: DiComponent
