package com.allanix.dexterpay.dataModel

import com.allanix.dexterpay.extensions.invalid
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject

open class JSONItem(val data: Map<String,Any>?) {

    companion object {

        /**
         * Any failure while reading or parsing the body is only printed, and the result has null
         * data, so callers must check validate().
         */
        fun makeFromResponseBody(respBody: ResponseBody): JSONItem {
            var result : Map<String,Any>? = null

            try {
                val jsonObj = JSONObject(respBody.string())

                // Copies each top-level key to the raw value JSONObject.get returns for it.
                result = jsonObj.keys().asSequence().associateWith {
                    jsonObj.get(it)
                }

            } catch (e : Exception) {
                e.printStackTrace()
            }

            return JSONItem(result)
        }
    }

    /**
     * A missing key or a value that is not a Map or JSON object gives an item with null data instead of throwing.
     */
    fun get(key: String) : JSONItem {
        val value = data?.get(key)
        return JSONItem(if (value is JSONObject) toItemMap(value) else value as? Map<String,Any> )
    }

    private fun toItemMap(obj: JSONObject) : Map<String,Any> {
        return obj.keys().asSequence().associateWith { obj.get(it) }
    }

    fun validate() : Boolean {
        return data != null
    }

    fun makeStr(key: String, fallback: String = String.invalid) : String {
        return data?.get(key) as? String ?: fallback
    }

    // Falls back to reading the value as a double when it isn't stored as an Int
    fun makeInt(key: String, fallback: Int = Int.invalid) : Int {
        // A stored 3.0 gives 3. A missing key passes through makeDouble and still returns the Int
        // fallback.
        return data?.get(key) as? Int ?: makeDouble(key, fallback.toDouble()).toInt()
    }

    fun makeDouble(key: String, fallback: Double = -1.0) : Double {
        return (data?.get(key) as? Number)?.toDouble() ?: fallback
    }

    fun makeBool(key: String, fallback: Boolean = false) : Boolean {
        return data?.get(key) as? Boolean ?: fallback
    }

    /**
     * Null when the key is absent or the value is not a list or JSON array.
     */
    fun makeArr(key: String) : List<JSONItem>? {
        val value = data?.get(key)
        if (value is JSONArray) {
            return (0 until value.length()).map { i -> JSONItem((value.opt(i) as? JSONObject)?.let { toItemMap(it) }) }
        }
        return (value as? List<Map<String,Any>>)?.map { JSONItem(it) }
    }

}
