package com.tc.rm.model

import java.io.Serializable

/**
 * A file an effect uses: "frame", "video" or "content", with the frame count of a sequence.
 */
data class EffectResource(
    val type: String,
    val name: String,
    val count: Int? = null,
) : Serializable
