/*
 * Declares the views of the holiday calendar layout as public final fields and keeps the variable
 * it binds to. The abstract setViewModel is left to a concrete subclass.
 */
package unnamed;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public abstract class HolidayBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final ConstraintLayout headerSpinner;
    public final ContentLoadingProgressBar loadingProgressBar;
    public final RecyclerView recyclerView;
    public final DynamicWidthSpinner spinnerHoliday;
    /**
     * getViewModel returns this field, which is null until it is assigned.
     */
    protected HolidayCalendarViewModel mViewModel;

    /**
     * Each view is stored once here and never reassigned. The binding component, root and local
     * field count are handed on to ViewDataBinding.
     */
    protected HolidayBinding(Object _bindingComponent, View _root, int _localFieldCount, CoordinatorLayout coordinatorLayout, ConstraintLayout headerSpinner, ContentLoadingProgressBar loadingProgressBar, RecyclerView recyclerView, DynamicWidthSpinner spinnerHoliday) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.headerSpinner = headerSpinner;
        this.loadingProgressBar = loadingProgressBar;
        this.recyclerView = recyclerView;
        this.spinnerHoliday = spinnerHoliday;
    }

    /**
     * Takes the view model the layout binds to.
     */
    public abstract void setViewModel(HolidayCalendarViewModel viewModel);

    public HolidayCalendarViewModel getViewModel() {
        return mViewModel;
    }
}
