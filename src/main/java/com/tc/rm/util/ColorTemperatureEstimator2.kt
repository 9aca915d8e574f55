/*
 * Estimates a correlated color temperature in kelvin from a Bitmap's pixels. The estimators in
 * this object read pixels with getPixel and convert sRGB to linear RGB and then to XYZ with
 * rgbToXyz. They reduce XYZ to chromaticity (x, y) and evaluate a cubic in t = (x − 0.3320) /
 * (0.1858 − y). estimateColorTemperature and the private averaging method first reduce the image
 * to one mean RGB, while estimateTemperature converts every pixel and averages the chromaticities.
 * The object keeps no state, so calls may come in any order.
 */
package com.tc.rm.util

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.pow

object ColorTemperatureEstimator2 {
    /**
     * 根据平均RGB的三刺激值，估算相关色温(CCT), 单位为K(开尔文)；出错时返回6000
     */
    fun estimateColorTemperature(bitmap: Bitmap): Int {
        // An empty bitmap makes resolution 0, so the Long division below throws and runCatching
        // returns 6000.
        return runCatching {
            val width = bitmap.width
            val height = bitmap.height
            val resolution = width * height

            // Long sums keep 255 × pixel count from overflowing on large images.
            var sumR = 0L
            var sumG = 0L
            var sumB = 0L

            for (y in 0 until height) {
                for (x in 0 until width) {
                    val color = bitmap.getPixel(x, y)
                    sumR += Color.red(color)
                    sumG += Color.green(color)
                    sumB += Color.blue(color)
                }
            }

            // Integer division truncates each mean, e.g. a red sum of 3 over 2 pixels gives 1.
            val avgR = (sumR / resolution).toInt()
            val avgG = (sumG / resolution).toInt()
            val avgB = (sumB / resolution).toInt()

            val xyz = rgbToXyz(avgR, avgG, avgB)
            val chromaticity = xyzToChromaticity(xyz.first, xyz.second, xyz.third)
            // Pure white traces to x ≈ 0.3127, y ≈ 0.3290, t ≈ 0.1348 and about 6505 K, and so
            // does any grey with equal channels. An all-black mean gives chromaticity (0, 0) and
            // about 2021 K.
            cctFromXyY(chromaticity).toInt()
        }.getOrDefault(6000)
    }

    // 将 RGB 转换为 XYZ 空间（D65 白点标准）
    fun rgbToXyz(r: Int, g: Int, b: Int): Triple<Double, Double, Double> {
        // 校正外部 RGB 到线性 RGB (sRGB -> Linear RGB)
        var rf = r / 255.0
        var gf = g / 255.0
        var bf = b / 255.0

        // Values at or below 0.04045 take the linear segment, e.g. 10/255 ≈ 0.0392 becomes about
        // 0.00304, and larger values take the 2.4 power curve.
        rf = if (rf > 0.04045) ((rf + 0.055) / 1.055).pow(2.4) else rf / 12.92
        gf = if (gf > 0.04045) ((gf + 0.055) / 1.055).pow(2.4) else gf / 12.92
        bf = if (bf > 0.04045) ((bf + 0.055) / 1.055).pow(2.4) else bf / 12.92

        // 转换为 XYZ
        val y = rf * 0.2126 + gf * 0.7152 + bf * 0.0722
        val z = rf * 0.0193 + gf * 0.1192 + bf * 0.9505
        val x = rf * 0.4124 + gf * 0.3576 + bf * 0.1805

        return Triple(x, y, z)
    }

    /**
     * 使用 McCamy 近似公式从 xyY 坐标计算相关色温（CCT）
     */
    fun cctFromXyY(xyY: Triple<Double, Double, Double>): Double {
        // Unlike cctFromChromaticity, t is not clamped here, so y close to 0.1858 drives the
        // result to very large magnitudes.
        val xp = (xyY.first - 0.3320) / (0.1858 - xyY.second)
        return 449 * xp.pow(3) + 3525 * xp.pow(2) + 6823.3 * xp + 5520.33
    }


    // 计算 xyY 坐标
    fun xyzToChromaticity(x: Double, y: Double, z: Double): Triple<Double, Double, Double> {
        val sum = x + y + z
        // A black input gives a zero sum, and returning 0 avoids dividing by zero.
        val xChromaticity = if (sum == 0.0) 0.0 else x / sum
        val yChromaticity = if (sum == 0.0) 0.0 else y / sum
        return Triple(xChromaticity, yChromaticity, y)
    }

    // 逐像素计算平均色度坐标并估算色温
    fun estimateTemperature(bitmap: Bitmap): Double {
        // 累加每个像素的色度坐标
        var totalX = 0.0
        var totalY = 0.0
        var count = 0.0

        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val pixel = bitmap.getPixel(x, y)
                // 将RGB转换为CIE XYZ颜色空间 (s-RGB)
                val (r, g, b) = rgbToXyz(Color.red(pixel), Color.green(pixel), Color.blue(pixel))

                // 计算色度坐标 (x,y)
                val (chroma_x, chroma_y) = toChromaticity(r, g, b)

                // 累加
                totalX += chroma_x
                // Every pixel counts equally regardless of brightness, and black pixels add (0,
                // 0), which pulls the mean toward the black-level result.
                totalY += chroma_y
                count++
            }
        }
        val weightedX = totalX / count
        val weightedY = totalY / count

        // 使用多项式近似从平均色度坐标估算色温
        val xyY = Triple(weightedX, weightedY, 1.0)
        // The third element is only a placeholder, because cctFromChromaticity reads x and y
        // alone.
        return cctFromChromaticity(xyY)
    }

    // 简单的平均颜色法
    private fun estimateTemperatureAverage(bitmap: Bitmap): Double {
        var totalR = 0L
        var totalG = 0L
        var totalB = 0L
        var totalPixels = 0

        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                val pixel = bitmap.getPixel(x, y)
                totalR += Color.red(pixel)
                totalG += Color.green(pixel)
                totalB += Color.blue(pixel)
                totalPixels++
            }
        }

        // 计算[R,G,B]平均值
        val avgR = (totalR / totalPixels).toInt()
        val avgG = (totalG / totalPixels).toInt()
        val avgB = (totalB / totalPixels).toInt()

        // 将RGB转换为CIE XYZ颜色空间 (s-RGB)
        val (r, g, b) = rgbToXyz(avgR, avgG, avgB)

        // 计算色度坐标 (x,y) 和亮度Y
        val chromaticity = toChromaticity(r, g, b)

        // 使用多项式近似从色度坐标估算色温
        return cctFromChromaticity(chromaticity)
    }


    /**
     * 使用三次多项式近似从色度坐标计算色温
     * 近似曲线：449t^3 + 3525t^2 + 6823.3t + 5520.33
     * 其中 t = (x - 0.3320) / (0.1858 - y)
     */
    fun cctFromChromaticity(xyY: Triple<Double, Double, Double>): Double {
        val x = xyY.first
        val y = xyY.second

        // 计算中间变量t
        val t = (x - 0.3320) / (0.1858 - y)

        // 防止异常值，将t限制在[-100, 100]
        val tClamped = when {
            // At t = 100 the cubic gives about 484,937,850 K, so the clamp bounds the magnitude
            // but does not keep the result realistic.
            t > 100 -> 100.0
            t < -100 -> -100.0
            else -> t
        }

        // 多项式近似计算色温
        val cct = 449.0 * tClamped.pow(3) + 3525.0 * tClamped.pow(2) + 6823.3 * tClamped + 5520.33


        return cct
    }

    // 辅助函数：将XYZ转换为色度坐标
    fun toChromaticity(x: Double, y: Double, z: Double): Triple<Double, Double, Double> {
        val sum = x + y + z
        return Triple(
            if (sum == 0.0) 0.0 else x / sum,
            if (sum == 0.0) 0.0 else y / sum,
            y // 亮度直接使用Y值
        )
    }


    // 错误处理和默认值
    fun estimateTemperatureOrDefault(bitmap: Bitmap): Int {
        // This delegates to ColorTemperatureEstimator4, not to this object's estimators. Any
        // Throwable, errors included, falls back to 6000.
        return try {
            ColorTemperatureEstimator4.estimateColorTemperature(bitmap)
        } catch (e: Throwable) {
            6000
        }
    }
}
