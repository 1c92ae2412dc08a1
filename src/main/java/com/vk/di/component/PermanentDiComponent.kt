/*
 * Marker interface extending DiComponent with no members of its own.
 */
package com.vk.di.component

import component.DiComponent

interface PermanentDiComponent: DiComponent
