/*
 * Abstract binding for the option calculator layout. It holds final references to its headers,
 * search bar, spinners, list and progress views, plus a SearchPresenter view model. Subclasses
 * fill every view field once through the constructor and must supply setViewModel. getViewModel
 * returns whatever mViewModel holds, which stays null until a subclass assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solnonex.xts.ui.textView.IconTextView;

public abstract class FragmentOptionCalculatorBinding extends ViewDataBinding {
    public final ConstraintLayout addScriptHeader;
    public final LinearLayout block1;
    public final ConstraintLayout block2;
    public final CardView cardView;
    public final LinearLayout container;
    public final CoordinatorLayout coordinatorLayout;
    /**
     * Typed as plain View, like optionBottomLine, so only View methods are available on it without
     * a cast.
     */
    public final View expiryBottomLine;
    public final ConstraintLayout frameFNOOptionCalculator;
    /**
     * An IconTextView, so it is handled as text rather than as an image view.
     */
    public final IconTextView iconCloseSearchOptionCalculator;
    public final TextView lblExchangeType;
    public final TextView lblInstrumentCode;
    public final TextView noScripAvailable;
    public final View optionBottomLine;
    public final EditText optionCalculatorSearch;
    public final ContentLoadingProgressBar progress;
    public final RecyclerView recyclerView;
    public final FrameLayout search;
    public final ConstraintLayout searchOptionBar;
    /**
     * The four selection widgets here are plain Spinners, not the DynamicWidthSpinner that the
     * market movers binding uses.
     */
    public final Spinner spinnerExchangeType;
    public final Spinner spinnerExpires;
    public final Spinner spinnerInstrumentType;
    public final Spinner spinnerOptions;
    /**
     * Protected so subclasses can assign it; it starts null.
     */
    protected SearchPresenter mViewModel;

    /**
     * Takes the views in alphabetical order of field name, and a subclass must pass them in
     * exactly this order. Several share a type, for example four Spinners and four
     * ConstraintLayouts, so a swapped argument would compile but point a field at the wrong view.
     */
    protected FragmentOptionCalculatorBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout addScriptHeader, LinearLayout block1, ConstraintLayout block2, CardView cardView, LinearLayout container, CoordinatorLayout coordinatorLayout, View expiryBottomLine, ConstraintLayout frameFNOOptionCalculator, IconTextView iconCloseSearchOptionCalculator, TextView lblExchangeType, TextView lblInstrumentCode, TextView noScripAvailable, View optionBottomLine, EditText optionCalculatorSearch, ContentLoadingProgressBar progress, RecyclerView recyclerView, FrameLayout search, ConstraintLayout searchOptionBar, Spinner spinnerExchangeType, Spinner spinnerExpires, Spinner spinnerInstrumentType, Spinner spinnerOptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addScriptHeader = addScriptHeader;
        this.block1 = block1;
        this.block2 = block2;
        this.cardView = cardView;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.expiryBottomLine = expiryBottomLine;
        this.frameFNOOptionCalculator = frameFNOOptionCalculator;
        this.iconCloseSearchOptionCalculator = iconCloseSearchOptionCalculator;
        this.lblExchangeType = lblExchangeType;
        this.lblInstrumentCode = lblInstrumentCode;
        this.noScripAvailable = noScripAvailable;
        this.optionBottomLine = optionBottomLine;
        this.optionCalculatorSearch = optionCalculatorSearch;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.search = search;
        this.searchOptionBar = searchOptionBar;
        this.spinnerExchangeType = spinnerExchangeType;
        this.spinnerExpires = spinnerExpires;
        this.spinnerInstrumentType = spinnerInstrumentType;
        this.spinnerOptions = spinnerOptions;
    }

    /**
     * Each concrete binding decides how a new presenter is stored and rebound.
     */
    public abstract void setViewModel(SearchPresenter viewModel);

    /**
     * Returns null until some setViewModel implementation assigns mViewModel.
     */
    public SearchPresenter getViewModel() {
        return mViewModel;
    }
}
