/*
 * Builds an About Us screen that shows static text from the settings cache and, for logged-in
 * users, a swipeable pager of exchange registration details taken from the loaded profile. The
 * lifecycle methods adjust the host activity's toolbars. onStart checks login and asks the view
 * model for the profile. onProfileLoaded passes that profile to populateAboutUs, which pairs the
 * profile's exchange segments into pages for AboutUsPagerAdapter and draws one dot per page with
 * drawDots. A single onClick handler serves the rating, call, share, disclaimer and
 * expand/collapse rows, and every branch runs inside one try/catch that only logs failures.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.arhamshare.xts.BuildConfig
import com.arhamshare.xts.R
import com.google.android.material.tabs.TabLayout
import com.solnonex.xts.data.models.aboutUs.AboutUsListItem
import com.solnonex.xts.data.models.users.ProfileDataResponse
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner
import com.solnonex.xts.ui.textView.IconTextView
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * The fragment is its own click listener for every row wired in onViewCreated, and is registered
 * with the view model through setView so the ProfileCallback methods can reach it.
 */
class AboutUsFragment : BaseFragment<FragmentBinding2, AboutUsViewModel>(), ProfileCallback,
    View.OnClickListener {
    //region properties
    private var viewPager: ViewPager? = null
    /**
     * Created anew on every populateAboutUs call, with an empty list that setItems replaces right
     * away.
     */
    private var pagerAdapter: AboutUsPagerAdapter? = null
    /**
     * Holds the host activity's market status view so it can be hidden; it is never shown again
     * here.
     */
    private var marketStatusIcon: TextView? = null
    /**
     * Injected, and also returned by createViewModel, so the base class and this fragment share
     * one instance.
     */
    @Inject
    lateinit var aboutUsViewModel: AboutUsViewModel
    /**
     * Rebuilt from the settings cache on every call-row tap, so no earlier number carries over
     * between taps.
     */
    private var phoneNumber = ""
    /**
     * The build flavor name picks which disclaimer the disclaimer row opens.
     */
    private val teachName: String = BuildConfig.FLAVOR
    //endregion

    //region override function
    override fun getBindingVariable(): Int {
        return 1
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_about_us

    }

    /**
     * The injected instance has to be set before the base class asks for it, so this relies on
     * injection running first.
     */
    override fun createViewModel(): AboutUsViewModel {
        return aboutUsViewModel
    }

    /**
     * ProfileCallback entry point, and the only caller of populateAboutUs; a failure while
     * building the pages is logged and leaves the pager as it was.
     */
    override fun onProfileLoaded(profileDataResponse: ProfileDataResponse) {
        try {
            populateAboutUs(profileDataResponse)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Needs an attached context and a created view, because the snackbar is anchored to the
     * coordinator layout inside this fragment's view.
     */
    override fun onError(message: String) {
        SnackbarHelper.instance.showSnackbar(
            context!!,
            requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayoutAboutUs),
            message
        )
    }

    override fun onResult(message: String, code: String) {
    }

    /**
     * The host must be a MainActivity. The two casts below throw otherwise, the catch only logs,
     * and every later step, including the click wiring, is skipped.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        try {
            activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
            activity?.findViewById<DynamicWidthSpinner>(R.id.marketSpinner)?.visibility = View.GONE
            activity?.findViewById<TabLayout>(R.id.tab_layout_dashboard)?.visibility = View.GONE
            (context as MainActivity).findViewById<ConstraintLayout>(R.id.layoutNotification).visibility =
                View.VISIBLE
            (activity as MainActivity).findViewById<IconTextView>(R.id.icon_MarketStatus).visibility =
                View.GONE
            // Shows the main toolbar block and hides the custom one, so the title set below lands
            // in the visible toolbar.
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfMainToolbar)?.visibility =
                View.VISIBLE
            activity?.findViewById<ConstraintLayout>(R.id.constraintLayoutOfCustomToolbar)?.visibility =
                View.GONE
            marketStatusIcon = activity?.findViewById(R.id.icon_MarketStatus)
            marketStatusIcon?.visibility = View.GONE

            ToolbarHelper.instance.setTitle(resources.getString(R.string.aboutUs), activity)
            // toString() turns whatever the cache returns into the displayed text; aboutUs2 is the
            // extra text that the expand and collapse icons show and hide.
            val strAboutUs1: String = SettingsCache.instance.getMobileDetail("aboutUs1").toString()
            val strAboutUs2: String = SettingsCache.instance.getMobileDetail("aboutUs2").toString()
            view.findViewById<TextView>(R.id.txtDataAboutUs).text = strAboutUs1
            view.findViewById<TextView>(R.id.txtMoreDataAboutUs).text = strAboutUs2

            // Every row goes to the single onClick below, which branches on the view id.
            view.findViewById<ConstraintLayout>(R.id.rateUsLayout).setOnClickListener(this)
            view.findViewById<ConstraintLayout>(R.id.callUsLayout).setOnClickListener(this)
            view.findViewById<ConstraintLayout>(R.id.shareLayout).setOnClickListener(this)
            view.findViewById<ConstraintLayout>(R.id.disclaimerLayout).setOnClickListener(this)
            view.findViewById<ImageView>(R.id.imgExpandableAboutUs).setOnClickListener(this)
            view.findViewById<ImageView>(R.id.imgCompressAboutUs).setOnClickListener(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after onViewCreated, so requireView is available. Only logged-in users see the exchange
     * block (block_4) and trigger a profile fetch; everyone else just has the block hidden.
     */
    override fun onStart() {
        super.onStart()
        if (aboutUsViewModel.isUserLoggedIn()) {
            requireView().findViewById<ConstraintLayout>(R.id.block_4).visibility = View.VISIBLE
            aboutUsViewModel.setLoading(false)
            aboutUsViewModel.fetchProfile()
        } else
            requireView().findViewById<ConstraintLayout>(R.id.block_4).visibility = View.GONE
    }

    /**
     * Applies the toolbar visibility again on every resume, not only when the view is first
     * created.
     */
    override fun onResume() {
        super.onResume()
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Toolbar>(R.id.toolbarBasic)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    //region Private method
    @SuppressLint("SetTextI18n")
    private fun populateAboutUs(profileDataResponse: ProfileDataResponse) {
        var dotsCount: Int
        // Looked up on each profile load, so a new profile rebuilds the pager from scratch.
        viewPager = requireView().findViewById<ViewPager>(R.id.viewpager)
        val list: MutableList<AboutUsListItem> = ArrayList()
        pagerAdapter = AboutUsPagerAdapter(activity as MainActivity, list)
        val listItems: MutableList<AboutUsListItem> = ArrayList()
        var memberId: String = ""
        var sebiId: String = ""
        var link: String = ""
        var memberId1: String = ""
        var sebiId1: String = ""
        var link1: String = ""
        // Pages are built two segments at a time. With 5 segments the loop runs for indexes 0, 2
        // and 4, giving 3 pages, and dotsCount gives 5/2+1 = 3 to match. An empty list gives 0
        // pages and no dots.
        val loopCount = profileDataResponse.userProfileData.clientExchangeDetailsList.size
        // each page shows two exchange segments
        dotsCount = when {
            loopCount == 1 -> 1
            loopCount > 1 -> {
                if (loopCount % 2 == 0)
                    loopCount / 2
                else
                    loopCount / 2 + 1
            }
            else -> 0
        }
        // i is the first slot of each page and i+1 the second; the second slot may be past the end
        // of the list.
        for (i in 0 until loopCount step 2) {
            // A segment number of 0 leaves all three first-slot fields blank instead of looking up
            // a segment name.
            if (profileDataResponse.userProfileData.clientExchangeDetailsList[i].exchangeSegNumber != 0) {
                link= SettingsCache.instance.getSegmentName(profileDataResponse.userProfileData.clientExchangeDetailsList[i].exchangeSegNumber.toString()).toString()
                // A null or empty member id becomes an empty string, so the adapter never shows
                // null; the SEBI id below follows the same rule.
                memberId= if (profileDataResponse.userProfileData.clientExchangeDetailsList[i].exchangeMemberID == null || profileDataResponse.userProfileData.clientExchangeDetailsList[i].exchangeMemberID!!.isEmpty()) "" else profileDataResponse.userProfileData.clientExchangeDetailsList[i].exchangeMemberID!!
                sebiId= if (profileDataResponse.userProfileData.clientExchangeDetailsList[i].sebiRegistrationID == null || profileDataResponse.userProfileData.clientExchangeDetailsList[i].sebiRegistrationID!!.isEmpty()) "" else profileDataResponse.userProfileData.clientExchangeDetailsList[i].sebiRegistrationID.toString()

            } else {
                link = ""
                memberId = ""
                sebiId = ""
            }

            // The size check guards the i+1 index on an odd-sized list. When it fails, or the
            // segment number is 0, the second slot is blank, and the adapter then hides the whole
            // second column.
            if ((profileDataResponse.userProfileData.clientExchangeDetailsList.size > (i + 1)) && profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].exchangeSegNumber != 0) {
                link1= SettingsCache.instance.getSegmentName(profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].exchangeSegNumber.toString()).toString()
                memberId1= if (profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].exchangeMemberID == null || profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].exchangeMemberID!!.isEmpty()) "" else profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].exchangeMemberID!!
                sebiId1= if (profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].sebiRegistrationID == null || profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].sebiRegistrationID!!.isEmpty()) "" else profileDataResponse.userProfileData.clientExchangeDetailsList[i + 1].sebiRegistrationID.toString()
            } else {
                link1 = ""
                memberId1 = ""
                sebiId1 = ""
            }

            // One AboutUsListItem per page, so listItems indexes line up with the pager positions
            // and the tags set in instantiateItem.
            listItems.add(
                AboutUsListItem(
                    txtLink = link,
                    txtMemberIDAUValue = memberId,
                    txtSEBIIDAUValue = sebiId,
                    txtLink1 = link1,
                    txtMemberIDAUValue1 = memberId1,
                    txtSEBIIDAUValue1 = sebiId1
                )
            )
        }

        // The items are set before the adapter is attached, so the first layout already sees the
        // full count.
        pagerAdapter!!.setItems(listItems)
        viewPager?.adapter = pagerAdapter
        viewPager?.currentItem = 0
        drawDots(
            requireView().findViewById<LinearLayout>(R.id.layout_dots),
            dotsCount,
            0
        )
        // Clearing first stops listeners from earlier profile loads from stacking up and redrawing
        // dots with an old count.
        viewPager?.clearOnPageChangeListeners()
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Finds the page by the integer tag that instantiateItem stored and writes its
                // texts again from listItems; a page that has not been created yet is skipped by
                // the null-safe calls.
                val page = viewPager?.findViewWithTag<View>(position)
                page?.findViewById<TextView>(R.id.txtLinkAU)?.text =
                    listItems[position].txtLink
                page?.findViewById<TextView>(R.id.txtMemberIDAUValue)?.text =
                    listItems[position].txtMemberIDAUValue
                page?.findViewById<TextView>(R.id.txtSEBIIDAUValue)?.text =
                    listItems[position].txtSEBIIDAUValue
                page?.findViewById<TextView>(R.id.txtLinkAU1)?.text =
                    listItems[position].txtLink1
                page?.findViewById<TextView>(R.id.txtMemberIDAU1Value)?.text =
                    listItems[position].txtMemberIDAUValue1
                page?.findViewById<TextView>(R.id.txtSEBIIDAU1Value)?.text =
                    listItems[position].txtSEBIIDAUValue1
                // The dot for the newly selected position is redrawn as the filled one.
                drawDots(
                    requireView().findViewById<LinearLayout>(R.id.layout_dots),
                    dotsCount,
                    position
                )
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }
    //endregion

    //region Click listener of Views
    override fun onClick(view: View) {
        try {
            when (view.id) {
                R.id.rateUsLayout -> {
                    // The rating dialog uses a transparent window background so only the layout's
                    // own shape shows.
                    val dialog = Dialog(context!!, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    dialog.setContentView(R.layout.dialog_rate)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.findViewById<RatingBar>(R.id.ratingBar).setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(view: View?) {
                            dialog.dismiss()
                            Toast.makeText(
                                context,
                                resources.getString(R.string.user_logout_successfully),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    })
                    // Changing the rating closes the dialog and opens the app's store listing. The
                    // https store link is tried first; if no activity can handle it, the market:
                    // scheme is tried.
                    dialog.findViewById<RatingBar>(R.id.ratingBar)
                        .setOnRatingBarChangeListener { ratingBar, fl, b ->
                            dialog.dismiss()
                            try {
                                startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + context!!.packageName)
                                    )
                                )
                            } catch (e: ActivityNotFoundException) {
                                // If neither link can be handled, the error is only logged and the
                                // user stays on this screen.
                                try {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + context!!.packageName)
                                        )
                                    )
                                } catch (e1: ActivityNotFoundException) {
                                    e1.printStackTrace()
                                }
                            }
                        }
                    // The close label uses the small nested listener class, which only dismisses
                    // the dialog.
                    dialog.findViewById<IconTextView>(R.id.lbl_close)
                        .setOnClickListener(DismissOnClickListener(dialog))
                    dialog.show()
                }
                R.id.callUsLayout -> {
                    // Normalises the support number. Example: " +44 12.34" keeps hasCountryCode
                    // true, loses the plus, spaces and dots to become "441234", and dials
                    // "+441234".
                    phoneNumber = SettingsCache.instance.getMobileDetail("SupportNumber").toString()
                    // Checked before the plus is stripped, because stripping removes the only sign
                    // of a country code.
                    val hasCountryCode = phoneNumber.trim().startsWith("+")
                    phoneNumber = phoneNumber.replace("+", "").replace(" ", "")

                    phoneNumber = phoneNumber.replace(".", "")

                    // One leading zero is dropped, so "0123" becomes "123". An empty number makes
                    // get(0) throw, and the outer catch only logs it, so nothing is dialed.
                    if (phoneNumber.get(0).toString() == "0") {
                        phoneNumber = phoneNumber.substring(1, phoneNumber.length)
                    }

                    val intent = Intent(Intent.ACTION_DIAL)
                    // Numbers that had no plus get the fixed prefix written here. Example: "0123
                    // 456" becomes "123456" and then "+91 123456".
                    phoneNumber = if (hasCountryCode) "+$phoneNumber" else "+91 " + phoneNumber
                    intent.data = Uri.parse("tel:$phoneNumber")
                    startActivity(intent)
                }

                R.id.shareLayout -> {
                    // Shares a plain-text store link through the system chooser, with the given
                    // subject and body.
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    val shareBody =
                        "Application Link : " + "https://play.google.com/store/apps/details?id=" + context!!.packageName
                    val shareSub = "App link"
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(sharingIntent, "Share App Link Via :"))
                }
                R.id.disclaimerLayout -> {
                    // Each build name opens its own disclaimer. Any value not listed falls through
                    // to the generic document under AppConfig.baseUrl.
                    when (teachName) {
                        "alder" -> {
                            val browserIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.alder.example/disclaimer.php")
                            )
                            startActivity(browserIntent)
                        }
                        "birch" -> {
                            // Two flavors build their PDF link from AppConfig.baseUrl, each with
                            // its own path; the other two named flavors use fixed external pages.
                            val DISCLAIMER = AppConfig.baseUrl+"/DISCLAIMER/DISCLAIMER.pdf"
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(DISCLAIMER))
                            startActivity(browserIntent)
                        }
                        "cedar" -> {
                            val browserIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.cedar.example/disclaimer.aspx")
                            )
                            startActivity(browserIntent)
                        }
                        "maple" -> {
                            val DISCLAIMER_MAPLE = AppConfig.baseUrl+"/DISCLAIMER/DISCLAIMER_MAPLE.pdf"
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(DISCLAIMER_MAPLE))
                            startActivity(browserIntent)
                        }
                        else -> {
                            var DISCLAIMER_DOC = AppConfig.baseUrl+"/DISCLAIMER_DOC.pdf";
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(DISCLAIMER_DOC));
                            startActivity(browserIntent);
                        }
                    }
                }

                // Expanding shows the extra text and swaps the expand icon for the collapse icon;
                // the next branch undoes exactly these three changes.
                R.id.imgExpandableAboutUs -> {
                    requireView().findViewById<TextView>(R.id.txtMoreDataAboutUs).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imgCompressAboutUs).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.imgExpandableAboutUs).visibility = View.GONE
                }

                R.id.imgCompressAboutUs -> {
                    requireView().findViewById<TextView>(R.id.txtMoreDataAboutUs).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.imgCompressAboutUs).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.imgExpandableAboutUs).visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An inner class, so it can reach the fragment's resources. Each page is inflated fresh, and
     * the adapter keeps no views of its own.
     */
    private inner class AboutUsPagerAdapter(
        private val context: Context,
        data: List<AboutUsListItem>
    ) : PagerAdapter() {
        /**
         * Both here and in destroyItem the page object is cast to ConstraintLayout, so the root of
         * item_list_about_us must be a ConstraintLayout or these casts throw.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object` as ConstraintLayout
        }

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Inflates one page, fills it from items[position] and adds it to the pager. The returned
         * view is also the key object that isViewFromObject compares by identity.
         */
        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            val layoutInflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v: View = layoutInflater.inflate(R.layout.item_list_about_us, container, false)
            // The position tag lets onPageSelected find this page again with findViewWithTag.
            v.tag = position
            val txtLink = v.findViewById<TextView>(R.id.txtLinkAU)
            val txtLink1 = v.findViewById<TextView>(R.id.txtLinkAU1)
            val txtMemberIDLabel = v.findViewById<TextView>(R.id.txtMemberIDAUValue)
            val txtMemberIDLabel1 = v.findViewById<TextView>(R.id.txtMemberIDAU1Value)
            val txtMemberIDLabel2 = v.findViewById<TextView>(R.id.txtMemberIDAU1)
            val txtSEBIIDLabel = v.findViewById<TextView>(R.id.txtSEBIIDAUValue)
            val txtSEBIIDLabel1 = v.findViewById<TextView>(R.id.txtSEBIIDAU1Value)
            val txtSEBIIDLabel2 = v.findViewById<TextView>(R.id.txtSEBIIDAU1)
            val viewAboutUs = v.findViewById<View>(R.id.viewAboutUs)

            val item: AboutUsListItem = items[position]
            txtLink.text = if (item.txtLink != null) item.txtLink else ""
            txtMemberIDLabel.text = if (item.txtMemberIDAUValue != null) item.txtMemberIDAUValue else ""
            txtSEBIIDLabel.text = if (item.txtSEBIIDAUValue != null) item.txtSEBIIDAUValue else ""
            // An empty or null second link stands for a missing second segment. The second values,
            // their labels and the divider are then all hidden, so the page shows one segment.
            if (item.txtLink1 != null && item.txtLink1!!.isNotEmpty()) {
                txtLink1.text = if (item.txtLink1 != null) item.txtLink1 else ""
                txtMemberIDLabel1.text =
                    if (item.txtMemberIDAUValue1 != null) item.txtMemberIDAUValue1 else ""
                txtSEBIIDLabel1.text =
                    if (item.txtSEBIIDAUValue1 != null) item.txtSEBIIDAUValue1 else ""
                txtLink1.visibility = View.VISIBLE
                txtMemberIDLabel1.visibility = View.VISIBLE
                txtSEBIIDLabel1.visibility = View.VISIBLE
                txtMemberIDLabel2.visibility = View.VISIBLE
                txtSEBIIDLabel2.visibility = View.VISIBLE
                viewAboutUs.visibility = View.VISIBLE
            } else {
                viewAboutUs.visibility = View.GONE
                txtLink1.visibility = View.GONE
                txtMemberIDLabel1.visibility = View.GONE
                txtSEBIIDLabel1.visibility = View.GONE
                txtMemberIDLabel2.visibility = View.GONE
                txtSEBIIDLabel2.visibility = View.GONE
            }
            // The container is assumed to be the ViewPager itself, and the page is added to it
            // directly.
            val vp = container as ViewPager
            vp.addView(v)
            return v
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int ,
            `object`: Any
        ) {
            // Removes exactly the view that instantiateItem returned for this position.
            val vp = container as ViewPager
            vp.removeView(`object` as ConstraintLayout)
        }

        /**
         * Has no initializer, so the init block below can assign it from the constructor data
         * without breaking the lateinit rule; setItems later swaps the list and notifies the
         * pager.
         */
        private lateinit var items: List<AboutUsListItem>
        fun setItems(items: List<AboutUsListItem>) {
            this.items = items
            notifyDataSetChanged()
        }

        init {
            this.items = data
        }
    }

    /**
     * Clears the layout and adds dotsCount outline dots, then fills the one at selectedPosition.
     * Sizes and margins are raw pixel values, not dp.
     */
    fun drawDots(
        dotsPaperLayout: LinearLayout,
        dotsCount: Int,
        selectedPosition: Int
    ) {
        // A fresh array on every call; the old dot views are removed below, so dots from earlier
        // calls never remain.
        val dots = arrayOfNulls<ImageView>(dotsCount)
        var layout: LinearLayout.LayoutParams
        dotsPaperLayout.removeAllViews()
        for (i in dots.indices) {
            dots[i] = ImageView(activity)
            layout = LinearLayout.LayoutParams(ViewGroup.LayoutParams(35, 35))
            layout.setMargins(10, 10, 10, 10)
            dots[i]?.layoutParams = layout
            dots[i]?.setImageResource(R.drawable.shape_circle_about_us_outline)
            dotsPaperLayout.addView(dots[i])
        }
        // The bounds check keeps the array index valid. With 0 dots, or a position of 3 when there
        // are 3 dots, every dot stays an outline.
        if (dotsCount > 0 && dotsCount > selectedPosition)
            dots[selectedPosition]?.setImageResource(R.drawable.shape_circle_about_us)
    }
    //endregion

    //region companion object
    companion object

    /**
     * A nested class, not an inner one, so it holds only the dialog it closes and no reference to
     * the fragment.
     */
    class DismissOnClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    //endregion
}
