/*
 * Entry holding a WebApiApplication, with the fixed type code 3.
 */
package app.entry

import com.vk.superapp.api.dto.app.WebApiApplication

class AppEntry(val app: WebApiApplication) : EntryType(3)
