/*
 * Computes the eight texture coordinates of a four-vertex quad so that an image of one size is
 * placed in an output of another size: aligned to a side, centered, or center-cropped, with
 * optional quarter-turn rotation and flips. A caller first stores both sizes with setTextureSize
 * and setOutputSize, then calls buildTextureBuffer or getCenterCropTextureBuffer, which hand off
 * to one align method per POSITION. Each align method scales the image with one of four fit
 * helpers and turns the scaled size into how many texture units the output spans on each axis. It
 * then places that span relative to 0..1, orders the corners for the rotation, swaps values for
 * the flips, and writes the result into one shared FloatBuffer. A coordinate outside 0..1 lies
 * beyond the image, and a span narrower than 1 samples only part of it.
 */
package com.tc.gpuimage.filter.blend

import android.util.Pair
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import jp.co.cyberagent.android.gpuimage.util.Rotation

/**
 * State persists between calls. The two sizes keep their values until set again, and every build
 * writes into and returns the same textureBuffer instance, so a buffer obtained earlier changes
 * when another build runs. Until both sizes are positive, builds return the buffer unchanged.
 */
class AutoDrawManager {

    companion object {
        // Mirrors a coordinate: returns compare2 when value equals compare1, otherwise compare1.
        fun selectValue(value: Float, compare1: Float, compare2: Float): Float {
            var flag = if (value > compare1) 1 else if (value == compare1) 0 else -1
            return if (flag == 0) compare2 else compare1
        }
    }

    /**
     * Source image size in pixels. It stays 0 until setTextureSize is called, and any value of 0
     * or below makes every align method skip its computation.
     */
    private var textureWidth: Int=0
    private var textureHeight: Int = 0
    /**
     * Target drawing size in pixels, set through setOutputSize; the same positive-size check
     * applies.
     */
    private var outputWidth: Int = 0
    private var outputHeight: Int = 0

    /**
     * 32 bytes hold eight floats, the (x, y) texture coordinate of each of four vertices, in a
     * direct native-order buffer as Android's OpenGL ES vertex calls need. allocateDirect fills it
     * with zeros, so a build made before both sizes are positive returns eight zeros.
     */
    private var textureBuffer: FloatBuffer = ByteBuffer.allocateDirect(32)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()

    /**
     * Scales by one ratio so the height equals containerHeight; containerWidth is not read, so the
     * scaled width may be wider or narrower than the container. Example: container 1080x1920 and
     * image 720x1280 give ratio 1.5 and (1080, 1920), while image 1080x1080 gives ratio about
     * 1.778 and (1920, 1920).
     */
    private fun fitToHeight(
        containerWidth: Float, containerHeight: Float, width: Float,
        height: Float
    ): Pair<Float, Float> {
        val ratio: Float = containerHeight.toFloat() / height.toFloat()
        return Pair(width * ratio, height * ratio)
    }

    /**
     * Takes the smaller axis ratio, so the scaled image fits wholly inside the container with its
     * aspect ratio kept. Example: container 1080x1920 and image 1080x1080 give min(1, 1.778) = 1
     * and (1080, 1080), leaving 840 pixels of height uncovered.
     */
    private fun fitInside(
        containerWidth: Float, containerHeight: Float, width: Float,
        height: Float
    ): Pair<Float, Float> {
        val ratio = Math.min(
            (containerWidth.toFloat() / width.toFloat()).toDouble(),
            (containerHeight.toFloat() / height.toFloat()).toDouble()
        ).toFloat()
        val newWidth: Float = width * ratio
        val newHeight: Float = height * ratio
        return Pair(newWidth, newHeight)
    }

    /**
     * Takes the larger axis ratio, so the scaled image covers the whole container and overflows on
     * one axis. Example: container 1080x1920 and image 1920x1080 give max(0.5625, 1.778) = 1.778
     * and about (3413, 1920), about 3.16 times the container width.
     */
    private fun fitOutside(
        containerWidth: Float, containerHeight: Float, width: Float,
        height: Float
    ): Pair<Float, Float> {
        val ratio = Math.max(
            (containerWidth.toFloat() / width.toFloat()).toDouble(),
            (containerHeight.toFloat() / height.toFloat()).toDouble()
        ).toFloat()
        val newWidth: Float = width * ratio
        val newHeight: Float = height * ratio
        return Pair(newWidth, newHeight)
    }

    /**
     * Counterpart of fitToHeight: the ratio comes from width only, so the scaled width equals
     * containerWidth and containerHeight is not read. Example: container 1080x1920 and image
     * 1080x1080 give ratio 1 and (1080, 1080).
     */
    private fun fitToWidth(
        containerWidth: Float, containerHeight: Float, width: Float,
        height: Float
    ): Pair<Float, Float> {
        val ratio = containerWidth.toFloat() / width.toFloat()
        return Pair(width * ratio, height * ratio)
    }

    enum class ALIGN {
        ALIGN_VERTICAL,
        ALIGN_HORIZANTAL,
        ALIGN_CENTER,
        ALIGN_CENTER_CROP,
    }

    /**
     * Chooses the placement. ALIGN_TOP and ALIGN_BOTTOM fit to width, ALIGN_LEFT and ALIGN_RIGHT
     * fit to height, ALIGN_CENTER fits inside and ALIGN_CENTER_CROP fits outside. Each then places
     * the leftover span differently.
     */
    enum class POSITION {
        ALIGN_TOP,
        ALIGN_BOTTOM,
        ALIGN_LEFT,
        ALIGN_RIGHT,
        ALIGN_CENTER,
        ALIGN_CENTER_CROP,
    }

    /**
     * Shortcut for an unrotated center crop with flipVertical set, so its y values are swapped
     * compared with a plain center crop.
     */
    fun getCenterCropTextureBuffer(): FloatBuffer {
        return buildTextureBuffer(POSITION.ALIGN_CENTER_CROP, Rotation.NORMAL, true, false)
    }

    /**
     * Picks the align method for position and passes the other arguments through unchanged. The
     * defaults mean no rotation, no flips and isStartAtTopLeft false. Call it only after both
     * sizes are set to positive values, or the shared buffer comes back unmodified.
     */
    fun buildTextureBuffer(
        position: POSITION,
        rotation: Rotation = Rotation.NORMAL,
        flipVertical: Boolean = false,
        flipHorizontal: Boolean = false,
        isStartAtTopLeft: Boolean = false
    ): FloatBuffer {
        return if (position == POSITION.ALIGN_TOP) {
            alignTop(rotation, flipVertical, flipHorizontal, isStartAtTopLeft)
        } else if (position == POSITION.ALIGN_BOTTOM) {
            alignBottom(rotation, flipVertical, flipHorizontal, isStartAtTopLeft)
        } else if (position == POSITION.ALIGN_LEFT) {
            alignLeft(rotation, flipVertical, flipHorizontal, isStartAtTopLeft);
        } else if (position == POSITION.ALIGN_RIGHT) {
            alignRight(rotation, flipVertical, flipHorizontal, isStartAtTopLeft);
        } else if (position == POSITION.ALIGN_CENTER) {
            alignCenter(rotation, flipVertical, flipHorizontal, isStartAtTopLeft);
        } else {
            // Reached for ALIGN_CENTER_CROP, the only POSITION value not tested above.
            alignCenterCrop(rotation, flipVertical, flipHorizontal, isStartAtTopLeft);
        }
    }

    /**
     * Fits the image to the output width and places the stretched axis so that its range ends at 1
     * (at 0 for ROTATION_90), leaving any extra span on the other side. Rotation is then applied
     * through the corner order and the flips through value swaps.
     */
    private fun alignBottom(
        rotation: Rotation,
        flipVertical: Boolean,
        flipHorizontal: Boolean,
        isStartAtTopLeft: Boolean,
    ): FloatBuffer {
        val textureCords: FloatArray
        // Blocks unset or non-positive sizes; it also keeps every divisor in the fit helpers and
        // in the span math below positive.
        if (outputWidth > 0 && outputHeight > 0 && textureWidth > 0 && textureHeight > 0) {
            // A quarter turn swaps which image side lies along the output width, so the fit is
            // done with the texture width and height exchanged.
            val isRotate = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270
            val scaleSize: Pair<Float, Float> = fitToWidth(
                outputWidth.toFloat(), outputHeight.toFloat(),
                (if (isRotate) textureHeight else textureWidth).toFloat(),
                if (isRotate) textureWidth.toFloat() else textureHeight.toFloat()
            )
            // Maps the scaled size back into the image's own axes, so realOutputWidth runs along
            // texture x and realOutputHeight along texture y whatever the rotation.
            val realOutputWidth = if (isRotate) scaleSize.second else scaleSize.first
            val realOutputHeight = if (isRotate) scaleSize.first else scaleSize.second
            // Texture units the output covers on each axis: output extent over scaled image
            // extent. With fitToWidth, an unrotated image gets a maxWidth of 1 (up to float
            // rounding) and a rotated one gets a maxHeight of 1, so only the other axis stretches.
            // Example: output 1080x1920 and texture 1080x1080, unrotated: maxWidth 1, maxHeight
            // 1920/1080 ≈ 1.778.
            val maxWidth =
                (if (isRotate) outputHeight else outputWidth).toFloat() / realOutputWidth
            val maxHeight =
                (if (isRotate) outputWidth else outputHeight).toFloat() / realOutputHeight
            // Dividing the excess by 1 puts all of it on the low side, so the range ends at 1: a
            // maxWidth of 1.5 gives -0.5..1. alignCenter divides by 2 to split it instead.
            var minX = 0f - (maxWidth - 1) / 1
            var maxX = maxWidth - (maxWidth - 1) / 1
            // Same rule for y: a maxHeight of 1.778 gives minY ≈ -0.778 and maxY 1. A maxHeight
            // below 1 makes minY positive, so only the part of the image from minY to 1 is
            // sampled.
            val minY = 0f - (maxHeight - 1)
            val maxY = maxHeight - (maxHeight - 1)
            // Each branch lists four (x, y) corners in vertex order, and the rotations differ only
            // in which corner of the span goes to which vertex. The else branch, used for
            // Rotation.NORMAL, has the order (min,min), (max,min), (min,max), (max,max).
            if (rotation == Rotation.ROTATION_270) {
                textureCords = floatArrayOf(
                    maxX, minY,
                    maxX, maxY,
                    minX, minY,
                    minX, maxY
                )
            } else if (rotation == Rotation.ROTATION_180) {
                textureCords = floatArrayOf(
                    maxX, maxY,
                    minX, maxY,
                    maxX, minY,
                    minX, minY
                )
            } else if (rotation == Rotation.ROTATION_90) {
                // This rotation uses the span 0..maxWidth instead of minX..maxX, so when x is the
                // stretched axis the extra span lies above 1 rather than below 0.
                textureCords = floatArrayOf(
                    0f,
                    maxY,
                    0f,
                    minY,
                    maxWidth,
                    maxY,
                    maxWidth,
                    minY
                )
                // Resets the bounds so the flip below compares against the values actually stored.
                // Without this, no x would equal minX unless maxWidth is 1, and selectValue would
                // turn every x into minX.
                minX = 0f
                maxX = maxWidth
            } else {
                textureCords = floatArrayOf(
                    minX, minY,
                    maxX, minY,
                    minX, maxY,
                    maxX, maxY
                )
            }
            // Mirrors horizontally by swapping each x between minX and maxX; the even indices hold
            // x.
            if (flipHorizontal) {
                textureCords[0] = selectValue(
                    textureCords[0], minX, maxX
                )
                textureCords[2] = selectValue(
                    textureCords[2], minX, maxX
                )
                textureCords[4] = selectValue(
                    textureCords[4], minX, maxX
                )
                textureCords[6] = selectValue(
                    textureCords[6], minX, maxX
                )
            }
            // The odd indices hold y, and each is swapped between minY and maxY.
            if (flipVertical) {
                textureCords[1] = selectValue(
                    textureCords[1], minY, maxY
                )
                textureCords[3] = selectValue(
                    textureCords[3], minY, maxY
                )
                textureCords[5] = selectValue(
                    textureCords[5], minY, maxY
                )
                textureCords[7] = selectValue(
                    textureCords[7], minY, maxY
                )
                // After a vertical flip of the half-turn layout, the extra span moves to the other
                // end. Example: with minY -0.778 and maxY 1, the y values 1, 1, -0.778, -0.778
                // become -0.778, -0.778, 1, 1 after the swap, and 0, 0, 1.778, 1.778 after adding
                // 0.778.
                if (rotation == Rotation.ROTATION_180) {
                    textureCords[1] += maxHeight - 1
                    textureCords[3] += maxHeight - 1
                    textureCords[5] += maxHeight - 1
                    textureCords[7] += maxHeight - 1
                }
            }
            // put writes at the current position, which the previous build reset to 0, so the
            // eight floats replace the old ones. position(0) rewinds again so a reader starts at
            // the first coordinate.
            textureBuffer.put(textureCords).position(0)
            return textureBuffer
        }
        // The sizes are not usable, so the buffer is returned holding whatever it held before.
        return textureBuffer
    }

    /**
     * Fits the image inside the output and centers the span on 0..1, so the whole image shows and
     * the extra span is split evenly on the longer axis. Rotation and flips work as in
     * alignBottom, without any range shift.
     */
    private fun alignCenter(
        rotation: Rotation, flipVertical: Boolean,
        flipHorizontal: Boolean, isStartAtTopLeft: Boolean
    ): FloatBuffer {
        val textureCords: FloatArray
        if (outputWidth > 0 && outputHeight > 0 && textureWidth > 0 && textureHeight > 0) {
            val isRotate = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270
            val scaleSize: Pair<Float, Float> = fitInside(
                outputWidth.toFloat(), outputHeight.toFloat(),
                (if (isRotate) textureHeight else textureWidth).toFloat(),
                if (isRotate) textureWidth.toFloat() else textureHeight.toFloat()
            )
            val realOutputWidth = if (isRotate) scaleSize.second else scaleSize.first
            val realOutputHeight = if (isRotate) scaleSize.first else scaleSize.second
            // Example: output 1080x1920 and texture 1080x1080, unrotated: fitInside gives (1080,
            // 1080), so maxWidth is 1 and maxHeight is about 1.778.
            val maxWidth: Float = (if (isRotate) outputHeight else outputWidth) / realOutputWidth
            val maxHeight: Float = (if (isRotate) outputWidth else outputHeight) / realOutputHeight
            // Half the excess goes to each side: a maxHeight of 1.778 gives -0.389..1.389, a span
            // of 1.778 with 0..1 in the middle, while a span of exactly 1 stays 0..1.
            val minX = 0f - (maxWidth - 1) / 2
            val maxX = maxWidth - (maxWidth - 1) / 2
            val minY = 0f - (maxHeight - 1) / 2
            val maxY = maxHeight - (maxHeight - 1) / 2
            if (rotation == Rotation.ROTATION_270) {
                textureCords = floatArrayOf(
                    maxX, minY,
                    maxX, maxY,
                    minX, minY,
                    minX, maxY
                )
            } else if (rotation == Rotation.ROTATION_180) {
                textureCords = floatArrayOf(
                    maxX, maxY,
                    minX, maxY,
                    maxX, minY,
                    minX, minY
                )
            } else if (rotation == Rotation.ROTATION_90) {
                textureCords = floatArrayOf(
                    minX, maxY,
                    minX, minY,
                    maxX, maxY,
                    maxX, minY
                )
            } else {
                textureCords = floatArrayOf(
                    minX, minY,
                    maxX, minY,
                    minX, maxY,
                    maxX, maxY
                )
            }
            // Every corner order here uses minX/maxX and minY/maxY directly, so the flips can swap
            // against those bounds without resetting them.
            if (flipHorizontal) {
                textureCords[0] = selectValue(
                    textureCords[0], minX, maxX
                )
                textureCords[2] = selectValue(
                    textureCords[2], minX, maxX
                )
                textureCords[4] = selectValue(
                    textureCords[4], minX, maxX
                )
                textureCords[6] = selectValue(
                    textureCords[6], minX, maxX
                )
            }
            if (flipVertical) {
                textureCords[1] = selectValue(
                    textureCords[1], minY, maxY
                )
                textureCords[3] = selectValue(
                    textureCords[3], minY, maxY
                )
                textureCords[5] = selectValue(
                    textureCords[5], minY, maxY
                )
                textureCords[7] = selectValue(
                    textureCords[7], minY, maxY
                )
            }
            textureBuffer.put(textureCords).position(0)
            return textureBuffer
        }
        return textureBuffer
    }

    /**
     * Fits the image to cover the output and centers the span. Each span is then at most 1 (up to
     * rounding) and lies inside 0..1, cropping equal amounts from both ends of the axis that
     * overflows.
     */
    private fun alignCenterCrop(
        rotation: Rotation, flipVertical: Boolean,
        flipHorizontal: Boolean, isStartAtTopLeft: Boolean
    ): FloatBuffer {
        val textureCords: FloatArray
        if (outputWidth > 0 && outputHeight > 0 && textureWidth > 0 && textureHeight > 0) {
            val isRotate = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270
            val scaleSize: Pair<Float, Float> = fitOutside(
                outputWidth.toFloat(), outputHeight.toFloat(),
                (if (isRotate) textureHeight else textureWidth).toFloat(),
                if (isRotate) textureWidth.toFloat() else textureHeight.toFloat()
            )
            val realOutputWidth = if (isRotate) scaleSize.second else scaleSize.first
            val realOutputHeight = if (isRotate) scaleSize.first else scaleSize.second
            // Example: output 1080x1920 and texture 1920x1080, unrotated: fitOutside gives about
            // (3413, 1920), so maxWidth ≈ 0.316 and maxHeight is 1.
            val maxWidth: Float = (if (isRotate) outputHeight else outputWidth) / realOutputWidth
            val maxHeight: Float = (if (isRotate) outputWidth else outputHeight) / realOutputHeight
            // With maxWidth 0.316 the x range is about 0.342..0.658, the middle 31.6% of the
            // texture width, while a maxHeight of 1 keeps y at 0..1.
            val minX = 0f - (maxWidth - 1) / 2
            val maxX = maxWidth - (maxWidth - 1) / 2
            val minY = 0f - (maxHeight - 1) / 2
            val maxY = maxHeight - (maxHeight - 1) / 2
            if (rotation == Rotation.ROTATION_270) {
                textureCords = floatArrayOf(
                    maxX, minY,
                    maxX, maxY,
                    minX, minY,
                    minX, maxY
                )
            } else if (rotation == Rotation.ROTATION_180) {
                textureCords = floatArrayOf(
                    maxX, maxY,
                    minX, maxY,
                    maxX, minY,
                    minX, minY
                )
            } else if (rotation == Rotation.ROTATION_90) {
                textureCords = floatArrayOf(
                    minX, maxY,
                    minX, minY,
                    maxX, maxY,
                    maxX, minY
                )
            } else {
                textureCords = floatArrayOf(
                    minX, minY,
                    maxX, minY,
                    minX, maxY,
                    maxX, maxY
                )
            }
            val s = textureCords.contentToString()
            if (flipHorizontal) {
                textureCords[0] = selectValue(
                    textureCords[0], minX, maxX
                )
                textureCords[2] = selectValue(
                    textureCords[2], minX, maxX
                )
                textureCords[4] = selectValue(
                    textureCords[4], minX, maxX
                )
                textureCords[6] = selectValue(
                    textureCords[6], minX, maxX
                )
            }
            if (flipVertical) {
                textureCords[1] = selectValue(
                    textureCords[1], minY, maxY
                )
                textureCords[3] = selectValue(
                    textureCords[3], minY, maxY
                )
                textureCords[5] = selectValue(
                    textureCords[5], minY, maxY
                )
                textureCords[7] = selectValue(
                    textureCords[7], minY, maxY
                );
            }
            textureBuffer.put(textureCords).position(0)
            return textureBuffer
        }
        return textureBuffer
    }

    /**
     * Fits the image to the output height. Unrotated, maxHeight is 1 and all extra width lies
     * below x 0, so the image sits at the 1 end of x. For a quarter turn the fit makes maxWidth 1,
     * and the y span 0..maxHeight carries the extra beyond 1. isStartAtTopLeft changes only the
     * ROTATION_90 layout.
     */
    private fun alignLeft(
        rotation: Rotation,
        flipVertical: Boolean, flipHorizontal: Boolean, isStartAtTopLeft: Boolean
    ): FloatBuffer {
        val textureCords: FloatArray
        if (outputWidth > 0 && outputHeight > 0 && textureWidth > 0 && textureHeight > 0) {
            val isRotate = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270
            val scaleSize: Pair<Float, Float> = fitToHeight(
                outputWidth.toFloat(), outputHeight.toFloat(),
                (if (isRotate) textureHeight else textureWidth).toFloat(),
                if (isRotate) textureWidth.toFloat() else textureHeight.toFloat()
            )
            val realOutputWidth = if (isRotate) scaleSize.second else scaleSize.first
            val realOutputHeight = if (isRotate) scaleSize.first else scaleSize.second
            val maxWidth: Float = (if (isRotate) outputHeight else outputWidth) / realOutputWidth
            val maxHeight: Float = (if (isRotate) outputWidth else outputHeight) / realOutputHeight
            // All of the excess goes to the low side of x: a maxWidth of 1.5 gives -0.5..1. No
            // minY is computed, because every branch here writes y as the literal 0 or maxHeight.
            var minX = 0f - (maxWidth - 1) / 1
            var maxX = maxWidth - (maxWidth - 1) / 1
            if (rotation == Rotation.ROTATION_270) {
                // Both branches build the same array, so isStartAtTopLeft makes no difference for
                // this rotation.
                if (isStartAtTopLeft) {
                    textureCords = floatArrayOf(
                        maxX, 0f,
                        maxX, maxHeight,
                        minX, 0f,
                        minX, maxHeight
                    )
                } else {
                    textureCords = floatArrayOf(
                        maxX, 0f,
                        maxX, maxHeight,
                        minX, 0f,
                        minX, maxHeight
                    )
                }
            } else if (rotation == Rotation.ROTATION_180) {
                // Shift the horizontal range so that it starts at zero
                val shiftedMinX = minX - minX
                // For a maxWidth of 1.5, the range -0.5..1 becomes 0..1.5, moving the extra span
                // above 1 instead of below 0.
                val shiftedMaxX = maxX - minX
                textureCords = floatArrayOf(
                    shiftedMaxX, maxHeight,
                    shiftedMinX, maxHeight,
                    shiftedMaxX, 0f,
                    shiftedMinX, 0f
                )
                // Stores the shifted bounds so the horizontal flip below matches the stored x
                // values exactly.
                minX = shiftedMinX
                maxX = shiftedMaxX
            } else if (rotation == Rotation.ROTATION_90) {
                // Without isStartAtTopLeft the corners follow this method's quarter-turn order
                // over minX..maxX. With it, they follow the ROTATION_270 corner order over
                // 0..maxWidth.
                if (!isStartAtTopLeft) {
                    textureCords = floatArrayOf(
                        minX, maxHeight,
                        minX, 0f,
                        maxX, maxHeight,
                        maxX, 0f
                    )
                } else {
                    textureCords = floatArrayOf(
                        maxWidth, 0f,
                        maxWidth, maxHeight,
                        0f, 0f,
                        0f, maxHeight
                    )
                    // Resets the bounds to the literal values used in this array, so selectValue
                    // finds exact matches.
                    minX = 0f
                    maxX = maxWidth
                }
            } else {
                textureCords = floatArrayOf(
                    minX, 0f,
                    maxX, 0f,
                    minX, maxHeight,
                    maxX, maxHeight
                )
            }
            if (flipHorizontal) {
                textureCords[0] = selectValue(
                    textureCords[0], minX, maxX
                )
                textureCords[2] = selectValue(
                    textureCords[2], minX, maxX
                )
                textureCords[4] = selectValue(
                    textureCords[4], minX, maxX
                )
                textureCords[6] = selectValue(
                    textureCords[6], minX, maxX
                )
            }
            // Flips y between the literal 0 and maxHeight, since those are the y values stored in
            // every branch of this method.
            if (flipVertical) {
                textureCords[1] = selectValue(
                    textureCords[1], 0f, maxHeight
                )
                textureCords[3] = selectValue(
                    textureCords[3], 0f, maxHeight
                )
                textureCords[5] = selectValue(
                    textureCords[5], 0f, maxHeight
                )
                textureCords[7] = selectValue(
                    textureCords[7], 0f, maxHeight
                )
            }
            textureBuffer.put(textureCords).position(0)
            return textureBuffer
        }
        return textureBuffer
    }

    /**
     * Fits the image to the output height like alignLeft, but computes a y range minY..maxY that
     * ends at 1. Unrotated, maxHeight is 1, giving y 0..1 and x -(maxWidth-1)..1. For a quarter
     * turn, maxWidth is 1 and the extra span goes below y 0 unless a branch shifts it.
     * isStartAtTopLeft affects ROTATION_270 and ROTATION_90.
     */
    private fun alignRight(
        rotation: Rotation,
        flipVertical: Boolean,
        flipHorizontal: Boolean,
        isStartAtTopLeft: Boolean,
    ): FloatBuffer {
        val textureCords: FloatArray
        if (outputWidth > 0 && outputHeight > 0 && textureWidth > 0 && textureHeight > 0) {
            // === compares enum constants by identity, which gives the same result as == because
            // each constant is a single instance.
            val isRotate = rotation === Rotation.ROTATION_90 || rotation === Rotation.ROTATION_270
            val scaleSize: Pair<Float, Float> = fitToHeight(
                outputWidth.toFloat(), outputHeight.toFloat(),
                (if (isRotate) textureHeight else textureWidth).toFloat(),
                if (isRotate) textureWidth.toFloat() else textureHeight.toFloat()
            )
            val realOutputWidth = if (isRotate) scaleSize.second else scaleSize.first
            val realOutputHeight = if (isRotate) scaleSize.first else scaleSize.second
            val maxWidth: Float = (if (isRotate) outputHeight else outputWidth) / realOutputWidth
            val maxHeight: Float = (if (isRotate) outputWidth else outputHeight) / realOutputHeight
            var minX = 0f - (maxWidth - 1) / 1
            var maxX = maxWidth - (maxWidth - 1) / 1
            // All of the excess goes to the low side of y: a maxHeight of 1.5 gives -0.5..1.
            var minY = 0f - (maxHeight - 1)
            var maxY = maxHeight - (maxHeight - 1)
            if (rotation === Rotation.ROTATION_270) {
                if (isStartAtTopLeft) {
                    textureCords = floatArrayOf(
                        maxX, minY,
                        maxX, maxY,
                        minX, minY,
                        minX, maxY
                    )
                } else {
                    // Shift the vertical range so that it starts at zero
                    val shiftedMinY = minY - minY
                    // maxY grows by the same amount: with minY -0.5 and maxY 1, the range becomes
                    // 0..1.5, the same length moved to start at 0.
                    maxY -= minY
                    textureCords = floatArrayOf(
                        maxX, shiftedMinY,
                        maxX, maxY,
                        minX, shiftedMinY,
                        minX, maxY
                    )
                    // Stores the shifted minY; maxY was already updated in place, so a vertical
                    // flip compares against the stored values.
                    minY = shiftedMinY
                }
            } else if (rotation === Rotation.ROTATION_180) {
                // Shift the horizontal range so that it starts at zero
                val shiftedMinX = minX - minX
                val shiftedMaxX = maxX - minX
                textureCords = floatArrayOf(
                    shiftedMaxX, maxY,
                    shiftedMinX, maxY,
                    shiftedMaxX, minY,
                    shiftedMinX, minY
                )
                // Keeps the shifted x bounds so the horizontal flip matches the stored values.
                minX = shiftedMinX
                maxX = shiftedMaxX
            } else if (rotation === Rotation.ROTATION_90) {
                if (!isStartAtTopLeft) {
                    textureCords = floatArrayOf(
                        minX, maxY,
                        minX, minY,
                        maxX, maxY,
                        maxX, minY
                    )
                } else {
                    // Uses the ROTATION_270 corner order with the literal x bounds 0 and maxWidth,
                    // which the lines after it copy into minX and maxX.
                    textureCords = floatArrayOf(
                        maxWidth, minY,
                        maxWidth, maxY,
                        0f, minY,
                        0f, maxY
                    )
                    minX = 0f
                    maxX = maxWidth
                }
            } else {
                textureCords = floatArrayOf(
                    minX, minY,
                    maxX, minY,
                    minX, maxY,
                    maxX, maxY
                )
            }
            if (flipHorizontal) {
                textureCords[0] = selectValue(
                    textureCords[0], minX, maxX
                )
                textureCords[2] = selectValue(
                    textureCords[2], minX, maxX
                )
                textureCords[4] = selectValue(
                    textureCords[4], minX, maxX
                )
                textureCords[6] = selectValue(
                    textureCords[6], minX, maxX
                )
            }
            if (flipVertical) {
                textureCords[1] = selectValue(
                    textureCords[1], minY, maxY
                )
                textureCords[3] = selectValue(
                    textureCords[3], minY, maxY
                )
                textureCords[5] = selectValue(
                    textureCords[5], minY, maxY
                )
                textureCords[7] = selectValue(
                    textureCords[7], minY, maxY
                )
            }
            textureBuffer.put(textureCords).position(0)
            return textureBuffer
        }
        return textureBuffer
    }

    /**
     * Fits the image to the output width like alignBottom, but writes y directly as 0..maxHeight.
     * Unrotated, the span starts at texture y 0 and any extra beyond the image lies above 1, while
     * a maxHeight below 1 samples only 0..maxHeight. A rotated fit makes maxHeight 1 and stretches
     * x instead, and ROTATION_90 again uses 0..maxWidth.
     */
    private fun alignTop(
        rotation: Rotation,
        flipVertical: Boolean,
        flipHorizontal: Boolean,
        isStartAtTopLeft: Boolean,
    ): FloatBuffer {
        val textureCords: FloatArray
        if (outputWidth > 0 && outputHeight > 0 && textureWidth > 0 && textureHeight > 0) {
            val isRotate = rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270
            val scaleSize: Pair<Float, Float> = fitToWidth(
                outputWidth.toFloat(), outputHeight.toFloat(),
                (if (isRotate) textureHeight else textureWidth).toFloat(),
                if (isRotate) textureWidth.toFloat() else textureHeight.toFloat()
            )
            val realOutputWidth = if (isRotate) scaleSize.second else scaleSize.first
            val realOutputHeight = if (isRotate) scaleSize.first else scaleSize.second
            val maxWidth: Float = (if (isRotate) outputHeight else outputWidth) / realOutputWidth
            val maxHeight: Float = (if (isRotate) outputWidth else outputHeight) / realOutputHeight
            var minX = 0f - (maxWidth - 1) / 1
            var maxX = maxWidth - (maxWidth - 1) / 1
            // Used only to shift the half-turn layout after a vertical flip; every array below
            // stores y as 0 or maxHeight.
            val minY = 0f - (maxHeight - 1)
            if (rotation == Rotation.ROTATION_270) {
                textureCords = floatArrayOf(
                    maxX, 0.0f,
                    maxX, maxHeight,
                    minX, 0.0f,
                    minX, maxHeight
                )
            } else if (rotation == Rotation.ROTATION_180) {
                textureCords = floatArrayOf(
                    maxX, maxHeight,
                    minX, maxHeight,
                    maxX, 0.0f,
                    minX, 0.0f
                )
            } else if (rotation == Rotation.ROTATION_90) {
                // As in alignBottom, this rotation spans x over 0..maxWidth, putting any extra
                // beyond 1.
                textureCords = floatArrayOf(
                    0f,
                    maxHeight,
                    0f,
                    0f,
                    maxWidth,
                    maxHeight,
                    maxWidth,
                    0f
                )
                // Resets the bounds to the literal x values so the horizontal flip finds exact
                // matches.
                minX = 0f
                maxX = maxWidth
            } else {
                textureCords = floatArrayOf(
                    minX, 0f,
                    maxX, 0f,
                    minX, maxHeight,
                    maxX, maxHeight
                )
            }
            if (flipHorizontal) {
                textureCords[0] = selectValue(
                    textureCords[0], minX, maxX
                )
                textureCords[2] = selectValue(
                    textureCords[2], minX, maxX
                )
                textureCords[4] = selectValue(
                    textureCords[4], minX, maxX
                )
                textureCords[6] = selectValue(
                    textureCords[6], minX, maxX
                )
            }
            if (flipVertical) {
                textureCords[1] = selectValue(
                    textureCords[1], 0f, maxHeight
                )
                textureCords[3] = selectValue(
                    textureCords[3], 0f, maxHeight
                )
                textureCords[5] = selectValue(
                    textureCords[5], 0f, maxHeight
                )
                textureCords[7] = selectValue(
                    textureCords[7], 0f, maxHeight
                )
                // Example: a maxHeight of 1.778 gives minY -0.778. The y values 1.778, 1.778, 0, 0
                // become 0, 0, 1.778, 1.778 after the swap, and -0.778, -0.778, 1, 1 after the
                // shift, the same range alignBottom uses before its own flip.
                if (rotation == Rotation.ROTATION_180) {
                    textureCords[1] += minY
                    textureCords[3] += minY
                    textureCords[5] += minY
                    textureCords[7] += minY
                }
            }
            textureBuffer.put(textureCords).position(0)
            return textureBuffer
        }
        return textureBuffer
    }

    /**
     * Only stores the source image size; the next build reads it and does the computing. Passing 0
     * or a negative value makes builds return the buffer unchanged.
     */
    fun setTextureSize(width: Int, height: Int) {
        this.textureWidth = width
        this.textureHeight = height;
    }

    /**
     * Stores the drawing target size. Set it to positive values before building, and again
     * whenever the target changes, since each build reads these fields anew.
     */
    fun setOutputSize(width: Int, height: Int) {
        this.outputWidth = width
        this.outputHeight = height;
    }
}
