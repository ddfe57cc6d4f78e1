package com.solnonex.xts.data.models

import unnamed.po2

/**
 * Only result may be null and defaults to null; the three Strings are required.
 */
data class BaseResponse<T>(
    @field:po2("type")
    val type: String,

    @field:po2("code")
    val Code: String,

    @field:po2("description")
    val Description: String,

    @field:po2("result")
    val result: T? = null

) {
    /**
     * Names the code reads these fields by; Gson uses the fields above.
     */
    val code: String
        @JvmName("codeAlias") get() = Code

    val description: String
        @JvmName("descriptionAlias") get() = Description
}
