package com.vk.core.concurrent

class OomReportingThread(runnable: Runnable, name: String) : Thread(runnable, name) {
    override fun start() {
        try {
            super.start()
        } catch (oom: OutOfMemoryError) {
            // Запоминаем, что поток не удалось создать из-за нехватки памяти
            ThreadPools.setOomThreadCreate(true)
            throw oom
        }
    }
}
