/*
 * Maps string effect keys to filter class names and creates filter instances from those keys by
 * reflection. The singleton's init block fills filterClassNames once, when FilterMapping is first
 * accessed. After that, createFilter passes a key through findClassName to the map and builds the
 * resulting class with its no-argument constructor. Several keys point to the same class, but each
 * successful call returns a fresh instance, so aliases share code but not state. Null, empty or
 * unknown keys, and the three caught reflection failures, yield null rather than an exception.
 */
package com.tc.gpuimage.filter

import com.tc.gpuimage.filter.blend.DifferenceBlendFilter
import com.tc.gpuimage.filter.blend.SoftLightBlendFilter
import com.tc.gpuimage.filter.blend.SoftLightBlendV2Filter
import com.tc.gpuimage.filter.blend.TwoPositionBlendFilter
import com.tc.gpuimage.filter.blur.BlendLinearBurnFilter
import com.tc.gpuimage.filter.blur.GaussianBlurConcatFilter
import com.tc.gpuimage.filter.blur.VitaBlurConcatFilter
import com.tc.gpuimage.filter.blur.VitaBlurConcatFilter2
import com.tc.gpuimage.filter.blur.VitaSpinBlurConcatFilter
import com.tc.gpuimage.filter.blur.VitaSpinBlurFilter
import com.tc.gpuimage.filter.blur.lens.LensBlurContactFilter
import com.tc.gpuimage.filter.blur.optimize.VitaOptimizeBlurConcatFilter
import com.tc.gpuimage.filter.bt.BtBlurHFilter
import com.tc.gpuimage.filter.bt.BtBlurVFilter
import com.tc.gpuimage.filter.bt.BtNoiseFilter
import com.tc.gpuimage.filter.ccdstructure.CCDStructureBaseFilter
import com.tc.gpuimage.filter.ccdstructure.CCDStructureDiffFilter
import com.tc.gpuimage.filter.ccdstructure.GlowBlurHorizontalFilter
import com.tc.gpuimage.filter.ccdstructure.GlowColorFilter
import com.tc.gpuimage.filter.ccdstructure.VerticalBlurFilter
import com.tc.gpuimage.filter.fisheye.AntiFisheyeFilter
import com.tc.gpuimage.filter.fisheye.FisheyeConcatFilter
import com.tc.gpuimage.filter.fixblur.FixGaussianFilter
import com.tc.gpuimage.filter.fixblur.VitaFixGaussianFilter
import com.tc.gpuimage.filter.shader.FZBlurFilter
import com.tc.gpuimage.filter.shader.FZBlurXFilter
import com.tc.gpuimage.filter.shader.FZBlurYFilter
import com.tc.gpuimage.filter.shader.FZHighlightFilter
import com.tc.gpuimage.filter.shader.FZNoiseFilter
import com.tc.gpuimage.filter.shader.FZRgbshiftFilter
import com.tc.gpuimage.filter.glow.Glow2BeforeFilter
import com.tc.gpuimage.filter.glow.Glow2ScreenBlendFilter
import com.tc.gpuimage.filter.glow.VitaGlowFilter
import com.tc.gpuimage.filter.glow.VitaGlowFilter2
import com.tc.gpuimage.filter.glow.VitaGlowFilter3
import com.tc.gpuimage.filter.glow.n.GlowBlendFilter
import com.tc.gpuimage.filter.glow.n.GlowPreProcessFilter
import com.tc.gpuimage.filter.grey.GreyBlendFilter
import com.tc.gpuimage.filter.grey.GreyBloomFilter
import com.tc.gpuimage.filter.grey.GreyBlurHFilter
import com.tc.gpuimage.filter.grey.GreyBlurVFilter
import com.tc.gpuimage.filter.grey.VitaGreyFilter
import com.tc.gpuimage.filter.highlight.FXNRFilter
import com.tc.gpuimage.filter.highlight.FastgaussBlurFilter
import com.tc.gpuimage.filter.highlight.GetHighLightFilter
import com.tc.gpuimage.filter.highlight.GetHighLightReplaceRgbaFilter
import com.tc.gpuimage.filter.highlight.HighLightEnhanceFilter
import com.tc.gpuimage.filter.highlight.HighlightAlphaBlendFilter
import com.tc.gpuimage.filter.highlight.HighlightFilter
import com.tc.gpuimage.filter.highlight.RadialFrostingFilter
import com.tc.gpuimage.filter.highlight.RadialFrostingPreBlurFilter
import com.tc.gpuimage.filter.highlight.ReplaceColorFilter
import com.tc.gpuimage.filter.hoga.HogaMaskContactFilter
import com.tc.gpuimage.filter.low.LowFidelityBlurFilter
import com.tc.gpuimage.filter.low.LowFidelityBlurVariantFilter
import com.tc.gpuimage.filter.low.XTLowfidelityFilter
import com.tc.gpuimage.filter.low.XTLowfidelityGlowFilter
import com.tc.gpuimage.filter.low.XTLowfidelityGlowHighlightFilter
import com.tc.gpuimage.filter.low.XTLowfidelityGlowMergeFilter
import com.tc.gpuimage.filter.low.XTLowfidelityNoiseFilter
import com.tc.gpuimage.filter.screen.ColorScreenBlendContactFilter
import com.tc.gpuimage.filter.screen.ScreenBlendFilter
import com.tc.gpuimage.filter.screen.ScreenBlendMutFilter
import com.tc.gpuimage.filter.screen.ScreenScratchFilter
import com.tc.gpuimage.filter.softlight.SoftLightFilter
import com.tc.gpuimage.filter.softlight.SoftlightConcatFilter
import com.tc.gpuimage.filter.strong.XTStrongSharpBlurFilter
import com.tc.gpuimage.filter.strong.XTStrongSharpFilter
import com.tc.gpuimage.filter.xt.ColorMapXTConcatFilter
import com.tc.gpuimage.filter.xt.ColorMapXTFilter
import com.tc.gpuimage.filter.xt.ColormapTwoInputFilter
import com.tc.gpuimage.filter.xt.GaussianHorizXTFilter
import com.tc.gpuimage.filter.xt.GetHighlightStrongXTSimpleFilter
import com.tc.gpuimage.filter.xt.GetHighlightXTSimpleFilter
import com.tc.gpuimage.filter.xt.HighlightBlurFilter
import com.tc.gpuimage.filter.xt.IntensityFilter
import com.tc.gpuimage.filter.xt.LutBlendFilter
import com.tc.gpuimage.filter.xt.MotionBlurXTFilter
import com.tc.gpuimage.filter.xt.OilTextureFilter
import com.tc.gpuimage.filter.xt.SkinLutFilter
import com.tc.gpuimage.filter.xt.XTBlendFilter
import com.tc.gpuimage.filter.xt.XTColorDiffFilter
import com.tc.gpuimage.filter.xt.XTDC1Filter
import com.tc.gpuimage.filter.xt.XTFXNFilter
import com.tc.gpuimage.filter.xt.XTFindEdge2Filter
import com.tc.gpuimage.filter.xt.XTGaussian2HorizontalFilter
import com.tc.gpuimage.filter.xt.XTGaussian2VerticalFilter
import com.tc.gpuimage.filter.xt.XTGaussianSharpConcatFilter
import com.tc.gpuimage.filter.xt.XTGaussianSharpHorizontalFilter
import com.tc.gpuimage.filter.xt.XTGaussianSharpVerticalFilter
import com.tc.gpuimage.filter.xt.XTGaussianblurHorizontalFilter
import com.tc.gpuimage.filter.xt.XTGaussianblurVerticalFilter
import com.tc.gpuimage.filter.xt.XTHKStyleFilter
import com.tc.gpuimage.filter.xt.XTLiGuangFilter
import com.tc.gpuimage.filter.xt.XTMaskBlendFilter
import com.tc.gpuimage.filter.xt.XTMaskBlendFitRatioFilter
import com.tc.gpuimage.filter.xt.XTNezzFilter
import com.tc.gpuimage.filter.xt.XTRandomNoiseFilter
import com.tc.gpuimage.filter.xt.XTSonyDCFilter
import com.tc.gpuimage.filter.xt.XTSurfaceBlurFilter
import com.tc.gpuimage.filter.xt.ccd.XTCCDLowqualityConcatFilter
import com.tc.gpuimage.filter.xt.ccd.XTCCDQualityFilter
import com.tc.gpuimage.filter.xt.film.XTEdgeMergeFilter
import com.tc.gpuimage.filter.xt.film.XTFindEdgeFilter
import com.tc.gpuimage.filter.xt.film.XTGaussianblurX9Filter
import com.tc.gpuimage.filter.xt.film.XTOrtonEffectcFilter
import com.tc.gpuimage.filter.xt.overexposure.XTOverExposureFilter
import com.tc.gpuimage.filter.xt.overexposure.XTOverExposureMergeFilter
import aberration.AberrationBarrelFilter
import aberration.AberrationPillowFilter
import bloom.BloomNoiseFilter
import vignette.DarkVignetteFilter
import vignette.VitaProVignetteFilter
import sampleblur.XTSampleSingleBlurFilter

import java.util.HashMap

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter
import jp.co.cyberagent.android.gpuimage.filter.SaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter

/**
 * 特效注册类
 */
object FilterMapping {

    /**
     * The key is the name callers pass to createFilter. The value is the JVM binary class name
     * from ::class.java.name, which Class.forName accepts as it is. The map is a public, mutable
     * HashMap, so a later put with an existing key replaces the class that key builds. A put with
     * a new key makes that key creatable from outside this object.
     */
    val filterClassNames = HashMap<String, String>()

    /**
     * Runs once, when the JVM initializes the FilterMapping object on first access, so the table
     * is full before createFilter or findClassName can read it. Every value here comes from a
     * class literal, so renaming or moving a class updates its value, while the key string stays
     * as written. A repeated key would keep only the later class.
     */
    init {
        //basic
        filterClassNames["VitaOptimizeBlurConcatFilter"] = VitaOptimizeBlurConcatFilter::class.java.name
        filterClassNames["VitaGreyFilter"] = VitaGreyFilter::class.java.name
        filterClassNames["VitaGlowFilter"] = VitaGlowFilter::class.java.name
        filterClassNames["VitaGlowFilter2"] = VitaGlowFilter2::class.java.name
        filterClassNames["VitaGlowFilter3"] = VitaGlowFilter3::class.java.name
        filterClassNames["VitaFixGaussianFilter"] = VitaFixGaussianFilter::class.java.name
        filterClassNames["VitaProVignetteFilter"] = VitaProVignetteFilter::class.java.name
        // BloomNoiseFilter, like the aberration, vignette and sampleblur classes, is imported from
        // a top-level package outside com.tc.gpuimage.filter. It is still registered the same way,
        // because createFilter only needs the class name string.
        filterClassNames["BloomNoiseFilter"] = BloomNoiseFilter::class.java.name
        filterClassNames["GreyBloomFilter"] = GreyBloomFilter::class.java.name
        filterClassNames["GreyBlurHFilter"] = GreyBlurHFilter::class.java.name
        filterClassNames["GreyBlurVFilter"] = GreyBlurVFilter::class.java.name
        filterClassNames["GreyBlendFilter"] = GreyBlendFilter::class.java.name
        filterClassNames["GlowPreProcessFilter"] = GlowPreProcessFilter::class.java.name
        filterClassNames["GlowBlendFilter"] = GlowBlendFilter::class.java.name
        filterClassNames["Glow2BeforeFilter"] = Glow2BeforeFilter::class.java.name
        filterClassNames["Glow2ScreenBlendFilter"] = Glow2ScreenBlendFilter::class.java.name
        filterClassNames["DarkVignetteFilter"] = DarkVignetteFilter::class.java.name //暗角特效

        // This is the library's base class itself. Its no-argument constructor uses pass-through
        // shaders, so this key yields a filter that draws the input unchanged.
        filterClassNames["GPUImageFilter"] = GPUImageFilter::class.java.name
        // From here on, several keys keep library-style or older names while their values point to
        // classes in the jp.co.cyberagent.android.gpuimage.filter package. The key, not the class
        // name, is what callers must use.
        filterClassNames["GPUImageVignetteFilter"] = GPUImageVignetteFilter::class.java.name
        // VitaHighlightShadowFilter here and VitaHighlightShadowFilter2 below both build
        // GPUImageHighlightShadowFilter. No per-key setup happens in this file, so both keys yield
        // identically constructed, separate instances.
        filterClassNames["VitaHighlightShadowFilter"] = GPUImageHighlightShadowFilter::class.java.name
        filterClassNames["GPUImageLightenBlendFilter"] = GPUImageLightenBlendFilter::class.java.name
        filterClassNames["GPUImageHardLightBlendFilter"] = GPUImageHardLightBlendFilter::class.java.name
        filterClassNames["GPUImageSoftLightBlendFilter"] = GPUImageSoftLightBlendFilter::class.java.name
        filterClassNames["ColorMatrixFilter"] = GPUImageColorMatrixFilter::class.java.name
        filterClassNames["VitaHighlightShadowFilter2"] = GPUImageHighlightShadowFilter::class.java.name
        filterClassNames["SoftlightBlendFilter"] = SoftLightBlendFilter::class.java.name
        filterClassNames["GPUImageExposureFilter"] = GPUImageExposureFilter::class.java.name
        // Second key for GPUImageExposureFilter, alongside the GPUImageExposureFilter key above.
        // Changing the class changes both effects.
        filterClassNames["VitaExposureFilter"] = GPUImageExposureFilter::class.java.name
        filterClassNames["VitaBlurConcatFilter"] = VitaBlurConcatFilter::class.java.name
        filterClassNames["VitaBlurConcatFilter2"] = VitaBlurConcatFilter2::class.java.name
        // The key names temperature and tint, while the class is the library's white-balance
        // filter. The separate TemperatureColorFilter key below builds a different class.
        filterClassNames["TemperatureAndTintFilter"] = GPUImageWhiteBalanceFilter::class.java.name //色温、色调
        filterClassNames["AntiFisheyeFilter"] = AntiFisheyeFilter::class.java.name //去鱼眼
        filterClassNames["AberrationBarrelFilter"] = AberrationBarrelFilter::class.java.name //桶形畸变
        filterClassNames["AberrationPillowFilter"] = AberrationPillowFilter::class.java.name //枕形畸变
        filterClassNames["HogaMaskContactFilter"] = HogaMaskContactFilter::class.java.name
        filterClassNames["VitaSpinBlurFilter"] = VitaSpinBlurFilter::class.java.name //径向模糊
        filterClassNames["ColorScreenBlendContactFilter"] = ColorScreenBlendContactFilter::class.java.name //颜色混合
        filterClassNames["SaturationFilter"] = SaturationFilter::class.java.name //饱和度
        filterClassNames["LensBlurContactFilter"] = LensBlurContactFilter::class.java.name
        filterClassNames["TemperatureColorFilter"] = TemperatureColorFilter::class.java.name //白平衡
        // VibrationFilter, FadeFilter and the other names used here without an import resolve to
        // classes in this file's own package, com.tc.gpuimage.filter.
        filterClassNames["VibrationFilter"] = VibrationFilter::class.java.name
        filterClassNames["VitaSpinBlurConcatFilter"] = VitaSpinBlurConcatFilter::class.java.name
        filterClassNames["ScreenBlendMutFilter"] = ScreenBlendMutFilter::class.java.name
        filterClassNames["FadeFilter"] = FadeFilter::class.java.name
        filterClassNames["VitaContrastFilter"] = GPUImageContrastFilter::class.java.name //对比度
        // The key ScratchRandomFilter builds ScreenScratchFilter, so searching by key name alone
        // will not find the class.
        filterClassNames["ScratchRandomFilter"] = ScreenScratchFilter::class.java.name //屏幕
        filterClassNames["ScreenBlendFilter"] = ScreenBlendFilter::class.java.name //屏幕混合
        filterClassNames["FisheyeConcatFilter"] = FisheyeConcatFilter::class.java.name //鱼眼
        filterClassNames["SoftLightFilter"] = SoftLightFilter::class.java.name //柔光
        // XTSoftlightFilter and SoftLightFilter are two keys for one class, so both produce
        // identically constructed filters.
        filterClassNames["XTSoftlightFilter"] = SoftLightFilter::class.java.name
        filterClassNames["SoftlightConcatFilter"] = SoftlightConcatFilter::class.java.name  //柔光
        filterClassNames["GaussianBlurConcatFilter"] = GaussianBlurConcatFilter::class.java.name //模糊
        filterClassNames["LutFilter"] = LutIntensityFilter::class.java.name //lut
        filterClassNames["GPUImageSaturationFilter"] = GPUImageSaturationFilter::class.java.name //饱和度
        filterClassNames["NatureSaturationFilter"] = NatureSaturationFilter::class.java.name //自然饱和度
        filterClassNames["GPUImageToneCurveFilter"] = GPUImageToneCurveFilter::class.java.name //tone curve
        filterClassNames["GPUImageGrainXTFilter"] = GPUImageGrainXTFilter::class.java.name //噪点
        filterClassNames["GPUImageGaussianBlurFilter"] = GPUImageGaussianBlurFilter::class.java.name //高斯模糊

        filterClassNames["HighLightEnhanceFilter"] = HighLightEnhanceFilter::class.java.name //高光增强
        filterClassNames["GetHighLightFilter"] = GetHighLightFilter::class.java.name //高光提取
        filterClassNames["ReplaceColorFilter"] = ReplaceColorFilter::class.java.name
        filterClassNames["FastgaussBlurFilter"] = FastgaussBlurFilter::class.java.name //高光模糊gauss模糊
        filterClassNames["GetHighLightAlphaBlendFilter"] = HighlightAlphaBlendFilter::class.java.name //高光模糊alphaBlend
        // ChainCombineFilter here and NormalBlendFilter below both build HighlightFilter, and
        // neither key matches the class name. Editing HighlightFilter affects both effects at
        // once.
        filterClassNames["ChainCombineFilter"] = HighlightFilter::class.java.name
        filterClassNames["RadialFrostingFilter"] = RadialFrostingFilter::class.java.name //径向模糊
        filterClassNames["NormalBlendFilter"] = HighlightFilter::class.java.name //正常混合
        filterClassNames["ProGrainFilter"] = ProGrainFilter::class.java.name
        filterClassNames["OverExpoReduceFilter"] = OverExpoReduceFilter::class.java.name //消除过曝Filter

        filterClassNames["BtVignetteFilter"] = BtVignetteFilter::class.java.name //暗角Filter
        filterClassNames["BtBorderFilter"] = BtBorderFilter::class.java.name //边缘Filter
        filterClassNames["BtBlurHFilter"] = BtBlurHFilter::class.java.name //横向Filter
        filterClassNames["BtBlurVFilter"] = BtBlurVFilter::class.java.name //纵向Filter
        // BTBlurConcatFilter is one of five keys mapped to IntensityMixFilter. The others are
        // XTGaussianBlurConcatFilter, XTGaussianBlur2ConcatFilter, XTStrongSharpFinalFilter and
        // DVBlurMixConcatFilter, so a change to that class reaches all five.
        filterClassNames["BTBlurConcatFilter"] = IntensityMixFilter::class.java.name //blur合成Filter
        // Glow2ScreenBlendFilter is reached through three keys: Glow2ScreenBlendFilter above,
        // BtBlurScreenFilter here and GlowScreenBlendFilter further down.
        filterClassNames["BtBlurScreenFilter"] = Glow2ScreenBlendFilter::class.java.name //屏幕模式混合Filter
        filterClassNames["BtNoiseFilter"] = BtNoiseFilter::class.java.name //噪点Filter

        //Xt特效
        filterClassNames["XTVignetteFilter"] = com.tc.gpuimage.filter.xt.VignetteFilter::class.java.name //暗部阴影
        filterClassNames["LinearBurnBlendFilter"] = BlendLinearBurnFilter::class.java.name //线性加深
        // FZSoftLightFilter, XTFilmSoftLightFilter and SoftlightConcatFilter all build
        // SoftlightConcatFilter. None of them builds the SoftLightFilter class that the similarly
        // named SoftLightFilter key builds.
        filterClassNames["FZSoftLightFilter"] = SoftlightConcatFilter::class.java.name
        // This key and the LutFilter key both build LutIntensityFilter.
        filterClassNames["GPUImageLookupFilter"] = LutIntensityFilter::class.java.name  //lut
        filterClassNames["FZHighlightFilter"] = FZHighlightFilter::class.java.name
        filterClassNames["FastgaussBlurAndSoftFocusFilter"] =
            FastgaussBlurAndSoftFocusFilter::class.java.name

        //xt component
        filterClassNames["GetHighLightReplaceRgbaFilter"] = GetHighLightReplaceRgbaFilter::class.java.name
        filterClassNames["XTGaussianblurHorizontalFilter"] = XTGaussianblurHorizontalFilter::class.java.name
        filterClassNames["XTGaussianblurVerticalFilter"] = XTGaussianblurVerticalFilter::class.java.name
        filterClassNames["XTGaussianBlurConcatFilter"] = IntensityMixFilter::class.java.name
        filterClassNames["XTBlendFilter"] = XTBlendFilter::class.java.name
        filterClassNames["FXNRFilter"] = FXNRFilter::class.java.name
        filterClassNames["XTGaussian2HorizontalFilter"] = XTGaussian2HorizontalFilter::class.java.name
        filterClassNames["XTGaussian2VerticalFilter"] = XTGaussian2VerticalFilter::class.java.name
        filterClassNames["XTGaussianBlur2ConcatFilter"] = IntensityMixFilter::class.java.name
        //xt ccd low
        filterClassNames["XTCCDLowqualityConcatFilter"] = XTCCDLowqualityConcatFilter::class.java.name
        filterClassNames["XTSonyDCFilter"] = XTSonyDCFilter::class.java.name
        filterClassNames["XTFindEdgeFilter"] = XTFindEdgeFilter::class.java.name //边缘
        filterClassNames["XTGaussianblurX9Filter"] = XTGaussianblurX9Filter::class.java.name //x9的高斯模糊 blur
        filterClassNames["XTEdgeMergeFilter"] = XTEdgeMergeFilter::class.java.name //边缘merge
        filterClassNames["XTOrtonEffectcFilter"] = XTOrtonEffectcFilter::class.java.name
        filterClassNames["XTFilmSoftLightFilter"] = SoftlightConcatFilter::class.java.name //胶卷组件：柔光[软光]
        filterClassNames["XTHKStyleFilter"] = XTHKStyleFilter::class.java.name //港风特效
        filterClassNames["ColorMapXTFilter"] = ColorMapXTFilter::class.java.name //colormap
        // ColorMapFinalXTFilter builds ColormapTwoInputFilter. The neighbouring ColorMapXTFilter
        // and ColorMapXTConcatFilter keys build classes with their own names.
        filterClassNames["ColorMapFinalXTFilter"] = ColormapTwoInputFilter::class.java.name //colormap final
        filterClassNames["ColorMapXTConcatFilter"] = ColorMapXTConcatFilter::class.java.name //colormap concat
        filterClassNames["XTSurfaceBlurFilter"] = XTSurfaceBlurFilter::class.java.name
        // XTLiGuangFilterLut and XTFXNLutFilter share LutBlendFilter, and XTLiGuangFilterCorner
        // and XTFXNCornerFilter share IntensityFilter. A change to either class shows up in both
        // effect groups.
        filterClassNames["XTLiGuangFilterLut"] = LutBlendFilter::class.java.name //鲤光Lut+blend
        filterClassNames["XTLiGuangFilterCorner"] = IntensityFilter::class.java.name //鲤光 暗角
        filterClassNames["XTLiGuangFilter"] = XTLiGuangFilter::class.java.name //鲤光
        filterClassNames["XTFindEdge2Filter"] = XTFindEdge2Filter::class.java.name //find edge
        filterClassNames["XTColorDiffFilter"] = XTColorDiffFilter::class.java.name
        filterClassNames["XTGaussianSharpHorizontalFilter"] = XTGaussianSharpHorizontalFilter::class.java.name //锐化
        filterClassNames["XTGaussianSharpVerticalFilter"] = XTGaussianSharpVerticalFilter::class.java.name
        filterClassNames["XTGaussianSharpConcatFilter"] = XTGaussianSharpConcatFilter::class.java.name
        filterClassNames["XTDC1Filter"] = XTDC1Filter::class.java.name
        filterClassNames["TextureXTFilter"] = OilTextureFilter::class.java.name
        filterClassNames["XTStrongSharpBlurFilter"] = XTStrongSharpBlurFilter::class.java.name
        // XTStrongSharpMergeFilter reuses XTGaussianSharpConcatFilter, the class behind the
        // XTGaussianSharpConcatFilter key above.
        filterClassNames["XTStrongSharpMergeFilter"] = XTGaussianSharpConcatFilter::class.java.name
        filterClassNames["XTStrongSharpFinalFilter"] = IntensityMixFilter::class.java.name
        filterClassNames["XTStrongSharpFilter"] = XTStrongSharpFilter::class.java.name
        filterClassNames["XTLowfidelityNoiseFilter"] = XTLowfidelityNoiseFilter::class.java.name
        filterClassNames["XTLowfidelityGlowHighlightFilter"] = XTLowfidelityGlowHighlightFilter::class.java.name
        // XTLowfidelityBlurHoriFilter builds LowFidelityBlurFilter, and
        // XTLowfidelityGaussianBlurFilter below builds LowFidelityBlurVariantFilter. The other
        // XTLowfidelity keys build classes of their own names.
        filterClassNames["XTLowfidelityBlurHoriFilter"] = LowFidelityBlurFilter::class.java.name
        filterClassNames["XTLowfidelityGlowMergeFilter"] = XTLowfidelityGlowMergeFilter::class.java.name
        filterClassNames["XTLowfidelityGlowFilter"] = XTLowfidelityGlowFilter::class.java.name
        filterClassNames["XTLowfidelityGaussianBlurFilter"] = LowFidelityBlurVariantFilter::class.java.name
        filterClassNames["XTLowfidelityFilter"] = XTLowfidelityFilter::class.java.name

        filterClassNames["TimeStampConcatFilter"] = TimeStampConcatFilter::class.java.name
        filterClassNames["TimeStampSimpleFilter"] = TimeStampSimpleFilter::class.java.name
        // TimeStampRealFilter is served by ScreenTimeBlendFilter, not by a class of its own name.
        filterClassNames["TimeStampRealFilter"] = ScreenTimeBlendFilter::class.java.name

        filterClassNames["BlendScreen2FitXYFilter"] = BlendScreen2FitXYFilter::class.java.name

        //旋转时，坐标系对齐
        filterClassNames["AutoRotateFixXYFilter"] = AutoRotateFixXYFilter::class.java.name

        filterClassNames["BubbleFilter"] = BubbleFilter::class.java.name //气泡特效

        //soft light 2
        filterClassNames["SoftlightBlend2Filter"] = SoftLightBlendV2Filter::class.java.name
        filterClassNames["NomoBlurFilter"] = NomoBlurFilter::class.java.name

        //FZ filter
        filterClassNames["FZRgbshiftFilter"] = FZRgbshiftFilter::class.java.name
        filterClassNames["FZBlurXFilter"] = FZBlurXFilter::class.java.name
        filterClassNames["FZBlurYFilter"] = FZBlurYFilter::class.java.name
        filterClassNames["FZBlurFilter"] = FZBlurFilter::class.java.name
        filterClassNames["FZNoiseFilter"] = FZNoiseFilter::class.java.name

        //prequel film
        filterClassNames["PrequelFilm0Filter"] = PrequelFilm0Filter::class.java.name
        filterClassNames["PrequelFilm1Filter"] = PrequelFilm1Filter::class.java.name
        filterClassNames["PrequelFilm2Filter"] = PrequelFilm2Filter::class.java.name
        // PrequelFilmFinalFilter builds DualTextureFilter, while the three numbered film keys
        // above build classes with their own names.
        filterClassNames["PrequelFilmFinalFilter"] = DualTextureFilter::class.java.name

        //Overlay Blend
        filterClassNames["OverLayBlendFilter"] = OverLayBlendFilter::class.java.name

        //xt simple 高光提取
        filterClassNames["GetHighlightXTSimpleFilter"] = GetHighlightXTSimpleFilter::class.java.name
        // GaussianHorizCombineXTFilter and GaussianHorizXTFilter are two keys for
        // GaussianHorizXTFilter.
        filterClassNames["GaussianHorizCombineXTFilter"] = GaussianHorizXTFilter::class.java.name
        filterClassNames["GaussianHorizXTFilter"] = GaussianHorizXTFilter::class.java.name
        filterClassNames["GaussianVerticalXTCombineHighlightFilter"] = HighlightBlurFilter::class.java.name

        //xt ccd high quality
        filterClassNames["XTCCDQualityFilter"] = XTCCDQualityFilter::class.java.name
        //nezz
        filterClassNames["XTNezzFilter"] = XTNezzFilter::class.java.name

        filterClassNames["MotionBlurFilter"] = MotionBlurFilter::class.java.name
        filterClassNames["TwoPositionBlendFilter"] = TwoPositionBlendFilter::class.java.name
        //xt skin lut
        filterClassNames["XTSkinLutFilter"] = SkinLutFilter::class.java.name
        filterClassNames["XTSampleSingleBlurFilter"] = XTSampleSingleBlurFilter::class.java.name

        //xt fxn
        filterClassNames["XTFXNLutFilter"] = LutBlendFilter::class.java.name
        filterClassNames["XTFXNCornerFilter"] = IntensityFilter::class.java.name
        filterClassNames["XTRandomNoiseFilter"] = XTRandomNoiseFilter::class.java.name
        filterClassNames["XTFXNFilter"] = XTFXNFilter::class.java.name

        //mask blend
        filterClassNames["MotionBlurXTFilter"] = MotionBlurXTFilter::class.java.name
        filterClassNames["XTMaskBlendFilter"] = XTMaskBlendFilter::class.java.name

        //DV
        filterClassNames["GaussionBlurConcatFilter"] = GaussianBlurConcatFilter::class.java.name
        filterClassNames["DVColorNoiseBlendFilter"] = ColorNoiseBlendFilter::class.java.name
        filterClassNames["DVGrayNoiseBlendFilter"] = DVGrayNoiseBlendFilter::class.java.name
        filterClassNames["DVMotionBlur9Filter"] = DVMotionBlur9Filter::class.java.name
        filterClassNames["DVBlurMixConcatFilter"] = IntensityMixFilter::class.java.name
        filterClassNames["DVBrightBloomConcatFilter"] = DVBrightBloomConcatFilter::class.java.name
        filterClassNames["DVShadowLiftFilter"] = ShadowLiftFilter::class.java.name

        // The unqualified VignetteFilter here resolves to com.tc.gpuimage.filter.VignetteFilter,
        // because no import names it. The XTVignetteFilter key above spells out
        // com.tc.gpuimage.filter.xt.VignetteFilter, so the two keys build different classes
        // despite the shared simple name.
        filterClassNames["NomoVignetteFilter"] = VignetteFilter::class.java.name

        //KoloroDispersionPrismFilter
        filterClassNames["KoloroDispersionPrismBlurFilter"] = PrismBlurFilter::class.java.name
        filterClassNames["KoloroDispersionPrismFilter"] = PrismFilter::class.java.name

        //高光xt特效
        filterClassNames["GetHighlightStrongXTSimpleFilter"] = GetHighlightStrongXTSimpleFilter::class.java.name
        filterClassNames["XTOverExposureMergeFilter"] = XTOverExposureMergeFilter::class.java.name
        filterClassNames["XTOverExposureFilter"] = XTOverExposureFilter::class.java.name

        //MaskBlendFitRatioFilter
        filterClassNames["XTMaskBlendFitRatioFilter"] = XTMaskBlendFitRatioFilter::class.java.name

        filterClassNames["CCDStructureDiffFilter"] = CCDStructureDiffFilter::class.java.name
        filterClassNames["CCDStructureBaseFilter"] = CCDStructureBaseFilter::class.java.name

        //Glow Effect
        filterClassNames["GlowColorFilter"] = GlowColorFilter::class.java.name
        filterClassNames["GlowBlurHorizontalFilter"] = GlowBlurHorizontalFilter::class.java.name
        // GlowBlurVerticalFilter builds VerticalBlurFilter from the ccdstructure package.
        // GlowColorFilter and GlowBlurHorizontalFilter, just around it, come from the same
        // package.
        filterClassNames["GlowBlurVerticalFilter"] = VerticalBlurFilter::class.java.name
        filterClassNames["GlowScreenBlendFilter"] = Glow2ScreenBlendFilter::class.java.name

        filterClassNames["FixGaussianFilter"] = FixGaussianFilter::class.java.name
        filterClassNames["DifferenceBlendFilter"] = DifferenceBlendFilter::class.java.name
        // BlendScreen2 builds ScreenBlendFilter2 from this file's package. That class is separate
        // from the screen-package ScreenBlendFilter used by the ScreenBlendFilter key.
        filterClassNames["BlendScreen2"] = ScreenBlendFilter2::class.java.name
        filterClassNames["RadialFrostingPreBlurFilter"] = RadialFrostingPreBlurFilter::class.java.name
        filterClassNames["SnowLiveFilter"] = SnowLiveFilter::class.java.name
        filterClassNames["FlashLiveFilter"] = FlashLiveFilter::class.java.name
    }

    /**
     * Turns an effect key into a new filter instance: it rejects null or empty input, resolves the
     * key through findClassName, then loads and constructs the class reflectively. For example,
     * createFilter("VitaExposureFilter") finds GPUImageExposureFilter's class name and returns a
     * new GPUImageExposureFilter, while createFilter("Unknown") returns null without printing
     * anything.
     */
    fun createFilter(filterParam: String?): GPUImageFilter? {
        // findClassName takes a non-null String, so null has to be screened out here before the
        // lookup.
        if (filterParam == null || filterParam.isEmpty()) {
            return null
        }

        val classNameType = findClassName(filterParam)
        // An unregistered key returns null here, before the try, so unlike a reflection failure it
        // writes no log line. The empty-value check covers entries put into the public map from
        // outside with an empty class name.
        if (classNameType == null || classNameType.isEmpty()) {

            return null
        }
        // Only the three reflection exceptions caught below turn into a null result. A
        // ClassCastException from the cast propagates to the caller, as does any exception thrown
        // by the filter's constructor, which Class.newInstance rethrows unwrapped.
        try {
            // Class.forName uses this object's class loader and runs the target's static
            // initializers. newInstance needs an accessible no-argument constructor, otherwise
            // InstantiationException or IllegalAccessException is raised and handled below. The
            // cast requires the registered class to extend GPUImageFilter.
            val filter = Class.forName(classNameType).newInstance() as GPUImageFilter

            return filter
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InstantiationException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }

        // Reached only after one of the caught exceptions. It prints the key and the resolved
        // class name to standard output, so the failing entry can be matched to its registration,
        // then reports failure as null.
        System.out.println("FilterMapping no fina filter --->$filterParam  $classNameType")
        return null
    }

    /**
     * Exact, case-sensitive lookup in filterClassNames with no trimming, and it returns null for
     * any key that is not registered. It can be called on its own to test whether a key is known
     * without constructing a filter.
     */
    fun findClassName(filterKey: String): String? {
        return filterClassNames[filterKey]
    }
}
