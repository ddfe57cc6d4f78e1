/*
 * Data binding for an option calculator screen: it gathers the inflated layout's views into one
 * array, hands them to the superclass constructor, and keeps only the progress bar's visibility in
 * step with the view model's loading flag. Shared state is a set of dirty bits guarded by
 * synchronized blocks. setViewModel and change events from the observed ObservableBoolean set bits
 * and request a rebind, and executeBindings later takes and clears those bits, re-registers the
 * observable and applies the visibility. invalidateAll, called at the end of construction, marks a
 * full pass so the first bind always runs.
 */
package unnamed;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

public class OptionCalculatorFragmentBinding extends FragmentOptionCalculatorBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots 2 through 21 of the bindings array; slots 0 and 1, the
        // coordinator layout and progress bar, are not listed here.
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.block_1, 3);
        sViewsWithIds.put(R.id.lblExchangeType, 4);
        sViewsWithIds.put(R.id.spinnerExchangeType, 5);
        sViewsWithIds.put(R.id.lblInstrumentCode, 6);
        sViewsWithIds.put(R.id.spinnerInstrumentType, 7);
        sViewsWithIds.put(R.id.block2, 8);
        sViewsWithIds.put(R.id.add_script_header, 9);
        sViewsWithIds.put(R.id.searchOptionBar, 10);
        sViewsWithIds.put(R.id.search, 11);
        sViewsWithIds.put(R.id.optionCalculatorSearch, 12);
        sViewsWithIds.put(R.id.icon_close_search_OptionCalculator, 13);
        sViewsWithIds.put(R.id.frameFNOOptionCalculator, 14);
        sViewsWithIds.put(R.id.spinnerOptions, 15);
        sViewsWithIds.put(R.id.optionBottomLine, 16);
        sViewsWithIds.put(R.id.spinnerExpires, 17);
        sViewsWithIds.put(R.id.expiryBottomLine, 18);
        sViewsWithIds.put(R.id.card_view, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.noScripAvailable, 21);
    }

    /**
     * Bit 0x1 means the loading observable changed, 0x2 the view model was replaced, 0x4 a full
     * invalidate.
     */
    public long mDirtyFlags = -1L;

    public OptionCalculatorFragmentBinding(DataBindingComponent component, View root) {
        // 22 is the array size, covering slots 0 through 21.
        this(component, root, ViewDataBinding.mapBindings(component, root, 22, sIncludes, sViewsWithIds));
    }

    public OptionCalculatorFragmentBinding(DataBindingComponent component, View root, Object[] bindings) {
        // 1 is the count of observable fields this binding tracks, used as local field id 0.
        super(component, root, 1
                , (ConstraintLayout) bindings[9]
                , (LinearLayout) bindings[3]
                , (ConstraintLayout) bindings[8]
                , (CardView) bindings[19]
                , (LinearLayout) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (View) bindings[18]
                , (ConstraintLayout) bindings[14]
                , (IconTextView) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[21]
                , (View) bindings[16]
                , (EditText) bindings[12]
                , (ContentLoadingProgressBar) bindings[1]
                , (RecyclerView) bindings[20]
                , (FrameLayout) bindings[11]
                , (ConstraintLayout) bindings[10]
                , (Spinner) bindings[5]
                , (Spinner) bindings[17]
                , (Spinner) bindings[7]
                , (Spinner) bindings[15]
        );
        // Tags are cleared once these views have been captured into the array.
        this.coordinatorLayout.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(SearchPresenter viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 63 is the same variable id that setVariable accepts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    public final boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
        // Only fieldId 0 marks the binding dirty and reports a change; any other id returns false,
        // so no rebind follows.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits are read and cleared under the lock, so a change arriving during this pass sets
            // fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelVisibleViewModel3 = false;
        int viewModelVisibleCoordinatorLayoutAndroidVisibility2 = 0;
        ObservableBoolean viewModelVisible = null;
        BaseViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.loading
                viewModelVisible = viewModel.getLoading();
            }
            // Registers the current observable as local field 0; with a null view model, null is
            // registered and the old observable is no longer watched.
            updateRegistration(0, viewModelVisible);


            if (viewModelVisible != null) {
                // read viewModel.visible.get()
                viewModelVisibleViewModel3 = viewModelVisible.get();
            }

            if ((dirtyFlags & 0x7L) != 0) {
                // 0x8 and 0x10 are set only on the local copy and are not read again.
                if (viewModelVisibleViewModel3) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.visible ? View.VISIBLE : View.GONE
                viewModelVisibleCoordinatorLayoutAndroidVisibility2 = viewModelVisibleViewModel3 ? View.VISIBLE : View.GONE;
        }
        // For example, setViewModel with loading true leaves 0x2, which passes the 0x7 mask and
        // makes the bar VISIBLE; a null view model yields GONE.
        if ((dirtyFlags & 0x7L) != 0) {

            this.progress.setVisibility(viewModelVisibleCoordinatorLayoutAndroidVisibility2);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone already forces the whole 0x7 branch.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, including the initial all-bits value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so the caller can tell the variable was not handled.
        if (63 == variableId) {
            setViewModel((SearchPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
