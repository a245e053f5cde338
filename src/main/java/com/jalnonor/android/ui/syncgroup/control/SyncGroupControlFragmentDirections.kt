/*
 * Builds the navigation request that leads from the sync group control screen into the edit graph,
 * carrying a SyncGroupEditArguments value packed into a Bundle.
 */
package com.jalnonor.android.ui.syncgroup.control

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalnonor.android.R
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditArguments
import java.io.Serializable

class SyncGroupControlFragmentDirections private constructor() {
  private data class ActionSyncGroupControlFragmentToSyncGroupEditGraph(
    val args: SyncGroupEditArguments
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_syncGroupControlFragment_to_syncGroupEditGraph

    /**
     * The Bundle is rebuilt on every read. SyncGroupEditArguments extends Parcelable, so the value
     * is stored with putParcelable under the key "args", and the receiving side must read it back
     * with that same key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
        result.putParcelable("args", this.args as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
        result.putSerializable("args", this.args as Serializable)
      } else {
        throw UnsupportedOperationException(SyncGroupEditArguments::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * This is the only way to get the action, because both the outer class constructor and the
     * action class are private.
     */
    fun actionSyncGroupControlFragmentToSyncGroupEditGraph(args: SyncGroupEditArguments):
        NavDirections = ActionSyncGroupControlFragmentToSyncGroupEditGraph(args)
  }
}
