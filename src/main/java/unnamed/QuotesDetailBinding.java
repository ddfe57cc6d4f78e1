/*
 * Data binding for a quotes detail layout whose root is a SwipeRefreshLayout. It maps 227 view
 * slots once and hands them to the base class as typed fields. It binds one thing: the progress
 * bar's visibility, taken from the view model's loading ObservableBoolean. Callers supply the
 * model through setVariable or setViewModel, and changes to the flag arrive through onFieldChange.
 * Both paths set bits in dirtyFlags under the object's lock and ask for a rebind. executeBindings
 * later takes and clears those bits and applies the visibility, while the static viewsWithIds
 * table fixes which slot each layout id lands in.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * executeBindings touches no view but the progress bar; every other mapped view is only held as a
 * field of the base class.
 */
public class QuotesDetailBinding extends BaseViewBinding {
    /**
     * Null here means no included sub-layouts are mapped into the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each layout id to its slot in the bindings array; the static block fills it at class
     * load, so it is complete before any constructor passes it to mapBindings.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    // bit 0: loading flag changed, bit 1: view model changed, bit 2: full rebind
    public long dirtyFlags = -1;

    /**
     * Builds the bindings array from the inflated root, then delegates to the array constructor.
     * 227 is the array length, so slots run from 0 to 226. viewsWithIds fills slots 2 to 226, and
     * slots 0 and 1 hold the views cast below to SwipeRefreshLayout and ContentLoadingProgressBar.
     */
    public QuotesDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 227, includes, viewsWithIds));
    }

    /**
     * Passes every mapped view to BaseViewBinding in the order its constructor declares, which is
     * not slot order: the first argument comes from slot 202, the GSMEligibilityText id. Each cast
     * must match the view's type in the layout, or construction fails with a ClassCastException.
     */
    public QuotesDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks; local field id 0, the
        // loading flag, is the only one used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
                , (TextView) bindings[202]
                , (TextView) bindings[203]
                , (LinearLayout) bindings[118]
                , (ConstraintLayout) bindings[212]
                , (ConstraintLayout) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[12]
                , (ConstraintLayout) bindings[16]
                , (LinearLayout) bindings[137]
                , (ConstraintLayout) bindings[20]
                , (ConstraintLayout) bindings[214]
                , (ConstraintLayout) bindings[217]
                , (ConstraintLayout) bindings[221]
                , (ConstraintLayout) bindings[225]
                , (TextView) bindings[172]
                , (TextView) bindings[173]
                , (TextView) bindings[193]
                , (TextView) bindings[194]
                , (TextView) bindings[163]
                , (TextView) bindings[164]
                , (CardView) bindings[209]
                , (TextView) bindings[120]
                , (TextView) bindings[121]
                , (ConstraintLayout) bindings[210]
                , (ConstraintLayout) bindings[3]
                , (ConstraintLayout) bindings[208]
                , (ConstraintLayout) bindings[5]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[211]
                , (ConstraintLayout) bindings[216]
                , (ConstraintLayout) bindings[116]
                , (ConstraintLayout) bindings[206]
                , (ConstraintLayout) bindings[27]
                , (ConstraintLayout) bindings[23]
                , (ConstraintLayout) bindings[204]
                , (ConstraintLayout) bindings[80]
                , (CoordinatorLayout) bindings[2]
                , (TextView) bindings[151]
                , (TextView) bindings[152]
                , (TextView) bindings[184]
                , (TextView) bindings[185]
                , (TextView) bindings[160]
                , (TextView) bindings[161]
                , (View) bindings[35]
                , (View) bindings[43]
                , (View) bindings[51]
                , (View) bindings[59]
                , (View) bindings[67]
                , (View) bindings[75]
                , (TextView) bindings[154]
                , (TextView) bindings[155]
                , (TextView) bindings[139]
                , (TextView) bindings[140]
                , (TextView) bindings[133]
                , (TextView) bindings[132]
                , (TextView) bindings[145]
                , (TextView) bindings[146]
                , (IconTextView) bindings[226]
                , (IconTextView) bindings[222]
                , (ImageView) bindings[218]
                , (TextView) bindings[129]
                , (TextView) bindings[130]
                , (TextView) bindings[135]
                , (TextView) bindings[136]
                , (TextView) bindings[181]
                , (TextView) bindings[182]
                , (TextView) bindings[142]
                , (TextView) bindings[143]
                , (TextView) bindings[109]
                , (TextView) bindings[108]
                , (TextView) bindings[102]
                , (TextView) bindings[103]
                , (TextView) bindings[88]
                , (TextView) bindings[87]
                , (TextView) bindings[31]
                , (TextView) bindings[39]
                , (TextView) bindings[47]
                , (TextView) bindings[55]
                , (TextView) bindings[63]
                , (TextView) bindings[71]
                , (TextView) bindings[213]
                , (TextView) bindings[117]
                , (TextView) bindings[111]
                , (TextView) bindings[96]
                , (TextView) bindings[97]
                , (TextView) bindings[207]
                , (TextView) bindings[93]
                , (TextView) bindings[94]
                , (TextView) bindings[24]
                , (TextView) bindings[205]
                , (TextView) bindings[32]
                , (TextView) bindings[40]
                , (TextView) bindings[48]
                , (TextView) bindings[56]
                , (TextView) bindings[64]
                , (TextView) bindings[72]
                , (TextView) bindings[114]
                , (TextView) bindings[115]
                , (TextView) bindings[29]
                , (TextView) bindings[223]
                , (TextView) bindings[34]
                , (TextView) bindings[81]
                , (TextView) bindings[30]
                , (TextView) bindings[33]
                , (TextView) bindings[41]
                , (TextView) bindings[49]
                , (TextView) bindings[57]
                , (TextView) bindings[65]
                , (TextView) bindings[73]
                , (TextView) bindings[38]
                , (TextView) bindings[46]
                , (TextView) bindings[54]
                , (TextView) bindings[62]
                , (TextView) bindings[70]
                , (TextView) bindings[215]
                , (TextView) bindings[42]
                , (TextView) bindings[50]
                , (TextView) bindings[58]
                , (TextView) bindings[66]
                , (TextView) bindings[74]
                , (TextView) bindings[37]
                , (TextView) bindings[45]
                , (TextView) bindings[53]
                , (TextView) bindings[61]
                , (TextView) bindings[69]
                , (TextView) bindings[78]
                , (TextView) bindings[99]
                , (TextView) bindings[100]
                , (TextView) bindings[90]
                , (TextView) bindings[91]
                , (TextView) bindings[219]
                , (TextView) bindings[84]
                , (TextView) bindings[85]
                , (TextView) bindings[175]
                , (TextView) bindings[176]
                , (TableRow) bindings[110]
                , (TextView) bindings[112]
                , (IconTextView) bindings[26]
                , (IconTextView) bindings[25]
                , (TextView) bindings[166]
                , (TextView) bindings[167]
                , (TextView) bindings[169]
                , (TextView) bindings[170]
                , (TextView) bindings[126]
                , (TextView) bindings[127]
                , (NestedScrollView) bindings[4]
                , (TableRow) bindings[113]
                , (TextView) bindings[190]
                , (TextView) bindings[191]
                , (TextView) bindings[196]
                , (TextView) bindings[197]
                , (ContentLoadingProgressBar) bindings[1]
                , (TextView) bindings[199]
                , (TextView) bindings[200]
                , (TextView) bindings[178]
                , (TextView) bindings[179]
                , (SwipeRefreshLayout) bindings[0]
                , (TextView) bindings[123]
                , (TextView) bindings[124]
                , (TableLayout) bindings[82]
                , (TableRow) bindings[28]
                , (TableRow) bindings[122]
                , (TableRow) bindings[119]
                , (TableRow) bindings[83]
                , (TableRow) bindings[125]
                , (TableRow) bindings[128]
                , (TableRow) bindings[131]
                , (TableRow) bindings[134]
                , (TableRow) bindings[138]
                , (TableRow) bindings[141]
                , (TableRow) bindings[144]
                , (TableRow) bindings[147]
                , (TableRow) bindings[36]
                , (TableRow) bindings[107]
                , (TableRow) bindings[150]
                , (TableRow) bindings[153]
                , (TableRow) bindings[86]
                , (TableRow) bindings[156]
                , (TableRow) bindings[159]
                , (TableRow) bindings[162]
                , (TableRow) bindings[165]
                , (TableRow) bindings[168]
                , (TableRow) bindings[171]
                , (TableRow) bindings[174]
                , (TableRow) bindings[177]
                , (TableRow) bindings[44]
                , (TableRow) bindings[180]
                , (TableRow) bindings[183]
                , (TableRow) bindings[186]
                , (TableRow) bindings[189]
                , (TableRow) bindings[192]
                , (TableRow) bindings[195]
                , (TableRow) bindings[198]
                , (TableRow) bindings[201]
                , (TableRow) bindings[89]
                , (TableRow) bindings[52]
                , (TableRow) bindings[92]
                , (TableRow) bindings[60]
                , (TableRow) bindings[95]
                , (TableRow) bindings[68]
                , (TableRow) bindings[98]
                , (TableRow) bindings[101]
                , (TableRow) bindings[76]
                , (TableRow) bindings[104]
                , (TextView) bindings[187]
                , (TextView) bindings[188]
                , (TextView) bindings[157]
                , (TextView) bindings[158]
                , (TextView) bindings[148]
                , (TextView) bindings[149]
                , (TextView) bindings[77]
                , (TextView) bindings[79]
                , (TextView) bindings[106]
                , (TextView) bindings[105]
                , (TextView) bindings[21]
                , (TextView) bindings[22]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[220]
                , (View) bindings[224]
                , (View) bindings[11]
                , (View) bindings[15]
                , (View) bindings[19]);
        // The views from slots 0 and 1 have no entry in viewsWithIds. Their tags only served to
        // locate them during mapBindings, so they are reset to null once mapping is done.
        this.progressBar.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Replaces the starting -1 in dirtyFlags with the full-rebind bit 0x4 and schedules the
        // first executeBindings. The progress bar thus gets a visibility even before any model is
        // set: GONE, because a null model reads as a false flag.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        boolean variableSet = true;
        // Only variable id 77 is accepted, and its value is cast to QuotesViewModel; a value of
        // another type throws ClassCastException, while null passes through. Any other id returns
        // false and changes nothing.
        if (77 == variableId) {
            setViewModel((QuotesViewModel) variableValue);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, marks bit 0x2, notifies listeners and schedules a rebind. Null is allowed:
     * executeBindings then reads the loading flag as false and hides the progress bar.
     */
    public void setViewModel(QuotesViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 only records that the model changed; the loading flag is re-read from the
            // new model during executeBindings, not here.
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding object itself, using the same id 77 that setVariable
        // accepts.
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class calls this when a registered observable changes. Local id 0 is the
        // loading flag registered in executeBindings; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFlag((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks bit 0x1; that is the id BaseObservable.notifyChange reports when an
     * ObservableBoolean's value is set. Returning true lets the base class schedule a rebind,
     * while other ids return false and leave dirtyFlags untouched.
     */
    public final boolean onChangeViewModelFlag(ObservableBoolean flag, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending; reading under the lock keeps this check consistent
        // with setters that OR bits in from other threads.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, so pending bits 0x1 and 0x2 are dropped. This loses
            // nothing, because executeBindings tests only the 0x7 mask and any bit in it leads to
            // the same full update.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step. A change that arrives
        // while binding runs then sets fresh bits and triggers a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local typed as BaseViewModel; getLoading is the only call
        // made on it.
        BaseViewModel viewModel = this.mViewModel;
        ObservableBoolean flag = null;
        boolean viewModelFlag = false;
        int viewModelFlagViewGONEViewVISIBLE = 0;

        // Bits 0x1, 0x2 and 0x4 lead to the same work, because the one bound view depends on both
        // the model and its flag. Example: a fresh binding holds 0x4, and 4 & 7 = 4, so the block
        // runs.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                flag = viewModel.getLoading();
            }

            // Registers the current flag under local id 0 so its later changes reach
            // onFieldChange. Registering a different flag, or null when there is no model or no
            // flag, drops the earlier registration, so a replaced model's flag no longer triggers
            // rebinds.
            updateRegistration(0, flag);

            // A missing model or a missing flag both read as false.
            viewModelFlag = flag != null ? flag.get() : false;
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= viewModelFlag ? 0x10L : 0x8L;
            }

            // True gives View.VISIBLE and false gives View.GONE, so a hidden bar takes no layout
            // space; for example, loading false yields GONE.
            viewModelFlagViewGONEViewVISIBLE = viewModelFlag ? View.VISIBLE : View.GONE;
        }
        // Visibility is applied only when a bit in 0x7 was set; otherwise the bar keeps whatever
        // visibility it already had.
        if ((dirtyFlags & 0x7L) != 0) {
            this.progressBar.setVisibility(viewModelFlagViewGONEViewVISIBLE);
        }
    }

    static {
        // Runs once at class load and assigns slots 2 to 226 in order, one per layout id. Each
        // slot must match the index the constructor casts, so moving an id here without moving its
        // cast hands the base class a view of the wrong type.
        viewsWithIds.put(R.id.coordinatorLayoutQuotes, 2);
        viewsWithIds.put(R.id.constraintLayout_01, 3);
        viewsWithIds.put(R.id.nestedScrollView, 4);
        viewsWithIds.put(R.id.constraintLayout_03, 5);
        viewsWithIds.put(R.id.constraintLayout_04, 6);
        // Slots 7 to 22 cover block_06 to block_10, which hold the open, high, low and close
        // labels with their amount texts; view_3 to view_5 sit between them.
        viewsWithIds.put(R.id.block_06, 7);
        viewsWithIds.put(R.id.block_07, 8);
        viewsWithIds.put(R.id.txtOpen, 9);
        viewsWithIds.put(R.id.txtOpenAmount, 10);
        viewsWithIds.put(R.id.view_3, 11);
        viewsWithIds.put(R.id.block_08, 12);
        viewsWithIds.put(R.id.txtHigh, 13);
        viewsWithIds.put(R.id.txtHighAmount, 14);
        viewsWithIds.put(R.id.view_4, 15);
        viewsWithIds.put(R.id.block_09, 16);
        viewsWithIds.put(R.id.txtLow, 17);
        viewsWithIds.put(R.id.txtLowAmount, 18);
        viewsWithIds.put(R.id.view_5, 19);
        viewsWithIds.put(R.id.block_10, 20);
        viewsWithIds.put(R.id.txtClose, 21);
        viewsWithIds.put(R.id.txtCloseAmount, 22);
        // Slots 23 to 79 form the market depth section: a header, two icon toggles, a label row at
        // 28, value rows at 36, 44, 52, 60 and 68 with six divider views, and a totals row at 76.
        viewsWithIds.put(R.id.constraintLayout_marketDepthHeader, 23);
        viewsWithIds.put(R.id.lblMarketDepth, 24);
        viewsWithIds.put(R.id.market_depth_open, 25);
        viewsWithIds.put(R.id.market_depth_close, 26);
        viewsWithIds.put(R.id.constraintLayout_marketDepthBody, 27);
        viewsWithIds.put(R.id.tableRow_0, 28);
        viewsWithIds.put(R.id.lblOpenMarketDepthSr, 29);
        viewsWithIds.put(R.id.lblQtyMarketDepth, 30);
        viewsWithIds.put(R.id.lblBidMarketDepth, 31);
        viewsWithIds.put(R.id.lblOfferMarketDepth, 32);
        viewsWithIds.put(R.id.lblQtyMarketDepth1, 33);
        viewsWithIds.put(R.id.lblOrderMarketDepth, 34);
        viewsWithIds.put(R.id.div_01, 35);
        // Each value row takes eight consecutive slots: the row, six text cells and a divider. For
        // example, tableRow_1 is at 36, its cells at 37 to 42, and div_02 at 43.
        viewsWithIds.put(R.id.tableRow_1, 36);
        viewsWithIds.put(R.id.lblTotalBidOrder0, 37);
        viewsWithIds.put(R.id.lblQtyMarketDepthValue, 38);
        viewsWithIds.put(R.id.lblBidMarketDepthValue, 39);
        viewsWithIds.put(R.id.lblOfferMarketDepthValue, 40);
        viewsWithIds.put(R.id.lblQtyMarketDepth1Value, 41);
        viewsWithIds.put(R.id.lblTotalAskOrder0, 42);
        viewsWithIds.put(R.id.div_02, 43);
        viewsWithIds.put(R.id.tableRow_2, 44);
        viewsWithIds.put(R.id.lblTotalBidOrder1, 45);
        viewsWithIds.put(R.id.lblQtyMarketDepthValue1, 46);
        viewsWithIds.put(R.id.lblBidMarketDepthValue1, 47);
        viewsWithIds.put(R.id.lblOfferMarketDepthValue1, 48);
        viewsWithIds.put(R.id.lblQtyMarketDepth1Value1, 49);
        viewsWithIds.put(R.id.lblTotalAskOrder1, 50);
        viewsWithIds.put(R.id.div_03, 51);
        viewsWithIds.put(R.id.tableRow_3, 52);
        viewsWithIds.put(R.id.lblTotalBidOrder2, 53);
        viewsWithIds.put(R.id.lblQtyMarketDepthValue2, 54);
        viewsWithIds.put(R.id.lblBidMarketDepthValue2, 55);
        viewsWithIds.put(R.id.lblOfferMarketDepthValue2, 56);
        viewsWithIds.put(R.id.lblQtyMarketDepth1Value2, 57);
        viewsWithIds.put(R.id.lblTotalAskOrder2, 58);
        viewsWithIds.put(R.id.div_04, 59);
        viewsWithIds.put(R.id.tableRow_4, 60);
        viewsWithIds.put(R.id.lblTotalBidOrder3, 61);
        viewsWithIds.put(R.id.lblQtyMarketDepthValue3, 62);
        viewsWithIds.put(R.id.lblBidMarketDepthValue3, 63);
        viewsWithIds.put(R.id.lblOfferMarketDepthValue3, 64);
        viewsWithIds.put(R.id.lblQtyMarketDepth1Value3, 65);
        viewsWithIds.put(R.id.lblTotalAskOrder3, 66);
        viewsWithIds.put(R.id.div_05, 67);
        viewsWithIds.put(R.id.tableRow_5, 68);
        viewsWithIds.put(R.id.lblTotalBidOrder4, 69);
        viewsWithIds.put(R.id.lblQtyMarketDepthValue4, 70);
        viewsWithIds.put(R.id.lblBidMarketDepthValue4, 71);
        viewsWithIds.put(R.id.lblOfferMarketDepthValue4, 72);
        viewsWithIds.put(R.id.lblQtyMarketDepth1Value4, 73);
        viewsWithIds.put(R.id.lblTotalAskOrder4, 74);
        viewsWithIds.put(R.id.div_06, 75);
        viewsWithIds.put(R.id.tableRow_7, 76);
        viewsWithIds.put(R.id.totalBuyQty, 77);
        viewsWithIds.put(R.id.lblTotalBidQtyValue1, 78);
        viewsWithIds.put(R.id.totalSellQty, 79);
        // Slots 80 to 115 form the other-info table. Each row is followed by its label and then
        // its value, so the label sits at row + 1 and the value at row + 2; for example, tableRow0
        // is at 83, lblVolume at 84 and lblVolumeValue at 85.
        viewsWithIds.put(R.id.constraintLayout_OtherInfoHeader, 80);
        viewsWithIds.put(R.id.lblOtherInfo, 81);
        viewsWithIds.put(R.id.tableLayout, 82);
        viewsWithIds.put(R.id.tableRow0, 83);
        viewsWithIds.put(R.id.lblVolume, 84);
        viewsWithIds.put(R.id.lblVolumeValue, 85);
        viewsWithIds.put(R.id.tableRow1, 86);
        viewsWithIds.put(R.id.lblAvgTradePrice, 87);
        viewsWithIds.put(R.id.lblAvgTradeAmount, 88);
        viewsWithIds.put(R.id.tableRow2, 89);
        viewsWithIds.put(R.id.lblUpperLimit, 90);
        viewsWithIds.put(R.id.lblUpperLimitAmount, 91);
        viewsWithIds.put(R.id.tableRow3, 92);
        viewsWithIds.put(R.id.lblLowerLimit, 93);
        viewsWithIds.put(R.id.lblLowerLimitAmount, 94);
        viewsWithIds.put(R.id.tableRow4, 95);
        viewsWithIds.put(R.id.lblLastTradeTime, 96);
        viewsWithIds.put(R.id.lblLastTradeTimeValue, 97);
        viewsWithIds.put(R.id.tableRow5, 98);
        viewsWithIds.put(R.id.lblUpdatedTime, 99);
        viewsWithIds.put(R.id.lblUpdatedTimeValue, 100);
        viewsWithIds.put(R.id.tableRow6, 101);
        viewsWithIds.put(R.id.lbl52WeekHigh1, 102);
        viewsWithIds.put(R.id.lbl52WeekLowHighValue, 103);
        viewsWithIds.put(R.id.tableRow8, 104);
        viewsWithIds.put(R.id.totalTradedValueText, 105);
        viewsWithIds.put(R.id.totalTradedValue, 106);
        viewsWithIds.put(R.id.tableRow_10, 107);
        viewsWithIds.put(R.id.lastTradedQtyValueText, 108);
        viewsWithIds.put(R.id.lastTradedQtyValue, 109);
        // ltpyLayout and openInterestLayout follow the same row pattern and are cast to TableRow
        // like the other rows.
        viewsWithIds.put(R.id.ltpyLayout, 110);
        viewsWithIds.put(R.id.lblLTPY, 111);
        viewsWithIds.put(R.id.ltpyValue, 112);
        viewsWithIds.put(R.id.openInterestLayout, 113);
        viewsWithIds.put(R.id.lblOpenInterest, 114);
        viewsWithIds.put(R.id.lblOpenInterestValue, 115);
        // Slots 116 to 203 form the instrument-info section, split into block_0 at 118 and block_1
        // at 137, both cast to LinearLayout. Its rows keep the row, label, value pattern up to
        // tableRow27 at 201.
        viewsWithIds.put(R.id.constraintLayout_InstrumentInfoHeader, 116);
        viewsWithIds.put(R.id.lblInstrumentInfo, 117);
        viewsWithIds.put(R.id.block_0, 118);
        viewsWithIds.put(R.id.tableRow01, 119);
        viewsWithIds.put(R.id.companyNameText, 120);
        viewsWithIds.put(R.id.companyNameValue, 121);
        viewsWithIds.put(R.id.tableRow001, 122);
        viewsWithIds.put(R.id.securityNameText, 123);
        viewsWithIds.put(R.id.securityNameValue, 124);
        viewsWithIds.put(R.id.tableRow02, 125);
        viewsWithIds.put(R.id.nameWithSeriesText, 126);
        viewsWithIds.put(R.id.nameWithSeriesValue, 127);
        viewsWithIds.put(R.id.tableRow03, 128);
        viewsWithIds.put(R.id.instrumentIdText, 129);
        viewsWithIds.put(R.id.instrumentIdValue, 130);
        viewsWithIds.put(R.id.tableRow04, 131);
        viewsWithIds.put(R.id.faceValueText, 132);
        viewsWithIds.put(R.id.faceValue, 133);
        viewsWithIds.put(R.id.tableRow05, 134);
        viewsWithIds.put(R.id.isinCodeText, 135);
        viewsWithIds.put(R.id.isinCodeValue, 136);
        viewsWithIds.put(R.id.block_1, 137);
        viewsWithIds.put(R.id.tableRow06, 138);
        viewsWithIds.put(R.id.expiryDateText, 139);
        viewsWithIds.put(R.id.expiryDateValue, 140);
        viewsWithIds.put(R.id.tableRow07, 141);
        viewsWithIds.put(R.id.issuedCapitalText, 142);
        viewsWithIds.put(R.id.issuedCapitalValue, 143);
        viewsWithIds.put(R.id.tableRow08, 144);
        viewsWithIds.put(R.id.freezeQtyText, 145);
        viewsWithIds.put(R.id.freezeQtyValue, 146);
        viewsWithIds.put(R.id.tableRow09, 147);
        viewsWithIds.put(R.id.tickSizeText, 148);
        viewsWithIds.put(R.id.tickSizeValue, 149);
        viewsWithIds.put(R.id.tableRow10, 150);
        viewsWithIds.put(R.id.corporateActionText, 151);
        viewsWithIds.put(R.id.corporateActionValue, 152);
        viewsWithIds.put(R.id.tableRow11, 153);
        viewsWithIds.put(R.id.exDateText, 154);
        viewsWithIds.put(R.id.exDateValue, 155);
        viewsWithIds.put(R.id.tableRow12, 156);
        viewsWithIds.put(R.id.tenderStartPeriodDateText, 157);
        viewsWithIds.put(R.id.tenderStartPeriodDateValue, 158);
        viewsWithIds.put(R.id.tableRow13, 159);
        viewsWithIds.put(R.id.deliveryUnitText, 160);
        viewsWithIds.put(R.id.deliveryUnitValue, 161);
        viewsWithIds.put(R.id.tableRow14, 162);
        viewsWithIds.put(R.id.bookClsStartTimeText, 163);
        viewsWithIds.put(R.id.bookClsStartTimeValue, 164);
        viewsWithIds.put(R.id.tableRow15, 165);
        viewsWithIds.put(R.id.marketTypeText, 166);
        viewsWithIds.put(R.id.marketTypeValue, 167);
        viewsWithIds.put(R.id.tableRow16, 168);
        viewsWithIds.put(R.id.maturityDateText, 169);
        viewsWithIds.put(R.id.maturityDateValue, 170);
        viewsWithIds.put(R.id.tableRow17, 171);
        viewsWithIds.put(R.id.boardLotQtyText, 172);
        viewsWithIds.put(R.id.boardLotQtyValue, 173);
        viewsWithIds.put(R.id.tableRow18, 174);
        viewsWithIds.put(R.id.listingDateText, 175);
        viewsWithIds.put(R.id.listingDateValue, 176);
        viewsWithIds.put(R.id.tableRow19, 177);
        viewsWithIds.put(R.id.remarksText, 178);
        viewsWithIds.put(R.id.remarksValue, 179);
        viewsWithIds.put(R.id.tableRow20, 180);
        viewsWithIds.put(R.id.issueStartDateText, 181);
        viewsWithIds.put(R.id.issueStartDateValue, 182);
        viewsWithIds.put(R.id.tableRow21, 183);
        viewsWithIds.put(R.id.creditRatingText, 184);
        viewsWithIds.put(R.id.creditRatingValue, 185);
        viewsWithIds.put(R.id.tableRow22, 186);
        viewsWithIds.put(R.id.tenderEndPeriodDateText, 187);
        viewsWithIds.put(R.id.tenderEndPeriodDateValue, 188);
        viewsWithIds.put(R.id.tableRow23, 189);
        viewsWithIds.put(R.id.priceQuotationText, 190);
        viewsWithIds.put(R.id.priceQuotationValue, 191);
        viewsWithIds.put(R.id.tableRow24, 192);
        viewsWithIds.put(R.id.bookClsEndTimeText, 193);
        viewsWithIds.put(R.id.bookClsEndTimeValue, 194);
        viewsWithIds.put(R.id.tableRow25, 195);
        viewsWithIds.put(R.id.priceUnitsText, 196);
        viewsWithIds.put(R.id.priceUnitsValue, 197);
        viewsWithIds.put(R.id.tableRow26, 198);
        viewsWithIds.put(R.id.qtyUnitsText, 199);
        viewsWithIds.put(R.id.qtyUnitsValue, 200);
        viewsWithIds.put(R.id.tableRow27, 201);
        viewsWithIds.put(R.id.GSMEligibilityText, 202);
        viewsWithIds.put(R.id.GSMEligibilityValue, 203);
        // Slots 204 to 207 are the more and less toggles, each a ConstraintLayout followed by its
        // text label.
        viewsWithIds.put(R.id.constraintLayout_more, 204);
        viewsWithIds.put(R.id.lblMore, 205);
        viewsWithIds.put(R.id.constraintLayout_less, 206);
        viewsWithIds.put(R.id.lblLess, 207);
        // Slots 208 to 226 form the card holding the buy, sell, view chart, option chain and
        // ladder blocks, with their icons, labels and divider views.
        viewsWithIds.put(R.id.constraintLayout_02, 208);
        viewsWithIds.put(R.id.cardView, 209);
        viewsWithIds.put(R.id.constraintLayout, 210);
        viewsWithIds.put(R.id.constraintLayout_1, 211);
        viewsWithIds.put(R.id.block0, 212);
        viewsWithIds.put(R.id.lbl_buy, 213);
        viewsWithIds.put(R.id.block1, 214);
        viewsWithIds.put(R.id.lbl_Sell, 215);
        viewsWithIds.put(R.id.constraintLayout_2, 216);
        viewsWithIds.put(R.id.block2, 217);
        viewsWithIds.put(R.id.icon_viewChart, 218);
        viewsWithIds.put(R.id.lblViewChart, 219);
        viewsWithIds.put(R.id.view_1, 220);
        viewsWithIds.put(R.id.block3, 221);
        viewsWithIds.put(R.id.icon_optionChain, 222);
        viewsWithIds.put(R.id.lblOptionChain, 223);
        viewsWithIds.put(R.id.view_2, 224);
        viewsWithIds.put(R.id.block4, 225);
        // This is the highest slot, 226, which is why mapBindings is sized 227; adding a view here
        // means raising that size as well.
        viewsWithIds.put(R.id.icon_ladder, 226);
    }
}
