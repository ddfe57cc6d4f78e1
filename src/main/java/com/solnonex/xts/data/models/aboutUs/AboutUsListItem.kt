/*
 * Holds two parallel groups of three nullable, mutable text fields, the second group's names
 * ending in 1.
 */
package com.solnonex.xts.data.models.aboutUs

data class AboutUsListItem(

    var txtLink: String?,
    var txtMemberIDAUValue: String?,
    var txtSEBIIDAUValue: String?,
    var txtLink1: String?,
    var txtMemberIDAUValue1: String?,
    var txtSEBIIDAUValue1: String?
)
