package com.solnonex.xts.data.models.group

/**
 * Index entries of one segment, each "<name>_<instrument id>".
 */
data class IndexListResponse(
    val indexList: List<String>
)
