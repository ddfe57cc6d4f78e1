/*
 * Loads either the order log or the trade log into one list. onViewCreated wires up the view
 * model, the adapter, the refresh and spinner listeners and the LiveData observer in that order.
 * Every load goes through loadLogs, and results come back only through logItemsLiveData. Errors
 * arrive through showMessage or showMessageDetail, and both stop the refresh indicator.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.arhamshare.xts.R
import com.solnonex.xts.view.main.MainActivity
import javax.inject.Inject

/**
 * Order and trade logs (drawer "Logs"): the spinner picks which log is loaded, a pull refreshes
 * it. The list is bound from the view model's log items.
 */
class LogsFragment : BaseFragment<LogsFragmentBinding, OrderLogsViewModel>(), OrderLogsView {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Set by createViewModel and read by loadLogs and the observer, so createViewModel must run
     * first in onViewCreated.
     */
    lateinit var orderLogsViewModel: OrderLogsViewModel

    /** 0 order logs, 1 trade logs (spinner position). */
    private var selectedLog = 0

    override fun getBindingVariable(): Int = 46

    override fun getLayoutRes(): Int = R.layout.fragment_logs

    override fun createViewModel(): OrderLogsViewModel {
        orderLogsViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OrderLogsViewModel::class.java)
        return orderLogsViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModel().view = this
        ToolbarHelper.instance.setTitle(getString(R.string.titleLogs), activity)
        val binding = requireBinding()
        binding.titleView.layoutManager = LinearLayoutManager(context)
        binding.titleView.adapter = LogsAdapter()
        // The binding may have run before the adapter existed.
        binding.invalidateAll()
        // Passes false because the swipe indicator already shows the progress of a pull.
        binding.contentView.setOnRefreshListener { loadLogs(false) }
        val logTypes = listOf(getString(R.string.orderLogs), getString(R.string.tradeLogs))
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_drop_down_item_selected, logTypes)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_item)
        binding.spinnerLogs.adapter = adapter
        binding.spinnerLogs.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A Spinner reports its initial selection once it is laid out, so this also makes
                // the first load. selectedLog is set before loadLogs reads it.
                selectedLog = position
                loadLogs(true)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        orderLogsViewModel.logItemsLiveData.observe(viewLifecycleOwner, Observer { logs ->
            binding.contentView.isRefreshing = false
            // Handing the list to the view model lets the binding refill the adapter; an empty
            // list also shows the no-data text.
            orderLogsViewModel.setLogItems(logs)
            binding.noLogsDataFound.visibility = if (logs.isEmpty()) View.VISIBLE else View.GONE
        })
    }

    private fun loadLogs(showLoading: Boolean) {
        // Position 0 is the order log; every other position, here only 1, is the trade log.
        if (selectedLog == 0) {
            orderLogsViewModel.fetchOrderLogs(showLoading)
        } else {
            orderLogsViewModel.fetchTradeLogs(showLoading)
        }
    }

    override fun showMessage(message: String) {
        // The binding is read nullably here because a message can arrive when no view exists.
        binding?.contentView?.isRefreshing = false
        SnackbarHelper.show(context, binding?.coordinatorLayoutLogs, message)
    }

    /** The view model passes the error's description and its code. */
    override fun showMessageDetail(title: String, message: String) {
        binding?.contentView?.isRefreshing = false
        // For these two codes the stored session is cleared and the activity's error dialog shows
        // the title; any other code only shows the title in a snackbar.
        if (message == "e-session-0007" || message == "e-rds-0002") {
            orderLogsViewModel.dataManager.clearSession()
            (activity as MainActivity).showErrorDialog(title)
        } else {
            showMessage(title)
        }
    }
}
