/*
 * Declares a class with no fields, methods or state.
 */
package app.model

class EmptyHolder
