package com.tc.rm.model

/**
 * A group of face effect resources (POST v1/camera/resource/groups).
 */
data class ResourceGroupModel(
    val id: String? = null,
    val name: String? = null,
)
