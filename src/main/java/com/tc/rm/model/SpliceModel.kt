package com.tc.rm.model

/**
 * A collage template of the splice picker (online "splice_lists" or asset local_splice_ison.json):
 * type 0 leaves collage mode, value is the number of photos, bg_type the background (0..4).
 */
data class SpliceModel(
    val id: String? = null,
    val parent_id: String? = null,
    val name: String? = null,
    val type: Int = 0,
    val bg_type: Int = 0,
    val value: Int = 0,
    val subs: List<SpliceModel>? = null,
    val iconPath: String? = null,
    val iconCheckPath: String? = null,
)
