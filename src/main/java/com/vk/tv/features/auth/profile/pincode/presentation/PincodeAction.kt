/*
 * Declares the pincode sheet's actions as one sealed interface, so a when over them can cover
 * every case without an else branch.
 */
package com.vk.tv.features.auth.profile.pincode.presentation

/**
 * What the pincode sheet's keys, buttons and dialogs send to its store.
 */
sealed interface PincodeAction {
    /**
     * Carries one pressed digit key as an Int; nothing here limits its range.
     */
    data class DigitEntered(val number: Int) : PincodeAction

    data object EraseDigit : PincodeAction

    data class Setup(val pincode: String) : PincodeAction

    data class Check(val isForgotten: Boolean) : PincodeAction

    data class Retry(val pincode: String) : PincodeAction

    data object Finished : PincodeAction

    data object Close : PincodeAction

    data object ConfirmTooManyAttempts : PincodeAction

    /**
     * One action both shows and hides the dialog, chosen by isVisible.
     */
    data class SetTooManyAttemptsDialogVisible(val isVisible: Boolean) : PincodeAction
}
