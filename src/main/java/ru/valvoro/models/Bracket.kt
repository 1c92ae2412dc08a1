/*
 * Pairs each constant with its bracketed key text; the last entry is written as a
 * regular-expression pattern.
 */
package ru.valvoro.models

enum class Bracket(
    val bracketKey: String
) {
    APIFRAMEWORKS("[APIFRAMEWORKS]"),
    VASTVERSIONS("[VASTVERSIONS]"),
    TIMESTAMP("[TIMESTAMP]"),
    MEDIAPLAYHEAD("[MEDIAPLAYHEAD]"),
    UNKNOWN_BRACKET("\\[.*?\\]");
}
