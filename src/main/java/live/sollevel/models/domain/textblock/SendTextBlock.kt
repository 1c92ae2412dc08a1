/*
 * Defines the four kinds of block that can be sent: text, link, mention and smile. Each is a data
 * class that Moshi reads and writes through its own SendTextBlock_<Name>JsonAdapter class, which
 * the @JsonClass annotation points it to.
 */
package live.sollevel.models.domain.textblock

import com.squareup.moshi.JsonClass

sealed class SendTextBlock {

    @JsonClass(generateAdapter = true)
    data class Text(val type: TypeBlock, var content: String, val modificator: Modificator?) :
        SendTextBlock()

    @JsonClass(generateAdapter = true)
    data class Link(val type: TypeBlock, val content: String, val url: String) : SendTextBlock()

    @JsonClass(generateAdapter = true)
    data class Mention(val type: TypeBlock, val id: String) : SendTextBlock()

    @JsonClass(generateAdapter = true)
    data class Smile(val id: String, val name: String?, val type: TypeBlock) : SendTextBlock()
}
