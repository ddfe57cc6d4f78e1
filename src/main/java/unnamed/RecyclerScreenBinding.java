/*
 * Abstract data binding base that holds a coordinator layout, a progress bar and a history
 * RecyclerView, plus the view model assigned to the screen.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScreenBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView recyclerViewHistory;
    public OrderHistoryViewModel viewModel;

    public RecyclerScreenBinding(Object obj, View view, int i, CoordinatorLayout coordinatorLayout, ContentLoadingProgressBar contentLoadingProgressBar, RecyclerView recyclerView) {
        // i is the number of observable fields the concrete binding registers.
        super(obj, view, i);
        this.coordinatorLayout = coordinatorLayout;
        this.progressBar = contentLoadingProgressBar;
        this.recyclerViewHistory = recyclerView;
    }
}
