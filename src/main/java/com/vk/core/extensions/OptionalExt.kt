/*
 * Turns nullable values into java.util optionals, with null giving empty. For a null Boolean,
 * isTrue and isFalse both return false.
 */
package com.vk.core.extensions

import java.util.Optional
import java.util.OptionalInt

fun Int?.toOptionalInt(): OptionalInt = if (this == null) OptionalInt.empty() else OptionalInt.of(this)

fun Boolean?.toOptionalBoolean(): Optional<Boolean> = Optional.ofNullable(this)

fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.isFalse(): Boolean = this == false
