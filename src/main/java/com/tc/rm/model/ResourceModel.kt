package com.tc.rm.model

/**
 * The config.json of a face effect pack: its type ("point", "point_cat", "full") and the frames
 * each part draws, by file name inside the pack.
 */
data class ResourceModel(
    val type: String? = null,
    val primary: List<Part>? = null,
) {
    data class Part(
        val kind: String? = null,
        val frames: List<String> = emptyList(),
    )
}
