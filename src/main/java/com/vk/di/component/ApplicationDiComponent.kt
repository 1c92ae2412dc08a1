/*
 * Marker interface, the only component type of the root application context.
 */
package com.vk.di.component

import component.DiComponent

interface ApplicationDiComponent: DiComponent
