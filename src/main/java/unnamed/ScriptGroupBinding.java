/*
 * Binds the loading flag of an EditWatchListViewModel to a progress bar; the other mapped views
 * are passed to the parent binding as they are. setViewModel and onFieldChange set bits in
 * mDirtyFlags and request a rebind: 1 for the loading flag, 2 for the view model and 4 for a full
 * refresh. executeBindings takes and clears those bits under the lock, re-reads the flag and
 * updates the bar.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public class ScriptGroupBinding extends ActivityBindingBase{

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 2 to 13 are for views found by id; slots 0 and 1, the coordinator layout and progress
     * bar, are the views whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ScriptGroupBinding.sViewsWithIds.put(R.id.header, 2);
        ScriptGroupBinding.sViewsWithIds.put(R.id.spinner_index_list, 3);
        ScriptGroupBinding.sViewsWithIds.put(R.id.layoutinclude, 4);
        ScriptGroupBinding.sViewsWithIds.put(R.id.card_view, 5);
        ScriptGroupBinding.sViewsWithIds.put(R.id.recycler_view, 6);
        ScriptGroupBinding.sViewsWithIds.put(R.id.card_view_position, 7);
        ScriptGroupBinding.sViewsWithIds.put(R.id.block_0_pos, 8);
        ScriptGroupBinding.sViewsWithIds.put(R.id.icon_add_script_delele, 9);
        ScriptGroupBinding.sViewsWithIds.put(R.id.lbl_add_script_msg, 10);
        ScriptGroupBinding.sViewsWithIds.put(R.id.btn_add_group, 11);
        ScriptGroupBinding.sViewsWithIds.put(R.id.icon_plus, 12);
        ScriptGroupBinding.sViewsWithIds.put(R.id.btn_save, 13);
    }

    public ScriptGroupBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, ScriptGroupBinding.sIncludes, ScriptGroupBinding.sViewsWithIds));
    }

    public ScriptGroupBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 1 is the number of watched observables, local field 0 for the loading flag.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[8], (Button) bindings[11], (Button) bindings[13], (CardView) bindings[5],
                (CardView) bindings[7], (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[2], (TextView) bindings[9],
                (TextView) bindings[12], (LinearLayout) bindings[4], (TextView) bindings[10], (ContentLoadingProgressBar) bindings[1],
                (RecyclerView) bindings[6], (DynamicWidthSpinner) bindings[3]);
        this.coordinatorLayoutEditWatchlist.setTag(null);
        this.loadingProgressBar.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        // Only id 18 is accepted, the same id setViewModel announces.
        if(18 == variableId) {
            this.setViewModel((EditWatchListViewModel)value);
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        ObservableBoolean loading = null;
        long mDirtyFlags;
        synchronized(this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BaseViewModel viewModel = this.mViewModel;
        int visibility = 0;
        // 0x7 covers bits 1, 2 and 4; after invalidateAll the flags are 4, 4 & 0x7 is non-zero, so
        // the flag is read again.
        final long loadingDirty = mDirtyFlags & 0x7L;
        if(loadingDirty != 0L) {
            if(viewModel != null) {
                loading = viewModel.getLoading();
            }
            // The observer on local field 0 moves to the current flag, or is dropped when the
            // model is null.
            this.updateRegistration(0, loading);
            boolean isLoading;
            if(loading != null) {
                isLoading = loading.get();
            }
            else {
                // A missing model or flag counts as not loading, so the bar is hidden.
                isLoading = false;
            }
            if(loadingDirty != 0L) {
                // Bit 16 or 8 of the local copy records the branch; both lie above the 0x7 mask
                // tested below.
                mDirtyFlags |= isLoading ? 16L : 8L;
            }
            // The progress bar is only visible while loading.
            if(!isLoading) {
                // 8 is View.GONE; while loading, visibility keeps its starting 0, View.VISIBLE,
                // instead of being set here.
                visibility = 8;
            }
        }
        if((mDirtyFlags & 0x7L) != 0x0L) {
            this.loadingProgressBar.setVisibility(visibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 alone passes the 0x7 test, so assigning it forces a full re-read.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if(localFieldId != 0) {
            return false;
        }
        return this.onChangeViewModelFlag((ObservableBoolean)object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(EditWatchListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 2 makes the next pass read the flag from the new model and move the observer to
            // it.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(18);
        super.requestRebind();
    }

    public final boolean onChangeViewModelFlag(final ObservableBoolean flag, final int fieldId) {
        // Only field id 0, the whole-value change, sets bit 1 and returns true; other ids change
        // nothing.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
}
