package com.lanlevan.taijiapp.util

import org.json.JSONException
import org.json.JSONObject

object JsonUtils {

    // Never null: text that is not a JSON object gives an empty object, so opt* calls find nothing.
    fun pareJsonObject(json: String?): JSONObject =
        try { JSONObject(json ?: "") } catch (e: JSONException) { JSONObject() }
}
