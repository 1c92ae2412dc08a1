/*
 * Declares an empty class that CurrentProfile.logout callers may pass as options.
 */
package com.vk.bridges

class ProfileOptions
