/*
 * Declares an empty class with no members beyond those inherited from Any.
 */
package app.stat.event

class Reserved
