/*
 * Pager adapter backed by two parallel lists. addFragment appends a fragment and its title
 * together, so position i indexes both getItem and getPageTitle, and getCount is the fragment
 * count.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()

    override fun getCount() = fragments.size

    /**
     * Positions outside 0 until getCount throw IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
