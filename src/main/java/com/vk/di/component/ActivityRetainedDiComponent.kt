/*
 * Marker interface listed as the component type of each activity-retained context.
 */
package com.vk.di.component

import component.DiComponent

interface ActivityRetainedDiComponent: DiComponent
