/*
 * Function object that reads a branch's weight, which may be null.
 */
package com.vk.movika.sdk.base.logic.interactor

import com.vk.movika.sdk.base.model.Branch

internal object BranchWeightSelector : (Branch) -> Double? {
    override fun invoke(branch: Branch) = branch.weight
}
