/*
 * Creates a StoreApi whose methods delegate to StoreApi.StoreApiDefaults, passing the instance
 * itself as the api argument. Each call to create returns a new object that holds no state of its
 * own.
 */
package app.store

import com.vk.api.generated.stickers.dto.StickersImageConfigDto
import com.vk.api.generated.store.dto.StoreNewItemsResponseObjectDto
import com.vk.common.api.generated.ApiCall

object StoreApiFactory {
  fun create(): StoreApi = object : StoreApi {
    override fun hasNewItems(
      type: String,
      merchant: String?,
      versionHash: String?
    ): ApiCall<StoreNewItemsResponseObjectDto> {
      // Arguments pass through unchanged, so a null merchant or versionHash is left out of the
      // request.
      return StoreApi.StoreApiDefaults.hasNewItems(this, type, merchant, versionHash)
    }

    override fun getStickersImageConfigs(): ApiCall<StickersImageConfigDto> {
      return StoreApi.StoreApiDefaults.getStickersImageConfigs(this)
    }
  }
}
