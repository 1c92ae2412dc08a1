/*
 * Declares ColorHolder, a class with no properties or methods beyond its default constructor.
 */
package color

class ColorHolder
