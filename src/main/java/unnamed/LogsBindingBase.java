/*
 * Declares the view references of a logs screen layout for data binding, plus its
 * OrderLogsViewModel variable, and leaves setViewModel to the concrete binding class. Every view
 * field is final and set once in the constructor, so the views stay fixed for the binding's life.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public abstract class LogsBindingBase extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayoutLogs;
    public final ConstraintLayout costMain;
    public final ConstraintLayout headerLogs;
    public final TextView noLogsDataFound;
    public final ConstraintLayout progressBarLayout;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView titleView;
    public final DynamicWidthSpinner spinnerLogs;
    public final SwipeRefreshLayout contentView;
    /**
     * getViewModel returns this field as it stands, so it is null until something assigns it.
     */
    protected OrderLogsViewModel mViewModel;

    protected LogsBindingBase(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout coordinatorLayoutLogs, ConstraintLayout costMain, ConstraintLayout headerLogs, TextView noLogsDataFound, ConstraintLayout progressBarLayout, ContentLoadingProgressBar progressBar, RecyclerView titleView, DynamicWidthSpinner spinnerLogs, SwipeRefreshLayout contentView) {
        // The parent takes the binding component, the root view and the count of observed local
        // fields; the view arguments after those are only stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayoutLogs = coordinatorLayoutLogs;
        this.costMain = costMain;
        this.headerLogs = headerLogs;
        this.noLogsDataFound = noLogsDataFound;
        this.progressBarLayout = progressBarLayout;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.spinnerLogs = spinnerLogs;
        this.contentView = contentView;
    }

    public abstract void setViewModel(OrderLogsViewModel viewModel);

    public OrderLogsViewModel getViewModel() {
        return mViewModel;
    }
}
