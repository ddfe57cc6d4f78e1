/*
 * Keeps a ViewPager in step with a TabLayout: selecting a tab sets the pager's current item to
 * that tab's position, while reselecting or unselecting does nothing.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

internal class ViewPagerTabListener(val pager: ViewPager) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabSelected(tab: TabLayout.Tab) {
        pager.currentItem = tab.position
    }
}
