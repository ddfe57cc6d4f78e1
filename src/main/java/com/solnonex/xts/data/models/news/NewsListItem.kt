package com.solnonex.xts.data.models.news

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One news item of a source and category; isSelected marks the item the user opened.
 */
@Parcelize
data class NewsListItem(
    val title: String,
    var description: String,
    val link: String,
    val imageLink: String,
    val publishDate: String,
    val newsCategory: Int,
    var isSelected: Boolean = false
) : Parcelable
