package events

import chatview.ChatView

/** The listener a message list reports to: the chat screen [view] it is shown on. */
class ListEvents(val view: ChatView)
