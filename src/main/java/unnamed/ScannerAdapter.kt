/*
 * Lists scanner names in a RecyclerView and shows a single empty-state row when the list is null
 * or empty. getItemViewType and getItemCount decide between the two modes from the whole list, and
 * onCreateViewHolder inflates the matching binding. Each scanner row picks an icon glyph by its
 * exact name. A tap opens ScannerTabsFragment for a logged-in user and otherwise offers a dialog
 * that leads to LoginActivity. Click handling casts the context to MainActivity, so the adapter
 * must be hosted there.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R
import com.solnonex.xts.view.login.LoginActivity
import com.solnonex.xts.view.main.MainActivity

class ScannerAdapter(
    private val scannerList: ArrayList<String>?,
    private val scannerViewModel: ScannerViewModel,
    private val context: Context
) : RecyclerView.Adapter<BaseViewHolder>() {
    // 0 shows the empty view, 1 shows a scanner item
    override fun getItemViewType(position: Int): Int {
        // The type depends on the whole list, not on the position: null gives 0, an empty list
        // gives 0, and ["Circuit Breaker"] gives 1 for every position.
        val count = scannerList?.run {
            if (isEmpty()) {
                0
            } else {
                1
            }
        }
        return count ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(position = position)
        holder.executePendingBindings()
    }

    override fun getItemCount(): Int {
        // For example, three names give 3 rows, while a null or empty list gives 1 row so that the
        // empty view has a position to occupy.
        return if (scannerList != null && scannerList.size > 0) scannerList.size else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        (AppConfig.getConfig(AppConfig.getConfigName(), context) ?: throw NullPointerException())
        return when (viewType) {
            0 -> {
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                return EmptyViewHolder(
                    binding
                )
            }
            1 -> {
                val binding = ItemScannerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
                return ScannerViewHolder(
                    binding
                )
            }
            else -> {
                // Any view type other than 0 or 1 falls back to the empty view.
                val binding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return EmptyViewHolder(
                    binding
                )
            }
        }
    }

    inner class ScannerViewHolder(val mBinding: ItemScannerBinding) : BaseViewHolder(mBinding.root) {
        var item: ScannerHolder? = null
        override fun bind(position: Int) {
            // Any exception while binding, including a null list, is printed and swallowed, and
            // the row keeps whatever it was last bound to.
            try {
                val holder =
                    scannerList?.get(position) ?: throw NullPointerException()
                item = ScannerHolder(
                    holder
                )
                mBinding.holder = item
                mBinding.executePendingBindings()
                // Names must match exactly. Any unlisted name gets the top-gainers glyph, and
                // "Intraday Recovery/Fall" uses the font_manage_wl glyph.
                when (holder) {
                    "Top Gainers/Losers" -> {
                        mBinding.icon.text = context.getString(R.string.font_top_gainers_losers)
                    }
                    "Open = High/Low" -> {
                        mBinding.icon.text = context.getString(R.string.font_open_equal_high_low)
                    }
                    "Resistance & Support" -> {
                        mBinding.icon.text = context.getString(R.string.font_resistance_and_support)
                    }
                    "Intraday Recovery/Fall" -> {
                        mBinding.icon.text = context.getString(R.string.font_manage_wl)
                    }
                    "Circuit Breaker" -> {
                        mBinding.icon.text = context.getString(R.string.font_circuit_breaker)
                    }
                    else -> {
                        mBinding.icon.text = context.getString(R.string.font_top_gainers_losers)
                    }
                }
                mBinding.scannerCard.setOnClickListener {

                    if (scannerViewModel.isUserLoggedIn()) {
                        val bundle = Bundle()
                        // The scanner name travels to ScannerTabsFragment under the key "Scanner
                        // Heading".
                        bundle.putString("Scanner Heading", holder)
                        val fragment = ScannerTabsFragment()
                        fragment.arguments = bundle
                        val fragmentTransaction =
                            (context as MainActivity).supportFragmentManager.beginTransaction()
                        // The fragment replaces R.id.container and is added to the back stack, so
                        // pressing back returns to this list.
                        fragmentTransaction.replace(R.id.container, fragment)
                        fragmentTransaction.addToBackStack(null)
                        fragmentTransaction.commit()

                    } else {

                        DialogHelper.showTwoButtonDialog(context, 0,
                            dialogTitle = context.getString(R.string.app_name),
                            dialogMsg = context.getString(R.string.please_login_to_access_this_feature),
                            positiveBtnStr = context.getString(R.string.btnLogin),
                            negativeBtnStr = context.getString(R.string.btnCancel),
                            isCancelable = true,
                            callback = object : DialogHelper.DialogCallback {
                                override fun onResult(action: DialogHelper.DialogResult, vararg data: Any?) {
                                    if (action == DialogHelper.DialogResult.OK) {
                                        // On OK, LoginActivity is started with the ScannerFragment
                                        // class name as navigationScreenName, and its result is
                                        // delivered back to MainActivity through
                                        // startActivityForResult.
                                        val intent = Intent(context.applicationContext, LoginActivity::class.java)
                                        val bundle = Bundle()
                                        bundle.putString("navigationScreenName", ScannerFragment::class.java.name)
                                        intent.putExtras(bundle)
                                        (context as MainActivity).startActivityForResult(
                                            intent,
                                            26
                                        )
                                    }
                                }
                            }
                        )

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    inner class EmptyViewHolder(val mBinding: EmptyViewBinding) :
        BaseViewHolder(mBinding.root), BindingContract.Bindable {
        /**
         * The position is ignored, because the empty view only receives a BindingContract that
         * wraps this holder.
         */
        override fun bind(position: Int) {
            mBinding.bindingContract = BindingContract<BindingContract.Bindable>(
                this
            )
        }
    }

    companion object
}
