/*
 * Sealed root type; its subclasses must live in this module and package.
 */
package app.stickers.morpheme

sealed class Morpheme
