/*
 * A RuntimeException subclass that is constructed with no message and no cause.
 */
package live.sollevel.streamstate.sdk

class UnknownTokenException : RuntimeException()
