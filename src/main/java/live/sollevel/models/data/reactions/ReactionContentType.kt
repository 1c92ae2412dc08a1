package live.sollevel.models.data.reactions

/**
 * The kind of content a reaction is given to (ReactionRequest's "contentType"). The code names
 * none of its values, so none are listed here.
 */
enum class ReactionContentType
