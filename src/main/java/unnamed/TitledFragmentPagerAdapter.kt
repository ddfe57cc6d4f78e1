/*
 * Pager adapter on FragmentStatePagerAdapter backed by two parallel lists that addFragment keeps
 * the same length. The page count is the fragment count, and each position indexes both lists, so
 * an out-of-range position throws.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TitledFragmentPagerAdapter(fragmentManager:FragmentManager):FragmentStatePagerAdapter(fragmentManager){
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()

    override fun getCount(): Int {
        return fragments.count()
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment, title:String){
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }



}
