/*
 * Returns a new anonymous ObteNix that overrides no members.
 */
package obteNix

fun create(): ObteNix = object : ObteNix {}
