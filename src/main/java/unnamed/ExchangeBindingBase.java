/*
 * Abstract data-binding base that holds final references to the views of an instrument search
 * layout. These include four spinners, a search text field with a close icon, a RecyclerView, a
 * progress bar and a noScripAvailable label. A concrete subclass inflates the layout, hands every
 * view to the constructor in its fixed parameter order and implements setViewModel. getViewModel
 * only reads back the SearchInstrumentPresenter kept in mViewModel.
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

public abstract class ExchangeBindingBase extends ViewDataBinding {
    public final ConstraintLayout addScriptHeader;
    public final LinearLayout block1;
    public final ConstraintLayout block2;
    public final CardView cardView;
    public final LinearLayout container;
    public final CoordinatorLayout coordinatorLayout;
    public final View expiryBottomLine;
    public final ConstraintLayout frameFNOFutureCalculator;
    public final View futureBottomLine;
    public final EditText futureCalculatorSearch;
    public final IconTextView iconCloseSearchFutureCalculator;
    public final TextView lblExchangeType;
    public final TextView lblInstrumentCode;
    public final TextView noScripAvailable;
    public final ContentLoadingProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final FrameLayout search;
    public final ConstraintLayout searchFutureBar;
    public final Spinner spinnerExchangeType;
    public final Spinner spinnerExpires;
    public final Spinner spinnerFutures;
    public final Spinner spinnerInstrumentType;
    /**
     * Protected so the subclass's setViewModel can assign it; getViewModel returns null until that
     * happens.
     */
    protected SearchInstrumentPresenter mViewModel;

    /**
     * Stores each argument in the field of the same name and does nothing else, so a null view
     * passes straight through. Several parameters share a type: four ConstraintLayouts, four
     * Spinners and three TextViews. A subclass that passes two of them in swapped order still
     * compiles but wires the wrong view to a field. _localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected ExchangeBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout addScriptHeader, LinearLayout block1, ConstraintLayout block2, CardView cardView, LinearLayout container, CoordinatorLayout coordinatorLayout, View expiryBottomLine, ConstraintLayout frameFNOFutureCalculator, View futureBottomLine, EditText futureCalculatorSearch, IconTextView iconCloseSearchFutureCalculator, TextView lblExchangeType, TextView lblInstrumentCode, TextView noScripAvailable, ContentLoadingProgressBar progressBar, RecyclerView recyclerView, FrameLayout search, ConstraintLayout searchFutureBar, Spinner spinnerExchangeType, Spinner spinnerExpires, Spinner spinnerFutures, Spinner spinnerInstrumentType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addScriptHeader = addScriptHeader;
        this.block1 = block1;
        this.block2 = block2;
        this.cardView = cardView;
        this.container = container;
        this.coordinatorLayout = coordinatorLayout;
        this.expiryBottomLine = expiryBottomLine;
        this.frameFNOFutureCalculator = frameFNOFutureCalculator;
        this.futureBottomLine = futureBottomLine;
        this.futureCalculatorSearch = futureCalculatorSearch;
        this.iconCloseSearchFutureCalculator = iconCloseSearchFutureCalculator;
        this.lblExchangeType = lblExchangeType;
        this.lblInstrumentCode = lblInstrumentCode;
        this.noScripAvailable = noScripAvailable;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.search = search;
        this.searchFutureBar = searchFutureBar;
        this.spinnerExchangeType = spinnerExchangeType;
        this.spinnerExpires = spinnerExpires;
        this.spinnerFutures = spinnerFutures;
        this.spinnerInstrumentType = spinnerInstrumentType;
    }

    /**
     * Left to the subclass; getViewModel sees the new value only if the implementation writes it
     * to mViewModel.
     */
    public abstract void setViewModel(SearchInstrumentPresenter viewModel);

    public SearchInstrumentPresenter getViewModel() {
        return mViewModel;
    }
}
