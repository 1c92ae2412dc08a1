/*
 * Declares a generic interface over type parameters S and D, with no members.
 */
package app.quality

interface Converter<S, D>
