/*
 * Applies a linear burn blend shader from assets and takes its second image from a resource path
 * given in the parameter map.
 */
package com.tc.gpuimage.filter

import com.tc.gpuimage.GpuContext
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter

class LinearBurnBlendFilter : GPUImageTwoInputFilter(
    GPUImageFilter.loadShader("glsl/gpuimage/gpuimage_linearburnblend_fs.glsl", GpuContext.instance.context)
) {

    override fun injectParams(map: Map<String?, *>?) {
        super.injectParams(map)
        map?.get("resource")?.toString()?.takeIf { it.isNotEmpty() }?.let { relativePath ->
            val root = map["filter_config_local_root_path"]?.toString().orEmpty()
            // A root of "/data/cfg" and a resource of "tex.png" give "/data/cfg/tex.png". An empty
            // resource skips this step.
            val resolvedPath = if (root.isEmpty()) relativePath else "$root/$relativePath"
            setBitmapAlways(decodeInjectedResource(resolvedPath))
        }
    }
}
