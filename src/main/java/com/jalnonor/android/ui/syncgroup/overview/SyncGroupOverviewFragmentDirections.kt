/*
 * Builds the navigation actions that lead from the sync group overview to the edit graph or to the
 * control fragment. A caller passes its argument to a companion factory, which wraps it in a
 * private NavDirections data class. That class supplies the action id and, each time `arguments`
 * is read, packs the argument into a new Bundle under the key "args".
 */
package com.jalnonor.android.ui.syncgroup.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.jalnonor.android.R
import com.jalnonor.android.data.database.entity.SyncGroup
import com.jalnonor.android.ui.syncgroup.edit.SyncGroupEditArguments
import java.io.Serializable

/**
 * The private constructor stops instances from being created, so the companion functions are the
 * only way in.
 */
class SyncGroupOverviewFragmentDirections private constructor() {
  private data class ActionSyncGroupOverviewFragmentToSyncGroupEditGraph(
    val args: SyncGroupEditArguments
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_syncGroupOverviewFragment_to_syncGroupEditGraph

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changes made to one returned Bundle do not carry
        // over to the next.
        val result = Bundle()
        // The check is made on the declared class, not the runtime object, and Parcelable wins if
        // the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SyncGroupEditArguments::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          // This throws only when `arguments` is read, not when the direction is created.
          throw UnsupportedOperationException("${SyncGroupEditArguments::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionSyncGroupOverviewFragmentToSyncGroupControlFragment(
    val args: SyncGroup
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_syncGroupOverviewFragment_to_syncGroupControlFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The same Parcelable-then-Serializable order applies to SyncGroup.
        if (Parcelable::class.java.isAssignableFrom(SyncGroup::class.java)) {
          result.putParcelable("args", this.args as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SyncGroup::class.java)) {
          result.putSerializable("args", this.args as Serializable)
        } else {
          throw UnsupportedOperationException("${SyncGroup::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Callers see only NavDirections, and the data class makes two directions equal when their
     * args are equal.
     */
    fun actionSyncGroupOverviewFragmentToSyncGroupEditGraph(args: SyncGroupEditArguments):
        NavDirections = ActionSyncGroupOverviewFragmentToSyncGroupEditGraph(args)

    fun actionSyncGroupOverviewFragmentToSyncGroupControlFragment(args: SyncGroup):
        NavDirections = ActionSyncGroupOverviewFragmentToSyncGroupControlFragment(args)
  }
}
