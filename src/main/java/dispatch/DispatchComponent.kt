package dispatch

/**
 * A messenger component that hands its state of type S on to its views.
 */
abstract class DispatchComponent<S>
