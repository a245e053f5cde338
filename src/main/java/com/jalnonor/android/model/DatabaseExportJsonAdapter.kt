/*
 * Reads and writes a DatabaseExport as a four-key JSON object, passing each value to an adapter
 * that Moshi builds once in the constructor. Reading stores values in nullable locals in whatever
 * order the keys arrive and builds the export only after the closing brace, so a missing key or an
 * explicit null throws. Writing emits the keys in a fixed order and rejects a null export unless
 * wrapped with nullSafe.
 */
package com.jalnonor.android.model

import com.jalnonor.android.data.database.entity.Group
import com.jalnonor.android.data.database.entity.Lift
import com.jalnonor.android.data.database.entity.SyncGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DatabaseExportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DatabaseExport>() {
    /**
     * selectName returns a name's index in this list, so this order must match the when branches 0
     * to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("databaseVersion", "lifts",
            "groups", "syncGroups")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "databaseVersion")

    private val listOfLiftAdapter: JsonAdapter<List<Lift>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Lift::class.java), emptySet(),
            "lifts")

    private val listOfGroupAdapter: JsonAdapter<List<Group>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Group::class.java),
            emptySet(), "groups")

    private val listOfSyncGroupAdapter: JsonAdapter<List<SyncGroup>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SyncGroup::class.java),
            emptySet(), "syncGroups")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DatabaseExport").append(')')
    }

    override fun fromJson(reader: JsonReader): DatabaseExport {
        var databaseVersion: Int? = null
        var lifts: List<Lift>? = null
        var groups: List<Group>? = null
        var syncGroups: List<SyncGroup>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here at once; a repeated key just overwrites the
                // earlier value.
                0 -> databaseVersion = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("databaseVersion", "databaseVersion", reader)
                1 -> lifts = listOfLiftAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("lifts", "lifts", reader)
                2 -> groups = listOfGroupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("groups", "groups", reader)
                3 -> syncGroups = listOfSyncGroupAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("syncGroups", "syncGroups", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next selectName would land on a value
                    // instead of a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked only here, in argument order; {"databaseVersion":3,"lifts":[]}
        // fails on groups.
        return DatabaseExport(
            databaseVersion = databaseVersion ?: throw Util.missingProperty("databaseVersion",
                    "databaseVersion", reader),
            lifts = lifts ?: throw Util.missingProperty("lifts", "lifts", reader),
            groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
            syncGroups = syncGroups ?: throw Util.missingProperty("syncGroups", "syncGroups",
                    reader)
        )
    }

    /**
     * Keys are always written in this order, so a round trip reorders input keys and drops unknown
     * ones.
     */
    override fun toJson(writer: JsonWriter, value_: DatabaseExport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("databaseVersion")
        intAdapter.toJson(writer, value_.databaseVersion)
        writer.name("lifts")
        listOfLiftAdapter.toJson(writer, value_.lifts)
        writer.name("groups")
        listOfGroupAdapter.toJson(writer, value_.groups)
        writer.name("syncGroups")
        listOfSyncGroupAdapter.toJson(writer, value_.syncGroups)
        writer.endObject()
    }
}
