/*
 * Declares ImageSource, a class with no properties or methods beyond its default constructor.
 */
package image

class ImageSource
