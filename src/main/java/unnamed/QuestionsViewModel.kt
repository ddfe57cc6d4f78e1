/*
 * Fetches the list of questions for a source and user and passes them to the view. Loading is
 * cleared in both paths. An empty result is ignored, and an error shows the parsed description
 * when there is one, otherwise a generic message.
 */
package unnamed

import com.solnonex.xts.data.models.ErrorResponse

class QuestionsViewModel(dataManager: DataManager, schedulerProvider: SchedulerProvider
): BaseViewModel<QAListView>(dataManager, schedulerProvider) {




    fun fetchQuestions(memberId:String , source:String , userID:String) {
        setLoading(true)

        compositeDisposable.add(dataManager.getAllQuestions(source , userID)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ result ->
                    setLoading(false)
                    // When the result field is null, the view gets neither questions nor an error.
                    if (result!!.result != null){
                        view!!.onQuestionsLoaded(result.result!!.qAList)
                    }

                }) { throwable ->
                    setLoading(false)

                    // ErrorParser is built a second time only when no structured response could be
                    // read.
                    val errorResponse: ErrorResponse? = ErrorParser(throwable).errorResponse()
                    if (errorResponse != null){
                        view?.onError(errorResponse.description)
                    }else{
                        view?.onError(ErrorParser(throwable).errorMessage())
                    }

                })


    }
}
