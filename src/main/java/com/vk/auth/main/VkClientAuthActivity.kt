package com.vk.auth.main

import com.vk.auth.DefaultAuthActivity

/** The activity that hosts the sign-in screens of the client (the login and password, the restore return). */
open class VkClientAuthActivity : DefaultAuthActivity()
