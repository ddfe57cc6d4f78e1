/*
 * Binds the balance screen's inflated view tree to the view fields declared by BalanceBinding, and
 * keeps one view, the progress bar, in step with the view model's loading flag. The first
 * constructor asks ViewDataBinding.mapBindings to collect 147 views into an array, using
 * sViewsWithIds for the views found by resource id. The second constructor casts each array entry
 * into the superclass constructor. setModel, invalidateAll and a change of the registered
 * ObservableBoolean each set a bit in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the object's lock and sets the progress bar's visibility.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * executeBindings writes to the progress bar alone; every other mapped view is only handed to
 * BalanceBinding.
 */
public class BalanceLayoutBinding extends BalanceBinding {

    // Bit set of bindings that still have to be executed
    public long mDirtyFlags = -1;


    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array. Slots 2 to 146 are filled this
     * way, while slots 0 and 1 hold the two views found by their binding tags, which the
     * constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;

    static {

        // Slot numbers must stay unique and below the array size of 147 given to mapBindings, and
        // each must match the index the constructor reads for that view.
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 2 because slot 0 holds the SwipeRefreshLayout and slot 1 the
        // ContentLoadingProgressBar, as the casts in the constructor show.
        sViewsWithIds.put(R.id.coordinatorLayoutBalance, 2);
        sViewsWithIds.put(R.id.outerLayout, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.headerBalance, 5);
        sViewsWithIds.put(R.id.spinner_balance_list, 6);
        sViewsWithIds.put(R.id.balanceLevel, 7);
        sViewsWithIds.put(R.id.card_view_Balance1, 8);
        sViewsWithIds.put(R.id.lbl_rmsSublimit, 9);
        sViewsWithIds.put(R.id.divTop3, 10);
        sViewsWithIds.put(R.id.divBottom3, 11);
        sViewsWithIds.put(R.id.lbl_cashAvailable, 12);
        sViewsWithIds.put(R.id.lbl_cashAvailableValue, 13);
        sViewsWithIds.put(R.id.div13, 14);
        sViewsWithIds.put(R.id.lbl_marginUtilize, 15);
        sViewsWithIds.put(R.id.lbl_marginUtilizeValue, 16);
        sViewsWithIds.put(R.id.div14, 17);
        sViewsWithIds.put(R.id.lbl_netMarginAvailable, 18);
        sViewsWithIds.put(R.id.lbl_netMarginAvailableValue, 19);
        sViewsWithIds.put(R.id.div16, 20);
        sViewsWithIds.put(R.id.lbl_unRealizedGain, 21);
        sViewsWithIds.put(R.id.lbl_unRealizedGainValue, 22);
        sViewsWithIds.put(R.id.div17, 23);
        sViewsWithIds.put(R.id.lbl_realizedGain, 24);
        sViewsWithIds.put(R.id.lbl_realizedGainValue, 25);
        sViewsWithIds.put(R.id.card_view_Balance2, 26);
        sViewsWithIds.put(R.id.lbl_marginAvailable, 27);
        sViewsWithIds.put(R.id.divTop4, 28);
        sViewsWithIds.put(R.id.divBottom4, 29);
        sViewsWithIds.put(R.id.lbl_cashMarginAvailable, 30);
        sViewsWithIds.put(R.id.lbl_cashMarginAvailableValue, 31);
        sViewsWithIds.put(R.id.div18, 32);
        sViewsWithIds.put(R.id.lbl_payInAmount, 33);
        sViewsWithIds.put(R.id.lbl_payInAmountValue, 34);
        sViewsWithIds.put(R.id.div22, 35);
        sViewsWithIds.put(R.id.lbl_payoutAmount, 36);
        sViewsWithIds.put(R.id.lbl_payoutAmountValue, 37);
        sViewsWithIds.put(R.id.div19, 38);
        sViewsWithIds.put(R.id.lbl_directCollateral, 39);
        sViewsWithIds.put(R.id.lbl_directCollateralValue, 40);
        sViewsWithIds.put(R.id.div20, 41);
        sViewsWithIds.put(R.id.lbl_adhocMargin, 42);
        sViewsWithIds.put(R.id.lbl_adhocMarginValue, 43);
        sViewsWithIds.put(R.id.div21, 44);
        sViewsWithIds.put(R.id.lbl_adhocCashMargin, 45);
        sViewsWithIds.put(R.id.lbl_adhocCashMarginValue, 46);
        sViewsWithIds.put(R.id.div37, 47);
        sViewsWithIds.put(R.id.lbl_nationalCash, 48);
        sViewsWithIds.put(R.id.lbl_nationalCashValue, 49);
        sViewsWithIds.put(R.id.div23, 50);
        sViewsWithIds.put(R.id.lbl_holdingCollateral, 51);
        sViewsWithIds.put(R.id.lbl_holdingCollateralValue, 52);
        sViewsWithIds.put(R.id.div24, 53);
        sViewsWithIds.put(R.id.lbl_CNCSellBenefit, 54);
        sViewsWithIds.put(R.id.lbl_CNCSellBenefitValue, 55);
        sViewsWithIds.put(R.id.div25, 56);
        sViewsWithIds.put(R.id.lbl_SellOptionsPremium, 57);
        sViewsWithIds.put(R.id.lbl_SellOptionsPremiumValue, 58);
        sViewsWithIds.put(R.id.div26, 59);
        sViewsWithIds.put(R.id.lbl_BuyOptionsPremium, 60);
        sViewsWithIds.put(R.id.lbl_BuyOptionsPremiumValue, 61);
        sViewsWithIds.put(R.id.div200, 62);
        sViewsWithIds.put(R.id.lbl_NetOptionsPremium, 63);
        sViewsWithIds.put(R.id.lbl_NetOptionsPremiumValue, 64);
        sViewsWithIds.put(R.id.div201, 65);
        sViewsWithIds.put(R.id.lbl_AdhocFOMargin, 66);
        sViewsWithIds.put(R.id.lbl_AdhocFOMarginValue, 67);
        sViewsWithIds.put(R.id.div27, 68);
        sViewsWithIds.put(R.id.lbl_AdhocCurrencyMargin, 69);
        sViewsWithIds.put(R.id.lbl_AdhocCurrencyMarginValue, 70);
        sViewsWithIds.put(R.id.div28, 71);
        sViewsWithIds.put(R.id.lbl_AdhocCommodityMargin, 72);
        sViewsWithIds.put(R.id.lbl_AdhocCommodityMarginValue, 73);
        sViewsWithIds.put(R.id.card_view_Balance3, 74);
        sViewsWithIds.put(R.id.block_1_Balance, 75);
        sViewsWithIds.put(R.id.lb1_limitsAvailable, 76);
        sViewsWithIds.put(R.id.lbl_rupees1, 77);
        sViewsWithIds.put(R.id.lb1_limitsAvailable_value, 78);
        sViewsWithIds.put(R.id.divTop, 79);
        sViewsWithIds.put(R.id.divBottom, 80);
        sViewsWithIds.put(R.id.lbl_limitsAssigned, 81);
        sViewsWithIds.put(R.id.divTop1, 82);
        sViewsWithIds.put(R.id.divBottom1, 83);
        sViewsWithIds.put(R.id.lbl_limitAvailable, 84);
        sViewsWithIds.put(R.id.lbl_limitAvailableValue, 85);
        sViewsWithIds.put(R.id.div0, 86);
        sViewsWithIds.put(R.id.lbl_cncLimits, 87);
        sViewsWithIds.put(R.id.lbl_cncLimitsValue, 88);
        sViewsWithIds.put(R.id.div1, 89);
        sViewsWithIds.put(R.id.lbl_buyExposureLimits, 90);
        sViewsWithIds.put(R.id.lbl_buyExposureLimitsvalue, 91);
        sViewsWithIds.put(R.id.div2, 92);
        sViewsWithIds.put(R.id.lbl_sellExposure, 93);
        sViewsWithIds.put(R.id.lbl_sellExposureValue, 94);
        sViewsWithIds.put(R.id.div3, 95);
        sViewsWithIds.put(R.id.lbl_turnOverOrderLevelLimit, 96);
        sViewsWithIds.put(R.id.lbl_turnOverOrderLevelLimitValue, 97);
        sViewsWithIds.put(R.id.div35, 98);
        sViewsWithIds.put(R.id.lbl_slbmLimit, 99);
        sViewsWithIds.put(R.id.lbl_slbmValue, 100);
        sViewsWithIds.put(R.id.div36, 101);
        sViewsWithIds.put(R.id.lbl_MTMLossLimit, 102);
        sViewsWithIds.put(R.id.lbl_MTMLossLimitValue, 103);
        sViewsWithIds.put(R.id.div29, 104);
        sViewsWithIds.put(R.id.lbl_grossExposureLimits, 105);
        sViewsWithIds.put(R.id.lbl_grossExposureLimitsValue, 106);
        sViewsWithIds.put(R.id.div30, 107);
        sViewsWithIds.put(R.id.lbl_GrossExposureDerivativeLimit, 108);
        sViewsWithIds.put(R.id.lbl_GrossExposureDerivativeLimitValue, 109);
        sViewsWithIds.put(R.id.div31, 110);
        sViewsWithIds.put(R.id.lbl_BuyExpFutureLimit, 111);
        sViewsWithIds.put(R.id.lbl_BuyExpFutureLimitValue, 112);
        sViewsWithIds.put(R.id.div32, 113);
        sViewsWithIds.put(R.id.lbl_SellExpFutureLimit, 114);
        sViewsWithIds.put(R.id.lbl_SellExpFutureLimitValue, 115);
        sViewsWithIds.put(R.id.div33, 116);
        sViewsWithIds.put(R.id.lbl_BuyExpOptionLimit, 117);
        sViewsWithIds.put(R.id.lbl_BuyExpOptionLimitValue, 118);
        sViewsWithIds.put(R.id.div34, 119);
        sViewsWithIds.put(R.id.lbl_SellExpOptionLimit, 120);
        sViewsWithIds.put(R.id.lbl_SellExpOptionLimitValue, 121);
        sViewsWithIds.put(R.id.card_view_Balance4, 122);
        sViewsWithIds.put(R.id.lbl_marginUtilized, 123);
        sViewsWithIds.put(R.id.divTop2, 124);
        sViewsWithIds.put(R.id.divBottom2, 125);
        sViewsWithIds.put(R.id.lbl_grossEmp, 126);
        sViewsWithIds.put(R.id.lbl_grossEmpValue, 127);
        sViewsWithIds.put(R.id.div4, 128);
        sViewsWithIds.put(R.id.lbl_SpanMarginPresent, 129);
        sViewsWithIds.put(R.id.lbl_SpanMarginPresentValue, 130);
        sViewsWithIds.put(R.id.div5, 131);
        sViewsWithIds.put(R.id.lbl_ExpMarginPresent, 132);
        sViewsWithIds.put(R.id.lbl_ExpMarginPresentValue, 133);
        sViewsWithIds.put(R.id.div6, 134);
        sViewsWithIds.put(R.id.lbl_elm, 135);
        sViewsWithIds.put(R.id.lbl_elmValue, 136);
        sViewsWithIds.put(R.id.addOrWithdrawFund1, 137);
        sViewsWithIds.put(R.id.btnAddFund1, 138);
        sViewsWithIds.put(R.id.btnWithdraw1, 139);
        sViewsWithIds.put(R.id.div_1, 140);
        sViewsWithIds.put(R.id.div_01, 141);
        sViewsWithIds.put(R.id.addOrWithdrawFund, 142);
        sViewsWithIds.put(R.id.btnAddFund, 143);
        sViewsWithIds.put(R.id.btnWithdraw, 144);
        sViewsWithIds.put(R.id.div, 145);
        // 146 is the highest slot, which is why mapBindings is told to allocate 147 entries.
        sViewsWithIds.put(R.id.div_0, 146);
    }


    /**
     * Used when the layout is inflated from a root view: it walks the tree once and forwards the
     * filled array to the three-argument constructor.
     */
    public BalanceLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 147, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the array made by mapBindings and reads its entries by slot number, casting each
     * one to the view type BalanceBinding expects.
     */
    public BalanceLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding can watch; it matches the single
        // slot 0 that updateRegistration uses for the loading flag. The view arguments follow the
        // parameter order of the BalanceBinding constructor, not slot order, which is why entry
        // 142 (addOrWithdrawFund) comes first. A cast that does not match the view at its slot
        // fails with ClassCastException when the binding is created.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[142]
                , (ConstraintLayout) bindings[137]
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[75]
                , (Button) bindings[143]
                , (Button) bindings[138]
                , (Button) bindings[144]
                , (Button) bindings[139]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[26]
                , (ConstraintLayout) bindings[74]
                , (ConstraintLayout) bindings[122]
                , (CoordinatorLayout) bindings[2]
                , (View) bindings[145]
                , (View) bindings[86]
                , (View) bindings[141]
                , (View) bindings[146]
                , (View) bindings[89]
                , (View) bindings[140]
                , (View) bindings[14]
                , (View) bindings[17]
                , (View) bindings[20]
                , (View) bindings[23]
                , (View) bindings[32]
                , (View) bindings[38]
                , (View) bindings[92]
                , (View) bindings[41]
                , (View) bindings[62]
                , (View) bindings[65]
                , (View) bindings[44]
                , (View) bindings[35]
                , (View) bindings[50]
                , (View) bindings[53]
                , (View) bindings[56]
                , (View) bindings[59]
                , (View) bindings[68]
                , (View) bindings[71]
                , (View) bindings[104]
                , (View) bindings[95]
                , (View) bindings[107]
                , (View) bindings[110]
                , (View) bindings[113]
                , (View) bindings[116]
                , (View) bindings[119]
                , (View) bindings[98]
                , (View) bindings[101]
                , (View) bindings[47]
                , (View) bindings[128]
                , (View) bindings[131]
                , (View) bindings[134]
                , (View) bindings[80]
                , (View) bindings[83]
                , (View) bindings[125]
                , (View) bindings[11]
                , (View) bindings[29]
                , (View) bindings[79]
                , (View) bindings[82]
                , (View) bindings[124]
                , (View) bindings[10]
                , (View) bindings[28]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[76]
                , (TextView) bindings[78]
                , (TextView) bindings[45]
                , (TextView) bindings[46]
                , (TextView) bindings[72]
                , (TextView) bindings[73]
                , (TextView) bindings[69]
                , (TextView) bindings[70]
                , (TextView) bindings[66]
                , (TextView) bindings[67]
                , (TextView) bindings[42]
                , (TextView) bindings[43]
                , (TextView) bindings[111]
                , (TextView) bindings[112]
                , (TextView) bindings[117]
                , (TextView) bindings[118]
                , (TextView) bindings[90]
                , (TextView) bindings[91]
                , (TextView) bindings[60]
                , (TextView) bindings[61]
                , (TextView) bindings[54]
                , (TextView) bindings[55]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[30]
                , (TextView) bindings[31]
                , (TextView) bindings[87]
                , (TextView) bindings[88]
                , (TextView) bindings[39]
                , (TextView) bindings[40]
                , (TextView) bindings[135]
                , (TextView) bindings[136]
                , (TextView) bindings[132]
                , (TextView) bindings[133]
                , (TextView) bindings[126]
                , (TextView) bindings[127]
                , (TextView) bindings[108]
                , (TextView) bindings[109]
                , (TextView) bindings[105]
                , (TextView) bindings[106]
                , (TextView) bindings[51]
                , (TextView) bindings[52]
                , (TextView) bindings[84]
                , (TextView) bindings[85]
                , (TextView) bindings[81]
                , (TextView) bindings[102]
                , (TextView) bindings[103]
                , (TextView) bindings[27]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[123]
                , (TextView) bindings[48]
                , (TextView) bindings[49]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[63]
                , (TextView) bindings[64]
                , (TextView) bindings[33]
                , (TextView) bindings[34]
                , (TextView) bindings[36]
                , (TextView) bindings[37]
                , (TextView) bindings[24]
                , (TextView) bindings[25]
                , (TextView) bindings[9]
                , (IconTextView) bindings[77]
                , (TextView) bindings[114]
                , (TextView) bindings[115]
                , (TextView) bindings[120]
                , (TextView) bindings[121]
                , (TextView) bindings[93]
                , (TextView) bindings[94]
                , (TextView) bindings[57]
                , (TextView) bindings[58]
                , (TextView) bindings[99]
                , (TextView) bindings[100]
                , (TextView) bindings[129]
                , (TextView) bindings[130]
                , (TextView) bindings[96]
                , (TextView) bindings[97]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (ConstraintLayout) bindings[3]
                , (ContentLoadingProgressBar) bindings[1]
                , (SwipeRefreshLayout) bindings[0]
                , (NestedScrollView) bindings[4]
                , (DynamicWidthSpinner) bindings[6]
        );
        // These two views were found through their tags, and clearing the tags after mapping
        // leaves each view's tag free for other use.
        this.progressBar.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Requests the first pass, so the progress bar gets a visibility even before any model is
        // set; with no model the bar is hidden.
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // Replaces every pending bit with 0x4 rather than OR-ing it in. Because 0x4 lies inside
        // the 0x7 mask, the next executeBindings still recomputes and writes the visibility.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Called after the lock is released, so scheduling the rebind does not hold this object's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the initial -1, means executeBindings still has work to do.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted. Any other id returns false and nothing is stored. An
        // object passed with id 8 that is not a BalanceViewModel fails the cast with
        // ClassCastException.
        if (8 == variableId) {
            setModel((BalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(BalanceViewModel model) {

        // The loading observable is not read here; executeBindings reads it on the next pass and
        // registers it for the new model.
        this.mViewModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }

        // Tells observers of this binding that variable 8 changed, using the same id that
        // setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    public void executeBindings() {
        // The bits are copied and the field is cleared inside one lock. Changes that arrive while
        // views are being updated therefore set new bits and lead to another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean loading = null;
        // Read once into a local, so a setModel call made during this pass does not change the
        // model halfway through.
        BaseViewModel viewModel = this.mViewModel;
        // Any of bits 0x1, 0x2 or 0x4 means the loading value may differ from the last pass, so it
        // is read again; with none set, the views are left untouched.
        long changed = dirtyFlags & 0x7L;
        // Starts at 0, the value of View.VISIBLE, and is changed only when nothing is loading.
        int progressVisibility = 0;

        if (changed != 0) {
            // A null view model leaves loading null, which below counts as not loading.
            if (viewModel != null) {
                loading = viewModel.getLoading();
            }
            // Registers loading as local field 0 and drops the listener on any observable
            // registered before. Passing null, as happens with no model, only removes the old
            // registration. Later changes to the observable reach onFieldChange with localFieldId
            // 0.
            updateRegistration(0, loading);
            boolean isLoading;
            // A missing observable counts as not loading.
            if (loading != null) {
                isLoading = loading.get();
            } else {
                isLoading = false;
            }
            if (changed != 0) {
                dirtyFlags |= isLoading ? 0x10L : 0x8L;
            }
            // Hide the progress bar while nothing is loading
            if (!isLoading) {
                // Example: loading.get() returning false gives View.GONE and the bar disappears;
                // true keeps the value 0 and the bar is shown.
                progressVisibility = View.GONE;
            }
        }

        // Uses the same mask as changed, so the visibility is written only in a pass where one of
        // the three input bits was set.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the loading observable registered in executeBindings, is handled;
        // other ids return false and cause no rebind.
        if (localFieldId != 0) {
            return false;
        }
        return onLoadingChanged((ObservableBoolean) object, fieldId);
    }

    public final boolean onLoadingChanged(ObservableBoolean singleLoadingView, int fieldId) {
        // ObservableBoolean reports a change of its value with field id 0. That sets bit 0x1 and
        // returns true, so the framework schedules executeBindings; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
