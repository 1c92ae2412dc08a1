/*
 * Declares a final, empty subclass of BaseType with no members of its own.
 */
package app.placeholder3

class DerivedType : BaseType()
