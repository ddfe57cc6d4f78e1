/*
 * Data-binding class for an editable watchlist scrip row. It maps layout views into slots and
 * passes them to the superclass. Variable 109 sets an ItemViewModel2 whose observable title and
 * amount fields are shown in titleView and amountView. Dirty bits are 1 for a title change, 2 for
 * an amount change, 4 for a new view model and 8 for a full invalidation. executeBindings reads
 * and clears these bits, re-registers the observed fields and updates only the text views whose
 * inputs changed.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

public class ScripEditBinding extends ItemManageViewBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ConstraintLayout mRoot;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        sViewsWithIds = new SparseIntArray();
        // IDs start at index 3 because slots 1 and 2 hold the two views with binding expressions,
        // which mapBindings finds by their layout tags instead.
        sViewsWithIds.put(R.id.card_view_position, 3);
        sViewsWithIds.put(R.id.block, 4);
        sViewsWithIds.put(R.id.block_1, 5);
        sViewsWithIds.put(R.id.icon_close, 6);
        sViewsWithIds.put(R.id.div, 7);
        sViewsWithIds.put(R.id.lblScripTitle, 8);
        sViewsWithIds.put(R.id.btnCancelEditScripName, 9);
        sViewsWithIds.put(R.id.btnSaveEditScripName, 10);
        sViewsWithIds.put(R.id.defaultSelectedLayout, 11);
        sViewsWithIds.put(R.id.icon_tick, 12);
        sViewsWithIds.put(R.id.block_3, 13);
        sViewsWithIds.put(R.id.div_left, 14);
        sViewsWithIds.put(R.id.div_right, 15);
        sViewsWithIds.put(R.id.icon_edit_manage_wl, 16);
        sViewsWithIds.put(R.id.div_top, 17);
        sViewsWithIds.put(R.id.icon_delete_manage_wl, 18);
    }

    public ScripEditBinding(DataBindingComponent bindingComponent, View view) {
        // 19 is the array length: the root plus indexes 1 to 18.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    public ScripEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable local fields: 0 is the title and 1 is the amount, matching the
        // updateRegistration slots in executeBindings.
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[5], (ConstraintLayout) bindings[13], (TextView) bindings[9], (TextView) bindings[10], (CardView) bindings[3], (ConstraintLayout) bindings[11], (View) bindings[7], (View) bindings[14], (View) bindings[15], (View) bindings[17], (IconTextView) bindings[6], (IconTextView) bindings[18], (IconTextView) bindings[16], (IconTextView) bindings[12], (TextView) bindings[8], (TextView) bindings[2], (EditText) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        // The bound views' layout tags are needed only during mapping, so they are cleared here,
        // as is the root's.
        this.amountView.setTag((Object) null);
        this.titleView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the highest flag bit; the mask 15 in executeBindings covers all four bits.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (109 != variableId) {
            return false;
        }
        setViewModel((ItemViewModel2) variable);
        return true;
    }

    @Override
    public void setViewModel(ItemViewModel2 viewModel) {
        // The model's fields are not observed here; executeBindings registers them once the rebind
        // runs, and bit 4 makes it re-read both title and amount.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title and 1 is the amount, the same slots passed to
        // updateRegistration.
        if (localFieldId == 0) {
            return onChangeTitle((ObservableField) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeAmount((ObservableField) object, fieldId);
    }

    public final boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    public final boolean onChangeAmount(ObservableField<Long> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableField<Long> amount = null;
        ItemViewModel2 currentViewModel = this.mViewModel;
        String amountString = null;
        String titleString = null;
        ObservableField<String> title = null;
        // 15 is 1|2|4|8, so any pending bit leads to reading values from the model.
        if ((15 & dirtyFlags) != 0) {
            // 13 is 1|4|8: a title change, a new view model or a full invalidation all need the
            // title re-read. For example, flags of 2 (amount only) give 2 & 13 = 0, so the title
            // is neither read nor set.
            if ((dirtyFlags & 13) != 0) {
                if (currentViewModel != null) {
                    title = currentViewModel.getTitle();
                }
                // Passing null stops observing the previous title field; passing a field starts
                // listening, so its changes reach onChangeTitle.
                updateRegistration(0, title);
                if (title != null) {
                    titleString = title.get();
                } else {
                    titleString = null;
                }
            }
            // 14 is 2|4|8, the bits that require the amount to be re-read.
            if ((dirtyFlags & 14) != 0) {
                if (currentViewModel != null) {
                    amount = currentViewModel.getAmount();
                }
                updateRegistration(1, amount);
                // safeUnbox turns a null Long into 0, so a missing model or amount shows "0".
                amountString = String.valueOf(ViewDataBinding.safeUnbox(amount != null ? amount.get() : null));
            }
        }
        // Each view is set only when its own mask matched, so an unchanged title or amount is not
        // rewritten.
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.amountView, amountString);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleString);
        }
    }
}
