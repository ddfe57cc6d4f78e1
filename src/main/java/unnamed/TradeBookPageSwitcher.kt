/*
 * Runnable that moves the given ViewPager to page index 1 when run.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

internal class TradeBookPageSwitcher(val pager: ViewPager) : Runnable {
    override fun run() {
        pager.currentItem = 1
    }
}
