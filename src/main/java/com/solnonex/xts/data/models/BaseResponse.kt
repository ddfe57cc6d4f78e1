package com.solnonex.xts.data.models

import com.google.gson.annotations.SerializedName


/**
 * Only result may be null and defaults to null; the three Strings are required.
 */
data class BaseResponse<T>(
    @field:SerializedName("type")
    val type: String,

    @field:SerializedName("code")
    val Code: String,

    @field:SerializedName("description")
    val Description: String,

    @field:SerializedName("result")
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
