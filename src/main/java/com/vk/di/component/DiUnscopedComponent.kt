package com.vk.di.component

import dicomponent.DiComponent

/**
 * A component marker that is not tied to any scope key type.
 */
interface DiUnscopedComponent : DiComponent
