/*
 * Names a callback type that takes a String and a Boolean and returns Unit.
 */
package app.logging

import kotlin.jvm.functions.Function2
import kotlin.Unit

interface StringBoolCallback : Function2<String, Boolean, Unit>
