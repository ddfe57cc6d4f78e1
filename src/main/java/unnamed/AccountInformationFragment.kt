/*
 * Shows the logged-in user's account details. onViewCreated obtains ProfilePresenter from the
 * injected factory, attaches itself as the view, fills name, user id and member id from stored
 * data, then asks the presenter for the profile. showProfile later overwrites the name and adds
 * mobile, email and one text row per exchange detail.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.users.ProfileDataResponse
import javax.inject.Inject

/**
 * Account information of the logged-in user, opened in LoginActivity from the profile popup: the
 * stored login details and the profile the server returns (GET users/profile through
 * ProfilePresenter), with one row per exchange segment the client is enabled for.
 */
class AccountInformationFragment : BaseFragment<FragmentUserProfileBinding, ProfilePresenter>(), AccountInformationView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    private lateinit var profileViewModel: ProfilePresenter

    override fun getBindingVariable(): Int = 0

    override fun getLayoutRes(): Int = R.layout.fragment_user_profile

    override fun createViewModel(): ProfilePresenter {
        // ViewModelProviders keeps one ProfilePresenter per fragment, so the second call made in
        // onViewCreated gets back the same instance.
        profileViewModel = ViewModelProviders.of(this, mViewModelFactory).get(ProfilePresenter::class.java)
        return profileViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().setView(this)
        // The host activity's toolbar is shown and its Next button hidden while this page is up.
        activity?.findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
        activity?.findViewById<Button>(R.id.btnNext)?.visibility = View.GONE
        ToolbarHelper.setTitle(resources.getString(R.string.accountInformation), activity)

        val dataManager = profileViewModel.dataManager
        view.findViewById<TextView>(R.id.txtAccountName).text = dataManager.getDisplayName()
        view.findViewById<TextView>(R.id.txtAccountUserId).text =
            getString(R.string.account_user_id, dataManager.getUserId())
        view.findViewById<TextView>(R.id.txtAccountMemberId).text =
            getString(R.string.account_member_id, dataManager.getMemberId())
        // The stored values set above stay visible until the reply arrives.
        profileViewModel.loadProfile(false)
    }

    override fun showProfile(profileData: ProfileDataResponse) {
        val profile = profileData.userProfileData
        // A reply that arrives after the view is destroyed is dropped.
        val root = view ?: return
        // An empty client name keeps the stored display name.
        if (profile.clientName.isNotEmpty()) {
            root.findViewById<TextView>(R.id.txtAccountName).text = profile.clientName
        }
        root.findViewById<TextView>(R.id.txtAccountMobile).text =
            getString(R.string.account_mobile, profile.mobileNo)
        root.findViewById<TextView>(R.id.txtAccountEmail).text =
            getString(R.string.account_email, profile.emailId)
        val exchanges = root.findViewById<LinearLayout>(R.id.layoutAccountExchanges)
        // Cleared first so a second reply replaces the rows instead of adding to them.
        exchanges.removeAllViews()
        for (detail in profile.clientExchangeDetailsList) {
            val row = TextView(context)
            row.setTextColor(ThemeUtils.getThemeColor(requireContext(), R.attr.textColorWhite))
            // The segment's name from the enums, or its number when the enums lack it.
            val segment = SettingsCache.getSegmentName(detail.exchangeSegNumber.toString())
                ?: detail.exchangeSegNumber.toString()
            // A null member or SEBI id is shown as an empty string.
            row.text = getString(
                R.string.account_exchange_row, segment,
                detail.exchangeMemberID ?: "", detail.sebiRegistrationID ?: ""
            )
            exchanges.addView(row)
        }
    }

    override fun showMessage(message: String) {
        SnackbarHelper.show(context, view?.findViewById<CoordinatorLayout>(R.id.coordinatorLayoutAccountInfo), message)
    }

    /**
     * The code is ignored; only the description reaches the snackbar.
     */
    override fun showError(desc: String, code: String) {
        showMessage(desc)
    }
}
