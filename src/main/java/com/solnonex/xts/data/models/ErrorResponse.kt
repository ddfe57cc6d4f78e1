package com.solnonex.xts.data.models

import unnamed.po2

/**
 * Unlike BaseResponse, result is non-null Any with no default.
 */
data class ErrorResponse(
    @field:po2("type")
    val type: String,

    @field:po2("code")
    val Code: String,

    @field:po2("description")
    var Description: String,

    @field:po2("result")
    var result: Any
) {
    /**
     * Names the code reads these fields by; Gson uses the fields above.
     */
    val code: String
        @JvmName("codeAlias") get() = Code

    var description: String
        @JvmName("descriptionAlias") get() = Description
        @JvmName("descriptionAlias") set(value) { Description = value }
}
