package monitoring

import checkers.Checker

/**
 * A periodic monitor (memory and the like) that runs in the foreground like the other checkers.
 */
abstract class KyMonitor : Checker()
