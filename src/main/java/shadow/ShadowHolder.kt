/*
 * Declares ShadowHolder, a class with no properties or methods beyond its default constructor.
 */
package shadow

class ShadowHolder
