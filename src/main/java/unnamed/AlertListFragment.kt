/*
 * Shows a swipe-to-refresh list of alerts backed by an AlertsPresenter from the injected factory.
 * The fragment registers itself with the presenter through setView and implements the callbacks
 * that update the screen. Loaded alerts are pushed into the presenter's alertListLiveData, and its
 * observer hands them to replaceAlerts; alerts and errors hide the list or show a snackbar.
 * Fetches start on resume and on each pull-to-refresh. A tapped alert is shared with other screens
 * through an activity-scoped AlertDetailViewModel.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R
import com.solnonex.xts.data.models.alert.AlertDetails
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_alert_list.*
import androidx.recyclerview.widget.DefaultItemAnimator

class AlertListFragment : BaseFragment<AlertListBinding, AlertsPresenter>(), AlertCallback {
    lateinit var alertListViewModel: AlertsPresenter
    private var adapter: AlertListAdapter? = null
    var alertDetails: ArrayList<AlertDetails> = ArrayList()

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_alert_list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createViewModel must run first because both setup steps read alertListViewModel, which
        // is lateinit and would throw if still unassigned.
        createViewModel().setView(this)
        try {
            setupSwipeRefresh(view)
            setupRecyclerView()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun setupRecyclerView() {
        adapter = AlertListAdapter(alertDetails, alertListViewModel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter

        // Observing with viewLifecycleOwner ties the subscription to the current view, so it ends
        // when that view is destroyed.
        alertListViewModel.alertListLiveData
            .observe(viewLifecycleOwner, object : Observer<List<AlertDetails>> {
                override fun onChanged(newList: List<AlertDetails>?) {
                    alertListViewModel.replaceAlerts(newList!!)
                }

            })
    }

    override fun onAlertSelected(alertDetail: AlertDetails) {
        // The model is scoped to the host activity, so any fragment of that activity reading
        // AlertDetailViewModel sees this selection.
        val alertDetailViewModel = ViewModelProviders.of(activity!!).get(AlertDetailViewModel::class.java)
        alertDetailViewModel.getAlertDetailLiveData().value = alertDetail
    }

    private fun setupSwipeRefresh(view: View) {
        SwipeRefreshBinder.instance.setUpRefresh(context,
            view,
            R.id.swipeRefreshLayout,
            coordinatorAlertListLayout,
            SwipeRefreshLayout.OnRefreshListener { alertListViewModel.fetchAlerts(false) })
    }

    override fun onAlertsLoaded(alertList: List<AlertDetails>) {
        try {
            swipeRefreshLayout?.isRefreshing = false
            // An empty list shows the no-data label and leaves the live data unchanged, so the
            // adapter keeps what it last held behind the hidden list.
            if (alertList.isNullOrEmpty()) {
                noDataAvailable.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                noDataAvailable.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                alertListViewModel.alertListLiveData.value = alertList
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun createViewModel(): AlertsPresenter {
        alertListViewModel = ViewModelProviders.of(this, mViewModelFactory).get(AlertsPresenter::class.java)
        return alertListViewModel
    }

    override fun showAlert(message: String, code: String) {
        // Returns early once the view is gone, because the synthetic view references below would
        // be null then.
        if (view == null) return
        swipeRefreshLayout?.isRefreshing = false
        noDataAvailable.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        SnackbarHelper.instance.showSnackbar(context!!, coordinatorAlertListLayout, message)
    }

    override fun showError(message: String, code: String) {
        swipeRefreshLayout?.isRefreshing = false
        // A new fetch starts only for this exact code and passes false, as the swipe-refresh
        // listener does. The snackbar is shown in every case.
        if (code == "s-alert-0003") {
            alertListViewModel.fetchAlerts(false)
        }
        SnackbarHelper.instance.showSnackbar(context!!, coordinatorAlertListLayout, message)
    }


    override fun onResume() {
        super.onResume()
        // Skips the fetch if createViewModel has not yet assigned the presenter, since reading it
        // would throw UninitializedPropertyAccessException. Resume passes true, while refreshes
        // pass false.
        if (::alertListViewModel.isInitialized) {
            alertListViewModel.fetchAlerts(true)
        }
    }

    companion object
}
