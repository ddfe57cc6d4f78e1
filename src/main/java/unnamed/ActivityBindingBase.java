/*
 * Declares the data-binding base for a watchlist-editing layout whose view model is
 * EditWatchListViewModel. It exposes each view of the layout as a public final field, filled once
 * by the constructor from the views a concrete subclass found, and leaves storing the view model
 * to that subclass.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public abstract class ActivityBindingBase extends ViewDataBinding {
    public final ConstraintLayout block0Pos;
    public final Button btnAddGroup;
    public final Button btnSave;
    public final CardView cardView;
    public final CardView cardViewPosition;
    public final CoordinatorLayout coordinatorLayoutEditWatchlist;
    public final ConstraintLayout header;
    public final TextView iconAddScriptDelele;
    public final TextView iconPlus;
    public final LinearLayout layoutinclude;
    public final TextView lblAddScriptMsg;
    public final ContentLoadingProgressBar loadingProgressBar;
    public final RecyclerView recyclerView;
    /**
     * A DynamicWidthSpinner, so this spinner's width follows its selected item.
     */
    public final DynamicWidthSpinner spinnerIndexList;
    /**
     * Null until a subclass's setViewModel stores a model; getViewModel returns it as is.
     */
    protected EditWatchListViewModel mViewModel;

    /**
     * Each view argument is stored unchanged in the field of the same name; the first three go to
     * ViewDataBinding.
     */
    protected ActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block0Pos, Button btnAddGroup, Button btnSave, CardView cardView, CardView cardViewPosition, CoordinatorLayout coordinatorLayoutEditWatchlist, ConstraintLayout header, TextView iconAddScriptDelele, TextView iconPlus, LinearLayout layoutinclude, TextView lblAddScriptMsg, ContentLoadingProgressBar loadingProgressBar, RecyclerView recyclerView, DynamicWidthSpinner spinnerIndexList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block0Pos = block0Pos;
        this.btnAddGroup = btnAddGroup;
        this.btnSave = btnSave;
        this.cardView = cardView;
        this.cardViewPosition = cardViewPosition;
        this.coordinatorLayoutEditWatchlist = coordinatorLayoutEditWatchlist;
        this.header = header;
        this.iconAddScriptDelele = iconAddScriptDelele;
        this.iconPlus = iconPlus;
        this.layoutinclude = layoutinclude;
        this.lblAddScriptMsg = lblAddScriptMsg;
        this.loadingProgressBar = loadingProgressBar;
        this.recyclerView = recyclerView;
        this.spinnerIndexList = spinnerIndexList;
    }

    /**
     * Implemented by the concrete binding; getViewModel reads mViewModel, so an implementation
     * that does not store the model leaves it null.
     */
    public abstract void setViewModel(EditWatchListViewModel viewModel);

    public EditWatchListViewModel getViewModel() {
        return mViewModel;
    }
}
