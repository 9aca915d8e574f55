package com.tc.rm.widget

import android.content.Context
import android.util.AttributeSet

// The adjust menus' rulers. Each is the FXNR ruler (-4..4, 0 in the middle) in its skin's layout;
// the menu maps the ruler's value onto exposure, contrast, saturation or colour temperature.

class CCDScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FXNRScaleView(context, attrs)

class LightScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FXNRScaleView(context, attrs)

class ContrastScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FXNRScaleView(context, attrs)

class SaturScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FXNRScaleView(context, attrs)

class GzScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FXNRScaleView(context, attrs)

class GZTemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FXNRScaleView(context, attrs)
