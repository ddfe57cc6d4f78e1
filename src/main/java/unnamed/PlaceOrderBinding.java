/*
 * Binds an order-entry layout to a GttOrderPresenter, where the only live value is the presenter's
 * loading flag, which drives the progress bar. The static table places 52 id-bearing views in a
 * 55-slot bindings array, and the three-argument constructor passes them to the base class.
 * setViewModel or a change of the flag sets a dirty bit and leads to a rebind. executeBindings
 * then takes and clears the bits, re-registers the flag's listener and sets the bar to VISIBLE or
 * GONE.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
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
import com.ebanx.swipebtn.SwipeButton;
import com.solnonex.xts.ui.textView.IconTextView;

/**
 * 下单界面的数据绑定类
 */

public class PlaceOrderBinding extends PlaceOrderBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  /**
   * Bits: 1 loading flag changed, 2 presenter replaced, 4 full refresh; executeBindings tests all
   * three with the mask 7.
   */
  public long mDirtyFlags;
  public final ConstraintLayout layoutRoot;

  static {
    sIncludes = null;// 本布局中不包含include布局
    //先把带id的view和它在bindings数组中的下标存入SparseIntArray
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appBarOrder, 3);
    sViewsWithIds.put(R.id.card_view_order, 4);
    sViewsWithIds.put(R.id.constraintLayout1, 5);
    sViewsWithIds.put(R.id.nestedScrollPlaceOrder, 6);
    sViewsWithIds.put(R.id.block_order_type, 7);
    sViewsWithIds.put(R.id.btnBuyPlaceOrder, 8);
    sViewsWithIds.put(R.id.buttonBuy, 9);
    sViewsWithIds.put(R.id.lbl_vertical_bar_buy, 10);
    sViewsWithIds.put(R.id.iconBuy, 11);
    sViewsWithIds.put(R.id.txtValueBuy, 12);
    sViewsWithIds.put(R.id.btnSellPlaceOrder, 13);
    sViewsWithIds.put(R.id.buttonSell, 14);
    sViewsWithIds.put(R.id.lbl_vertical_bar_sell, 15);
    sViewsWithIds.put(R.id.iconSell, 16);
    sViewsWithIds.put(R.id.txtValueSell, 17);
    sViewsWithIds.put(R.id.block_1, 18);
    sViewsWithIds.put(R.id.block_1_1, 19);
    sViewsWithIds.put(R.id.lblOrderType, 20);
    sViewsWithIds.put(R.id.spinnerOrderType, 21);
    sViewsWithIds.put(R.id.block_1_2, 22);
    sViewsWithIds.put(R.id.lblProductCode, 23);
    sViewsWithIds.put(R.id.spinnerProductCode, 24);
    sViewsWithIds.put(R.id.block_2, 25);
    sViewsWithIds.put(R.id.block_2_1, 26);
    sViewsWithIds.put(R.id.lblQuantity, 27);
    sViewsWithIds.put(R.id.lblQuantityUnit, 28);
    sViewsWithIds.put(R.id.txtQuantity, 29);
    sViewsWithIds.put(R.id.quantity_Decrement, 30);
    sViewsWithIds.put(R.id.quantity_Increment, 31);
    sViewsWithIds.put(R.id.block_2_2, 32);
    sViewsWithIds.put(R.id.lblPrice, 33);
    sViewsWithIds.put(R.id.lblPriceUnit, 34);
    sViewsWithIds.put(R.id.txtPrice, 35);
    sViewsWithIds.put(R.id.price_Decrement, 36);
    sViewsWithIds.put(R.id.price_Increment, 37);
    sViewsWithIds.put(R.id.placeOrderBlock_3, 38);
    sViewsWithIds.put(R.id.layoutTriggerPrice, 39);
    sViewsWithIds.put(R.id.lblTriggerPrice, 40);
    sViewsWithIds.put(R.id.txtTriggerPrice, 41);
    sViewsWithIds.put(R.id.triggerPrice_Decrement, 42);
    sViewsWithIds.put(R.id.triggerPrice_Increment, 43);
    sViewsWithIds.put(R.id.layoutDiscloseQty, 44);
    sViewsWithIds.put(R.id.validityBlock, 45);
    sViewsWithIds.put(R.id.lblValidityExpiry, 46);
    sViewsWithIds.put(R.id.txtValidityDate, 47);
    sViewsWithIds.put(R.id.iconValidityDate, 48);
    sViewsWithIds.put(R.id.layoutLotSize, 49);
    sViewsWithIds.put(R.id.lblLotSize, 50);
    sViewsWithIds.put(R.id.txtLotSize, 51);
    sViewsWithIds.put(R.id.card_view_order2, 52);
    sViewsWithIds.put(R.id.llBottomContainer2, 53);
    sViewsWithIds.put(R.id.btnPlaceOrder, 54);
  }

  public PlaceOrderBinding(DataBindingComponent bindingComponent, View view) {
    // 55 slots cover indices 0 to 54; slots 0 to 2 (the coordinator root, layoutRoot and the
    // progress bar) have no entry in the id table.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 55, sIncludes, sViewsWithIds));
  }

  //binding.setVariable(31, viewModel)会进此方法
  public void setViewModel(GttOrderPresenter viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 2 lies inside mask 7, so the next pass reads the loading flag from the new presenter.
      mDirtyFlags |= 2L;
    }
    // 31 matches the id setVariable accepts, so both ways of setting the model notify observers
    // under the same id.
    this.notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only id 31 is accepted; other ids return false so the caller knows the variable does not
    // belong to this layout.
    if (31 == variableId) {
      this.setViewModel((GttOrderPresenter) variable);
      return true;
    } else {
      return false;
    }
  }

  //viewModel中被观察的字段发生变化时，会进此方法
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only slot registered, by updateRegistration(0, ...) in executeBindings; any
    // other slot returns false and schedules nothing.
    return localFieldId == 0 && onChangeViewModelVisible((ObservableBoolean) object, fieldId);
  }

  public final boolean onChangeViewModelVisible(ObservableBoolean viewModelVisible, int fieldId) {
    // Only the whole-object notification (fieldId 0, sent by ObservableBoolean.set) sets bit 1 and
    // asks the base class for a rebind.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  // 一般这里都是驱动Ui变化的核心地方
  @Override
  public void executeBindings() {
    long dirtyFlags;
    int viewModelVisibilityViewVISIBLEViewGONE;
    // 取出脏标并清零
    synchronized (this) {
      // Copying and clearing under the lock the setters use means a change made during this pass
      // sets a fresh bit for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }

    // 通过setViewModel设置进来的viewModel，可能为null
    GttOrderPresenter presenter = this.mViewModel;
    // Any of bits 1, 2 or 4 means the flag must be read again; after invalidateAll, dirtyFlags is
    // 4 and 4 & 7 = 4.
    long presenterFlag = dirtyFlags & 7L;
    if (presenterFlag != 0L) {// 有脏标被置位时，才去修改进度条的可见性
      ObservableBoolean viewModelVisible = null;
      if (presenter != null) {
        // A null presenter leaves the observable null, which unregisters slot 0 and hides the bar
        // with GONE.
        viewModelVisible = ((BaseViewModel<?>) presenter).getLoading();
      }
      // 观察成员变量
      updateRegistration(0, viewModelVisible);
      boolean viewModelVisibleViewVISIBLE = false;
      if (viewModelVisible != null) {
        viewModelVisibleViewVISIBLE = viewModelVisible.get();
      }
      if (presenterFlag != 0L) {
        dirtyFlags |= viewModelVisibleViewVISIBLE ? 16L : 8L;
      }

      // False, including a missing flag, hides the bar without keeping its layout space; true
      // shows it.
      if (!viewModelVisibleViewVISIBLE) {
        viewModelVisibilityViewVISIBLEViewGONE = View.GONE;
      } else {
        viewModelVisibilityViewVISIBLEViewGONE = View.VISIBLE;
      }
    } else {
      viewModelVisibilityViewVISIBLEViewGONE = View.VISIBLE;
    }
    if ((dirtyFlags & 7L) != 0L) {
      // Written only when a bit in mask 7 was set, so other passes leave the bar as it is.
      progressBar.setVisibility(viewModelVisibilityViewVISIBLEViewGONE);
    }

  }

  @Override
  public boolean hasPendingBindings() {
    // Nonzero includes the bit 4 set by invalidateAll before the first pass.
    synchronized (this) {
      return mDirtyFlags != 0L;
    }
  }

  // 置位全部刷新的脏标并请求重新绑定
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment replaces any pending bits with 4 alone, which is enough because 4 falls inside
      // mask 7.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  public PlaceOrderBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // 1 is the number of observable slots, matching slot 0 used for the loading flag; each cast
    // must match the view type at that index in the layout.
    super(bindingComponent
            , view
            , 1
            , (View) bindings[3]// appBarOrder
            , (ConstraintLayout) bindings[18]// block_1
            , (ConstraintLayout) bindings[19]// block_1_1
            , (ConstraintLayout) bindings[22]// block_1_2
            , (ConstraintLayout) bindings[25]// block_2
            , (ConstraintLayout) bindings[26]// block_2_1
            , (ConstraintLayout) bindings[32]// block_2_2
            , (ConstraintLayout) bindings[7]// block_order_type
            , (ConstraintLayout) bindings[8]// btnBuyPlaceOrder
            , (SwipeButton) bindings[54]// btnPlaceOrder
            , (ConstraintLayout) bindings[13]// btnSellPlaceOrder
            , (TextView) bindings[9]// buttonBuy
            , (TextView) bindings[14]// buttonSell
            , (CardView) bindings[4]// card_view_order
            , (CardView) bindings[52]// card_view_order2
            , (ConstraintLayout) bindings[5]// constraintLayout1
            , (CoordinatorLayout) bindings[0]
            , (IconTextView) bindings[11]// iconBuy
            , (IconTextView) bindings[16]// iconSell
            , (IconTextView) bindings[48]// iconValidityDate
            , (ConstraintLayout) bindings[44]// layoutDiscloseQty
            , (ConstraintLayout) bindings[49]// layoutLotSize
            , (ConstraintLayout) bindings[39]// layoutTriggerPrice
            , (TextView) bindings[50]// lblLotSize
            , (TextView) bindings[20]// lblOrderType
            , (TextView) bindings[33]// lblPrice
            , (TextView) bindings[34]// lblPriceUnit
            , (TextView) bindings[23]// lblProductCode
            , (TextView) bindings[27]// lblQuantity
            , (TextView) bindings[28]// lblQuantityUnit
            , (TextView) bindings[40]// lblTriggerPrice
            , (TextView) bindings[46]// lblValidityExpiry
            , (View) bindings[10]// lbl_vertical_bar_buy
            , (View) bindings[15]// lbl_vertical_bar_sell
            , (ConstraintLayout) bindings[53]// llBottomContainer2
            , (ScrollView) bindings[6]
            , (ConstraintLayout) bindings[38]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            ,(ContentLoadingProgressBar) bindings[2]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (Spinner) bindings[21]
            , (Spinner) bindings[24]
            , (TextView) bindings[42]
            , (TextView) bindings[43]
            , (TextView) bindings[51]
            , (EditText) bindings[35]
            , (EditText) bindings[29]
            , (EditText) bindings[41]
            , (TextView) bindings[47]
            , (TextView) bindings[12]
            , (TextView) bindings[17]
            , (ConstraintLayout) bindings[45]);
    // Overwritten by invalidateAll at the end, which leaves only bit 4.
    mDirtyFlags = -1L;
    coordinatorLayout.setTag(null);
    // bindings[1]处的ConstraintLayout
    layoutRoot = (ConstraintLayout) bindings[1];
    // The root, this layout and the progress bar fill the three slots without an id entry; their
    // tags are cleared once they are mapped.
    layoutRoot.setTag(null);
    // 设置进度条的tag，值为null
    progressBar.setTag(null);
    // Attaches this binding to the root view; invalidateAll then schedules the first pass.
    setRootTag(view);
    invalidateAll();
  }
}
