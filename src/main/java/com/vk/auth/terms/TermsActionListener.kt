package com.vk.auth.terms

/**
 * Интерфейс для типовых сценариев нажатий на элементе UI
 */
interface TermsActionListener {

    /**
     * Нажатие на текст с условиями использования
     */
    fun onServiceTermsClick()

    /**
     * Нажатие на текст с политикой конфиденциальности
     */
    fun onPolicyClick()

}
