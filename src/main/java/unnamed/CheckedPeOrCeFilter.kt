/*
 * Accepts an option-chain row whose CE or PE side is checked; a null argument throws
 * NullPointerException from !!.
 */
package unnamed

import com.solnonex.xts.data.models.optionChain.OptionChain

object CheckedPeOrCeFilter : Predicate<OptionChain> {
    override fun apply(optionChain: OptionChain?): Boolean {
        return optionChain!!.isCheckedCE || optionChain.isCheckedPE
    }
}
