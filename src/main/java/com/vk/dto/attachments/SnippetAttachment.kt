package com.vk.dto.attachments

import com.vk.common.links.AwayLink
import com.vk.core.serialize.Serializer
import com.vk.dto.articles.AMP
import com.vk.dto.articles.Article
import com.vk.dto.common.ClassifiedJob
import com.vk.dto.common.data.ApiApplication
import com.vk.dto.newsfeed.ButtonAction
import com.vk.dto.photo.Photo
import org.json.JSONObject

/**
 * A link snippet: the link with its texts, picture and owner, and what it leads to (an AMP page,
 * a product, an article, a job offer, an app or prirozo content) with its button.
 * [isLocal] and [localState] are the client's own and never come from the API.
 * [photo] and [article] are not serializable, so they are not written: a snippet read back from a
 * Serializer has neither.
 */
class SnippetAttachment(
    val title: String?,
    val description: String?,
    val caption: String?,
    val awayLink: AwayLink,
    val ownerName: String?,
    val photo: Photo?,
    val amp: AMP?,
    val product: Product?,
    val actionText: String?,
    val action: String?,
    val rating: Float,
    val isPreviewPage: String?,
    val buttonAction: ButtonAction?,
    val isFavorite: Boolean,
    val snippetId: String?,
    val isLocal: Boolean,
    val article: Article?,
    val isAliexpress: Boolean,
    val classifiedsJob: ClassifiedJob?,
    val instantAppExtra: String?,
    val localState: String?,
    val linkApplication: ApiApplication?,
    val prirozoAttachInfo: PrirozoAttachInfo?,
) : Serializer.StreamParcelableAdapter() {

    /**
     * Read order in createFromSerializer must mirror this sequence.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeString(description)
        s.writeString(caption)
        s.writeStreamParcelable(awayLink)
        s.writeString(ownerName)
        s.writeStreamParcelable(amp)
        s.writeStreamParcelable(product)
        s.writeString(actionText)
        s.writeString(action)
        s.writeFloat(rating)
        s.writeString(isPreviewPage)
        s.writeStreamParcelable(buttonAction)
        s.writeBoolean(isFavorite)
        s.writeString(snippetId)
        s.writeBoolean(isLocal)
        s.writeBoolean(isAliexpress)
        s.writeStreamParcelable(classifiedsJob)
        s.writeString(instantAppExtra)
        s.writeString(localState)
        s.writeStreamParcelable(linkApplication)
        s.writeStreamParcelable(prirozoAttachInfo)
    }

    companion object {
        /**
         * Reads a link object of the API; ownerName is the name of the link's owner where the
         * caller knows it. A missing object gives a snippet with an empty link.
         */
        @JvmStatic
        fun fromJson(json: JSONObject?, ownerName: String?): SnippetAttachment {
            val jo = json ?: JSONObject()
            return SnippetAttachment(
                title = jo.optString("title", null),
                description = jo.optString("description", null),
                caption = jo.optString("caption", null),
                awayLink = AwayLink(jo.optString("url"), null),
                ownerName = ownerName,
                photo = jo.optJSONObject("photo")?.let { Photo.parse(it) },
                amp = jo.optJSONObject("amp")?.let { AMP.fromJson(it) },
                product = null,
                actionText = null,
                action = null,
                rating = jo.optDouble("rating", 0.0).toFloat(),
                isPreviewPage = jo.optString("preview_page", null),
                buttonAction = null,
                isFavorite = jo.optBoolean("is_favorite"),
                snippetId = jo.optString("id", null),
                isLocal = false,
                article = null,
                isAliexpress = false,
                classifiedsJob = null,
                instantAppExtra = null,
                localState = null,
                linkApplication = null,
                prirozoAttachInfo = null,
            )
        }

        @JvmField
        val CREATOR: Serializer.Creator<SnippetAttachment> = object : Serializer.Creator<SnippetAttachment> {
            override fun createFromSerializer(s: Serializer): SnippetAttachment = SnippetAttachment(
                s.readString(),
                s.readString(),
                s.readString(),
                s.readStreamParcelable<AwayLink>(AwayLink::class.java.classLoader) ?: AwayLink("", null),
                s.readString(),
                null,
                s.readStreamParcelable<AMP>(AMP::class.java.classLoader),
                s.readStreamParcelable<Product>(Product::class.java.classLoader),
                s.readString(),
                s.readString(),
                s.readFloat(),
                s.readString(),
                s.readStreamParcelable<ButtonAction>(ButtonAction::class.java.classLoader),
                s.readBoolean(),
                s.readString(),
                s.readBoolean(),
                null,
                s.readBoolean(),
                s.readStreamParcelable<ClassifiedJob>(ClassifiedJob::class.java.classLoader),
                s.readString(),
                s.readString(),
                s.readStreamParcelable<ApiApplication>(ApiApplication::class.java.classLoader),
                s.readStreamParcelable<PrirozoAttachInfo>(PrirozoAttachInfo::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<SnippetAttachment?> = arrayOfNulls(size)
        }
    }
}
