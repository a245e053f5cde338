/*
 * Converts Group to and from JSON objects whose keys are the Kotlin property names, not the Room
 * column names. Reading walks the object once and matches each key against a prebuilt options
 * table. Each value is handed to a per-type adapter taken from Moshi at construction. Writing
 * emits the three keys in a fixed order.
 */
package com.jalnonor.android.data.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Group>() {
  /**
   * The when branch in fromJson depends on this order: index 0 is groupId, 1 is name and 2 is
   * imageUrl.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "name", "imageUrl")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "groupId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Group").append(')') }

  public override fun fromJson(reader: JsonReader): Group {
    // Each local starts null so that an absent key can be detected later. If a key appears twice,
    // the last value overwrites the earlier one.
    var groupId: Int? = null
    var name: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for groupId or name throws at once, while imageUrl accepts null.
        0 -> groupId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> imageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that was never seen leaves its local null and throws missingProperty, while a
    // missing imageUrl becomes null.
    return Group(
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        imageUrl = imageUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Group?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    intAdapter.toJson(writer, value_.groupId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("imageUrl")
    // The imageUrl key is written even when its value is null, so the output always carries all
    // three keys.
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
