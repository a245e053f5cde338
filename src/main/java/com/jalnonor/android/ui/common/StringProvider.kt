/*
 * Builds default names for lifts, groups and sync groups by filling a string resource template
 * with the id as text, using the Hilt-injected application context so no activity is held.
 */
package com.jalnonor.android.ui.common

import android.content.Context
import com.jalnonor.android.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StringProvider @Inject constructor(@ApplicationContext private val context: Context) {
    fun getLiftDefaultName(liftId: Int): String =
        context.getString(R.string.lift_name_placeholder, liftId.toString())

    fun getGroupDefaultName(groupId: Int): String =
        context.getString(R.string.group_name_placeholder, groupId.toString())

    fun getSyncGroupDefaultName(syncGroupId: Int): String =
        context.getString(R.string.sync_group_name_placeholder, syncGroupId.toString())
}
