/*
 * Marker interface listed as the component type of each fragment view context.
 */
package com.vk.di.component

import component.DiComponent

interface FragmentViewDiComponent: DiComponent
