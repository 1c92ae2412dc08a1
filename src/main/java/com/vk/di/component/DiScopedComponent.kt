package com.vk.di.component

import component.DiComponent
import discope.ScopeKey

/**
 * Combines DiComponent with DiWithScopeComponent, tying a component to scope key type SK.
 */
interface DiScopedComponent<SK : ScopeKey> : DiComponent, DiWithScopeComponent<SK>
