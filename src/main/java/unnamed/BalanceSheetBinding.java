/*
 * Binds a layout of two card tables to its views and drives one thing from data: whether pnlBlock
 * is shown. sViewsWithIds gives mapBindings the slot of each view ID, and the constructor hands
 * the resulting 86-slot array to the superclass in a fixed order. Observable state flows in
 * through setViewModel and the loading ObservableBoolean, each setting a bit in mDirtyFlags.
 * executeBindings then takes the flags, re-registers the observer on the current loading object
 * and sets the visibility. Every access to mDirtyFlags happens under the binding's own lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;

public class BalanceSheetBinding extends BalanceSheetLayoutBinding  {
    /**
     * No included layouts, so mapBindings only walks this layout's own views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slots 2 to 85 come from here; slots 0
     * and 1 are absent because mapBindings finds those two by their binding tags, and the
     * constructor reads them as the root layout and the progress bar.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.card_view_balanceSheet, 2);
        sViewsWithIds.put(R.id.block_1, 3);
        sViewsWithIds.put(R.id.lblBalanceSheetTitle, 4);
        sViewsWithIds.put(R.id.div_1, 5);
        sViewsWithIds.put(R.id.tableRow0, 6);
        sViewsWithIds.put(R.id.tvR0C1, 7);
        sViewsWithIds.put(R.id.tvR0C2, 8);
        sViewsWithIds.put(R.id.tvR0C3, 9);
        sViewsWithIds.put(R.id.divider1, 10);
        sViewsWithIds.put(R.id.tableRow1, 11);
        sViewsWithIds.put(R.id.tvR1C1, 12);
        sViewsWithIds.put(R.id.tvR1C2, 13);
        sViewsWithIds.put(R.id.tvR1C3, 14);
        sViewsWithIds.put(R.id.divider2, 15);
        sViewsWithIds.put(R.id.tableRow2, 16);
        sViewsWithIds.put(R.id.tvR2C1, 17);
        sViewsWithIds.put(R.id.tvR2C2, 18);
        sViewsWithIds.put(R.id.tvR2C3, 19);
        sViewsWithIds.put(R.id.divider3, 20);
        sViewsWithIds.put(R.id.tableRow3, 21);
        sViewsWithIds.put(R.id.tvR3C1, 22);
        sViewsWithIds.put(R.id.tvR3C2, 23);
        sViewsWithIds.put(R.id.tvR3C3, 24);
        sViewsWithIds.put(R.id.divider4, 25);
        sViewsWithIds.put(R.id.tableRow4, 26);
        sViewsWithIds.put(R.id.tvR4C1, 27);
        sViewsWithIds.put(R.id.tvR4C2, 28);
        sViewsWithIds.put(R.id.tvR4C3, 29);
        sViewsWithIds.put(R.id.divider5, 30);
        sViewsWithIds.put(R.id.tableRow5, 31);
        sViewsWithIds.put(R.id.tvR5C1, 32);
        sViewsWithIds.put(R.id.tvR5C2, 33);
        sViewsWithIds.put(R.id.tvR5C3, 34);
        sViewsWithIds.put(R.id.divider6, 35);
        sViewsWithIds.put(R.id.tableRow7, 36);
        sViewsWithIds.put(R.id.tvR6C1, 37);
        sViewsWithIds.put(R.id.tvR6C2, 38);
        sViewsWithIds.put(R.id.tvR6C3, 39);
        sViewsWithIds.put(R.id.div1, 40);
        sViewsWithIds.put(R.id.div2, 41);
        sViewsWithIds.put(R.id.div3, 42);
        sViewsWithIds.put(R.id.div4, 43);
        sViewsWithIds.put(R.id.card_view_PNL, 44);
        sViewsWithIds.put(R.id.block_2, 45);
        sViewsWithIds.put(R.id.lblPNL, 46);
        sViewsWithIds.put(R.id.div_3, 47);
        sViewsWithIds.put(R.id.tableRow00, 48);
        sViewsWithIds.put(R.id.tvR00C1, 49);
        sViewsWithIds.put(R.id.tvR00C2, 50);
        sViewsWithIds.put(R.id.tvR00C3, 51);
        sViewsWithIds.put(R.id.divider7, 52);
        sViewsWithIds.put(R.id.tableRow11, 53);
        sViewsWithIds.put(R.id.tvR11C1, 54);
        sViewsWithIds.put(R.id.tvR11C2, 55);
        sViewsWithIds.put(R.id.tvR11C3, 56);
        sViewsWithIds.put(R.id.divider8, 57);
        sViewsWithIds.put(R.id.tableRow22, 58);
        sViewsWithIds.put(R.id.tvR22C1, 59);
        sViewsWithIds.put(R.id.tvR22C2, 60);
        sViewsWithIds.put(R.id.tvR22C3, 61);
        sViewsWithIds.put(R.id.divider9, 62);
        sViewsWithIds.put(R.id.tableRow33, 63);
        sViewsWithIds.put(R.id.tvR33C1, 64);
        sViewsWithIds.put(R.id.tvR33C2, 65);
        sViewsWithIds.put(R.id.tvR33C3, 66);
        sViewsWithIds.put(R.id.divider10, 67);
        sViewsWithIds.put(R.id.tableRow44, 68);
        sViewsWithIds.put(R.id.tvR44C1, 69);
        sViewsWithIds.put(R.id.tvR44C2, 70);
        sViewsWithIds.put(R.id.tvR44C3, 71);
        sViewsWithIds.put(R.id.divider11, 72);
        sViewsWithIds.put(R.id.tableRow55, 73);
        sViewsWithIds.put(R.id.tvR55C1, 74);
        sViewsWithIds.put(R.id.tvR55C2, 75);
        sViewsWithIds.put(R.id.tvR55C3, 76);
        sViewsWithIds.put(R.id.divider12, 77);
        sViewsWithIds.put(R.id.tableRow66, 78);
        sViewsWithIds.put(R.id.tvR66C1, 79);
        sViewsWithIds.put(R.id.tvR66C2, 80);
        sViewsWithIds.put(R.id.tvR66C3, 81);
        sViewsWithIds.put(R.id.div5, 82);
        sViewsWithIds.put(R.id.div6, 83);
        sViewsWithIds.put(R.id.div7, 84);
        sViewsWithIds.put(R.id.div8, 85);
    }
    /**
     * Each set bit marks something to rebind: 0x1 the loading flag changed, 0x2 a new view model,
     * 0x4 a full invalidation. The starting value -1 has every bit set, and the constructor's
     * invalidateAll then overwrites it with 0x4.
     */
    public long mDirtyFlags = -1L;
    public BalanceSheetBinding(DataBindingComponent bindingComponent, View root) {
        // 86 is the bindings array length and must stay one past the highest slot in sViewsWithIds
        // (85); adding a view means raising both.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 86, sIncludes, sViewsWithIds));
    }
    public BalanceSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, matching the single slot 0 used by
        // updateRegistration. The casts below must follow the superclass constructor's parameter
        // order exactly, or a slot fails its cast or lands in the wrong field.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[45]
            , (CardView) bindings[2]
            , (CardView) bindings[44]
            , (View) bindings[5]
            , (View) bindings[40]
            , (View) bindings[41]
            , (View) bindings[42]
            , (View) bindings[47]
            , (View) bindings[43]
            , (View) bindings[82]
            , (View) bindings[83]
            , (View) bindings[84]
            , (View) bindings[85]
            , (View) bindings[10]
            , (View) bindings[67]
            , (View) bindings[72]
            , (View) bindings[77]
            , (View) bindings[15]
            , (View) bindings[20]
            , (View) bindings[25]
            , (View) bindings[30]
            , (View) bindings[35]
            , (View) bindings[52]
            , (View) bindings[57]
            , (View) bindings[62]
            , (TextView) bindings[4]
            , (TextView) bindings[46]
            , (ContentLoadingProgressBar) bindings[1]
            , (TableRow) bindings[6]
            , (TableRow) bindings[48]
            , (TableRow) bindings[11]
            , (TableRow) bindings[53]
            , (TableRow) bindings[16]
            , (TableRow) bindings[58]
            , (TableRow) bindings[21]
            , (TableRow) bindings[63]
            , (TableRow) bindings[26]
            , (TableRow) bindings[68]
            , (TableRow) bindings[31]
            , (TableRow) bindings[73]
            , (TableRow) bindings[78]
            , (TableRow) bindings[36]
            , (TextView) bindings[49]
            , (TextView) bindings[50]
            , (TextView) bindings[51]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[54]
            , (TextView) bindings[55]
            , (TextView) bindings[56]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[59]
            , (TextView) bindings[60]
            , (TextView) bindings[61]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[64]
            , (TextView) bindings[65]
            , (TextView) bindings[66]
            , (TextView) bindings[22]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[69]
            , (TextView) bindings[70]
            , (TextView) bindings[71]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[74]
            , (TextView) bindings[75]
            , (TextView) bindings[76]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[79]
            , (TextView) bindings[80]
            , (TextView) bindings[81]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views, so they carry no
        // leftover tag once bound.
        this.rootLayout.setTag(null);
        this.pnlBlock.setTag(null);
        // Tags the root view with this binding object so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 23 is handled, the same id setViewModel announces. Any other id returns
        // false so the caller knows the variable is not for this layout, and a value of the wrong
        // type fails the cast.
        if (23 == variableId) {
            setViewModel((DataManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    public void setViewModel(DataManagerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask executeBindings checks, so the next pass re-reads
            // loading from this model and moves the observer onto it.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 23 changed, then schedules a rebind rather
        // than binding immediately.
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loading ObservableBoolean registered in executeBindings; no other
        // slot exists, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLiveData(ObservableBoolean LiveData, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableBoolean reports when set. Setting bit
        // 0x1 and returning true makes the framework schedule a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock. A change arriving while the views are updated
        // then sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        ObservableBoolean viewModelLoading = null;
        // Reading mViewModel once into a local keeps the whole pass on one model.
        BaseViewModel LiveData = mViewModel;
        // 0x7 covers the loading change, a new view model and a full invalidation; when none of
        // these is set the view is left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            if (LiveData != null) {
                viewModelLoading = LiveData.getLoading();
            }
            // Moves the observer for slot 0 onto the current loading object. With no view model
            // this passes null and drops the old registration, so a replaced model no longer
            // drives the view.
            updateRegistration(0, viewModelLoading);
            boolean ViewModelLoadingInt1ViewVISIBLEInt0Viewgone = false;
            if (viewModelLoading != null) {
                ViewModelLoadingInt1ViewVISIBLEInt0Viewgone = viewModelLoading.get();
            }
            // 0x10 records the visible branch and 0x8 the gone branch in the local copy of the
            // flags.
            if((dirtyFlags & 0x7L) != 0) {
                if(ViewModelLoadingInt1ViewVISIBLEInt0Viewgone) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Example: loading true gives VISIBLE; loading false, or no view model at all (the
            // flag stays false), gives GONE.
            viewModelLoadingViewVISIBLEViewGONE = ViewModelLoadingInt1ViewVISIBLEInt0Viewgone ?
                    View.VISIBLE :
                    View.GONE;
        }
        // Applies the visibility only when a bit in 0x7 was set, so passes with no relevant change
        // skip the view.
        if ((dirtyFlags & 0x7L) != 0) {
            this.pnlBlock.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the initial -1, so a fresh binding reports pending work
            // until its first pass.
            if(mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so pending bits 0x1 and 0x2 are replaced. 0x4 alone still
            // satisfies the 0x7 mask and forces a full rebind.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Root ConstraintLayout from slot 0, kept here next to the views the superclass holds.
     */
    public final ConstraintLayout rootLayout;
}
