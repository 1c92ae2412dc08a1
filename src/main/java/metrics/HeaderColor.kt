package metrics

/**
 * Guards the metrics storage while a batch is read and sent.
 */
object HeaderColor {
    val lock = Any()
}
