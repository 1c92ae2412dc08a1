/*
 * Declares FlagHolder, a class with no properties or methods beyond its default constructor.
 */
package app.model.flags

class FlagHolder
