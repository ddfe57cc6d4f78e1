package com.solnonex.xts.data.models.auth

/**
 * QIndex is an Int with the same name and type as in QAListAnswers.
 */
data class QAList(
    val QIndex: Int,
    val question : String
) {
    /**
     * Names the code reads these fields by; Gson uses the fields above.
     */
    val qIndex: Int
        @JvmName("qIndexAlias") get() = QIndex
}
