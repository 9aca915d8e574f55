package com.tc.rm.util

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.pow

object ColorTemperatureEstimator2 {
    /**
     * 根据平均RGB的三刺激值，估算相关色温(CCT), 单位为K(开尔文)；出错时返回6000
     */
    fun estimateColorTemperature(bitmap: Bitmap): Int {
        return runCatching {
            val width = bitmap.width
            val height = bitmap.height
            val resolution = width * height

            var sumR = 0
            var sumG = 0
            var sumB = 0

            for (y in 0 until height) {
                for (x in 0 until width) {
                    val color = bitmap.getPixel(x, y)
                    sumR += Color.red(color)
                    sumG += Color.green(color)
                    sumB += Color.blue(color)
                }
            }

            val avgR = sumR / resolution
            val avgG = sumG / resolution
            val avgB = sumB / resolution

            val xyz = rgbToXyz(avgR, avgG, avgB)
            val chromaticity = xyzToChromaticity(xyz.first, xyz.second, xyz.third)
            cctFromXyY(chromaticity).toInt()
        }.getOrDefault(6000)
    }

    // 将 RGB 转换为 XYZ 空间（D65 白点标准）
    fun rgbToXyz(r: Int, g: Int, b: Int): Triple<Double, Double, Double> {
        // 校正外部 RGB 到线性 RGB (sRGB -> Linear RGB)
        var rf = r / 255.0
        var gf = g / 255.0
        var bf = b / 255.0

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
        val xp = (xyY.first - 0.3320) / (0.1858 - xyY.second)
        return 449 * xp.pow(3) + 3525 * xp.pow(2) + 6823.3 * xp + 5520.33
    }


    // 计算 xyY 坐标
    fun xyzToChromaticity(x: Double, y: Double, z: Double): Triple<Double, Double, Double> {
        val sum = x + y + z
        val xChromaticity = if (sum == 0.0) 0.0 else x / sum
        val yChromaticity = if (sum == 0.0) 0.0 else y / sum
        return Triple(xChromaticity, yChromaticity, y)
    }
}
