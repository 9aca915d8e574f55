/*
 * Loads a mask bitmap as the second input of a three-input mask shader, taking its path from
 * either the injected parameters or an asset list.
 */
package com.tc.gpuimage.filter.hoga

import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.filter.ThreeInputFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class HogaMaskFilter : ThreeInputFilter(
    fragmentShader = GPUImageFilter.loadShader("glsl/hoga/hoga_mask_fs.glsl", GpuContext.instance.context)
) {
    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        val resource = map?.get("resource")?.toString()
        // A missing or empty resource leaves the current second bitmap as it was.
        if (resource.isNullOrEmpty()) {
            return
        }
        // The resource is resolved against the local config root when one is given.
        val rootPath = map?.get("filter_config_local_root_path")?.toString()
        // For example, root "cfg" and resource "mask.png" give "cfg/mask.png"; with no root the
        // resource is used unchanged.
        val resourcePath = if (rootPath.isNullOrEmpty()) resource else "$rootPath/$resource"
        setSecondBitmap(decodeInjectedResource(resourcePath))
    }

    override fun injectResource(random: Boolean, assets: List<String?>?) {
        // Only the first asset is used, and the random flag has no effect.
        if (assets.isNullOrEmpty()) {
            return
        }
        // Failures while loading the mask are ignored.
        runCatching {
            setSecondBitmap(decodeInjectedResource(assets[0]))
        }
    }
}
