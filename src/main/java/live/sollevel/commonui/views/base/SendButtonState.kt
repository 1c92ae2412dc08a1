package live.sollevel.commonui.views.base

/**
 * What a send button shows (BaseSendButton.state). The code names none of its values, so none are
 * listed here.
 */
enum class SendButtonState
