package com.tc.rm.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import kotlin.math.pow
import kotlin.math.sqrt

object ColorTemperatureEstimator3 {
    /**
     * 计算缩放比例
     * 保持原始宽高比，将图像最大边缩放到指定大小
     * @param width 原始宽度
     * @param height 原始高度
     * @param maxSize 最大边的目标尺寸
     */
    private fun scaleRatio(width: Int, height: Int, maxSize: Int): Float {
        // A square image takes the height branch, which yields the same ratio.
        return if (width > height) {
            maxSize.toFloat() / width
        } else {
            maxSize.toFloat() / height
        }
    }

    /**
     * 计算色调值
     * 色调值范围为 -1 到 1
     * 负值表示偏蓝/偏冷，正值表示偏红/偏暖
     * @param r 红色分量
     * @param g 绿色分量
     * @param b 蓝色分量
     * @return 色调值
     */
    fun computeTint(r: Double, g: Double, b: Double): Double {
        // 1. 对 R/B 做防御性处理：限制在 [-1e6, 1e6] 范围内
        val rSafe = r.coerceIn(-1_000_000.0, 1_000_000.0)
        val bSafe = b.coerceIn(-1_000_000.0, 1_000_000.0)

        // 2. 计算分母（R+B）的极端情况：若为0，色调设为0（白平衡状态）
        val denominator = rSafe + bSafe
        if (denominator == 0.0) return 0.0

        // 3. 计算色调值
        val rawTint = (rSafe - bSafe) / denominator

        // For non-negative inputs the result stays in [-1, 1]; r=200, b=100 gives 100/300≈0.333.
        return rawTint
    }

    /**
     * 计算两个RGB颜色之间的欧几里得距离
     * @param color1 第一个颜色 (R, G, B)
     * @param color2 第二个颜色 (R, G, B)
     * @return 两个颜色之间的欧几里得距离
     */
    fun colorDistance(color1: Triple<Double, Double, Double>, color2: Triple<Double, Double, Double>): Double {
        return sqrt(
            (color1.first - color2.first).pow(2.0) +
                    (color1.second - color2.second).pow(2.0) +
                    (color1.third - color2.third).pow(2.0)
        )
    }
    /**
     * 在 Bitmap 中找出最接近白色的像素值
     * @param bitmap 输入的 Bitmap 对象
     * @return 最接近白色的 RGB 像素值 Triple(r, g, b)
     */
    fun findBrightestPixel(bitmap: Bitmap): Triple<Double, Double, Double> {
        var brightestColor: Triple<Double, Double, Double>? = null
        var minDistance = Double.MAX_VALUE
        var whiteColor = Triple(255.0, 255.0, 255.0)
        val width = bitmap.width
        val height = bitmap.height
        // 遍历整个图像的像素
        for (y in 0 until height) {
            for (x in 0 until width) {
                // 获取每个像素的颜色值
                val pixel = bitmap.getPixel(x, y)
                // 提取 R、G、B 分量
                val r = Color.red(pixel).toDouble()
                val g = Color.green(pixel).toDouble()
                val b = Color.blue(pixel).toDouble()
                // 计算当前像素与白色(255,255,255)的颜色距离
                val distance = colorDistance(Triple(r, g, b), whiteColor)
                // 如果当前像素更接近白色，则更新最亮像素
                if (distance < minDistance) {
                    // The strict comparison keeps the first pixel in row-major order among ties,
                    // so of two pure white pixels the upper-left one wins.
                    minDistance = distance
                    brightestColor = Triple(r, g, b)
                }
            }
        }
        // Every distance is below Double.MAX_VALUE, so the first pixel always sets brightestColor;
        // the !! only throws when the bitmap has no pixels, which estimateColorTemperature turns
        // into 6000.
        return brightestColor!!
    }

    /**
     * 格式化小数位数
     * @param value 待格式化的数值
     * @param decimalPlaces 保留的小数位数
     * @return 格式化后的字符串
     */
    fun formatDecimal(value: Double, decimalPlaces: Int): String {
        return "%.${decimalPlaces}f".format(value)
    }

    /**
     * 通过图片估算色温的核心函数
     * 计算失败时返回 6000
     */
    fun estimateColorTemperature(bitmap: Bitmap): Int {
        // Any exception thrown inside, from scaling, pixel reads or the math, makes the result
        // 6000.
        return runCatching {
            val downscaleBitmap = bitmap.downscaleBitmap(500)
            // 从位图中提取RGB信息
            val (r, g, b) = findBrightestPixel(downscaleBitmap)
            // 计算估算的色温（简化版本）
            val estimatedColorTemp = rgbToColorTemperature(r, g, b)
            // 计算色调值
            val tint = computeTint(r, g, b)
            println("img_$: r:$r g:$g b:$b  估算的色温为: ${formatDecimal(estimatedColorTemp, 2)} K  tint:$tint")
            // 返回截断取整后的整数
            check(!estimatedColorTemp.isNaN())
            estimatedColorTemp.toInt()
        }.getOrDefault(6_000)
    }

    /**
     * 降采样位图
     * 将大图像缩小以提高处理效率
     * @param maxSize 最大边的目标尺寸
     * @return 采样后的小位图
     */
    fun Bitmap.downscaleBitmap(
        maxSize: Int,
    ): Bitmap {
        val originWidth = width
        val originHeight = height
        // 如果原始图片尺寸已经小于目标尺寸，直接返回原图
        if (width < maxSize && height < maxSize) {
            // Only when both sides are under maxSize is the original returned; a side exactly
            // equal to maxSize still goes through createBitmap with a ratio of 1.0.
            return this
        }
        // 计算缩放比例并创建新位图
        val sampleRatio = scaleRatio(originWidth, originHeight, maxSize)
        // For 2000x1000 and maxSize 500 the ratio is 0.25, giving 500x250.
        val matrix = Matrix().apply {
            postScale(sampleRatio, sampleRatio) // 同时缩放宽高，保持比例
        }
        // 生成缩放后的位图
        return Bitmap.createBitmap(
            this, 0, 0, originWidth, originHeight, matrix, true
        )
    }

    /**
     * RGB 转色温
     *
     * @param r 像素的红色分量（0-255）
     * @param g 像素的绿色分量（0-255）
     * @param b 像素的蓝色分量（0-255）
     * @return 相关色温（开尔文）
     */
    fun rgbToColorTemperature(r: Double, g: Double, b: Double): Double {
        // 第一步：将 RGB 转换为 XYZ
        val (x, y, z) = rgbToXyz(r, g, b)
        // 第二步：从 XYZ 计算色温
        return xyzToColorTemperature(x, y, z)
    }

    /**
     * RGB 转 XYZ 色彩空间
     *
     * @param r 红色分量（0-255）
     * @param g 绿色分量（0-255）
     * @param b 蓝色分量（0-255）
     * @return 三元组 (X, Y, Z)，表示 XYZ 色彩空间坐标
     */
    fun rgbToXyz(r: Double, g: Double, b: Double): Triple<Double, Double, Double> {
        // 第一步：将 RGB 值从 0-255 范围转换到 0-1 范围
        val rNorm = r / 255.0
        val gNorm = g / 255.0
        val bNorm = b / 255.0
        // 第二步：应用 sRGB 伽马校正
        // 将非线性 sRGB 值转换为线性 RGB 值
        fun gammaCorrect(value: Double): Double {
            // 0.04045 is the sRGB breakpoint; at or below it the curve is linear, e.g.
            // 10/255≈0.0392 becomes 0.0392/12.92≈0.0030.
            return if (value > 0.04045) {
                ((value + 0.055) / 1.055).pow(2.4) // 标准 sRGB 伽马指数
            } else {
                value / 12.92 // 值较小区域使用线性近似
            }
        }
        val r2 = gammaCorrect(rNorm)
        val g2 = gammaCorrect(gNorm)
        val b2 = gammaCorrect(bNorm)
        // 第三步：应用 sRGB 转换矩阵
        // 这些系数用于将 RGB 转换到 XYZ 空间（2 度观察者，D65 白点）
        val x = r2 * 0.4124564 + g2 * 0.3575761 + b2 * 0.1804375
        // For (255, 255, 255) the x row above and these two rows give X≈0.9505, Y≈1.0000,
        // Z≈1.0888, so full white has Y of 1.
        val y = r2 * 0.2126729 + g2 * 0.7151522 + b2 * 0.0721750
        val z = r2 * 0.0193339 + g2 * 0.1191920 + b2 * 0.9503041
        return Triple(x, y, z)
    }

    /**
     * 从 XYZ 色彩空间值计算相关色温 (CCT)
     *
     * @param x X 色彩空间坐标
     * @param y Y 色彩空间坐标
     * @param z Z 色彩空间坐标
     * @return 相关色温（开尔文）
     */
    fun xyzToColorTemperature(x: Double, y: Double, z: Double): Double {
        // 第一步：转换为 xy 色度坐标
        // 这将色彩从亮度中分离出来，仅保留色度信息
        val xChroma = x / (x + y + z)
        // For sRGB white, xChroma≈0.3127 and yChroma≈0.3290, so
        // n≈(0.3127−0.3320)/(0.1858−0.3290)≈0.135 and the polynomial gives about 6508 K.
        val yChroma = y / (x + y + z)

        // 第二步：使用经验多项式公式计算色温

        // 估算等温线斜率
        val n = ((xChroma - 0.3320 ) / (0.1858 - yChroma))

        // 三次多项式表达式：CCT = 437n³ + 3601n² + 6861n + 5517
        return 437 * n.pow(3) + 3601 * n.pow(2) + 6861 * n + 5517
    }
}
