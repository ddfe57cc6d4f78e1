/*
 * Binds each entry of the view model's filteredHoldings to a row with its symbol, T0/T1, sold and
 * authorized quantities, an editable quantity to authorize and a checkbox. Edits are written back
 * into filteredHoldings at the bound position: the checkbox sets isSelected and recomputes
 * hasPending and the activity's sellAuthChecked box, and the text field sets
 * selectedAuthorizeQuantity. Because holders are recycled, bind detaches old listeners before
 * setting values and attaches new ones last.
 */
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.solnonex.xts.data.models.holdings.HoldingsList
import com.solnonex.xts.view.main.MainActivity
import com.arhamshare.xts.R

class HoldingsAdapter(private val context:Context?,private var authorizationViewModel: AuthorizationViewModel) : RecyclerView.Adapter<BaseViewHolder>() {



    override fun getItemCount(): Int {
        return authorizationViewModel.filteredHoldings.size
    }

    override fun onCreateViewHolder(holder: ViewGroup, viewType: Int): BaseViewHolder {
        val binding: AuthorizationItemBinding = AuthorizationItemBinding.inflate(LayoutInflater.from(holder.context), holder, false)
        return HoldingViewHolder(binding)
    }


    // T1 quantity is left out only when EDIS applies and T1 authorization is off
    private fun computeTotalQty(t0: Int, t1: Int): Int {
        // Example: POA off, EDIS available, T1 auth off, with t0 = 100 and t1 = 20, gives 100;
        // every other combination gives 120.
        return if (!authorizationViewModel.dataManager.isPoaEnabled()) {
            if (SettingsCache.instance.isEdisAvailable()) {
                if (SettingsCache.instance.isT1AuthEnabled()) t0 + t1 else t0
            } else t0 + t1
        } else t0 + t1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position)
    }

    inner class HoldingViewHolder(private val binding: AuthorizationItemBinding) : BaseViewHolder(binding.root) {
        private var qtyWatcher: TextWatcher? = null
        override fun bind(position: Int) {
            try {


                // Listeners are detached before any view is set, so setting isChecked or text
                // below cannot fire a recycled holder's old listener and write into another
                // position.
                binding.authChecked.setOnCheckedChangeListener(null)
                qtyWatcher?.let { binding.authQty.removeTextChangedListener(it) }
                qtyWatcher = null
                val item: HoldingsList = authorizationViewModel.filteredHoldings[position]
                binding.txtSymbolName.text = item.tradingSymbol
                val (t0Qty, t1Qty) = ThemeUtils.getHoldingQuantities(item, authorizationViewModel. holdings)
                binding.txtQty.text = t0Qty.toString()
                if (SettingsCache.instance.isT1AuthEnabled()) {

                binding.txtT1Qty.visibility = View.VISIBLE
                    binding.lblT1Qty.visibility = View.VISIBLE
                 binding.txtT1Qty.text = t1Qty.toString()
                } else {
                    binding.txtT1Qty.visibility = View.GONE
                    binding.lblT1Qty.visibility = View.GONE
                }
                // usedQty is a String; a non-numeric value throws here and the catch below skips
                // the rest of the binding.
                val qtyLeftToAuthorizable = item.authorizeQuantity - item.usedQty.toInt()
                // Example: total 120, usedQty 30, authorizeQuantity 50 gives left = 20, so 120 -
                // 30 - 20 = 70, which always equals total minus authorizeQuantity; a negative
                // result is clamped to 0.
                val adjustedTotal = (computeTotalQty(t0Qty, t1Qty) - item.usedQty.toInt() - qtyLeftToAuthorizable).takeIf { it >= 0 } ?: 0
                binding.authQty.setText("${adjustedTotal}")
                // Every bind resets both quantities to this value; later edits reach
                // selectedAuthorizeQuantity only through the watcher attached below.
                authorizationViewModel.filteredHoldings[position].remainingAuthQty = adjustedTotal
                authorizationViewModel.filteredHoldings[position].selectedAuthorizeQuantity = adjustedTotal

                binding.authChecked.isChecked = item.isSelected
                binding.txtSoldQty.text = item.usedQty
                binding.txtAuthQty.text = item.authorizeQuantity.toString()
                binding.authChecked.isEnabled = true
                // A row with nothing left to authorize but something already authorized is
                // unchecked and disabled, so it cannot be selected.
                if (binding.authQty.text.toString() == "0"&&item.authorizeQuantity>0) {
                    binding.authChecked.isChecked = false
                    binding.authChecked.isEnabled = false
                }

                // When isEmpty is set, the box is checked only for the symbol equal to
                // searchQuery, ignoring isSelected; the model is not updated since the listener is
                // attached afterwards.
                if (authorizationViewModel.isEmpty) {
                    if(authorizationViewModel.searchQuery==item.tradingSymbol)
                        binding.authChecked.isChecked = true
                    else
                        binding.authChecked.isChecked = false

                }
                // position is captured at bind time; the scan below stops at the first unselected
                // holding to set hasPending, otherwise clears it, and sellAuthChecked mirrors the
                // all-selected result.
                binding.authChecked.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                        authorizationViewModel.filteredHoldings[position].isSelected = isChecked
                        val mutableList = mutableListOf<HoldingsList>()

                        var isAllChecked = true
                        for (authQty in authorizationViewModel.filteredHoldings) {
                            if (authQty.isSelected)
                            {

                            } else {
                                isAllChecked = false
                                authorizationViewModel.hasPending=true
                                break
                            }
                        }
                        if (isAllChecked) {
                            authorizationViewModel.hasPending=false
                            // context must be a non-null MainActivity here or the cast throws; a
                            // view not found yields null and is skipped.
                            var checkbox = (context as MainActivity).findViewById<CheckBox?>(R.id.sellAuthChecked)
                            checkbox?.setChecked(true)

                        }else{
                            var checkbox = (context as MainActivity).findViewById<CheckBox?>(R.id.sellAuthChecked)
                            checkbox?.setChecked(false)
                        }
                    }
                })

                val watcher = object: TextWatcher {
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    // Empty text counts as 0; otherwise the text is parsed as an Int for the
                    // captured position.
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (binding.authQty.text.toString().isEmpty()) {
                            authorizationViewModel.filteredHoldings[position].selectedAuthorizeQuantity = 0
                        }else{
                            authorizationViewModel.filteredHoldings[position].selectedAuthorizeQuantity = binding.authQty.text.toString().toInt()
                        }

                    }

                }
                // Kept so the next bind of this holder can remove it first.
                qtyWatcher = watcher
                binding.authQty.addTextChangedListener(watcher)

                binding.executePendingBindings()
            } catch (e: Exception) {
                // A failure while binding is only printed; the row keeps whatever was set before
                // the exception.
                e.printStackTrace()
            }
        }
    }

}
