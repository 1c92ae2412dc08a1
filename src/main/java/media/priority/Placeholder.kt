/*
 * Declares an empty class with no state or behaviour.
 */
package media.priority

class Placeholder
