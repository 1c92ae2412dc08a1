/*
 * Opens native screens when a mini app asks: the code reader, contacts and the PRIROZO photo
 * capture. Each method finds the matching VkUiCommand in the launch params and runs it inside
 * ExecutionUtils.execute. First, each method sends its method name as an event to the mini app's
 * group and validates the JSON. The contacts method also returns early when the method is blocked.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType.OPEN_CODE_READER
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.OPEN_CONTACTS
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.PRIROZO_UPLOAD_PHOTO
import com.vk.superapp.browser.internal.bridges.js.JsApiBridge
import com.vk.superapp.browser.internal.commands.controller.VkUiCommand
import com.vk.superapp.core.utils.ExecutionUtils.execute

internal open class ScreenOpenFeature(open val bridge: JsApiBridge) {

  fun openCodeReader(jsonString: String?) {
    // This event is sent before validation, so rejected calls are recorded as well.
    bridge.miniAppData()?.group?.sendEvent(OPEN_CODE_READER.methodName())
    if (!bridge.validate(
        methodType = OPEN_CODE_READER,
        jsonString = jsonString
      )
    ) return
    execute {
      // If the mini app data, launch params or command is missing, the chain ends without running
      // anything and no event goes back to the page.
      bridge.miniAppData()
        ?.launchParams
        ?.findCommand(VkUiCommand.OPEN_CODE_READER)
        ?.execute()
    }
  }

  fun uploadPrirozoPhoto(jsonString: String?) {
    bridge.miniAppData()?.group?.sendEvent(PRIROZO_UPLOAD_PHOTO.methodName())
    if (!bridge.validate(
        methodType = PRIROZO_UPLOAD_PHOTO,
        jsonString = jsonString
      )
    ) return
    execute {
      // Unlike the other two commands, this one receives the raw request JSON.
      bridge.miniAppData()
        ?.launchParams
        ?.findCommand(VkUiCommand.OPEN_PRIROZO_CAPTURE)
        ?.executeWithData(jsonString)
    }
  }

  fun openContacts(jsonString: String?) {
    bridge.miniAppData()?.group?.sendEvent(OPEN_CONTACTS.methodName())

    if (bridge.isBlocked(OPEN_CONTACTS)) return

    if (!bridge.validate(
        methodType = OPEN_CONTACTS,
        jsonString = jsonString
      )
    ) return
    execute {
      bridge.miniAppData()
        ?.launchParams
        ?.findCommand(VkUiCommand.OPEN_CONTACTS)
        ?.execute()
    }
  }
}
