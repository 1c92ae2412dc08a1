/*
 * Holds one NFT's wallet, token, owner, preview and collection details, built either from a JSON
 * object by fromJson or from a Serializer stream by CREATOR, and written back by serializeTo. The
 * write order in serializeTo and the read order in createFromSerializer must match field for
 * field, because the stream carries no field names. Equality and hashing use only the wallet and
 * NFT public IDs, so two instances that differ in title or owner still count as the same NFT.
 */
package com.vk.dto.nft

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import java.util.Objects
import org.json.JSONException
import org.json.JSONObject

class NftMeta
constructor(
    val ownerId: UserId,
    val walletPublicId: String,
    val nftPublicId: String,
    val title: String,
    val description: String,
    val blockchainName: String,
    val contractId: String,
    val tokenId: String,
    val ownerName: String,
    val ownerAvatar: String,
    val ownerAvatarIsNft: Boolean,
    val nftPreview: String,
    val appLogo: String,
    val nftCollection: NftCollection,
    val origins: List<NftOrigin>,
    val attachmentPresentationMode: NftAttachmentPresentationMode,
) : Serializer.StreamParcelableAdapter() {

    // Writes fields in a fixed order that createFromSerializer replays; a new field must go into
    // both methods at the same position, or every later field is read into the wrong slot.
    override fun serializeTo(s: Serializer) {
        s.writeParcelable(ownerId)
        s.writeString(walletPublicId)
        s.writeString(nftPublicId)
        s.writeString(title)
        s.writeString(description)
        s.writeString(blockchainName)
        s.writeString(contractId)
        s.writeString(tokenId)
        s.writeString(ownerName)
        s.writeString(ownerAvatar)
        // The one boolean sits between strings, so the reader must call readBoolean at exactly
        // this point.
        s.writeBoolean(ownerAvatarIsNft)
        s.writeString(nftPreview)
        s.writeString(appLogo)
        s.writeParcelable(nftCollection)
        s.writeList(origins)
        s.writeSerializable(attachmentPresentationMode)
    }

    // Identity is the pair of wallet and NFT public IDs; for example, a refreshed copy of the same
    // NFT with a new title still equals the old one.
    override fun equals(other: Any?): Boolean {
        return other is NftMeta &&
            walletPublicId == other.walletPublicId &&
            nftPublicId == other.nftPublicId
    }

    // Hashes the same two fields as equals, so equal instances always share a hash.
    override fun hashCode(): Int {
        return Objects.hash(walletPublicId, nftPublicId)
    }

    override fun toString(): String {
        return "NftMeta(" +
            "ownerId=$ownerId, " +
            "walletPublicId=$walletPublicId, " +
            "nftPublicId=$nftPublicId, " +
            "title=$title, " +
            "description=$description, " +
            "blockchainName=$blockchainName, " +
            "contractId=$contractId, " +
            "tokenId=$tokenId, " +
            "ownerName=$ownerName, " +
            "ownerAvatar=$ownerAvatar, " +
            "ownerAvatarIsNft=$ownerAvatarIsNft, " +
            "nftPreview=$nftPreview, " +
            "appLogo=$appLogo, " +
            "nftCollection=$nftCollection, " +
            "origins=$origins, " +
            "attachmentPresentationMode=$attachmentPresentationMode" +
            ")"
    }

    companion object {

        @JvmField
        val CREATOR : Serializer.Creator<NftMeta> = object : Serializer.Creator<NftMeta> {
            // Each !! throws NullPointerException if the stream held a null string, and each cast
            // throws ClassCastException if the stored type differs.
            override fun createFromSerializer(s: Serializer): NftMeta {
                return NftMeta(
                    ownerId = s.readParcelable(UserId::class.java.classLoader) as UserId,
                    walletPublicId = s.readString()!!,
                    nftPublicId = s.readString()!!,
                    title = s.readString()!!,
                    description = s.readString()!!,
                    blockchainName = s.readString()!!,
                    contractId = s.readString()!!,
                    tokenId = s.readString()!!,
                    ownerName = s.readString()!!,
                    ownerAvatar = s.readString()!!,
                    ownerAvatarIsNft = s.readBoolean(),
                    nftPreview = s.readString()!!,
                    appLogo = s.readString()!!,
                    nftCollection = s.readParcelable(NftCollection::class.java.classLoader) as NftCollection,
                    origins = s.readArrayList(NftOrigin::class.java)!!,
                    attachmentPresentationMode = s.readSerializable() as NftAttachmentPresentationMode
                )
            }

            override fun newArray(size: Int): Array<NftMeta?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * getLong and getString throw JSONException on a missing key, while optBoolean falls back
         * to false and optString to an empty string, so only the avatar-is-NFT flag and the app
         * logo are optional. The whole object is handed to the collection, origin and
         * presentation-mode parsers, so they read from the same top-level keys.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject) = NftMeta(
            ownerId = UserId(json.getLong("owner_id")),
            walletPublicId = json.getString("wallet_public_id"),
            nftPublicId = json.getString("nft_public_id"),
            title = json.getString("title"),
            description = json.getString("description"),
            blockchainName = json.getString("blockchain_name"),
            contractId = json.getString("contract_id"),
            tokenId = json.getString("token_id"),
            ownerName = json.getString("nft_owner_name"),
            ownerAvatar = json.getString("nft_owner_avatar_100"),
            ownerAvatarIsNft = json.optBoolean("nft_owner_avatar_is_nft"),
            nftPreview = json.getString("nft_preview"),
            appLogo = json.optString("nft_app_logo"),
            nftCollection = NftCollection.fromJson(json),
            origins = NftOrigin.listFromJson(json),
            attachmentPresentationMode = NftAttachmentPresentationMode.fromJson(json)
        )

    }
}
