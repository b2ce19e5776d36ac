/*
 * Enum constants are written as JSON strings of their integer value, and read back from numbers,
 * numeric strings, empty strings or JSON null.
 */
package com.dortatec.iop.api.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * Serializes [ValueEnum] constants by their integer value and reads them back
 * from either a number or a numeric string.
 */
internal class ValueEnumTypeAdapter<T : Enum<*>>(enumType: Class<T>) : TypeAdapter<T>() {

    private val values: Array<T> = enumType.enumConstants

    @Throws(IOException::class)
    override fun write(out: JsonWriter, e: T?) {
        if (e == null) {
            out.value("")
        } else {
            // The value goes out as a string, so a constant whose value is 3 is written as "3"
            // rather than 3.
            out.value((e as ValueEnum).value.toString())
        }
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): T? {
        if (null == reader.peek()) {
            throw IllegalStateException("Expected NUMBER but was null ${reader.path}")
        }

        val value = when (reader.peek() as JsonToken) {
            JsonToken.NUMBER -> reader.nextInt()
            JsonToken.STRING -> {
                val rawValue = reader.nextString()
                // An empty string, which write produces for a null constant, reads back as null.
                if (rawValue.isEmpty()) {
                    return null
                }
                // A non-numeric string such as "abc" throws NumberFormatException here.
                rawValue.toInt()
            }
            JsonToken.NULL -> { reader.nextNull(); return null }
            else -> {
                throw IllegalStateException("Expected NUMBER but was ${reader.peek()} ${reader.path}")
            }
        }

        // A linear scan in declaration order: if values repeat, the first constant wins, and no
        // match returns null.
        return values.firstOrNull { (it as ValueEnum).value == value }
    }

}
