/*
 * Defines a closed set of immutable event values, each carrying a BBMEventFormat next to its
 * decoded payload. Because the hierarchy is sealed, a when over BBMEvent, or over the nested
 * DidGetGenBmData group, can be exhaustive without an else branch. Callers can handle
 * DidGetGenBmData as one case or match its individual subtypes. The classes hold data only and
 * share no state.
 */
package com.jalnonor.android.ble.event

/**
 * Each data class overrides format in its own constructor, so format takes part in that class's
 * generated equals, hashCode, toString and copy.
 */
sealed class BBMEvent(open val format: BBMEventFormat) {
    data class Unknown(override val format: BBMEventFormat): BBMEvent(format)
    data class DidGetVersion(override val format: BBMEventFormat, val version: String): BBMEvent(format)
    data class DidGetIds(override val format: BBMEventFormat, val devId: Int, val groupId: Int, val syncGroupId: Int, val isSyncMaster: Boolean, val syncSlaveCount: Int): BBMEvent(format)
    /**
     * It has the same fields as DidGetIds, but as a separate data class it never equals a
     * DidGetIds that holds identical values.
     */
    data class DidGetSyncSlave(override val format: BBMEventFormat, val devId: Int, val groupId: Int, val syncGroupId: Int, val isSyncMaster: Boolean, val syncSlaveCount: Int): BBMEvent(format)
    sealed class DidGetGenBmData(override val format: BBMEventFormat): BBMEvent(format) {
        /**
         * This subtype holds raw cmd, index and status strings rather than decoded values.
         */
        data class Unknown(override val format: BBMEventFormat, val cmd: String, val index: String, val status: String): DidGetGenBmData(format)
        data class SyncGroupMode(override val format: BBMEventFormat, val slaves: Int, val isMaster: Boolean, val isSlave: Boolean, val syncGroupId: Int): DidGetGenBmData(format)
        data class HwVersion(override val format: BBMEventFormat, val version: String): DidGetGenBmData(format)
        data class FwVersion(override val format: BBMEventFormat, val majorVersion: Int, val minorVersion: Int): DidGetGenBmData(format)
        data class PCBType(override val format: BBMEventFormat, val type: Int): DidGetGenBmData(format)
        data class MaxPosition(override val format: BBMEventFormat, val position: Float): DidGetGenBmData(format)
        data class WorkPosition(override val format: BBMEventFormat, val position: Float): DidGetGenBmData(format)
        data class FloorPosition(override val format: BBMEventFormat, val position: Float): DidGetGenBmData(format)
        data class CurrentPosition(override val format: BBMEventFormat, val position: Float): DidGetGenBmData(format)
        data class LampOn(override val format: BBMEventFormat, val enabled: Boolean): DidGetGenBmData(format)
    }
}
