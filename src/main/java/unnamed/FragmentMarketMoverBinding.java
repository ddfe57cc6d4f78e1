/*
 * Binds the market-movers screen's views and shows or hides its progress bar from the presenter's
 * loading flag. The ID table fixes which array slot each view lands in, and the constructor casts
 * those slots into the superclass's view fields. setViewModel and onFieldChange only set bits in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits under the
 * same lock, re-registers on the loading observable and sets the bar's visibility.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.arhamshare.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public class FragmentMarketMoverBinding extends SpinnerLayoutBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to its slot in the array from mapBindings; the constructor's casts
        // rely on these exact slot numbers, so changing a number here means changing the matching
        // cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exchangeSpinner, 1);
        sViewsWithIds.put(R.id.filterLayout, 2);
        sViewsWithIds.put(R.id.progressBar, 3);
        sViewsWithIds.put(R.id.recycler_view_market_mover, 4);
        sViewsWithIds.put(R.id.screenSwipeLayoutMarketMovers, 5);
        sViewsWithIds.put(R.id.spinner_movers_list, 6);
    }
    /**
     * Pending-change bits: 0x1 means the loading observable changed, 0x2 a new view model, and 0x4
     * a full refresh. The starting -1 is replaced by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    public FragmentMarketMoverBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots are mapped: slot 0 plus the six IDs in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FragmentMarketMoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the single observable slot used for loading. The card and
        // text view are passed as null because this layout's table has no slot for them.
        super(bindingComponent, root, 1
                , (CardView) null
                , (CoordinatorLayout) bindings[0]
                , (DynamicWidthSpinner) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (TextView) null
                , (ContentLoadingProgressBar) bindings[3]
                , (RecyclerView) bindings[4]
                , (SwipeRefreshLayout) bindings[5]
                , (DynamicWidthSpinner) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ID 53 selects the presenter; any other ID returns false so the caller knows it
        // was not applied.
        if (53 == variableId) {
            setViewModel((MarketMoverPresenter) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(MarketMoverPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    public MarketMoverPresenter getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with field ID 0 counts, which is the whole-object change an
        // ObservableBoolean reports on set. For example, when loading flips, 1L << 0 sets bit 0x1.
        if (localFieldId < 1 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change flagged during binding sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MarketMoverPresenter viewModel = this.mViewModel;
        // Mask 0x7 covers all three bits, so any pending change reruns this block. For example, a
        // fresh binding given a view model holds 0x4 | 0x2 = 0x6.
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableBoolean loading0 = viewModel != null ? viewModel.getLoading() : null;
            // Moves the listener in local field 0 to the current loading observable, so its later
            // changes reach onFieldChange.
            updateRegistration(0, loading0);
            // A null view model or a null observable hides the bar, the same as false.
            this.progressBar.setVisibility(loading0 != null && loading0.get() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }
}
