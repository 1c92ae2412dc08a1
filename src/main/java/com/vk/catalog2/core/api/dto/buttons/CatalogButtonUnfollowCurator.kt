/*
 * Models a button that unfollows the curator named by curatorId and round-trips it through a
 * Serializer. serializeTo and CREATOR handle type, hintId, title, curatorId and consumeReason in
 * one fixed order, which both sides must keep. equals and hashCode compare the same five fields,
 * so equal objects share a hash.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer

class CatalogButtonUnfollowCurator(
        val type:   String,
        val hintId: String?,
        val title:          String,
        val curatorId:      String,
        val consumeReason:  String?
        ): CatalogButton() {

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogButtonUnfollowCurator> {
            // Non-null fields replace a null read with an empty string; hintId and consumeReason
            // keep null as read.
            override fun createFromSerializer(s: Serializer): CatalogButtonUnfollowCurator {
                return CatalogButtonUnfollowCurator(
                        type            = s.readString() ?: "",
                        hintId          = s.readString(),
                        title           = s.readString() ?: "",
                        curatorId       = s.readString() ?: "",
                        consumeReason   = s.readString()
                )
            }

            // Creates an array of size s with every slot null.
            override fun newArray(s: Int): Array<CatalogButtonUnfollowCurator?> = arrayOfNulls(s)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(curatorId)
        s.writeString(consumeReason)
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is CatalogButtonUnfollowCurator) return false
        if(type != other.type) return false
        if(hintId != other.hintId) return false
        if(title != other.title) return false
        if(curatorId != other.curatorId) return false
        if(consumeReason != other.consumeReason) return false
        return true
    }

    /**
     * Each step multiplies the running result by 31 before adding the next field's hash, so the
     * order of the fields changes the result.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + curatorId.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String =
            "CatalogButtonUnfollowCurator(type=$type, hintId=$hintId, title=$title, curatorId=$curatorId, consumeReason=$consumeReason)"
}
