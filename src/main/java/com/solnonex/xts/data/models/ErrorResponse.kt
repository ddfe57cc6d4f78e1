/*
 * Holds an error body that Gson reads from the keys type, code, description and result, with
 * lowercase aliases over the capitalized fields.
 */
package com.solnonex.xts.data.models

import com.google.gson.annotations.SerializedName


data class ErrorResponse(
    @field:SerializedName("type")
    val type: String,

    @field:SerializedName("code")
    val Code: String,

    @field:SerializedName("description")
    var Description: String,

    @field:SerializedName("result")
    var result: Any
) {
    /**
     * Names the code reads these fields by; Gson uses the fields above.
     */
    val code: String
        @JvmName("codeAlias") get() = Code

    var description: String
        @JvmName("descriptionAlias") get() = Description
        /**
         * The alias setter writes straight through to Description, so the Gson-mapped field and
         * the alias never differ.
         */
        @JvmName("descriptionAlias") set(value) { Description = value }
}
