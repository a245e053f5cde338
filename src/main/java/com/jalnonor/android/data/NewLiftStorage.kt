/*
 * Singleton hot stream that passes each list given to setNewLifts on to collectors of newLifts.
 */
package com.jalnonor.android.data

import com.jalnonor.android.data.database.entity.Lift
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Singleton
class NewLiftStorage @Inject constructor() {

    /**
     * No replay or buffer: emit suspends until every current collector takes the list, and lists
     * emitted with no collectors are lost.
     */
    private val _newLifts: MutableSharedFlow<List<Lift>> = MutableSharedFlow()
    val newLifts: Flow<List<Lift>> get() = _newLifts

    suspend fun setNewLifts(lifts: List<Lift>) {
        _newLifts.emit(lifts)
    }
}
