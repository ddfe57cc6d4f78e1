/*
 * Holds typed references to the views of the position screen layout and the PositionViewModel
 * bound to them. The constructor passes the binding component, root and local field count to
 * ViewDataBinding and stores each view argument in a final field. A concrete subclass supplies
 * setViewModel, and getViewModel returns whatever mViewModel currently holds.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.ui.textView.IconTextView;

public abstract class PositionBindingBase extends ViewDataBinding {
    public final ConstraintLayout block0Mtm;
    public final CoordinatorLayout coordinatorLayout;
    public final View div;
    public final IconTextView iconDropDownArrow;
    public final FrameLayout iconDropDownArrowFrameLayout;
    public final IconTextView lblRupees;
    public final TextView lblScrips;
    public final TextView lblTotalMTM;
    public final TextView noPositionDataFound;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView recyclerViewPosition;
    public final TextView sumContainer;
    public final TextView totalAmount;
    /**
     * Starts as null and this class never assigns it, so getViewModel returns null until subclass
     * code stores a model.
     */
    protected PositionViewModel mViewModel;

    /**
     * Each view argument is stored exactly as given, with no null check, so a missing view in the
     * layout shows up as a null field.
     */
    protected PositionBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block0Mtm, CoordinatorLayout coordinatorLayout, View div, IconTextView iconDropDownArrow, FrameLayout iconDropDownArrowFrameLayout, IconTextView lblRupees, TextView lblScrips, TextView lblTotalMTM, TextView noPositionDataFound, ContentLoadingProgressBar progressBar, RecyclerView recyclerViewPosition, TextView sumContainer, TextView totalAmount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block0Mtm = block0Mtm;
        this.coordinatorLayout = coordinatorLayout;
        this.div = div;
        this.iconDropDownArrow = iconDropDownArrow;
        this.iconDropDownArrowFrameLayout = iconDropDownArrowFrameLayout;
        this.lblRupees = lblRupees;
        this.lblScrips = lblScrips;
        this.lblTotalMTM = lblTotalMTM;
        this.noPositionDataFound = noPositionDataFound;
        this.progressBar = progressBar;
        this.recyclerViewPosition = recyclerViewPosition;
        this.sumContainer = sumContainer;
        this.totalAmount = totalAmount;
    }

    /**
     * Declared without a body here, so any handling of a null viewModel is up to the subclass.
     */
    public abstract void setViewModel(PositionViewModel viewModel);

    public PositionViewModel getViewModel() {
        return mViewModel;
    }
}
