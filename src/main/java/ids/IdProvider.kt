/*
 * A contract for three Int ids, any of which may be null.
 */
package ids

interface IdProvider {
    fun getFirstId(): Int?
    fun getSecondId(): Int?
    fun getThirdId(): Int?
}
