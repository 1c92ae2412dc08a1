/*
 * Declares an empty class with no members, state or behaviour.
 */
package androidx.lifecycle

class DispatchQueue2
