/*
 * Stateless Toggle variant; create in the toggle factory returns it for mode 1.
 */
package app.toggle

class ExperimentToggle : Toggle {
    companion object
}
