package quichints

/** One host that QUIC is hinted for. */
data class QuicHostEntry(val host: String)
