/*
 * Pushes the camera's time stamp settings into a GPU filter. When stamps are off it only hides the
 * overlay. Otherwise it picks a date pattern, locale, font asset and three colours by
 * CameraSetting.timeSampleStyle, formats CameraSetting.sampleShowTime and passes the result to the
 * filter's simpleFilter. Nothing here observes the settings, so it must be called again after they
 * change.
 */
package com.tc.rm.camera.pop.time

import android.graphics.Color
import android.graphics.Typeface
import com.tc.gpuimage.GpuContext
import com.tc.gpuimage.filter.TimeStampConcatFilter
import com.tc.gpuimage.filter.TimeStampSimpleFilter
import com.tc.gpuimage.filter.TimeStampSimpleFilter.ALIGN
import com.tc.gpuimage.filter.TimeStampSimpleFilter.ROTATION
import com.tc.rm.camera.CameraSetting
import com.tc.rm.camera.widget.secToTime
import java.util.Locale

object TimerHelper {
  
  fun updateTimeStamp(timeStampFilter: TimeStampConcatFilter) {
    // Only the visibility flag is cleared; stamp info set by an earlier call stays on the simple
    // filter.
    if (!CameraSetting.timeSample) {
      timeStampFilter.setShowTimeStamp(false)
      return
    }
    timeStampFilter.setShowTimeStamp(true)
  
    val timeStyle = CameraSetting.timeSampleStyle
    val pattern: String
    val fontPath: String
    val textColor: String
    val strokeColor: String
    val shadowColor: String
    // Only styles 2 and 5 switch to US, which is needed for the English MMM month name; the other
    // patterns are numeric.
    var locale = Locale.CHINA
    // Any style outside 0..5, negatives included, falls back to style 0's values.
    when (timeStyle) {
      0 -> {
        pattern = "\"yy MM dd"
        fontPath = "font/time_style_00.otf"
        textColor = "#FA851E"
        strokeColor = "#B55A0A"
        shadowColor = "#7B3B03"
      }
      1 -> {
        pattern = "yyyy/MM/dd"
        fontPath = "font/time_style_01.ttf"
        textColor = "#FFA754"
        strokeColor = "#AE5100"
        shadowColor = "#A65005"
      }
      2 -> {
        locale = Locale.US
        pattern = "MMM. dd yyyy"
        fontPath = "font/time_style_02.ttf"
        textColor = "#FFFFFF"
        strokeColor = "#000000"
        shadowColor = "#000000"
      }
      3 -> {
        pattern = "yyyy-MM-dd"
        fontPath = "font/time_style_03.ttf"
        textColor = "#FFF0C0"
        strokeColor = "#D0A51B"
        shadowColor = "#886800"
      }
      4 -> {
        pattern = "\"yy MM dd"
        fontPath = "font/time_style_04.ttf"
        textColor = "#FFF0C0"
        strokeColor = "#FFF0C0"
        shadowColor = "#7B3B03"
      }
      // Reuses style 4's font file.
      5 -> {
        locale = Locale.US
        pattern = "MMM.dd\nyyyy"
        fontPath = "font/time_style_04.ttf"
        textColor = "#FFFFFF"
        strokeColor = "#000000"
        shadowColor = "#000000"
      }
      else -> {
        pattern = "\"yy MM dd"
        fontPath = "font/time_style_00.otf"
        textColor = "#FA851E"
        strokeColor = "#B55A0A"
        shadowColor = "#7B3B03"
      }
    }
   
    // Uses the stored sample time, not the current clock as the previews do. Only style 4 is
    // rotated 90 degrees, and a new Typeface is loaded from assets on every call.
    val time = secToTime(
      time = CameraSetting.sampleShowTime,
      pattern = pattern,
      locale = locale
    )
    // Styles above 3 show upper-case text anchored at the bottom left
    timeStampFilter.simpleFilter
      .setTimeStamp(TimeStampSimpleFilter.TimeStampInfo(
        time = if (timeStyle > 3) time.uppercase() else time,
        color = Color.parseColor(textColor),
        strokeColor = Color.parseColor(strokeColor),
        shadowColor = Color.parseColor(shadowColor),
        typeface = Typeface.createFromAsset(GpuContext.instance.context.assets, fontPath),
        align = if (timeStyle > 3) ALIGN.BOTTOMLEFT else ALIGN.BOTTOMRIGHT,
        rotation = if (timeStyle == 4) ROTATION.ROTATION_90 else ROTATION.ROTATION_0
      ))
  }
}
