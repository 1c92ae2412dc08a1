/*
 * Declares an unchecked exception type with no message or cause.
 */
package androidx.recyclerview.widget

class ViewPoolException : RuntimeException()
