package app.item

import com.vk.superapp.api.dto.app.WebApiApplication

/** Application item of type 3 */
class AppItem(val application: WebApiApplication) : BaseItem(3)
