/*
 * Receives a selected alert, a loaded alert list, and titled error or alert messages.
 */
package unnamed

import com.solnonex.xts.data.models.alert.AlertDetails

interface AlertCallback {
    fun onAlertSelected(alertDetails: AlertDetails)
    fun onAlertsLoaded(alerts: List<AlertDetails>)
    fun showError(title: String, message: String)
    fun showAlert(title: String, message: String)
}
