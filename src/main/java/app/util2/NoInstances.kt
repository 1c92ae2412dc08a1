/*
 * A sealed class is abstract, so NoInstances itself can never be constructed.
 */
package app.util2

sealed class NoInstances
