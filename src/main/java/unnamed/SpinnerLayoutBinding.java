/*
 * Abstract binding for a layout with two DynamicWidthSpinner views, a list and refresh controls;
 * it keeps only the coordinator layout and progress bar, plus a MarketMoverPresenter field left
 * for later assignment.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public abstract class SpinnerLayoutBinding extends ViewDataBinding {

    /**
     * Null until assigned after construction, because the constructor does not set it.
     */
    public MarketMoverPresenter mViewModel;
    public final CoordinatorLayout coordinatorLayout;
    public final ContentLoadingProgressBar progressBar;

    /**
     * Every view other than coordinatorLayout and progressBar, both spinners included, is dropped
     * after this call and must be found through the root view.
     */
    public SpinnerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView23, CoordinatorLayout coordinatorLayout, DynamicWidthSpinner exchangeSpinner, ConstraintLayout filterLayout, TextView floatingRefreshTag, ContentLoadingProgressBar progressBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, DynamicWidthSpinner typeSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = progressBar;
    }
}
