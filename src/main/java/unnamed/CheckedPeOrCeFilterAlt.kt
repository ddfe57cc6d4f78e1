/*
 * Accepts an option-chain row whose PE or CE side is checked; a null argument throws
 * NullPointerException from !!.
 */
package unnamed

import com.solnonex.xts.data.models.optionChain.OptionChain

object CheckedPeOrCeFilterAlt : Predicate<OptionChain> {
    override fun apply(optionChain: OptionChain?): Boolean {
        return optionChain!!.isCheckedPE || optionChain.isCheckedCE
    }
}
