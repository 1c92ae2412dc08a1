/*
 * Hands out a new SerialWorker on every call to b.
 */
package com.vk.core.concurrent

import eh0.t_2

class SerialScheduler : t_2() {

    override fun b(): t_2.c_2 {
        return SerialWorker()
    }
}
