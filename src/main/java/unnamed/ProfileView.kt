/*
 * Display callbacks for a profile screen. They cover profile data, a result with a
 * NotificationEntity to save, errors, titled messages, holdings, menus, tab selection, title and
 * subtitle, and showing or hiding a loading indicator.
 */
package unnamed

import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.data.models.others.Menus
import com.solnonex.xts.data.models.users.ProfileDataResponse

interface ProfileView {

    fun showProfileData(profileDataResponse: ProfileDataResponse)
    fun showResult(result: Any, notificationEntityToSave: NotificationEntity)
    fun showError(message: String)
    fun showMessage(title: String, message: String)
    fun showHoldings(legacyHoldingsList: java.util.ArrayList<HoldingsList>)
    fun showMenus(menus: List<Menus>)

    fun showLoading()
    fun showTab(tabPosition: Int)
    fun showTitle(title: String)
    fun showSubtitle(subTitle: String)
    fun hideLoading()
}
