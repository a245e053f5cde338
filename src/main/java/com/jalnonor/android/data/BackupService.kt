/*
 * Writes the lifts, groups and sync groups held by the repository to a JSON document at a content
 * Uri, and restores them from such a document. Export takes a DatabaseExport from the repository
 * and strips its image URLs. It then serializes the export with Moshi through an Okio-buffered
 * writer over the resolver's output stream. Import parses the same shape back, strips images again
 * and hands the result to the repository, so image references never pass through a backup in
 * either direction.
 */
package com.jalnonor.android.data

import android.content.Context
import android.net.Uri
import com.jalnonor.android.data.repository.DatabaseRepository
import com.jalnonor.android.model.DatabaseExport
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okio.Okio

class BackupService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val databaseRepository: DatabaseRepository
) {
    suspend fun exportUri(uri: Uri): Uri {
        val export = databaseRepository.export().filterImages()

        // openOutputStream can return null when the provider can't open the Uri; the !! turns that
        // into a NullPointerException.
        val stream = context.contentResolver.openOutputStream(uri)!!
        val jsonWriter = JsonWriter.of(Okio.buffer(Okio.sink(stream)))

        Moshi
            .Builder()
            .build()
            .adapter(DatabaseExport::class.java)
            .toJson(jsonWriter, export)

        // The writer must be closed before the stream so Okio's buffered bytes are flushed into
        // it; otherwise the file can end up truncated.
        jsonWriter.close()
        stream.close()

        return uri
    }

    suspend fun importUri(uri: Uri) {
        val stream = context.contentResolver.openInputStream(uri)!!
        val jsonReader = JsonReader.of(Okio.buffer(Okio.source(stream)))

        // The stream is closed whether the content parses or not.
        val export = stream.use {
            Moshi
                .Builder()
                .build()
                .adapter(DatabaseExport::class.java)
                .fromJson(jsonReader)
        }

        // Moshi returns null only for a JSON null literal; malformed content throws from fromJson
        // instead of reaching this branch.
        if (export != null) {
            val filteredExport = export.filterImages()
            databaseRepository.import(filteredExport)
        } else {
            throw IllegalArgumentException("File not valid")
        }
    }
}

// Drops the image of every lift, group and sync group
private fun DatabaseExport.filterImages(): DatabaseExport {
    return copy(
        lifts = lifts.map { it.copy(imageUrl = null) },
        groups = groups.map { it.copy(imageUrl = null) },
        syncGroups = syncGroups.map { it.copy(imageUrl = null) }
    )
}
