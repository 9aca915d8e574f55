/*
 * Decides whether this device must avoid a preview aspect ratio by matching Build.MODEL and
 * Build.MANUFACTURER, ignoring case, against two lists in the online "camera_param_config" JSON,
 * with a built-in default. refresh() writes the result to the shared forceType: 0 for a
 * no_use_16_9 match, 1 for a no_use_4_3 match, -1 otherwise. forceType keeps its initial -1 until
 * refresh() runs. The two OPPO checks test fixed models apart from the config.
 */
package com.tc.rm.camera.widget

import android.os.Build
import com.tc.rm.util.OnlineParams

object RatioHelper {
    /**
     * Rewritten on every refresh() call; only refresh() assigns it here.
     */
    var forceType: Int = -1

    fun isOppPdym20(): Boolean {
        return "PDYM20".equals(Build.MODEL, ignoreCase = true) &&
                "OPPO".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun isOppPemm20(): Boolean {
        return "PEMM20".equals(Build.MODEL, ignoreCase = true) &&
                "OPPO".equals(Build.MANUFACTURER, ignoreCase = true)
    }

    fun refresh() {
        val jsonObject = OnlineParams.getJsonParam(
            "camera_param_config",
            "{\"no_use_16_9\":[{\"model\":\"J730GM\",\"manufacturer\":\"samsung\"}],\"no_use_4_3\":[{\"model\":\"PDSM00\",\"manufacturer\":\"OPPO\"},{\"model\":\"SM-T580\",\"manufacturer\":\"samsung\"},{\"model\":\"SM-J710MN\",\"manufacturer\":\"samsung\"}]}" //ktlint-disable
        )
        // With no config at all, any earlier match is cleared back to -1.
        if (jsonObject == null) {
            forceType = -1
            return
        }
        // The 16:9 list is checked first, so a device listed in both lists ends with forceType 0,
        // never 1.
        val noUse169sJson = jsonObject.getJSONArray("no_use_16_9")
        val noUse43sJson = jsonObject.getJSONArray("no_use_4_3")
        // A missing or empty list skips its loop and falls through to the next check.
        if (!noUse169sJson.isNullOrEmpty()) {
            for (i in 0 until noUse169sJson.size) {
                val jobJ = noUse169sJson.getJSONObject(i)
                val model = jobJ.getString("model")
                val manufacturer = jobJ.getString("manufacturer")
                if (model.equals(Build.MODEL, ignoreCase = true) &&
                    manufacturer.equals(
                            Build.MANUFACTURER,
                            ignoreCase = true
                        )
                ) {
                    forceType = 0
                    return
                }
            }
        }
        // If no entry matches, forceType is cleared to -1.
        if (!noUse43sJson.isNullOrEmpty()) {
            for (i in 0 until noUse43sJson.size) {
                val jobJ = noUse43sJson.getJSONObject(i)
                val model = jobJ.getString("model")
                val manufacturer = jobJ.getString("manufacturer")
                if (model.equals(Build.MODEL, ignoreCase = true) &&
                    manufacturer.equals(
                            Build.MANUFACTURER,
                            ignoreCase = true
                        )
                ) {
                    forceType = 1
                    return
                }
            }
        }
        forceType = -1
    }
}
