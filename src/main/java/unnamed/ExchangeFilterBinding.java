/*
 * Binds an inflated layout to a search view model, keeping one view property, the progress bar's
 * visibility, in step with the model's loading flag. Views are found once through the id table and
 * passed to the base class as slots. Setting the model, a flag change and invalidateAll each set a
 * bit in mDirtyFlags and ask for a rebind; executeBindings later consumes those bits under the
 * object's lock. Bits: 0x1 loading flag changed, 0x2 model replaced, 0x4 full invalidation.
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

public class ExchangeFilterBinding extends ExchangeBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the 22-element bindings array. Slots 0 and 1, the root
     * coordinator and the progress bar, have no entry here; they carry binding expressions and are
     * found by their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.block_1, 3);
        sViewsWithIds.put(R.id.lblExchangeType, 4);
        sViewsWithIds.put(R.id.spinnerExchangeType, 5);
        sViewsWithIds.put(R.id.lblInstrumentCode, 6);
        sViewsWithIds.put(R.id.spinnerInstrumentType, 7);
        sViewsWithIds.put(R.id.block2, 8);
        sViewsWithIds.put(R.id.add_script_header, 9);
        sViewsWithIds.put(R.id.searchFutureBar, 10);
        sViewsWithIds.put(R.id.search, 11);
        sViewsWithIds.put(R.id.futureCalculatorSearch, 12);
        sViewsWithIds.put(R.id.icon_close_search_FutureCalculator, 13);
        sViewsWithIds.put(R.id.frameFNOFutureCalculator, 14);
        sViewsWithIds.put(R.id.spinnerFutures, 15);
        sViewsWithIds.put(R.id.futureBottomLine, 16);
        sViewsWithIds.put(R.id.spinnerExpires, 17);
        sViewsWithIds.put(R.id.expiryBottomLine, 18);
        sViewsWithIds.put(R.id.card_view, 19);
        sViewsWithIds.put(R.id.recycler_view, 20);
        sViewsWithIds.put(R.id.noScripAvailable, 21);
    }

    public ExchangeFilterBinding(DataBindingComponent bindingComponent, View root) {
        // 22 is the slot count, one more than the highest index, 21, used in the id table and the
        // casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ExchangeFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, matching the single registration slot 0 used for
        // the loading flag; each cast must match the view type at its slot.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[9]
                , (LinearLayout) bindings[3]
                , (ConstraintLayout) bindings[8]
                , (CardView) bindings[19]
                , (LinearLayout) bindings[2]
                , (CoordinatorLayout) bindings[0]
                , (View) bindings[18]
                , (ConstraintLayout) bindings[14]
                , (View) bindings[16]
                , (EditText) bindings[12]
                , (IconTextView) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[21]
                , (ContentLoadingProgressBar) bindings[1]
                , (RecyclerView) bindings[20]
                , (FrameLayout) bindings[11]
                , (ConstraintLayout) bindings[10]
                , (Spinner) bindings[5]
                , (Spinner) bindings[17]
                , (Spinner) bindings[15]
                , (Spinner) bindings[7]
                );
        // Clears the binding tags once the views are mapped; setRootTag then marks the root with
        // this binding, and invalidateAll schedules the first full bind.
        this.coordinatorLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any earlier bits are replaced by the full-invalidation
            // bit, which the 0x7 mask in executeBindings still covers.
            mDirtyFlags = 0x4L;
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
        // 27 is the view model's variable id; any other id is left alone and reported as not set.
        if (27 == variableId) {
            setViewModel((SearchInstrumentPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(SearchInstrumentPresenter ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLoadingFlag(ObservableBoolean LoadingFlag, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableBoolean reports when set; any other id
        // is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change that arrives while views are being
            // updated sets a fresh bit for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingFlagShowViewInt0 = 0;
        BaseViewModel viewModel = this.mViewModel;
        ObservableBoolean viewModelLoadingFlagShowView = null;
        boolean viewModelLoadingFlagShowViewGet1 = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    viewModelLoadingFlagShowView = viewModel.getLoading();
                }
            // Re-points observation slot 0 at the current model's flag, so a replaced model's flag
            // stops driving this binding; a null model registers null.
            updateRegistration(0, viewModelLoadingFlagShowView);


            if (viewModelLoadingFlagShowView != null) {
                // A missing model or flag leaves this false, so the bar is hidden: a null model
                // yields GONE (8).
                viewModelLoadingFlagShowViewGet1 = viewModelLoadingFlagShowView.get();
            }

            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelLoadingFlagShowViewGet1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // loading shown -> VISIBLE, otherwise GONE
                viewModelLoadingFlagShowViewInt0 = ((viewModelLoadingFlagShowViewGet1) ? (0) : (8));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingFlagShowViewInt0);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
