/*
 * Binds the positions layout to its view model, keeping three view properties in step with three
 * observables: the summary text, the loading flag for the progress bar, and the amount text, which
 * sets both the total's text and its color. Setting the model, a change to any observable and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings takes the bits
 * under the object's lock and reads and writes only the groups whose masks they hit. Bits: 0x1
 * summary, 0x2 loading, 0x4 amount, 0x8 model replaced, 0x10 full invalidation.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

public class PositionBinding extends PositionBindingBase  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots of the 13-element bindings array; slots 0 to 3 have no entry
     * because they carry binding expressions and are found by their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view_position, 4);
        sViewsWithIds.put(R.id.noPositionDataFound, 5);
        sViewsWithIds.put(R.id.block_0_mtm, 6);
        sViewsWithIds.put(R.id.lblTotalMTM, 7);
        sViewsWithIds.put(R.id.lblScrips, 8);
        sViewsWithIds.put(R.id.lblRupees, 9);
        sViewsWithIds.put(R.id.iconDropDownArrowFrameLayout, 10);
        sViewsWithIds.put(R.id.iconDropDownArrow, 11);
        sViewsWithIds.put(R.id.div, 12);
    }

    public PositionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public PositionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, matching registration slots 0 (summary), 1
        // (loading) and 2 (amount) used in executeBindings.
        super(bindingComponent, root, 3
                , (ConstraintLayout) bindings[6]
                , (CoordinatorLayout) bindings[0]
                , (View) bindings[12]
                , (IconTextView) bindings[11]
                , (FrameLayout) bindings[10]
                , (IconTextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (ContentLoadingProgressBar) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                );
        // Clears the binding tags of the four bound views after mapping, then tags the root with
        // this binding and schedules a full bind.
        this.coordinatorLayout.setTag(null);
        this.progressBar.setTag(null);
        this.sumContainer.setTag(null);
        this.totalAmount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x10, which all three group masks include, so the
            // first pass refreshes every view.
            mDirtyFlags = 0x10L;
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
        // 75 is the view model's variable id; other ids return false and change nothing.
        if (75 == variableId) {
            setViewModel((PositionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PositionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The model is stored before its bit is set, so the pass that requestRebind triggers
            // reads the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSummaryText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeVisibleFlag((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeAmountText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSummaryText(ObservableField<String> SummaryText, int fieldId) {
        // Each change handler marks its bit only for fieldId 0, the whole-observable change, and
        // returns false for other ids.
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
    public final boolean onChangeAmountText(ObservableField<String> AmountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock so that a change arriving while views are updated
            // sets fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelVisibleFlagShowViewInt0 = 0;
        int totalAmountRedColor25 = 0;
        java.lang.String viewModelSummaryTextGet1 = null;
        java.lang.String viewModelAmountTextToString3 = null;
        PositionViewModel viewModel = this.mViewModel;
        ObservableField<String> viewModelSummaryText = null;
        ObservableBoolean viewModelVisibleFlagShowView = null;
        ObservableField<String> viewModelAmountText = null;
        boolean viewModelVisibleFlagShowViewGet2 = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is the summary bit plus the model and full-invalidation bits; registration slot
            // 0 follows the current model's summary field.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelSummaryText = viewModel.getSummaryText();
                }
                updateRegistration(0, viewModelSummaryText);


                if (viewModelSummaryText != null) {
                    viewModelSummaryTextGet1 = viewModelSummaryText.get();
                }
            }


            // 0x1a is the loading bit plus model and invalidation; a null model or flag leaves the
            // value false, which hides the bar.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelVisibleFlagShowView = viewModel.getLoading();
                }
                updateRegistration(1, viewModelVisibleFlagShowView);


                if (viewModelVisibleFlagShowView != null) {
                    viewModelVisibleFlagShowViewGet2 = viewModelVisibleFlagShowView.get();
                }

                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelVisibleFlagShowViewGet2) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // loading shown -> VISIBLE, otherwise GONE
                viewModelVisibleFlagShowViewInt0 = ((viewModelVisibleFlagShowViewGet2) ? (0) : (8));
            }


            // 0x1c is the amount bit plus model and invalidation. Example: only the amount changed
            // gives 0x4; 0x4 & 0x1c is nonzero, but 0x4 & 0x19 and 0x4 & 0x1a are zero, so only
            // the total's text and color are rebound.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelAmountText = viewModel.getAmountText();
                }
                updateRegistration(2, viewModelAmountText);


                if (viewModelAmountText != null) {
                    viewModelAmountTextToString3 = viewModelAmountText.get();
                }

                if (viewModelAmountTextToString3 != null) {
                    viewModelAmountTextToString3 = viewModelAmountTextToString3.toString();
                }


                // The color comes from the same string that is shown, so text and color always
                // change together; with no model or field, the string stays null and is passed as
                // null.
                totalAmountRedColor25 = ThemeUtils.getAmountColor(viewModelAmountTextToString3);
            }
        }
        // Each write uses the mask of its read group above, so a view is touched only in a pass
        // that computed its value.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progressBar.setVisibility(viewModelVisibleFlagShowViewInt0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.sumContainer, viewModelSummaryTextGet1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.totalAmount, viewModelAmountTextToString3);
            this.totalAmount.setTextColor(totalAmountRedColor25);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
