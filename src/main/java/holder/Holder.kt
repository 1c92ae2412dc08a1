/*
 * Declares an empty generic interface over type S with no members.
 */
package holder

interface Holder<S> {
}
