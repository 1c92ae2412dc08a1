/*
 * Declares TagHolder, a class with no properties or methods beyond its default constructor.
 */
package app.model.tags

class TagHolder
