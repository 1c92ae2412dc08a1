/*
 * Marker interface listed as the component type of each fragment context.
 */
package com.vk.di.component

import component.DiComponent

interface FragmentDiComponent: DiComponent
