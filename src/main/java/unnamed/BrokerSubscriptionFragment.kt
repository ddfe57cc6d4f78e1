/*
 * Shows broker subscription plans as swipeable ViewPager pages with a row of indicator dots.
 * onViewCreated adjusts MainActivity's toolbars, registers the fragment with its view model and
 * asks for the profile and the plan list. The view model answers through showProfile, which stores
 * the contact details, and showBrokerSubscription, which builds the adapter, draws the dots and
 * attaches a page listener. The inner adapter inflates each page, picks images by stored theme and
 * position, and tags the page with its position so the listener can find it. A tapped subscribe
 * button sends a request when logged in, otherwise offers a login dialog.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionDetails
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionRequest
import com.solnonex.xts.data.models.brokerSubscription.BrokerSubscriptionResponse
import com.solnonex.xts.data.models.users.ProfileDataResponse
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

import javax.inject.Inject

class BrokerSubscriptionFragment : BaseFragment<BrokerSubscriptionBinding, BrokerSubscriptionViewModel>(), BrokerSubscriptionView {
    /**
     * Assigned only in showBrokerSubscription, and the page listener that reads adapter.count is
     * registered after that assignment, so the listener never sees it uninitialised.
     */
    private lateinit var adapter: SubscriptionPagerAdapter
    /**
     * Filled by showProfile and read when a subscribe button is tapped, so the request carries
     * whatever values are stored at click time, including the initial ones if the profile has not
     * arrived yet.
     */
    var mobileNumber = ""
    var emailId = ""

    override fun getBindingVariable(): Int = 9

    override fun getLayoutRes(): Int = R.layout.fragment_broker_subscription

    override fun showMessage(message: String) {
    }

    override fun showError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        super.onStart()
        // This runs after onViewCreated on every start and keeps the notification layout GONE,
        // as onViewCreated sets it.
        val notification = (context as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification)
        notification.visibility = View.GONE
    }

    override fun showStatus(message: String, code: String) {
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel returns the injected lateinit field, so injection must already have
        // happened. setView makes this fragment the receiver of showProfile and
        // showBrokerSubscription, which is why it runs before the requests below.
        createViewModel().setView(this)

        // All steps share one try. If the context is not a MainActivity, or a looked-up view is
        // missing, the exception skips every later step, including both data requests, and only
        // its stack trace is printed.
        try {
            (context as MainActivity).findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
            (context as MainActivity).findViewById<TabLayout>(R.id.tab_layout_dashboard).visibility = View.GONE
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility = View.GONE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility = View.GONE
            // These safe calls tolerate a null activity or a missing view. Because they run after
            // the lines above, their values are the ones that remain: the tab layout and toolbar
            // end up VISIBLE.
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility = View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility = View.GONE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE

            ToolbarHelper.setTitle(
                resources.getString(R.string.brokerSub),
                activity
            )
            brokerSubscriptionViewModel.getProfile()
            brokerSubscriptionViewModel.getBrokerSubscription(
                false
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Rebuilds the page indicator dots and highlights the selected position
    private fun updateDots(layout: LinearLayout, size: Int, position: Int) {
        try {
            // One slot per dot. Each slot is filled inside the loop before it is used, so the !!
            // dereferences there cannot fail.
            val dotsImage = arrayOfNulls<ImageView>(size)
            layout.removeAllViews()
            for (i in dotsImage.indices) {
                dotsImage[i] = ImageView(context)
                // The 20 by 20 size and the margins are raw pixels, not dp.
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams(20, 20)
                )
                params.setMargins(15, 20, 15, 20)
                dotsImage[i]!!.layoutParams = params
                dotsImage[i]!!.setImageResource(R.drawable.circular_ring)
                layout.addView(dotsImage[i])
            }
            // With size 0 the loop adds nothing and leaves the layout empty, and this return
            // avoids indexing an empty array. With size 3 and position 1, three rings are drawn
            // and the second is then filled.
            if (dotsImage.isEmpty()) return
            // A position outside 0 until size throws here. The catch prints it and leaves all dots
            // as unfilled rings.
            dotsImage.let {
                dotsImage[position]!!.setImageResource(R.drawable.circular_ring_org_filled)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Inject
    lateinit var brokerSubscriptionViewModel: BrokerSubscriptionViewModel

    override fun createViewModel(): BrokerSubscriptionViewModel = brokerSubscriptionViewModel

    override fun showBrokerSubscription(brokerSubscriptionResponse: BrokerSubscriptionResponse) {
        try {
            // A null or empty list returns early, leaving the adapter unset and drawing no dots or
            // listener. This also guarantees that the adapter's list is non-null and non-empty.
            if (brokerSubscriptionResponse.brokerSubscription == null || brokerSubscriptionResponse.brokerSubscription.isEmpty()) return
            adapter = SubscriptionPagerAdapter(activity as MainActivity, brokerSubscriptionResponse.brokerSubscription)
            // A ViewPager shows page 0 right after getting an adapter, so the dots start with
            // index 0 highlighted.
            requireView().findViewById<ViewPager>(R.id.viewpager).adapter = adapter
            updateDots(requireView().findViewById(R.id.layout_dots), adapter.count, 0)

            // On each selection the listener rewrites the selected page from the response entry at
            // the same index, then moves the filled dot. For example, swiping to position 2 finds
            // the page tagged 2, fills it from brokerSubscription[2] and fills the third dot.
            requireView().findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                @SuppressLint("SetTextI18n", "ResourceAsColor")
                override fun onPageSelected(position: Int) {
                    // These views are found in the selected page's own view, tagged with its
                    // position.
                    val page = requireView().findViewById<ViewPager>(R.id.viewpager).findViewWithTag<View>(position)
                    // page is null when no child carries that tag, and the safe calls then make
                    // every page update a no-op. The dots are still redrawn.
                    page?.findViewById<TextView>(R.id.iconDropDownArrow)?.text = brokerSubscriptionResponse.brokerSubscription[position].title
                    var details = brokerSubscriptionResponse.brokerSubscription[position].description

                    // The page's lines are cleared first, so reselecting a page shows its
                    // description once.
                    page?.findViewById<LinearLayout>(R.id.linearLayoutBS)?.removeAllViews()
                    for (entry in details.indices) {
                        val textView = TextView(activity)
                        textView.text = details[entry]
                        val llVal = page?.findViewById<LinearLayout>(R.id.linearLayoutBS)
                        llVal?.addView(textView)
                    }

                    page?.findViewById<CheckBox>(R.id.checkboxSubscription)?.isChecked = brokerSubscriptionResponse.brokerSubscription[position].isRecommanded
                    page?.findViewById<TextView>(R.id.subscriptionDetails)?.text = brokerSubscriptionResponse.brokerSubscription[position].price
                    updateDots(requireView().findViewById(R.id.layout_dots), adapter.count, position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun showProfile(userProfile: ProfileDataResponse) {
        try {
            // If reading the profile throws, the catch keeps the earlier values. If the mobile
            // number is read before the failure, only that field is updated.
            mobileNumber = userProfile.userProfileData.mobileNo
            emailId = userProfile.userProfileData.emailId
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the list given by showBrokerSubscription, which is never null or empty there, so the
     * !! in getCount and instantiateItem holds for adapters built that way.
     */
    inner class SubscriptionPagerAdapter(context: Context?, subscriptions: MutableList<BrokerSubscriptionDetails>?) : PagerAdapter() {
        var items: MutableList<BrokerSubscriptionDetails>? = null

        init {
            items = subscriptions
        }

        override fun getCount(): Int {
            return items!!.size
        }

        /**
         * Pages are matched to keys by identity, because instantiateItem returns the page view
         * itself as its key. The cast assumes that key is a ConstraintLayout.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object` as ConstraintLayout
        }

        @SuppressLint("SetTextI18n", "ResourceAsColor")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val d = items!![position]
            // The page is inflated with the fragment's context and not attached to the container
            // here; it is added to the pager only after it is fully set up.
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.item_broker_subscription, container, false)

            // The theme is read from default shared preferences each time a page is built and
            // parsed to an Int. A value of 3 selects the white backgrounds and any other value the
            // black ones, while the button backgrounds depend only on position. Positions above 2
            // keep the layout's own images. For example, a stored "3" at position 1 gives
            // broker_subscription_fixed_white with the fixed button.
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(activity)
            val darkBlueTheme = getString(R.string.theme_preference_key)
            val darkBlueThemeDefaultValue = getString(R.string.theme_preference_default_value)
            val selectedTheme = sharedPref.getString(darkBlueTheme, darkBlueThemeDefaultValue)!!
            val xtsRadar = 3
            val selectedTheme1 = selectedTheme.toInt()

            when (selectedTheme1) {
                xtsRadar -> when (position) {
                    0 -> {
                        view.findViewById<ImageView>(R.id.subscriptionBackgroundImage)
                            .setImageResource(R.drawable.broker_subscription_flat_white)
                        view.findViewById<Button>(R.id.btnSubscription)
                            .setBackgroundResource(R.drawable.rounded_buy_now_flat_button)
                    }

                    1 -> {
                        view.findViewById<ImageView>(R.id.subscriptionBackgroundImage)
                            .setImageResource(R.drawable.broker_subscription_fixed_white)
                        view.findViewById<Button>(R.id.btnSubscription)
                            .setBackgroundResource(R.drawable.rounded_buy_now_fixed_button)
                    }

                    2 -> {
                        view.findViewById<ImageView>(R.id.subscriptionBackgroundImage)
                            .setImageResource(R.drawable.broker_subscription_regular_white)
                        view.findViewById<Button>(R.id.btnSubscription)
                            .setBackgroundResource(R.drawable.rounded_buy_now_regular_button)
                    }
                }
                else -> {
                    when (position) {
                        0 -> {
                            view.findViewById<ImageView>(R.id.subscriptionBackgroundImage)
                                .setImageResource(R.drawable.broker_subscription_flat_black)
                            view.findViewById<Button>(R.id.btnSubscription)
                                .setBackgroundResource(R.drawable.rounded_buy_now_flat_button)
                        }

                        1 -> {
                            view.findViewById<ImageView>(R.id.subscriptionBackgroundImage)
                                .setImageResource(R.drawable.broker_subscription_fixed_black)
                            view.findViewById<Button>(R.id.btnSubscription)
                                .setBackgroundResource(R.drawable.rounded_buy_now_fixed_button)
                        }

                        2 -> {
                            view.findViewById<ImageView>(R.id.subscriptionBackgroundImage)
                                .setImageResource(R.drawable.broker_subscription_regular_black)
                            view.findViewById<Button>(R.id.btnSubscription)
                                .setBackgroundResource(R.drawable.rounded_buy_now_regular_button)
                        }
                    }
                }
            }

            view.findViewById<TextView>(R.id.iconDropDownArrow).text = d.title
            val llVal = view.findViewById<LinearLayout>(R.id.linearLayoutBS)
            var details = d.description

            // Adds one full-width TextView per description entry, with 15 px margins and a text
            // size taken from the _3sdp dimension in pixels.
            for (entry in details.indices) {
                val textView = TextView(activity)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                params.setMargins(15, 15, 15, 15)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._3sdp))
                textView.layoutParams = params
                textView.text = details[entry]
                llVal.addView(textView)
            }
            view.findViewById<CheckBox>(R.id.checkboxSubscription).isChecked = d.isRecommanded
            view.findViewById<TextView>(R.id.subscriptionDetails).text = "OPTIONS recommendation plan \nRs. " + d.price + " / month "

            // The lambda captures this page's d, so each button subscribes to its own plan.
            // emailId and mobileNumber are read at click time, so a profile that arrives after the
            // page was built is still used.
            view.findViewById<Button>(R.id.btnSubscription)!!.setOnClickListener {
                val subscriptionRequest = BrokerSubscriptionRequest("MOBILE", brokerSubscriptionViewModel.dataManager.getUserId(), 1, emailId, mobileNumber, d.topicName
                    , d.title, d.price, d.isRecommanded, d.description)

                // A logged-in user subscribes straight away with the built request. Otherwise a
                // two-button dialog asks the user to log in.
                if (brokerSubscriptionViewModel.isLoggedIn()) {
                    brokerSubscriptionViewModel.subscribe(
                        subscriptionRequest,
                        context!!
                    )
                } else {
                    DialogHelper.showTwoButtonDialog(activity!!,
                        0,
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.please_login_to_access_this_feature),
                        resources.getString(R.string.btnLogin),
                        resources.getString(R.string.btnCancel), true
                        , object : DialogHelper.DialogCallback {
                            override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                                // Only an OK result opens LoginActivity; any other result does
                                // nothing. The bundle names this fragment's class as the screen to
                                // return to, and the activity is started through MainActivity, so
                                // MainActivity receives the result.
                                if (action === DialogHelper.DialogResult.OK) {
                                    val intent = Intent(
                                        activity,
                                        LoginActivity::class.java
                                    )
                                    val bundle = Bundle()
                                    bundle.putString(
                                        "navigationScreenName",
                                        BrokerSubscriptionFragment::class.java.name
                                    )
                                    intent.putExtras(bundle)
                                    (context as MainActivity).startActivityForResult(
                                        intent,
                                        33
                                    )
                                }
                            }

                        })
                }
            }

            // The tag lets onPageSelected find this page with findViewWithTag(position), which
            // matches by equals on the boxed Int. The view is then added to the pager and returned
            // as the page's key.
            view.tag = position
            (container as ViewPager).addView(view)
            return view
        }

        /**
         * Removes the view that instantiateItem returned as the key for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(`object` as ConstraintLayout)
        }
    }
}
