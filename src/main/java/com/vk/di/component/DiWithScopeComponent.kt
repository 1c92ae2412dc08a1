/*
 * Marker interface that ties a DI component to scope key type SK and adds no members.
 */
package com.vk.di.component

import component.DiComponent
import discope.ScopeKey

interface DiWithScopeComponent<SK : ScopeKey> : DiComponent
