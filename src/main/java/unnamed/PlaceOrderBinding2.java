/*
 * Data binding for an order screen whose only bound expression shows or hides the progress bar
 * from the view model's loading flag. Changes arrive through setViewModel, the observable callback
 * onFieldChange and invalidateAll. Each one sets a bit in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings then takes the bits atomically and applies them. The
 * constructor maps 45 views, hands them to the base class and forces a first full binding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

public class PlaceOrderBinding2 extends FragmentBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the array that mapBindings fills. Slots 0 to 2 are absent
     * because those views are found by their binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * The view at slot 1, kept here because it carries a binding tag.
     */
    public final ConstraintLayout boundLayout;
    /**
     * Bit 1 means the loading observable changed, bit 2 means the view model was replaced, and bit
     * 4 means everything must be rebound.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.appBarOrder, 3);
        sparseIntArray.put(R.id.block_buy_sell_button, 4);
        sparseIntArray.put(R.id.block, 5);
        sparseIntArray.put(R.id.card_view_order, 6);
        sparseIntArray.put(R.id.block0, 7);
        sparseIntArray.put(R.id.rgAction, 8);
        sparseIntArray.put(R.id.radSIP, 9);
        sparseIntArray.put(R.id.radSWP, 10);
        sparseIntArray.put(R.id.block_1, 11);
        sparseIntArray.put(R.id.lblOrderType, 12);
        sparseIntArray.put(R.id.textViewOrderType, 13);
        sparseIntArray.put(R.id.div_2, 14);
        sparseIntArray.put(R.id.lblProductCode, 15);
        sparseIntArray.put(R.id.textViewProductCode, 16);
        sparseIntArray.put(R.id.block_2, 17);
        sparseIntArray.put(R.id.lblInvertBy, 18);
        sparseIntArray.put(R.id.block_investBy, 19);
        sparseIntArray.put(R.id.btnQty, 20);
        sparseIntArray.put(R.id.buttonQty, 21);
        sparseIntArray.put(R.id.div_1, 22);
        sparseIntArray.put(R.id.btnAmt, 23);
        sparseIntArray.put(R.id.buttonAmount, 24);
        sparseIntArray.put(R.id.block_3, 25);
        sparseIntArray.put(R.id.lblSipQuantity, 26);
        sparseIntArray.put(R.id.txtSipQuantity, 27);
        sparseIntArray.put(R.id.div_3, 28);
        sparseIntArray.put(R.id.lblFrequency, 29);
        sparseIntArray.put(R.id.spinnerFrequency, 30);
        sparseIntArray.put(R.id.block_4, 31);
        sparseIntArray.put(R.id.startDate, 32);
        sparseIntArray.put(R.id.lblStartDate, 33);
        sparseIntArray.put(R.id.txtStartDate, 34);
        sparseIntArray.put(R.id.btnCalenderSD, 35);
        sparseIntArray.put(R.id.checkboxEndDate, 36);
        sparseIntArray.put(R.id.endDate, 37);
        sparseIntArray.put(R.id.lblEndDate, 38);
        sparseIntArray.put(R.id.txtEndDate, 39);
        sparseIntArray.put(R.id.btnCalenderED, 40);
        sparseIntArray.put(R.id.placeOrderBlock_4, 41);
        sparseIntArray.put(R.id.lblParticipantCode, 42);
        sparseIntArray.put(R.id.spinnerParticipantCode, 43);
        sparseIntArray.put(R.id.btnSipPlaceOrder, 44);
    }

    public PlaceOrderBinding2(DataBindingComponent bindingComponent, View view) {
        // 45 is the total number of view slots, that is, the highest index in sViewsWithIds plus
        // one.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 45, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 96 is the only variable id this layout binds. Any other id reports false so the caller
        // knows it was not handled.
        if (96 != i) {
            return false;
        }
        setViewModel((MarketDataPresenter) obj);
        return true;
    }

    public final boolean onChangeViewModelActive(ObservableBoolean observableBoolean, int i) {
        // Only property id 0, meaning the whole observable, marks the loading bit.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so a change made during binding
            // sets new bits and triggers another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseViewModel baseViewModel = this.mViewModel;
        ObservableBoolean observableBoolean = null;
        int i = 0;
        // Mask 7 covers all three dirty bits, so any change re-reads loading.
        long j2 = j & 7;
        if (j2 != 0) {
            if (baseViewModel != null) {
                observableBoolean = baseViewModel.getLoading();
            }
            // Registering at slot 0 makes later changes to loading call onFieldChange with field
            // id 0. Passing null when there is no view model is allowed.
            updateRegistration(0, observableBoolean);
            boolean loading = observableBoolean != null ? observableBoolean.get() : false;
            if (j2 != 0) {
                // The 16 and 8 bits only record which branch was taken in this local copy. They
                // are never stored back.
                j |= loading ? 16L : 8L;
            }
            // Visibility 8 is GONE and 0 is VISIBLE. For example, after setViewModel with loading
            // false, j & 7 is 2, i becomes 8 and the progress bar is hidden.
            if (!loading) {
                i = 8;
            }
        }
        if ((j & 7) != 0) {
            this.progressBar.setVisibility(i);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than or-ing is harmless here because 4 already forces every binding
            // to run.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0, the loading observable, is the only one registered.
        if (i != 0) {
            return false;
        }
        return onChangeViewModelActive((ObservableBoolean) obj, i2);
    }

    public void setViewModel(MarketDataPresenter marketDataPresenter) {
        this.mViewModel = marketDataPresenter;
        synchronized (this) {
            // Bit 2 is set under the lock before notifyPropertyChanged, so the requested rebind
            // sees the new view model.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }

    public PlaceOrderBinding2(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 declares one observable slot, matching the updateRegistration(0, …) in
        // executeBindings. Each array index must match the slot given in sViewsWithIds.
        super(bindingComponent, view, 1, (View) objArr[3], (ConstraintLayout) objArr[5], (ConstraintLayout) objArr[7], (ConstraintLayout) objArr[11], (ConstraintLayout) objArr[17], (ConstraintLayout) objArr[25], (ConstraintLayout) objArr[31], (ConstraintLayout) objArr[4], (LinearLayout) objArr[19], (ConstraintLayout) objArr[23], (IconTextView) objArr[40], (IconTextView) objArr[35], (ConstraintLayout) objArr[20], (Button) objArr[44], (TextView) objArr[24], (TextView) objArr[21], (CardView) objArr[6], (CheckBox) objArr[36], (CoordinatorLayout) objArr[0], (ConstraintLayout) objArr[22], (View) objArr[14], (View) objArr[28], (ConstraintLayout) objArr[37], (TextView) objArr[38], (TextView) objArr[29], (TextView) objArr[18], (TextView) objArr[12], (TextView) objArr[42], (TextView) objArr[15], (TextView) objArr[26], (TextView) objArr[33], (ConstraintLayout) objArr[41], (ContentLoadingProgressBar) objArr[2], (RadioButton) objArr[9], (RadioButton) objArr[10], (RadioGroup) objArr[8], (Spinner) objArr[30], (Spinner) objArr[43], (ConstraintLayout) objArr[32], (TextView) objArr[13], (TextView) objArr[16], (TextView) objArr[39], (EditText) objArr[27], (TextView) objArr[34]);
        // -1 marks every bit dirty until invalidateAll replaces it with 4.
        this.mDirtyFlags = -1L;
        // Clearing the tags stops the binding tags from being treated as real view tags later.
        this.rootLayout.setTag(null);
        this.boundLayout = (ConstraintLayout) objArr[1];
        this.boundLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(view);
        // Requests the first binding so the progress bar starts in the right state.
        invalidateAll();
    }
}
