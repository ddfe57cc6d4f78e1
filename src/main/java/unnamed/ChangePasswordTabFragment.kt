/*
 * Builds a two-page change-password screen: a ViewPager whose first page is ChangePasswordFragment
 * and whose second is TwoFaAnswersFragment or AltLoginFragment. The tab labels and toolbar title
 * follow the same choice, which dataManager.isPinEnabled on the injected DefaultPresenter decides.
 * onViewCreated must get the presenter through createViewModel before anything reads
 * changePasswordTabViewModel, and then setupTabs fills the pager and the tab strip. Selecting a
 * tab moves the pager and logs that tab's title.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_change_password_tab.*

class ChangePasswordTabFragment :
    BaseFragment<ChangePasswordTabBinding, DefaultPresenter>(){

    // Assigned only in createViewModel, and reading it earlier throws
    // UninitializedPropertyAccessException. The title logic, setupTabs and setupViewPager all rely
    // on onViewCreated calling createViewModel first.
    lateinit var changePasswordTabViewModel: DefaultPresenter

    // Must be injected before onViewCreated, since createViewModel hands it to ViewModelProviders.
    @Inject
    internal lateinit var mViewModelFactory: ViewModelProvider.Factory


    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first because every later step reads changePasswordTabViewModel, which
        // createViewModel assigns.
        createViewModel().setView(this)
        try {


            // Without a PIN the title names two-fa. With a PIN, setPinSet(true) is called on the
            // data manager and the title asks for the PIN.
            if (!changePasswordTabViewModel.dataManager.isPinEnabled) {
                ToolbarHelper.setTitle(resources.getString(R.string.changePasswordTwoFa), activity)
            } else {
                changePasswordTabViewModel.dataManager.setPinSet(true)
                ToolbarHelper.setTitle(resources.getString(R.string.changePasswordEnterPin), activity)
            }
            setupTabs()
        } catch (e: Exception) {
            // A failure while setting the title or building the tabs is only printed, and whatever
            // was set up before it stays.
            e.printStackTrace()
        }

    }

    private fun setupTabs() {
        val viewPager = viewPagerChangePasswordTab as ViewPager
        setupViewPager(viewPager)

        val tabSettings = tabLayoutChangePasswordTab as TabLayout

        val tabOne = tabSettings.newTab()
        tabOne.text = getString(R.string.changePassword)
        tabSettings.addTab(tabOne, 0)

        // Uses the same isPinEnabled test as setupViewPager, so the label at index 1 matches the
        // page added second there.
        if (!changePasswordTabViewModel.dataManager.isPinEnabled) {
            val tabTwo = tabSettings.newTab()
            tabTwo.text = getString(R.string.titleChangeTwoFa)
            tabSettings.addTab(tabTwo, 1)
        } else {
            val tabThree = tabSettings.newTab()
            tabThree.text = getString(R.string.titleChangePin)
            tabSettings.addTab(tabThree, 1)
        }
        // Rotating the strip 180° about X turns it upside down, and rotating each tab view the
        // same way turns its label upright again. Only the strip's own layout, such as the edge
        // its indicator sits on, stays flipped.
        tabSettings.rotationX = 180f
        val tabChild = tabSettings.getChildAt(0) as LinearLayout
        (0 until tabChild.childCount)
            .map { tabChild.getChildAt(it) as LinearLayout }
            .forEach { tabView -> tabView.rotationX = 180f }

        tabSettings.setupWithViewPager(viewPager)
        tabSettings.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                // Pager and tab positions are the same index, so position 0 is
                // ChangePasswordFragment.
                viewPager.currentItem = tab.position
                if (!changePasswordTabViewModel.dataManager.isPinEnabled) {
                    when (tab.position) {
                        0 -> {
                            AppLogger.logMessage(getString(R.string.changePassword))
                        }
                        1 -> {
                            AppLogger.logMessage(getString(R.string.titleChangeTwoFa))
                        }
                    }
                }else {
                    when (tab.position) {
                        0 -> {
                            AppLogger.logMessage(getString(R.string.changePassword))
                        }
                        1 -> {
                            AppLogger.logMessage(getString(R.string.titleChangePin))
                        }
                    }

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    private fun setupViewPager(pager: ViewPager) {
        val adapter =
            TitledFragmentStatePagerAdapter(childFragmentManager)
        val changePasswordFragment = ChangePasswordFragment()
        adapter.addFragment(changePasswordFragment, getString(R.string.changePassword))
        if (!changePasswordTabViewModel.dataManager.isPinEnabled) {
            val twoFaFragment = TwoFaAnswersFragment()
            adapter.addFragment(twoFaFragment, getString(R.string.titleChangeTwoFa))
        } else {
            val pinFragment = AltLoginFragment()
            adapter.addFragment(pinFragment, getString(R.string.titleChangePin))
        }

        pager.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getBindingVariable(): Int {
        return 10
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_change_password_tab
    }

    override fun createViewModel(): DefaultPresenter {
        // ViewModelProviders returns the presenter already stored for this fragment and asks
        // mViewModelFactory to create one only when none exists yet.
        changePasswordTabViewModel = ViewModelProviders.of(
            this, mViewModelFactory
        ).get(DefaultPresenter::class.java)

        return changePasswordTabViewModel
    }
}
