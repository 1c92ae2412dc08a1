package chat

/** The sticker panel of a live chat, shown or hidden in turn. */
interface ChatState {
    fun toggle()
}
