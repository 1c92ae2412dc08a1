/*
 * Declares PathHolder, a class with no properties or methods beyond its default constructor.
 */
package path

class PathHolder
