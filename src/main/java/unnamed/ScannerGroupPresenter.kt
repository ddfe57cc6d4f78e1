/*
 * Loads scanner group names for the NSECM, BSECM and MCXFO segments into
 * dataManager.scannerGroups, a map keyed by segment. If the map already has entries, they go
 * straight to the view. Otherwise three requests run on the io scheduler, and each one parses a
 * JSON string array from response.result and writes its key back into the map. The three loaded
 * flags are shared by the callbacks on the UI scheduler. They make each segment apply only once
 * and decide when the two equity segments are shown.
 */
package unnamed

import com.google.gson.Gson
import com.solnonex.xts.data.models.scanner.ScannerGroupRequest

class ScannerGroupPresenter(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider
) : BaseViewModel<SymbolResultsListener>(dataManager, schedulerProvider) {

    /**
     * Each flag is reset before the requests start and is set to true on either success or error.
     */
    var nseLoaded = false
    var bseLoaded = false
    var mcxLoaded = false
    var nseGroupList: ArrayList<String> = arrayListOf()
    var bseGroupList: ArrayList<String> = arrayListOf()
    var mcxGroupList: ArrayList<String> = arrayListOf()


    fun loadScannerGroups() {
        try {
            setLoading(true)

            val map = dataManager.scannerGroups

            // Any entry at all counts as cached, even MCXFO alone, and in that case no requests
            // are sent.
            if (map.isNotEmpty()) {
                view?.showResults(map)
                setLoading(false)

            } else {
                // The flags are reset so that each new batch of responses is accepted once.
                nseLoaded = false
                bseLoaded = false
                mcxLoaded = false
                compositeDisposable.add(
                    dataManager
                        .createScannerGroup(
                            dataManager.accessToken, "MobileAndroid",
                            dataManager.userId, ScannerGroupRequest("NSECM")
                        )
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            if (!nseLoaded) {
                                // The loading indicator stops on whichever segment answers first,
                                // not after all three.
                                setLoading(false)
                                nseLoaded = true
                                // For example, a result of ["A","B"] becomes a two-item list
                                // stored under NSECM.
                                val arr = Gson().fromJson(response.result, Array<String>::class.java)
                                val nseList = arr.toList()
                                val list: ArrayList<String> = ArrayList(nseList)
                                // The map is read, updated and assigned back, so the data
                                // manager's setter receives the new entry.
                                val map = dataManager.scannerGroups
                                map["NSECM"] = ArrayList(list)
                                dataManager.scannerGroups = map
                                // Results are shown once both equity segments have loaded
                                if (bseLoaded) {
                                    view?.showResults(dataManager.scannerGroups)
                                }
                            }
                        }, { error ->
                            nseLoaded = true
                            handleError(error)
                        }
                        )
                )


                compositeDisposable.add(
                    dataManager
                        .createScannerGroup(
                            dataManager.accessToken, "MobileAndroid",
                            dataManager.userId, ScannerGroupRequest("BSECM")
                        )
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            if (!bseLoaded) {
                                setLoading(false)
                                bseLoaded = true
                                val arr = Gson().fromJson(response.result, Array<String>::class.java)
                                val bseList = arr.toList()
                                val map = dataManager.scannerGroups
                                map["BSECM"] = ArrayList(bseList)
                                dataManager.scannerGroups = map
                                // Mirrors the NSECM check, so whichever equity segment finishes
                                // second triggers showResults.
                                if (nseLoaded) {
                                    view?.showResults(dataManager.scannerGroups)
                                }
                            }
                        }, { error ->
                            bseLoaded = true
                            handleError(error)
                        }
                        )
                )


                compositeDisposable.add(
                    dataManager
                        .createScannerGroup(
                            dataManager.accessToken, "MobileAndroid",
                            dataManager.userId, ScannerGroupRequest("MCXFO")
                        )
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .observeOn(schedulerProvider.uiScheduler)
                        .subscribe({ response ->
                            if (!mcxLoaded) {
                                // The MCXFO response never calls showResults; its groups only
                                // reach the view through the cached-map path on a later call.
                                setLoading(false)
                                mcxLoaded = true
                                val arr = Gson().fromJson(response.result, Array<String>::class.java)
                                val mcxList = arr.toList()
                                val map = dataManager.scannerGroups
                                map["MCXFO"] = ArrayList(mcxList)
                                dataManager.scannerGroups = map
                            }
                        }, { error ->
                            mcxLoaded = true
                            handleError(error)
                        }
                        )
                )
            }
        } catch (e: Exception) {
            // Exceptions thrown while starting the requests are printed and not passed on.
            e.printStackTrace()
        }
    }


    /**
     * Stops loading, then logs the parsed description, or logs the raw error when parsing gives
     * null.
     */
    private fun handleError(error: Throwable) {
        setLoading(false)
        val response = ErrorParser(error).parse()


        if (null != response) {
            AppLogger.logMessage("Error" + response.description)
        } else {
            ErrorParser(error).logError()
        }
    }
}
