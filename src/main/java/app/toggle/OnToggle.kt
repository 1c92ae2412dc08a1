/*
 * Stateless Toggle variant; create returns it only for mode 2.
 */
package app.toggle

class OnToggle : Toggle {
    companion object
}
