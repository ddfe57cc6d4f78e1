/*
 * Binds a five-view layout to a HolidayCalendarViewModel, driving the progress bar from the
 * model's loading flag and the recycler view from its item list. setViewModel and the
 * onFieldChange callbacks each set a bit in mDirtyFlags and request a rebind: 1 for the loading
 * flag, 2 for the item list, 4 for the view model and 8 for a full refresh. executeBindings then
 * takes and clears those bits under the lock, re-reads only the values whose bits are set,
 * re-registers observers on them and pushes them into the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public class ActivityBinding extends HolidayBinding{

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with bit 8.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityBinding.sViewsWithIds.put(R.id.headerSpinner, 3);
        ActivityBinding.sViewsWithIds.put(R.id.spinnerHoliday, 4);
    }

    public ActivityBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, ActivityBinding.sIncludes, ActivityBinding.sViewsWithIds));
    }

    public ActivityBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 2 is the number of watched observables: local field 0 for the loading flag and local
        // field 1 for the item list.
        super(bindingComponent, root, 2, (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[3], (ContentLoadingProgressBar) bindings[2],
                (RecyclerView) bindings[1], (DynamicWidthSpinner) bindings[4]);
        this.coordinatorLayout.setTag(null);
        this.loadingProgressBar.setTag(null);
        this.recyclerView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object value) {
        if(34 == variableId) {
            this.setViewModel((HolidayCalendarViewModel)value);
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
        final HolidayCalendarViewModel viewModel = this.mViewModel;
        // 0xF covers all four dirty bits, so with none set neither value is re-read.
        final long n = mDirtyFlags & 0xFL;
        ObservableList<HolidayEntity> itemList = null;
        int visibility = 0;
        if(n != 0L) {
            // 0xD is bits 1, 4 and 8, so the flag is re-read when it changed, the model was
            // replaced or on a full refresh; with flags 2 only, 2 & 0xD is 0 and this block is
            // skipped.
            final long loadingDirty = mDirtyFlags & 0xDL;
            if(loadingDirty != 0L) {
                ObservableBoolean loading;
                if(viewModel != null) {
                    loading = viewModel.getLoading();
                }
                else {
                    loading = null;
                }
                // Moves the observer on local field 0 to the current flag, or drops it when the
                // model is null, so later changes arrive at onFieldChange.
                this.updateRegistration(0, loading);
                boolean isLoading;
                if(loading != null) {
                    isLoading = loading.get();
                }
                else {
                    isLoading = false;
                }
                if(loadingDirty != 0L) {
                    mDirtyFlags |= isLoading ? 32L : 16L;
                }
                // The progress bar is only visible while loading.
                if(!isLoading) {
                    // 8 is View.GONE, so the idle bar takes no space in the layout.
                    visibility = 8;
                }
                else {
                    visibility = 0;
                }
            }
            // 0xE is bits 2, 4 and 8; with flags 1 only, 1 & 0xE is 0 and the list is left alone.
            if((mDirtyFlags & 0xEL) != 0x0L) {
                if(viewModel != null) {
                    itemList = viewModel.getItemList();
                }
                this.updateRegistration(1, itemList);
            }
        }
        if((mDirtyFlags & 0xDL) != 0x0L) {
            this.loadingProgressBar.setVisibility(visibility);
        }
        if((mDirtyFlags & 0xEL) != 0x0L) {
            TextBindingAdapters.bindItems(this.recyclerView, itemList);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs because bit 8 alone lies in both masks, so every value is
            // re-read.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        if(localFieldId == 0) {
            return this.onChangeFlagState((ObservableBoolean)object, fieldId);
        }
        if(localFieldId != 1) {
            return false;
        }
        return this.onChangeItemList((ObservableList<HolidayEntity>)object, fieldId);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void setViewModel(HolidayCalendarViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(34);
        super.requestRebind();
    }

    public final boolean onChangeFlagState(final ObservableBoolean flag, final int fieldId) {
        // Only field id 0, the whole-value change, sets bit 1 and returns true; other ids leave
        // the flags untouched.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeItemList(final ObservableList<HolidayEntity> itemList, final int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
}
