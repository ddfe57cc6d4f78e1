/*
 * Pager adapter on FragmentPagerAdapter backed by parallel fragment and title lists filled only
 * through addFragment. The page count equals the fragment count, and an out-of-range position
 * throws IndexOutOfBoundsException.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TitledFragmentStatePagerAdapter(manager:FragmentManager):FragmentPagerAdapter(manager){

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

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
    
}
