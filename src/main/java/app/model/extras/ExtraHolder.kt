/*
 * Declares ExtraHolder, a class with no properties or methods beyond its default constructor.
 */
package app.model.extras

class ExtraHolder
