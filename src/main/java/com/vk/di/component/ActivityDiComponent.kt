/*
 * Marker interface listed as the component type of each activity context.
 */
package com.vk.di.component

import component.DiComponent

interface ActivityDiComponent: DiComponent
