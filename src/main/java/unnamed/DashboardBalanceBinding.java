/*
 * Binds a balance dashboard layout to a HoldingsViewModel, where six observable fields on the
 * model drive text, text colour and progress-bar visibility. The static table places 62 id-bearing
 * views in a 69-slot bindings array, and the three-argument constructor hands every slot to the
 * base class. Replacing the model, a field notification or invalidateAll sets bits in mDirtyFlags
 * and leads to a rebind. executeBindings then takes and clears those bits, re-reads only the
 * fields whose masks match, re-registers their listeners and writes the results into the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arhamshare.xts.R;
import com.solnonex.xts.ui.spinner.DynamicWidthSpinner;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * 仪表盘界面的数据绑定类
 */

public class DashboardBalanceBinding extends DashboardBindingBase {
    /**
     * Always null: the layout has no included sub-layouts for mapBindings to resolve.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 0 to 6 have no entry here and are
     * still filled by mapBindings, since the array is sized 69.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-update bits: 1 net margin text, 2 loading flag, 4 secondary text, 8 header text, 16
     * rupee text, 32 margin text, 64 view model replaced, 256 full refresh; any nonzero value
     * means a pass is owed.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.coordinatorLayoutDashBoard, 7);
        viewsWithIds.put(R.id.card_view_net_holdings, 8);
        viewsWithIds.put(R.id.block_1_holdings, 9);
        viewsWithIds.put(R.id.lbl_net_holdings, 10);
        viewsWithIds.put(R.id.lbl_rupees1, 11);
        viewsWithIds.put(R.id.block_2_holdings, 12);
        viewsWithIds.put(R.id.divider1, 13);
        viewsWithIds.put(R.id.block_3_holdings, 14);
        viewsWithIds.put(R.id.block_5_holdings, 15);
        viewsWithIds.put(R.id.lbl_unrealized_GL, 16);
        viewsWithIds.put(R.id.block_6_holdings, 17);
        viewsWithIds.put(R.id.divider2, 18);
        viewsWithIds.put(R.id.card_view_position, 19);
        viewsWithIds.put(R.id.block_0_pos, 20);
        viewsWithIds.put(R.id.block_1_pos, 21);
        viewsWithIds.put(R.id.lbl_pos_summary, 22);
        viewsWithIds.put(R.id.lbl_scripts, 23);
        viewsWithIds.put(R.id.lbl_rupees2, 24);
        viewsWithIds.put(R.id.block_2_pos, 25);
        viewsWithIds.put(R.id.divider4, 26);
        viewsWithIds.put(R.id.block_3_pos, 27);
        viewsWithIds.put(R.id.lbl_tot_orders, 28);
        viewsWithIds.put(R.id.lbl_tot_orders_value, 29);
        viewsWithIds.put(R.id.block_4_pos, 30);
        viewsWithIds.put(R.id.divider5, 31);
        viewsWithIds.put(R.id.block_OrderDetails, 32);
        viewsWithIds.put(R.id.block_5_pos, 33);
        viewsWithIds.put(R.id.lbl_executed, 34);
        viewsWithIds.put(R.id.lbl_executed_val, 35);
        viewsWithIds.put(R.id.block_6_pos, 36);
        viewsWithIds.put(R.id.lbl_open, 37);
        viewsWithIds.put(R.id.lbl_open_val, 38);
        viewsWithIds.put(R.id.block_7_pos, 39);
        viewsWithIds.put(R.id.lbl_others, 40);
        viewsWithIds.put(R.id.lbl_others_val, 41);
        viewsWithIds.put(R.id.card_view_cash_balc, 42);
        viewsWithIds.put(R.id.block_0_cash, 43);
        viewsWithIds.put(R.id.headerBalance, 44);
        viewsWithIds.put(R.id.spinnerLimitsAvailable, 45);
        viewsWithIds.put(R.id.balanceLevel, 46);
        viewsWithIds.put(R.id.block_01_cash, 47);
        viewsWithIds.put(R.id.divider01, 48);
        viewsWithIds.put(R.id.block_1_cash, 49);
        viewsWithIds.put(R.id.lbl_cash_balc, 50);
        viewsWithIds.put(R.id.lbl_cash_val, 51);
        viewsWithIds.put(R.id.lbl_rupees3, 52);
        viewsWithIds.put(R.id.block_2_cash, 53);
        viewsWithIds.put(R.id.divider6, 54);
        viewsWithIds.put(R.id.block_3_cash, 55);
        viewsWithIds.put(R.id.lbl_net_margin, 56);
        viewsWithIds.put(R.id.lbl_net_margin_val, 57);
        viewsWithIds.put(R.id.lbl_rupees4, 58);
        viewsWithIds.put(R.id.block_4_cash, 59);
        viewsWithIds.put(R.id.divider7, 60);
        viewsWithIds.put(R.id.block_user_cash, 61);
        viewsWithIds.put(R.id.lbl_user_margin, 62);
        viewsWithIds.put(R.id.lbl_user_margin_val, 63);
        viewsWithIds.put(R.id.lbl_rupees5, 64);
        viewsWithIds.put(R.id.block_5_cash, 65);
        viewsWithIds.put(R.id.divider8, 66);
        viewsWithIds.put(R.id.btn_add_money, 67);
        viewsWithIds.put(R.id.textView_plus, 68);
        sIncludes = includes;
        sViewsWithIds = viewsWithIds;
    }

    public DashboardBalanceBinding(DataBindingComponent bindingComponent, View view) {
        // 69 is the slot count, one past the highest index 68 used in the table; the mapped array
        // is passed on to the three-argument constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 69, sIncludes, sViewsWithIds));
    }

    // 设置viewModel，setVariable(15, ...)时也会进此方法
    public void setViewModel(HoldingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 64 is in every field mask in executeBindings, so each field is fetched again
            // from the new model on the next pass.
            this.mDirtyFlags |= 64L;
        }

        // 15 is the same variable id that setVariable accepts; notifying it tells observers of
        // this binding that the model changed, and requestRebind schedules executeBindings.
        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id is left alone and reported as not set by returning false; an object under
        // id 15 that is not a HoldingsViewModel fails the cast with ClassCastException.
        if(15 == variableId) {
            this.setViewModel((HoldingsViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /*
    viewModel中被观察的字段发生变化时，会进此方法
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so these cases
        // must stay in step with those calls: 0 net margin, 1 loading, 2 secondary, 3 header, 4
        // rupee, 5 margin.
        switch(localFieldId) {
            case 0:
                return this.onChangeNetMarginText((ObservableField)object, fieldId);
            case 1:
                return this.onChangeBalanceVisible((ObservableBoolean)object, fieldId);
            case 2:
                return this.onChangeSecondaryText((ObservableField)object, fieldId);
            case 3:
                return this.onChangeHeaderText((ObservableField)object, fieldId);
            case 4:
                return this.onChangeRupeeText((ObservableField)object, fieldId);
            case 5:
                return this.onChangeMarginText((ObservableField)object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeHeaderText(ObservableField<String> viewModelHeaderText, int fieldId) {
        // fieldId 0 is the whole-object notification that ObservableField.set sends; only then is
        // bit 8 set and true returned, which tells the base class to schedule a rebind.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeNetMarginText(ObservableField<String> viewModelNetMarginText, int fieldId) {
        // Bit 1 makes the next pass re-read and rewrite only the net margin view, unless other
        // bits are also set.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeBalanceVisible(ObservableBoolean viewModelBalanceVisible, int fieldId) {
        // Bit 2 makes the next pass re-read the loading flag and reset the progress bar
        // visibility.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeSecondaryText(ObservableField<String> viewModelSecondaryText, int fieldId) {
        // Bit 4 makes the next pass rebuild the bracketed secondary text.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeRupeeText(ObservableField<String> viewModelRupeeText, int fieldId) {
        // Bit 16 makes the next pass rewrite both the rupee text and its colour.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onChangeMarginText(ObservableField<String> viewModelMarginText, int fieldId) {
        // Bit 32 refreshes the margin text and the colour shared by the margin and secondary
        // views.
        if(fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        String viewModelSecondaryText = null;
        boolean viewModelBalanceVisible = false;
        long dirtyFlags = 0L;
        int viewModelBalanceVisibleViewVISIBLEViewGONE = 0;
        int viewModelRupeeTextJavaLangObjectNullViewModelRupeeTextToString = 0;
        int getViewModelMarginTextToStringIcTextColor = 0;
        String getViewModelRupeeTextToString = null;
        String viewModelNetMarginText = null;
        String viewModelHeaderText = null;
        String getViewModelMarginTextToString = null;
        synchronized(this) {
            // Bits are copied and cleared under the same lock the setters use, so a change
            // arriving while bindings run sets a fresh bit for the next pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once into a local so every block works against one model even if setViewModel runs
        // meanwhile; when it is null each observable stays null and its listener slot is
        // unregistered.
        HoldingsViewModel viewModel = this.mViewModel;
        // 只要viewModel或任一被观察字段的脏标被置位，就重新计算
        if((0b000_0000_0000_0000_0001_0111_1111L & dirtyFlags) != 0L) {
            // Each inner mask is its own field bit plus 64 and 256: 0b1_0100_0001 is 256 + 64 + 1,
            // so net margin is re-read when it changed, when the model was replaced, or on a full
            // refresh.
            if((dirtyFlags & 0b0000_0000_0000_0000_0001_0100_0001L) != 0L) {
                ObservableField<String> viewModelNetMarginText1  =null;
                if(viewModel != null) {
                    viewModelNetMarginText1 = viewModel.getNetMarginText();
                }

                // Re-registering slot 0 moves the listener onto the current observable, so a
                // replaced model's field no longer triggers this binding; a null argument removes
                // the listener.
                this.updateRegistration(0, viewModelNetMarginText1);
                if(viewModelNetMarginText1 != null) {
                    viewModelNetMarginText = viewModelNetMarginText1.get();
                }
            }

            if((dirtyFlags & 0b0000_0000_0000_0000_0001_0100_0010L) != 0L) {
                ObservableBoolean viewModelBalanceVisible1 = null;
                if(viewModel != null) {
                    // The flag comes from getLoading(): true shows the progress bar, while false
                    // or a null model hides it with GONE.
                    viewModelBalanceVisible1 = viewModel.getLoading();
                }

                this.updateRegistration(1, viewModelBalanceVisible1);
                if(viewModelBalanceVisible1 != null) {
                    viewModelBalanceVisible = viewModelBalanceVisible1.get();
                }

                if((dirtyFlags & 0b0000_0000_0000_0000_0001_0100_0010L) != 0L) {
                    dirtyFlags |= viewModelBalanceVisible ?
                            0b10000000000L// 1024
                            :
                            0b01000000000L;// 512
                }

                viewModelBalanceVisibleViewVISIBLEViewGONE = viewModelBalanceVisible ? View.VISIBLE : View.GONE;
            }

            if((dirtyFlags & 0b0000_0000_0000_0000_0001_0100_0100L) != 0L) {
                ObservableField<String> viewModelSecondaryText1 = null;
                if(viewModel != null) {
                    viewModelSecondaryText1 = viewModel.getSecondaryText();
                }

                this.updateRegistration(2, viewModelSecondaryText1);
                // Wraps the value as a bracketed percentage: a stored "2.5" becomes "(2.5%)".
                String text = "(" + String.valueOf(viewModelSecondaryText1 != null ? (String)viewModelSecondaryText1.get() : null);
                text = text + "%";
                viewModelSecondaryText = text + ")";
            }

            if((dirtyFlags & 0b0000_0000_0000_0000_0001_0100_1000L) != 0L) {
                ObservableField<String> viewModelHeaderText1 = null;
                if(viewModel != null) {
                    viewModelHeaderText1 = viewModel.getHeaderText();
                }

                this.updateRegistration(3, viewModelHeaderText1);
                viewModelHeaderText = String.valueOf(viewModelHeaderText1 != null ? (String)viewModelHeaderText1.get() : null);
            }

            if((dirtyFlags & 0b0000_0000_0000_0000_0001_0101_0000L) != 0L) {
                ObservableField<String> viewModelRupeeText = null;
                if(viewModel != null) {
                    viewModelRupeeText = viewModel.getRupeeText();
                }

                this.updateRegistration(4, viewModelRupeeText);
                // Unlike the header and margin texts, the rupee value is passed on without
                // String.valueOf, and that same value picks the text colour through
                // TextColors.forValue.
                getViewModelRupeeTextToString = viewModelRupeeText != null ? (String)viewModelRupeeText.get() : null;
                viewModelRupeeTextJavaLangObjectNullViewModelRupeeTextToString = TextColors.forValue(
                        getViewModelRupeeTextToString != null ?
                                getViewModelRupeeTextToString.toString() :
                                null);
            }

            if((dirtyFlags & 0b0000_0000_0000_0000_0001_0110_0000L) != 0L) {
                ObservableField<String> viewModelMarginText = null;
                if(viewModel != null) {
                    viewModelMarginText = viewModel.getMarginText();
                }

                this.updateRegistration(5, viewModelMarginText);
                getViewModelMarginTextToString = String.valueOf(viewModelMarginText != null ? (String)viewModelMarginText.get() : null);
                // The colour derived from the margin string is applied below to both the margin
                // and the secondary text views.
                getViewModelMarginTextToStringIcTextColor = TextColors.forValue(getViewModelMarginTextToString != null ? getViewModelMarginTextToString.toString() : null);
            }
        }

        // Each view is written under the same mask that guarded its computation, so a field whose
        // bits are clear keeps its current text and no default from the declarations above reaches
        // a view.
        if((dirtyFlags & 0b0000_0000_0000_0000_0001_0100_1000L) != 0L) {
            TextViewBindingAdapter.setText(this.headerTextView, viewModelHeaderText);
        }

        if((dirtyFlags & 0b0000_0000_0000_0000_0001_0110_0000L) != 0L) {
            TextViewBindingAdapter.setText(this.marginTextView, getViewModelMarginTextToString);
            // The secondary view's colour follows bit 32 while its text follows bit 4, so a change
            // to the secondary field alone leaves its colour as it was.
            this.marginTextView.setTextColor(getViewModelMarginTextToStringIcTextColor);
            this.secondaryTextView.setTextColor(getViewModelMarginTextToStringIcTextColor);
        }

        if((0b000_0000_0000_0000_0001_0100_0100L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryTextView, viewModelSecondaryText);
        }

        if((dirtyFlags & 0b0000_0000_0000_0000_0001_0100_0001L) != 0L) {
            TextViewBindingAdapter.setText(this.netMarginTextView, viewModelNetMarginText);
        }

        if((0b000_0000_0000_0000_0001_0100_0010L & dirtyFlags) != 0L) {
            this.progressBar.setVisibility(viewModelBalanceVisibleViewVISIBLEViewGONE);
        }

        if((dirtyFlags & 0b0000_0000_0000_0000_0001_0101_0000L) != 0L) {
            TextViewBindingAdapter.setText(this.rupeeTextView, getViewModelRupeeTextToString);
            this.rupeeTextView.setTextColor(viewModelRupeeTextJavaLangObjectNullViewModelRupeeTextToString);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the 256 left by invalidateAll until
            // executeBindings runs.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing leaves only bit 256; it is in the outer mask and in
            // every field mask, so the next pass refreshes every view.
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    public DashboardBalanceBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 6 is the number of observable slots (0 to 5) this binding may register, matching the
        // onFieldChange cases; each cast must match the view type at that slot in the layout, or
        // it throws ClassCastException.
        super(bindingComponent, root, 6, (TextView)bindings[46],
                (ConstraintLayout) bindings[47],
                (ConstraintLayout) bindings[43],
                (ConstraintLayout) bindings[20],
                (ConstraintLayout) bindings[49],
                (ConstraintLayout) bindings[9],
                (ConstraintLayout) bindings[21],
                (ConstraintLayout) bindings[53],
                (ConstraintLayout) bindings[12],
                (ConstraintLayout) bindings[25],
                (ConstraintLayout) bindings[55],
                (ConstraintLayout) bindings[14],
                (ConstraintLayout) bindings[27],
                (ConstraintLayout) bindings[59],
                (ConstraintLayout) bindings[30],
                (ConstraintLayout) bindings[65],
                (ConstraintLayout) bindings[15],
                (LinearLayout) bindings[33],
                (ConstraintLayout) bindings[17],
                (ConstraintLayout) bindings[36],
                (ConstraintLayout) bindings[39],
                (ConstraintLayout) bindings[32],
                (ConstraintLayout) bindings[61],
                (Button) bindings[67],
                (CardView) bindings[42],
                (CardView) bindings[8],
                (CardView) bindings[19],
                (CoordinatorLayout) bindings[7],
                (View) bindings[48],
                (View) bindings[13],
                (View) bindings[18],
                (View) bindings[26],
                (View) bindings[31],
                (View) bindings[54],
                (View) bindings[60],
                (View) bindings[66],
                (ConstraintLayout) bindings[44],
                (TextView) bindings[50],
                (TextView) bindings[51],
                (TextView) bindings[34],
                (TextView) bindings[35],
                (TextView) bindings[10],
                (TextView) bindings[1],
                (TextView) bindings[56],
                (TextView) bindings[57],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (TextView) bindings[40],
                (TextView) bindings[41],
                (TextView) bindings[22], (IconTextView) bindings[11],
                (IconTextView) bindings[24], (IconTextView) bindings[52],
                (IconTextView) bindings[58], (IconTextView) bindings[64],
                (TextView) bindings[23],
                (TextView) bindings[28], (TextView) bindings[29], (TextView) bindings[16],
                (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[62], (TextView) bindings[63], (TextView) bindings[5],
                (ContentLoadingProgressBar) bindings[6],
                (SwipeRefreshLayout) bindings[0], (DynamicWidthSpinner) bindings[45],
                (IconTextView) bindings[68],
                (TextView) bindings[4]);
        // Starts with every bit set; invalidateAll at the end narrows this to 256.
        this.mDirtyFlags = -1L;
        // The tags of the six views written by executeBindings and of the SwipeRefreshLayout are
        // cleared once the views are mapped.
        this.headerTextView.setTag(null);
        this.marginTextView.setTag(null);
        this.secondaryTextView.setTag(null);
        this.netMarginTextView.setTag(null);
        this.progressBar.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        this.rupeeTextView.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        this.setRootTag(root);
        // Schedules the first full pass, so the views show the model's values once a model is set.
        this.invalidateAll();
    }
}
