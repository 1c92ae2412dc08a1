package jalvidex.tts

/**
 * Both fields are optional and default to null; result elements are untyped.
 */
data class JalvidexTtsGraphemes(
    @ef.c_2("qid")
    val qid: String? = null,
    @ef.c_2("result")
    val result: List<Any>? = null
)
