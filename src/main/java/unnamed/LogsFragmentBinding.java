/*
 * Binds the order-logs layout to its view model: the model's log-item list feeds the title view
 * through TextBindingAdapters.setItems, and its loading flag drives the progress bar's visibility.
 * Setting the model, a change to either observable and invalidateAll each set a bit in mDirtyFlags
 * and request a rebind. executeBindings takes those bits under the object's lock and updates only
 * the views whose masks they hit. Bits: 0x1 list changed, 0x2 loading flag changed, 0x4 model
 * replaced, 0x8 full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;

public class LogsFragmentBinding extends LogsBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the 9-element bindings array; slots 0 to 2 have no entry because
     * they are the views carrying binding expressions and are found by their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.coordinatorLayoutLogs, 3);
        sViewsWithIds.put(R.id.cost_main, 4);
        sViewsWithIds.put(R.id.headerLogs, 5);
        sViewsWithIds.put(R.id.spinner_logs, 6);
        sViewsWithIds.put(R.id.noLogsDataFound, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
    }

    public LogsFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public LogsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed fields: slot 0 holds the log list and slot 1 holds the
        // loading flag, as registered in executeBindings.
        super(bindingComponent, root, 2
                , (CoordinatorLayout) bindings[3]
                , (ConstraintLayout) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ContentLoadingProgressBar) bindings[2]
                , (RecyclerView) bindings[1]
                , (DynamicWidthSpinner) bindings[6]
                , (SwipeRefreshLayout) bindings[0]
                );
        // Clears the binding tags of the bound views after mapping; the root is tagged with this
        // binding, and invalidateAll schedules the first full bind.
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.contentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with the full-invalidation bit, which both the 0xd and 0xe
            // masks include, so every view is refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 46 is the view model's variable id; other ids return false and change nothing.
        if (46 == variableId) {
            setViewModel((OrderLogsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(OrderLogsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The model is stored before its bit is set, so the pass triggered by requestRebind
            // reads the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleText((ObservableList<String>) object, fieldId);
            case 1 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeTitleText(ObservableList<String> TitleText, int fieldId) {
        // Only fieldId 0, a change to the whole observable, marks the list bit; other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeVisibleFlag(ObservableBoolean VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so that changes arriving during the update set new
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableList<String> viewModelTitleText = null;
        int viewModelVisibleFlagShowViewInt0 = 0;
        OrderLogsViewModel viewModel = this.mViewModel;
        ObservableBoolean viewModelVisibleFlagShowView = null;
        boolean viewModelVisibleFlagShowViewGet2 = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the list bit plus the model and full-invalidation bits. Example: only the
            // list changed gives 0x1; 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, so only the
            // title view is rebound.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelTitleText = viewModel.getLogItems();
                    }
                // Moves observation slot 0 to the current model's list, so a replaced model's list
                // no longer triggers rebinds.
                updateRegistration(0, viewModelTitleText);

            }


            // 0xe is the loading bit plus the model and full-invalidation bits; a null model or
            // flag leaves the value false, so the bar is hidden.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelVisibleFlagShowView = viewModel.getLoading();
                    }
                updateRegistration(1, viewModelVisibleFlagShowView);


                if (viewModelVisibleFlagShowView != null) {
                    viewModelVisibleFlagShowViewGet2 = viewModelVisibleFlagShowView.get();
                }

                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelVisibleFlagShowViewGet2) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                    // loading shown -> VISIBLE, otherwise GONE
                    viewModelVisibleFlagShowViewInt0 = ((viewModelVisibleFlagShowViewGet2) ? (0) : (8));
            }
        }
        // The update uses the same masks as the reads above, so each view is written only in a
        // pass that computed its value.
        if ((dirtyFlags & 0xeL) != 0) {

            this.progressBar.setVisibility(viewModelVisibleFlagShowViewInt0);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextBindingAdapters.setItems(this.titleView, viewModelTitleText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
