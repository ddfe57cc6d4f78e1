/*
 * Holds typed references to the views of the market indices screen, together with the
 * MarketIndicesViewModel bound to them, so screen code reaches each view through a field instead
 * of a lookup. The constructor hands the binding component, root view and local field count to
 * ViewDataBinding, then stores every view it receives. Subclasses implement setViewModel, while
 * getViewModel only reads mViewModel back.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.solnonex.xts.ui.textView.IconTextView;

public abstract class MarketIndicesBinding extends ViewDataBinding {
    /**
     * The four ConstraintLayout blocks are stored exactly as passed; which part of the layout each
     * one wraps is fixed by whoever builds the binding.
     */
    public final ConstraintLayout block;
    public final ConstraintLayout block1;
    public final ConstraintLayout block2;
    public final ConstraintLayout block3;
    /**
     * There is one CardView per category (commodity, currency, global indices, Indian indices),
     * matched below by a FrameLayout, an IconTextView and a label with the same suffix.
     */
    public final CardView cardViewCommodity;
    public final CardView cardViewCurrency;
    public final CardView cardViewGlobalIndices;
    public final CardView cardViewIndianIndices;
    public final CoordinatorLayout coordinatorLayoutMarketIndices;
    /**
     * The top and bottom dividers, numbered 1 to 4, are plain View references with no behaviour of
     * their own here.
     */
    public final View divBottom1;
    public final View divBottom2;
    public final View divBottom3;
    public final View divBottom4;
    public final View divTop1;
    public final View divTop2;
    public final View divTop3;
    public final View divTop4;
    public final DynamicWidthSpinner exchangeSpinner;
    public final FrameLayout frameCommodity;
    public final FrameLayout frameCurrency;
    public final FrameLayout frameGlobalIndices;
    public final FrameLayout frameIndianIndices;
    public final IconTextView iconCommodity;
    public final IconTextView iconCurrency;
    public final IconTextView iconGlobalIndices;
    public final IconTextView iconIndianIndices;
    public final TextView lblCommodity;
    public final TextView lblCurrency;
    public final TextView lblGlobalIndices;
    public final TextView lblIndianIndices;
    /**
     * Three of the empty-state texts carry a category prefix, while noDataFound has none.
     */
    public final TextView noCommodityDataFound;
    public final TextView noCurrencyDataFound;
    public final TextView noDataFound;
    public final TextView noGlobalDataFound;
    public final ContentLoadingProgressBar progressBar;
    public final SwipeRefreshLayout swipeContainer;
    public final ToggleButton toggleNSEBSECommodity;
    public final TextView valueDate;
    /**
     * This field is protected so that a subclass's setViewModel can write it, and it is the only
     * field here that can change after construction.
     */
    protected MarketIndicesViewModel mViewModel;

    /**
     * After super runs, each view argument goes to the final field of the same name. No argument
     * is checked, so a null passed in stays null for the binding's lifetime.
     */
    protected MarketIndicesBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout block, ConstraintLayout block1, ConstraintLayout block2, ConstraintLayout block3, CardView cardViewCommodity, CardView cardViewCurrency, CardView cardViewGlobalIndices, CardView cardViewIndianIndices, CoordinatorLayout coordinatorLayoutMarketIndices, View divBottom1, View divBottom2, View divBottom3, View divBottom4, View divTop1, View divTop2, View divTop3, View divTop4, DynamicWidthSpinner exchangeSpinner, FrameLayout frameCommodity, FrameLayout frameCurrency, FrameLayout frameGlobalIndices, FrameLayout frameIndianIndices, IconTextView iconCommodity, IconTextView iconCurrency, IconTextView iconGlobalIndices, IconTextView iconIndianIndices, TextView lblCommodity, TextView lblCurrency, TextView lblGlobalIndices, TextView lblIndianIndices, TextView noCommodityDataFound, TextView noCurrencyDataFound, TextView noDataFound, TextView noGlobalDataFound, ContentLoadingProgressBar progressBar, SwipeRefreshLayout swipeContainer, ToggleButton toggleNSEBSECommodity, TextView valueDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.block = block;
        this.block1 = block1;
        this.block2 = block2;
        this.block3 = block3;
        this.cardViewCommodity = cardViewCommodity;
        this.cardViewCurrency = cardViewCurrency;
        this.cardViewGlobalIndices = cardViewGlobalIndices;
        this.cardViewIndianIndices = cardViewIndianIndices;
        this.coordinatorLayoutMarketIndices = coordinatorLayoutMarketIndices;
        this.divBottom1 = divBottom1;
        this.divBottom2 = divBottom2;
        this.divBottom3 = divBottom3;
        this.divBottom4 = divBottom4;
        this.divTop1 = divTop1;
        this.divTop2 = divTop2;
        this.divTop3 = divTop3;
        this.divTop4 = divTop4;
        this.exchangeSpinner = exchangeSpinner;
        this.frameCommodity = frameCommodity;
        this.frameCurrency = frameCurrency;
        this.frameGlobalIndices = frameGlobalIndices;
        this.frameIndianIndices = frameIndianIndices;
        this.iconCommodity = iconCommodity;
        this.iconCurrency = iconCurrency;
        this.iconGlobalIndices = iconGlobalIndices;
        this.iconIndianIndices = iconIndianIndices;
        this.lblCommodity = lblCommodity;
        this.lblCurrency = lblCurrency;
        this.lblGlobalIndices = lblGlobalIndices;
        this.lblIndianIndices = lblIndianIndices;
        this.noCommodityDataFound = noCommodityDataFound;
        this.noCurrencyDataFound = noCurrencyDataFound;
        this.noDataFound = noDataFound;
        this.noGlobalDataFound = noGlobalDataFound;
        this.progressBar = progressBar;
        this.swipeContainer = swipeContainer;
        this.toggleNSEBSECommodity = toggleNSEBSECommodity;
        this.valueDate = valueDate;
    }

    /**
     * Abstract, so each subclass decides how storing a new model updates the bound views.
     */
    public abstract void setViewModel(MarketIndicesViewModel viewModel);

    /**
     * Returns the stored model with no side effects, or null if nothing has been stored yet.
     */
    public MarketIndicesViewModel getViewModel() {
        return mViewModel;
    }
}
