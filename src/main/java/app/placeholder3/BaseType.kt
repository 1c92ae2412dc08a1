/*
 * Declares an open, empty class that other classes can extend.
 */
package app.placeholder3

open class BaseType
