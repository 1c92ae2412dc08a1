package com.vk.di.component

import core.DiComponent

/**
 * Marker for the context tied to a fragment's view lifecycle.
 */
interface FragmentViewDiComponent: DiComponent
