/*
 * Marker interface listed as the component type of each retained fragment context.
 */
package com.vk.di.component

import component.DiComponent

interface FragmentRetainedDiComponent: DiComponent
