/*
 * Mutable holder for upload settings of an editable sticker pack, with value equality over all
 * four fields.
 */
package app.norrolia

class UgcPackEditData {

    /**
     * Must be assigned before equals, hashCode or toString run, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stickerImageUploadUrl: String
    var stickerImageWidth: Int = 0
    var stickerImageHeight: Int = 0
    var stickersLimit: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcPackEditData) return false
        if (stickerImageUploadUrl != other.stickerImageUploadUrl) return false
        if (stickerImageWidth != other.stickerImageWidth) return false
        if (stickerImageHeight != other.stickerImageHeight) return false
        if (stickersLimit != other.stickersLimit) return false
        return true
    }

    /**
     * Hashes the same four fields as equals, so equal objects hash alike; mutating a field after
     * storing the object in a hashed collection breaks lookups.
     */
    override fun hashCode(): Int {
        var result = stickerImageUploadUrl.hashCode()
        result = 31 * result + stickerImageWidth.hashCode()
        result = 31 * result + stickerImageHeight.hashCode()
        result = 31 * result + stickersLimit.hashCode()
        return result
    }

    override fun toString(): String {
        return "UgcPackEditDataModel(stickerImageUploadUrl=$stickerImageUploadUrl, stickerImageWidth=$stickerImageWidth, stickerImageHeight=$stickerImageHeight, stickersLimit=$stickersLimit)"
    }
}
