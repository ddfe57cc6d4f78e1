/*
 * An abstract binding that adds no fields or behaviour: its one constructor forwards every
 * argument unchanged to ListFragmentBinding. List screens bound through it therefore get that
 * binding's empty card, coordinator, empty text, recycler and swipe-refresh views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of a list screen (alerts, payment history): a ListFragmentBinding under the name its
 * fragments use.
 */
public abstract class AlertListBinding extends ListFragmentBinding {
    protected AlertListBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView emptyView,
                               CoordinatorLayout coordinatorLayout, TextView emptyTextView, RecyclerView rvView,
                               SwipeRefreshLayout swipeRefresh) {
        super(_bindingComponent, _root, _localFieldCount, emptyView, coordinatorLayout, emptyTextView, rvView, swipeRefresh);
    }
}
