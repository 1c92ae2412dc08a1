/*
 * Pairs each constant with its placeholder text in double curly braces.
 */
package ru.valvoro.models

enum class Mustache(
    val mustacheKey: String
) {
    AD_SLOT_REMAIN_SEC("{{AD_SLOT_REMAIN_SEC}}"),
    SDK_VERSION("{{SDK_VERSION}}"),
    GAID("{{GAID}}");
}
