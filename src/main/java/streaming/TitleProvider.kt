package streaming

/** Gives the title a stream is shown under. */
interface TitleProvider {
    fun getTitle(): String
}
