/*
 * Serializable sealed root type; kotlinx.serialization encodes its subclasses polymorphically.
 */
package com.vk.movika.sdk.base.model

import kotlinx.serialization.Serializable

@Serializable
public sealed class Action
