/*
 * Shows a list of exchange segments, each row holding a product-type spinner and an order-type
 * spinner, and stores the chosen defaults both in companion-object fields and in the view model's
 * dataManager. When the segment list is empty, a single placeholder row is shown instead. Binding
 * a row sorts the segments, loads that segment into SettingsCache, fills the product spinner from
 * that segment's product types, restores the saved choice, and then fills the order spinner
 * through populateOrderSpinner. That call caches the segment's raw order types in its map, so the
 * product listener can rebuild the order spinner later. Order picks are written back the same way.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.arhamshare.xts.R

/**
 * context may be null, but both the row binding and populateOrderSpinner force it with !!, so a
 * null context stops every data row from filling its spinners. defaultSetting holds the segment
 * codes, and row positions index a sorted copy of it.
 */
class DefaultSettingAdapter(
    private val context: Context?,
    private val defaultSetting: ArrayList<String>,
    private val defaultSettingViewModel: DefaultSettingViewModel
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Never returns zero. An empty list still yields one row, so the placeholder produced by
     * getItemViewType 0 can be shown.
     */
    override fun getItemCount(): Int {
        // For example, three segments give 3 rows, and an empty list gives 1 row.
        return if (defaultSetting.size > 0) defaultSetting.size else 1
    }


    /**
     * The view type from getItemViewType picks the holder. Type 1 inflates the data row, and type
     * 0 or any unknown type falls back to the empty placeholder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {
            0 -> { //empty view
                val binding: EmptyViewBinding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }


            1 -> { //data view
                val binding = ItemDefaultSettingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DefaultSettingViewHolder(binding)
            }

            else -> {
                val binding: EmptyViewBinding = EmptyViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                EmptyViewHolder(binding)
            }
        }
    }

    /**
     * The type depends only on whether the list is empty, not on position, so every row in a
     * non-empty list is a data row. Returning 0 for the single row of an empty list pairs with
     * getItemCount returning 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (defaultSetting.isNotEmpty())
            1    //data view
        else
            0   //empty view
    }

    /**
     * The same call works for both holder classes because each overrides bind from BaseViewHolder.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        // bind runs before executePendingBindings for every holder type.
        holder.bind(position)
        holder.executePendingBindings()

    }


    /**
     * Holds the placeholder layout shown when there are no segments. It reads no data, so position
     * is ignored.
     */
    inner class EmptyViewHolder(mBinding: EmptyViewBinding) :
        BaseViewHolder(mBinding.root) {


        val binding = mBinding //layout binding

        /**
         * Only flushes pending data-binding work, because the placeholder has nothing to fill.
         */
        override fun bind(position: Int) {
            binding.executePendingBindings()
        }
    }

    /**
     * Binds one segment row. It sets up both spinners and attaches listeners that write choices to
     * the companion fields and to dataManager.
     */
    inner class DefaultSettingViewHolder(mBinding: ItemDefaultSettingBinding) :
        BaseViewHolder(mBinding.root) {

        /**
         * Kept private because only bind in this holder touches the row's views.
         */
        private val binding = mBinding //layout binding

        /**
         * The counter lives on the holder and is raised by every product callback. Only a value of
         * zero before the increment is treated as the setup callback.
         */
        var selectionCount = 0    //the first product type callback (from setup) is skipped

        /**
         * Everything runs inside one try block, so any exception, including a null context or an
         * index past the sorted list, is only printed. The row then keeps whatever views it
         * already had.
         */
        @SuppressLint("SetTextI18n")
        override fun bind(position: Int) {

            try {
                // After this, the segments are re-sorted on every bind by a chain of boolean keys,
                // one per known segment code, so row order comes from that chain and not from the
                // order of defaultSetting.
                binding.executePendingBindings()

                // segments
                val segmentList: List<String> =
                    Linq.from(defaultSetting)
                        .orderBy { it == "MCXFO" }
                        .thenComparing { it == "NCDEX" }
                        .thenComparing { it == "BSECD" }
                        .thenComparing { it == "BSEFO" }
                        .thenComparing { it == "BSECM" }
                        .thenComparing { it == "NSECD" }
                        .thenComparing { it == "NSEFO" }
                        .thenComparing { it == "NSECM" }
                        .toList()

                // position indexes the sorted segmentList, not defaultSetting. Both lists have the
                // same size, so every valid adapter position has a segment.
                binding.tvExchangeSegment.text =
                    segmentList[position]

                // Runs before SettingsCache.getRmsProductTypes() and getRmsOrderTypes() are read below, so
                // keep this call ahead of both reads.
                SettingsCache.loadExchangeSegment(segmentList[position])

                // The product types come from SettingsCache after loadExchangeSegment has switched
                // it to this row's segment, and they are ordered by the same style of boolean key
                // chain.
                val productTypeList: MutableList<String> =
                    Linq.from(
                        SettingsCache.getRmsProductTypes().toList()
                    )
                        .orderBy { it == "BO" }
                        .thenComparing { it == "CO" }
                        .thenComparing { it == "CNC" }
                        .thenComparing { it == "MIS" }
                        .thenComparing { it == "MTF" }
                        .thenComparing { it == "NRML" }
                        .toList()

                 // MTF is kept only for NSECM and BSECM. For example, for NSEFO with product types
                 // NRML, MIS and MTF, the spinner shows only NRML and MIS.
                 if ((segmentList[position] != "NSECM") && (segmentList[position] != "BSECM"))
                    productTypeList.remove("MTF")


                // A null context throws here. The catch at the end of bind then prints the trace,
                // and no spinner in this row is filled or given a listener.
                context!!.let {

                    // Backs the spinner with the filtered productTypeList itself. Later code looks
                    // up saved values in this adapter with getPosition.
                    val profileAdapter =
                        ArrayAdapter(
                            it,
                            android.R.layout.simple_spinner_item,
                            productTypeList
                        )

                    // Tints the spinner background with the theme colour, using SRC_ATOP so the
                    // colour covers the drawable's visible pixels.
                    binding.spinnerProductType.background.setColorFilter(
                        ThemeUtils.getThemeColor(context, android.R.attr.spinnerDropDownItemStyle),
                        PorterDuff.Mode.SRC_ATOP
                    )

                    binding.spinnerProductType.adapter = profileAdapter
                    // The drop-down layout is set after the adapter is attached. It only affects
                    // the open list, not the closed spinner.
                    profileAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

                    // rms product type...
                    when (segmentList[position].toString()) {
                        "BSECD" -> {

                            // BSECD, BSEFO, MCXFO and NCDEX use the companion field as it stands,
                            // without reloading it from dataManager first. A null field falls back
                            // to NRML.
                            if (bsecdProductType == null)
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("NRML")
                                )   //default NRML
                            else
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition(
                                        bsecdProductType
                                    )
                                )

                        }


                        "BSECM" -> {

                            // BSECM, NSECD, NSECM and NSEFO first refresh their companion field
                            // from dataManager, so the stored value wins over whatever this
                            // process held.
                            bsecmProductType =
                                defaultSettingViewModel.dataManager.bsecmProductType

                            // The CNC default applies only when nothing is stored and
                            // SettingsCache reports CNC enabled. With CNC disabled and nothing
                            // stored, getPosition receives null.
                            if ((bsecmProductType == null) && SettingsCache.isCncEnabled())
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("CNC")
                                )   //default CNC
                            else
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition(
                                        bsecmProductType
                                    )
                                )

                        }

                        "BSEFO" -> {

                            if (bsefoProductType == null)
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("NRML")
                                )   //default NRML
                            else
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition(
                                        bsefoProductType
                                    )
                                )
                        }

                        "MCXFO" -> {

                            if (mcxfoProductType == null)
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("NRML")
                                )  //default NRML
                            else
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition(
                                        mcxfoProductType
                                    )
                                )

                        }

                        "NCDEX" -> {

                            if (ncdexProductType == null)
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("NRML")
                                )   //default NRML
                            else
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition(
                                        ncdexProductType
                                    )
                                )

                        }

                        "NSECD" -> {

                            // The NSECD product choice is read from dataManager into
                            // nsecdProductType before it is matched against the adapter.
                            nsecdProductType =
                                defaultSettingViewModel.dataManager.nsecdProductType

                            if (nsecdProductType == null)
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("NRML")
                                )    //default NRML
                            else
                                binding.spinnerProductType.setSelection(profileAdapter.getPosition(
                                    nsecdProductType))

                        }
                        "NSECM" -> {

                            // For NSECM, the product type read from dataManager is kept in
                            // nsecmOrderType. The order listener and populateOrderSpinner use
                            // nsecmProductType for the order type.
                            nsecmOrderType =
                                defaultSettingViewModel.dataManager.nsecmProductType

                            // Unlike BSECM, this check also treats an empty stored string as
                            // unset, so both null and an empty string lead to CNC when CNC is
                            // enabled.
                            if (nsecmOrderType.isNullOrEmpty() && SettingsCache.isCncEnabled())
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("CNC")
                                )    //default CNC
                            else
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition(
                                        nsecmOrderType
                                    )
                                )

                        }
                        "NSEFO" -> {

                            // For NSEFO, the product type is kept in nsefoOrderType, which mirrors
                            // the naming used for NSECM.
                            nsefoOrderType =
                                defaultSettingViewModel.dataManager.nsefoProductType

                            if (nsefoOrderType == null)
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition("NRML")
                                )   //default NRML
                            else
                                binding.spinnerProductType.setSelection(
                                    profileAdapter.getPosition(nsefoOrderType))

                        }
                    }

                    // rms order types...
                    val orderTypeList: ArrayList<String> = SettingsCache.getRmsOrderTypes()

                    // The order list depends on the product type, so it is built from the product
                    // just selected. If the spinner has no selection, for example because
                    // productTypeList is empty, it uses NRML instead.
                    if (binding.spinnerProductType.selectedItem != null)
                        populateOrderSpinner(
                            orderTypeList,
                            binding.spinnerOrderType, segmentList[position],
                            binding.spinnerProductType.selectedItem.toString()
                        )

                    else
                        populateOrderSpinner(
                            orderTypeList,
                            binding.spinnerOrderType, segmentList[position],
                            "NRML"
                        )

                    //product type event
                    binding.spinnerProductType.onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            // position and segmentList are captured from this bind, so the
                            // listener always writes to the segment this row showed when it was
                            // bound.
                            override fun onItemSelected(
                                parent: AdapterView<*>,
                                view: View?,
                                posId: Int,
                                id: Long
                            ) {
                                if (selectionCount++ > 0) { //skip the callback fired during setup
                                    when (segmentList[position].toString()) {

                                        "BSECD" -> {
                                            //rms
                                            bsecdProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            // Each branch saves the selection twice, once in the
                                            // companion field for this process and once in
                                            // dataManager, and then rebuilds the order list for
                                            // the new product.
                                            defaultSettingViewModel.dataManager.bsecdProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            // The map entry exists only if populateOrderSpinner
                                            // ran with a non-empty list for this segment.
                                            // Otherwise get returns null, which leaves the order
                                            // spinner as it is.
                                            populateOrderSpinner(
                                                bsecdRmsMap?.get("BSECD"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                bsecdProductType!!
                                            )

                                        }

                                        "BSECM" -> {
                                            //rms
                                            bsecmProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            defaultSettingViewModel.dataManager.bsecmProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            // The map lookup returns the unfiltered order types
                                            // cached by the last populateOrderSpinner call for
                                            // this segment. This lets CO and BO remove their
                                            // types, while other products get SL-L and SL-M back.
                                            populateOrderSpinner(
                                                bsecmRmsMap?.get("BSECM"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                bsecmProductType!!
                                            )

                                        }

                                        "BSEFO" -> {
                                            //rms
                                            bsefoProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            defaultSettingViewModel.dataManager.bsefoProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            populateOrderSpinner(
                                                bsefoRmsMap?.get("BSEFO"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                bsefoProductType!!
                                            )

                                        }

                                        "MCXFO" -> {
                                            //rms
                                            mcxfoProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            defaultSettingViewModel.dataManager.mcxfoProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            populateOrderSpinner(
                                                mcxfoRmsMap?.get("MCXFO"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                mcxfoProductType!!
                                            )

                                        }

                                        "NCDEX" -> {
                                            //rms
                                            ncdexProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            defaultSettingViewModel.dataManager.ncdexProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            populateOrderSpinner(
                                                ncdexRmsMap?.get("NCDEX"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                ncdexProductType!!
                                            )

                                        }

                                        "NSECD" -> {
                                            //rms
                                            nsecdProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            defaultSettingViewModel.dataManager.nsecdProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            populateOrderSpinner(
                                                nsecdRmsMap?.get("NSECD"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                nsecdProductType!!
                                            )

                                        }

                                        "NSECM" -> {
                                            //rms
                                            nsecmOrderType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            // The NSECM product choice goes to nsecmOrderType
                                            // locally but to nsecmProductType in dataManager,
                                            // matching what the bind step reads back.
                                            defaultSettingViewModel.dataManager.nsecmProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            populateOrderSpinner(
                                                nsecmRmsMap?.get("NSECM"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                nsecmOrderType!!
                                            )

                                        }

                                        "NSEFO" -> {
                                            //rms
                                            nsefoOrderType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            // NSEFO follows the same split, with nsefoOrderType
                                            // locally and nsefoProductType in dataManager.
                                            defaultSettingViewModel.dataManager.nsefoProductType =
                                                binding.spinnerProductType.selectedItem.toString()
                                            populateOrderSpinner(
                                                nsefoRmsMap?.get("NSEFO"),
                                                binding.spinnerOrderType,
                                                segmentList[position],
                                                nsefoOrderType!!
                                            )

                                        }
                                    }
                                }
                            }

                            // Nothing is stored when the selection is cleared, so the last saved
                            // product type stays in effect.
                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }


                    //order event
                    binding.spinnerOrderType.onItemSelectedListener =
                        object :
                            AdapterView.OnItemSelectedListener {
                            // This listener has no setup-skip counter. The callback fired by the
                            // initial setSelection in populateOrderSpinner therefore also writes
                            // the restored value back to dataManager.
                            override fun onItemSelected(
                                parent: AdapterView<*>,
                                view: View?,
                                posId: Int,
                                id: Long
                            ) {
                                // The branch is picked from the segment captured at bind time, not
                                // from the spinner, so each row only ever writes its own segment's
                                // order type.
                                when (segmentList[position].toString()) {

                                    "BSECD" -> {
                                        // For each segment, the selected order text is saved in
                                        // the companion field and mirrored into dataManager, for
                                        // example as SL-L rather than StopLimit.
                                        bsecdOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.bsecdOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }

                                    "BSECM" -> {
                                        bsecmOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.bsecmOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }

                                    "BSEFO" -> {
                                        bsefoOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.bsefoOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }

                                    "MCXFO" -> {
                                        mcxfoOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.mcxfoOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }

                                    "NCDEX" -> {
                                        ncdexOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.ncdexOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }

                                    "NSECD" -> {
                                        nsecdOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.nsecdOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }

                                    "NSECM" -> {
                                        // For NSECM, the order type is kept in nsecmProductType
                                        // and in dataManager.nsecmOrderType.
                                        nsecmProductType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.nsecmOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }

                                    "NSEFO" -> {
                                        // For NSEFO, the order type is kept in nsefoProductType
                                        // and in dataManager.nsefoOrderType.
                                        nsefoProductType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                        defaultSettingViewModel.dataManager.nsefoOrderType =
                                            binding.spinnerOrderType.selectedItem.toString()
                                    }
                                }
                            }

                            // Clearing the selection leaves the saved order type unchanged.
                            override fun onNothingSelected(parent: AdapterView<*>?) {}
                        }
                }

            } catch (e: Exception) {
                // Failures are only printed. The rest of bind after the failing step is skipped,
                // and getItemCount and the other rows are unaffected.
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the order spinner for one segment from the raw order types and the chosen product
     * type, restores the saved order choice, and caches the raw list for the product listener. A
     * null or empty orderTypeList does nothing, so the spinner keeps its previous adapter and
     * selection.
     */
    private fun populateOrderSpinner(
        orderTypeList: ArrayList<String>?,
        spinnerOrderType: Spinner,
        exchangeSegment: String,
        productType: String
    ) {

        // A fresh list is built on every call, so entries never carry over from an earlier product
        // type.
        val list = ArrayList<String>()
        if ((orderTypeList != null) && orderTypeList.isNotEmpty()) {

            for (i in orderTypeList.indices) {

                // The product type is checked inside the loop, but it is the same for every
                // element.
                if ((productType == "CO") || (productType == "BO")) {

                    // For CO and BO, StopLimit, StopMarket, Auction and OCO are never added. The
                    // remove calls find nothing to remove, so those types are simply left out. For
                    // example, Limit, Market, StopLimit and OCO become Limit and Market.
                    if (orderTypeList[i].equals(
                            "StopLimit",
                            ignoreCase = true
                        )
                    ) list.remove("SL-L")
                    else if (orderTypeList[i].equals(
                            "StopMarket",
                            ignoreCase = true
                        )
                    ) list.remove("SL-M")
                    else if (orderTypeList[i].equals(
                            "Auction",
                            ignoreCase = true
                        )
                    ) list.remove("Auction")
                    else if (orderTypeList[i].equals("OCO", ignoreCase = true)) list.remove("OCO")
                    else list.add(orderTypeList[i])

                } else {
                    // For every other product, StopLimit is shown as SL-L and StopMarket as SL-M,
                    // and the rest pass through. For example, Market, StopLimit and Limit with
                    // NRML become Market, SL-L and Limit before sorting.
                    if (orderTypeList[i].equals(
                            "StopLimit",
                            ignoreCase = true
                        )
                    ) list.add("SL-L")
                    else if (orderTypeList[i].equals(
                            "StopMarket",
                            ignoreCase = true
                        )
                    ) list.add("SL-M")
                    else  list.add(orderTypeList[i])
                }
            }
            // Uses natural, case-sensitive string order. Continuing the example, the result is
            // Limit, Market and SL-L, because uppercase L comes before M and S.
            list.sort()

            // A null context throws here. A call from bind is then caught there, but a call from
            // the product listener is not inside that try block.
            val orderTypeAdapter: ArrayAdapter<String> =
                ArrayAdapter(context!!, android.R.layout.simple_spinner_item, list)
            spinnerOrderType.background.setColorFilter(
                ThemeUtils.getThemeColor(context, android.R.attr.spinnerDropDownItemStyle),
                PorterDuff.Mode.SRC_ATOP
            )

            // The spinner gets a new adapter on every call, so any index taken from an earlier
            // adapter no longer applies.
            spinnerOrderType.adapter = orderTypeAdapter
            orderTypeAdapter.setDropDownViewResource(R.layout.spinner_drop_down_item)

            // Each branch reloads the segment's saved order type from dataManager into its
            // companion field, selects it if it is present in the new list, and stores a copy of
            // the raw input list under the segment code.
            when (exchangeSegment) {

                "BSECD" -> {
                    // getPosition returns -1 when the saved type is not in the list, for example
                    // SL-L saved under NRML and then the product switched to CO, which drops SL-L.
                    bsecdOrderType = defaultSettingViewModel.dataManager.bsecdOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            bsecdOrderType
                        )
                    )
                    // A copy of the untranslated orderTypeList is stored, not the display list.
                    // The product listener passes it back here, so the filtering and SL-L or SL-M
                    // renaming are applied again to the source names.
                    bsecdRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
                "BSECM" -> {
                    bsecmOrderType = defaultSettingViewModel.dataManager.bsecmOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            bsecmOrderType
                        )
                    )
                    bsecmRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
                "BSEFO" -> {
                    bsefoOrderType = defaultSettingViewModel.dataManager.bsefoOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            bsefoOrderType
                        )
                    )
                    bsefoRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
                "MCXFO" -> {
                    mcxfoOrderType = defaultSettingViewModel.dataManager.mcxfoOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            mcxfoOrderType
                        )
                    )
                    mcxfoRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
                "NCDEX" -> {
                    ncdexOrderType = defaultSettingViewModel.dataManager.ncdexOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            ncdexOrderType
                        )
                    )
                    ncdexRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
                "NSECD" -> {
                    nsecdOrderType = defaultSettingViewModel.dataManager.nsecdOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            nsecdOrderType
                        )
                    )
                    nsecdRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
                "NSECM" -> {
                    // For NSECM, the saved order type is kept in nsecmProductType, the same field
                    // the order listener writes.
                    nsecmProductType = defaultSettingViewModel.dataManager.nsecmOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            nsecmProductType
                        )
                    )
                    nsecmRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
                "NSEFO" -> {
                    // For NSEFO, the saved order type goes into nsefoProductType, matching the
                    // order listener.
                    nsefoProductType = defaultSettingViewModel.dataManager.nsefoOrderType
                    spinnerOrderType.setSelection(
                        orderTypeAdapter.getPosition(
                            nsefoProductType
                        )
                    )
                    nsefoRmsMap?.put(exchangeSegment, ArrayList(orderTypeList))
                }
            }
        }
    }

    /**
     * These fields belong to the class, not to an adapter instance. They are shared by every
     * DefaultSettingAdapter and every row, and they keep their values after an adapter is
     * discarded, until bind or the listeners overwrite them.
     */
    companion object {

        /**
         * For NSECM and NSEFO, the fields named OrderType hold the product type, and the fields
         * named ProductType hold the order type. For the other six segments, each name matches the
         * value it holds.
         */
        var nsecmOrderType: String? = null
        var nsefoOrderType: String? = null
        var nsecdProductType: String? = null

        var bsecmProductType: String? = null
        var bsefoProductType: String? = null
        var bsecdProductType: String? = null

        var ncdexProductType: String? = null
        var mcxfoProductType: String? = null

        /**
         * Holds the NSECM order type. It is written by the order listener and by
         * populateOrderSpinner.
         */
        var nsecmProductType: String? = null

        var nsefoProductType: String? = null

        var nsecdOrderType: String? = null

        var bsecmOrderType: String? = null
        var bsefoOrderType: String? = null
        var bsecdOrderType: String? = null

        var ncdexOrderType: String? = null
        var mcxfoOrderType: String? = null

        /**
         * Filled by populateOrderSpinner and read by the product listener. Setting one of these to
         * null makes both the put and the later lookup skip, and the order spinner then stays.
         */
        var nsecmRmsMap: HashMap<String, ArrayList<String>>? = HashMap()
        /**
         * Each map only ever holds one key, its own segment code, because put and get in this
         * class always use that segment's name.
         */
        var nsefoRmsMap: HashMap<String, ArrayList<String>>? = HashMap()
        var nsecdRmsMap: HashMap<String, ArrayList<String>>? = HashMap()

        var bsecmRmsMap: HashMap<String, ArrayList<String>>? = HashMap()
        var bsefoRmsMap: HashMap<String, ArrayList<String>>? = HashMap()
        var bsecdRmsMap: HashMap<String, ArrayList<String>>? = HashMap()

        var ncdexRmsMap: HashMap<String, ArrayList<String>>? = HashMap()
        var mcxfoRmsMap: HashMap<String, ArrayList<String>>? = HashMap()

    }

}
