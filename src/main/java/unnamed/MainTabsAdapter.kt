package unnamed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.arhamshare.xts.R

/**
 * The main screen's four tabs (Market, Market Watch, Dashboard, Position): the fragment of each
 * tab and its title. The tab strip shows createTabView's views; MainTabFragment swaps the
 * activity's container when a tab is selected.
 */
class MainTabsAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    /**
     * The tab's own view: its title, centred, in the toolbar text colour.
     */
    fun createTabView(position: Int, title: String, context: Context): View {
        val textView = TextView(context)
        textView.text = title
        textView.gravity = Gravity.CENTER
        textView.isAllCaps = false
        textView.setTextColor(ThemeUtils.getThemeColor(context, R.attr.textColorToolbar))
        textView.tag = position
        return textView
    }
}
