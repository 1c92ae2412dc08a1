/*
 * Empty class with no members, state or behavior.
 */
package app.placeholder

class Placeholder
