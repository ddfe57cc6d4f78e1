/*
 * Binds a market-indices layout to its view model, but only the progress bar is driven by data;
 * the remaining mapped views are handed to the parent binding for direct use. setViewModel and
 * onFieldChange set bits in mDirtyFlags and request a rebind: 1 for the loading flag, 2 for the
 * view model and 4 for a full refresh. executeBindings takes and clears the bits under the lock,
 * re-reads the flag, re-registers its observer and sets the bar's visibility.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.solnonex.xts.ui.textView.IconTextView;

public class ListingBinding extends MarketIndicesBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives the id-only views slots 2 to 37; slots 0 and 1, the swipe container and progress bar,
     * have no entry here and are the two views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to bit 4.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ListingBinding.sViewsWithIds.put(R.id.coordinatorLayoutMarketIndices, 2);
        ListingBinding.sViewsWithIds.put(R.id.valueDate, 3);
        ListingBinding.sViewsWithIds.put(R.id.cardViewIndianIndices, 4);
        ListingBinding.sViewsWithIds.put(R.id.block, 5);
        ListingBinding.sViewsWithIds.put(R.id.lblIndianIndices, 6);
        ListingBinding.sViewsWithIds.put(R.id.iconIndianIndices, 7);
        ListingBinding.sViewsWithIds.put(R.id.exchangeSpinner, 8);
        ListingBinding.sViewsWithIds.put(R.id.divTop1, 9);
        ListingBinding.sViewsWithIds.put(R.id.divBottom1, 10);
        ListingBinding.sViewsWithIds.put(R.id.frameIndianIndices, 11);
        ListingBinding.sViewsWithIds.put(R.id.noDataFound, 12);
        ListingBinding.sViewsWithIds.put(R.id.cardViewGlobalIndices, 13);
        ListingBinding.sViewsWithIds.put(R.id.block1, 14);
        ListingBinding.sViewsWithIds.put(R.id.lblGlobalIndices, 15);
        ListingBinding.sViewsWithIds.put(R.id.iconGlobalIndices, 16);
        ListingBinding.sViewsWithIds.put(R.id.divTop2, 17);
        ListingBinding.sViewsWithIds.put(R.id.divBottom2, 18);
        ListingBinding.sViewsWithIds.put(R.id.frameGlobalIndices, 19);
        ListingBinding.sViewsWithIds.put(R.id.noGlobalDataFound, 20);
        ListingBinding.sViewsWithIds.put(R.id.cardViewCommodity, 21);
        ListingBinding.sViewsWithIds.put(R.id.block2, 22);
        ListingBinding.sViewsWithIds.put(R.id.lblCommodity, 23);
        ListingBinding.sViewsWithIds.put(R.id.iconCommodity, 24);
        ListingBinding.sViewsWithIds.put(R.id.toggleNSEBSECommodity, 25);
        ListingBinding.sViewsWithIds.put(R.id.divTop3, 26);
        ListingBinding.sViewsWithIds.put(R.id.divBottom3, 27);
        ListingBinding.sViewsWithIds.put(R.id.frameCommodity, 28);
        ListingBinding.sViewsWithIds.put(R.id.noCommodityDataFound, 29);
        ListingBinding.sViewsWithIds.put(R.id.cardViewCurrency, 30);
        ListingBinding.sViewsWithIds.put(R.id.block3, 31);
        ListingBinding.sViewsWithIds.put(R.id.lblCurrency, 32);
        ListingBinding.sViewsWithIds.put(R.id.iconCurrency, 33);
        ListingBinding.sViewsWithIds.put(R.id.divTop4, 34);
        ListingBinding.sViewsWithIds.put(R.id.divBottom4, 35);
        ListingBinding.sViewsWithIds.put(R.id.frameCurrency, 36);
        ListingBinding.sViewsWithIds.put(R.id.noCurrencyDataFound, 37);
    }

    public ListingBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, ListingBinding.sIncludes, ListingBinding.sViewsWithIds));
    }

    public ListingBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 is the count of watched observables, only local field 0 for the loading flag; the
        // argument order follows the parent constructor, not slot order.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[22],
                (ConstraintLayout) bindings[31], (CardView) bindings[21], (CardView) bindings[30], (CardView) bindings[13], (CardView) bindings[4],
                (CoordinatorLayout) bindings[2], (View) bindings[10], (View) bindings[18], (View) bindings[27], (View) bindings[35], (View) bindings[9],
                (View) bindings[17], (View) bindings[26], (View) bindings[34], (DynamicWidthSpinner) bindings[8], (FrameLayout) bindings[28],
                (FrameLayout) bindings[36], (FrameLayout) bindings[19], (FrameLayout) bindings[11], (IconTextView) bindings[24],
                (IconTextView) bindings[33], (IconTextView) bindings[16], (IconTextView) bindings[7], (TextView) bindings[23],
                (TextView) bindings[32], (TextView) bindings[15], (TextView) bindings[6], (TextView) bindings[29], (TextView) bindings[37],
                (TextView) bindings[12], (TextView) bindings[20], (ContentLoadingProgressBar) bindings[1], (SwipeRefreshLayout) bindings[0],
                (ToggleButton) bindings[25], (TextView) bindings[3]);
        this.progressBar.setTag(null);
        this.swipeContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Accepts only variable id 52, the id setViewModel announces; any other id returns false
        // and changes nothing.
        if(52 == variableId) {
            this.setViewModel((MarketIndicesViewModel)value);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0L;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local so this whole pass uses one model even if setViewModel runs
        // meanwhile.
        final BaseViewModel viewModel = this.mViewModel;
        ObservableBoolean loading = null;
        // 0x7 covers bits 1, 2 and 4, every input of the bar; after setViewModel the flags are 2,
        // 2 & 0x7 is 2, so the flag is re-read.
        final long loadingDirty = mDirtyFlags & 0x7L;
        int visibility = 0;
        if(loadingDirty != 0L) {
            if(viewModel != null) {
                loading = viewModel.getLoading();
            }
            // Moves the observer on local field 0 to the current flag, or drops it when the model
            // is null, so that flag's later changes come back through onFieldChange.
            this.updateRegistration(0, loading);
            boolean isLoading;
            if(loading != null) {
                isLoading = loading.get();
            }
            else {
                isLoading = false;
            }
            if(loadingDirty != 0L) {
                // Records the branch in bit 16 (loading) or 8 (not loading) of the local copy;
                // both lie above the 0x7 mask tested below.
                mDirtyFlags |= isLoading ? 16L : 8L;
            }
            // The progress bar is only visible while loading.
            if(!isLoading) {
                // 8 is View.GONE, so the idle bar leaves the layout; 0 below is View.VISIBLE.
                visibility = 8;
            }
            else {
                visibility = 0;
            }
        }
        if((mDirtyFlags & 0x7L) != 0x0L) {
            this.progressBar.setVisibility(visibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns bit 4 rather than OR-ing it, since it alone passes the 0x7 test and forces
            // the flag to be re-read.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the loading flag registered in executeBindings, is observed; any
        // other id returns false.
        if(localFieldId != 0) {
            return false;
        }
        return this.onChangeFlagState((ObservableBoolean)object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(MarketIndicesViewModel indicesViewModel2) {
        this.mViewModel = indicesViewModel2;
        synchronized(this) {
            // Bit 2 makes the next pass fetch the loading flag from the new model and move the
            // observer onto it.
            this.mDirtyFlags |= 2L;
        }
        // Announces the change under 52, the same id setVariable accepts.
        this.notifyPropertyChanged(52);
        super.requestRebind();
    }

    public final boolean onChangeFlagState(final ObservableBoolean flag, final int fieldId) {
        // Field id 0 is the whole-value change of the flag; only it sets bit 1 and returns true,
        // which tells data binding a rebind is due.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
}
