/*
 * Holder lookup whose only function always returns null, never a SharedHolder.
 */
package app.holder2

fun provideHolder(): SharedHolder? {
    return null
}
