/*
 * Abstract binding for a list layout that keeps the coordinator layout and recycler view passed
 * in, plus a mutable AlertsPresenter field; the card, text and swipe-refresh views are accepted
 * but not stored.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListFragmentBinding extends ViewDataBinding {

    /**
     * Not final and not set by the constructor, so it is null until assigned after construction.
     */
    public AlertsPresenter mViewModel;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerView recyclerView;

    public ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView emptyView, CoordinatorLayout coordinatorLayout, TextView emptyTextView, RecyclerView rvView, SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        // The rvView argument is stored under the name recyclerView.
        this.recyclerView = rvView;
    }
}
