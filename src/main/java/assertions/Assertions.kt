package assertions

/**
 * Checks an internal invariant; like [assert], it only throws when JVM assertions are on.
 */
internal fun assertCondition(condition: Boolean) {
    assert(condition)
}
