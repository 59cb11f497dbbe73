/*
 * Reads a raw resource as UTF-8 text and can parse it with Gson. A read failure yields an empty
 * string, and both JSON helpers turn that into null.
 */
package app.util

import android.content.Context
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * Utility for reading raw resources and parsing JSON.
 */
object RawResourceUtil {

    @JvmStatic
    fun readRawResource(context: Context, rawResId: Int): String {
        return try {
            val inputStream = context.resources.openRawResource(rawResId)
            // The use block closes the stream even when reading throws.
            inputStream.use { stream ->
                BufferedReader(InputStreamReader(stream, "UTF-8")).readText()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun <T> readRawJson(context: Context, rawResId: Int, clazz: Class<T>): T? {
        val json = readRawResource(context, rawResId)
        // An empty resource and a failed read both return null here, so callers cannot tell them
        // apart.
        return if (json.isNotEmpty()) {
            Gson().fromJson(json, clazz)
        } else {
            null
        }
    }

    @JvmStatic
    fun readRawJsonType(context: Context, rawResId: Int, type: Type): Any? {
        val json = readRawResource(context, rawResId)
        return if (json.isNotEmpty()) {
            Gson().fromJson<Any>(json, type)
        } else {
            null
        }
    }
}
