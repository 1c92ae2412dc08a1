/*
 * Declares an empty class whose only member is an unnamed companion object.
 */
package app.common

class CompanionHolder {
    companion object
}
