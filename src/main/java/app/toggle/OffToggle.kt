/*
 * Stateless Toggle variant; create returns it for mode 0 and any unknown mode.
 */
package app.toggle

class OffToggle : Toggle {
    companion object
}
