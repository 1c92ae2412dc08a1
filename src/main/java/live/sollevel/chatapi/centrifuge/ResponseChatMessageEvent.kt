package live.sollevel.chatapi.centrifuge

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.chat.ChatMessageDto

/**
 * A chat event that arrives over centrifuge: a new message, a deleted message, or all messages of
 * one user cleaned. Each kind is read by its own JSON adapter, and every field is required.
 */
public sealed class ResponseChatMessageEvent {

  @JsonClass(generateAdapter = true)
  public data class ResponseMessageEvent(
    @Json(name = "data") public val `data`: ChatMessageDto,
  ) : ResponseChatMessageEvent()

  @JsonClass(generateAdapter = true)
  public data class ResponseDeleteMessageEvent(
    @Json(name = "id") public val id: String,
  ) : ResponseChatMessageEvent()

  @JsonClass(generateAdapter = true)
  public data class ResponseCleanUserMessagesEvent(
    @Json(name = "userId") public val userId: String,
  ) : ResponseChatMessageEvent()
}
