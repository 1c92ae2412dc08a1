/*
 * State changes the feature hands to the onboarding reducer through patch.
 */
package com.vk.tv.features.auth.profile.kids.onboarding

import app.contracts.Effect

sealed interface OnboardingReducerAction : Effect {

    data object ShowPincodeSheet : OnboardingReducerAction {

        /**
         * A fixed string form replaces the name generated for the data object.
         */
        override fun toString(): String {
            return "PincodeSheetOpened"
        }

    }

    data object HidePincodeSheet : OnboardingReducerAction {

        override fun toString(): String {
            // A fixed string form, like ShowPincodeSheet's.
            return "PincodeSheetClosed"
        }

    }

    data object EnableKidMode :  OnboardingReducerAction

}
