/*
 * Marker interface for DI components that are bound to no scope key.
 */
package com.vk.di.component

import component.DiComponent

interface DiUnscopedComponent : DiComponent
