package com.solnonex.xts.data.models.users

/**
 * The user's profile.
 */
data class ProfileDataResponse(
    val userProfileData: ProfileData
)
