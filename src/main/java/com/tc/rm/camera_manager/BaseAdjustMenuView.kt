package com.tc.rm.camera_manager

import ai.cs.vita.databinding.CcdRatioRecyclerItemLayoutBinding
import ai.cs.vita.databinding.ItemCcdMenuBinding
import ai.tc.core.util.setTouchAlpha
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tc.rm.camera.control.RatioControl
import com.tc.rm.widget.FXNRScaleView
import jp.co.cyberagent.android.gpuimage.filter.TemperatureColorFilter
import java.util.Locale

/**
 * What every skin's adjust menu does: the rulers set exposure, contrast, saturation and colour
 * temperature, the temperature buttons pick auto / daylight / tungsten, the grid buttons turn the
 * guide lines on or off, the ratio list sets the photo ratio and reset puts all back. Each change
 * is told to the skin through onValueChanged (the text shown on the tip line).
 */
abstract class BaseAdjustMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Adjust(val label: String) {
        EXPOSURE("曝光"), CONTRAST("对比度"), SATURATION("饱和度"), TEMPLATE("色温"), RATIO("比例"), LINE("辅助线")
    }

    open val uiViewModel: CameraUIViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[CameraUIViewModel::class.java]
    }

    private val scales = mutableMapOf<Adjust, FXNRScaleView>()
    private var templateButtons: List<View> = emptyList()
    private var lineButtons: List<View> = emptyList()
    private var ratioList: RecyclerView? = null

    protected abstract fun onValueChanged(text: String)

    private var details: Map<Adjust, View> = emptyMap()
    private var detailButtons: Map<Adjust, View> = emptyMap()
    private var menuList: RecyclerView? = null
    private var templateText: TextView? = null

    /** The adjust whose detail (ruler, buttons or list) is open, or null. */
    var selectedAdjust: Adjust? = null
        private set

    /**
     * details: the view each adjust opens; buttons: the menu's own button for each adjust; both in
     * Adjust's order (a menu without a grid detail stops before LINE); templateText names the
     * temperature while its detail is open.
     */
    protected fun bindDetails(details: List<View>, buttons: List<View> = emptyList(), templateText: TextView? = null) {
        this.details = Adjust.values().zip(details).toMap()
        this.templateText = templateText
        detailButtons = Adjust.values().zip(buttons).toMap()
        detailButtons.forEach { (adjust, view) ->
            view.setTouchAlpha()
            view.setOnClickListener { showDetail(if (selectedAdjust == adjust) null else adjust) }
        }
        showDetail(null)
    }

    open fun showDetail(adjust: Adjust?) {
        selectedAdjust = adjust
        details.forEach { (a, view) -> view.visibility = if (a == adjust) VISIBLE else GONE }
        detailButtons.forEach { (a, view) -> view.isSelected = a == adjust }
        menuList?.adapter?.notifyDataSetChanged()
        templateText?.text = if (adjust == Adjust.TEMPLATE) adjust.label else ""
    }

    /** A menu laid out as a list of the adjusts (CCD, 5SR, GZ); the open one's item is selected. */
    protected fun bindMenuList(recycler: RecyclerView, item: (ViewGroup) -> View, bindItem: (View, Adjust) -> Unit) {
        menuList = recycler
        bindList(recycler, Adjust.values().toList(), item, bindItem, { it == selectedAdjust }) { adjust ->
            showDetail(if (selectedAdjust == adjust) null else adjust)
        }
    }

    /**
     * A horizontal list of items: item builds an item's view, bindItem shows a value on it,
     * selected marks it, onClick acts on a tap.
     */
    private fun <T> bindList(
        recycler: RecyclerView,
        values: List<T>,
        item: (ViewGroup) -> View,
        bindItem: (View, T) -> Unit,
        selected: (T) -> Boolean,
        onClick: RecyclerView.Adapter<*>.(T) -> Unit
    ) {
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(item(parent)) {}

            override fun getItemCount() = values.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val value = values[position]
                bindItem(holder.itemView, value)
                holder.itemView.isSelected = selected(value)
                holder.itemView.setOnClickListener { onClick(value) }
            }
        }
    }

    /**
     * The CCD and 5SR menus: the list of the adjusts (the ratio's item shows the current ratio)
     * and the ratio list with icons; icon and label name a ratio by its constant's name.
     */
    protected fun bindCcdLists(menu: RecyclerView, ratios: RecyclerView, icon: (String) -> Int, label: (String) -> String) {
        val inflater = LayoutInflater.from(context)
        bindRatio(ratios, { CcdRatioRecyclerItemLayoutBinding.inflate(inflater, it, false).root }) { view, ratio ->
            val item = CcdRatioRecyclerItemLayoutBinding.bind(view)
            item.ratioImage.setImageResource(icon(ratio.name))
            item.ratioText.text = label(ratio.name)
        }
        bindMenuList(menu, { ItemCcdMenuBinding.inflate(inflater, it, false).root }) { view, adjust ->
            val item = ItemCcdMenuBinding.bind(view)
            item.menuText.text = adjust.label
            item.ratioImgContainer.visibility = if (adjust == Adjust.RATIO) VISIBLE else GONE
            if (adjust == Adjust.RATIO) item.ratioText.text = label(uiViewModel.ratio.name)
        }
    }

    /**
     * The controls the menus share: the three rulers, the temperature buttons and, where a menu
     * has them, the grid buttons and reset.
     */
    protected fun bindControls(
        exposure: FXNRScaleView, contrast: FXNRScaleView, saturation: FXNRScaleView,
        auto: View, sun: View, lamp: View,
        lineYes: View? = null, lineNo: View? = null, reset: View? = null
    ) {
        bindScale(Adjust.EXPOSURE, exposure)
        bindScale(Adjust.CONTRAST, contrast)
        bindScale(Adjust.SATURATION, saturation)
        bindTemplate(auto, sun, lamp)
        if (lineYes != null && lineNo != null) bindLine(lineYes, lineNo)
        reset?.let { bindReset(it) }
    }

    /** The ruler's -4..4 as the filter value, and back. */
    private fun toValue(adjust: Adjust, v: Float): Float = when (adjust) {
        Adjust.EXPOSURE -> v / 2f
        Adjust.CONTRAST -> 1f + v / 8f
        Adjust.SATURATION -> v / 4f
        else -> TemperatureColorFilter.DEFAULT_TEMPERATURE + v * 1000f
    }

    private fun toRuler(adjust: Adjust): Float = when (adjust) {
        Adjust.EXPOSURE -> uiViewModel.exposure * 2f
        Adjust.CONTRAST -> (uiViewModel.contrast - 1f) * 8f
        Adjust.SATURATION -> uiViewModel.saturation * 4f
        else -> (uiViewModel.templateValue - TemperatureColorFilter.DEFAULT_TEMPERATURE) / 1000f
    }

    protected fun bindScale(adjust: Adjust, view: FXNRScaleView) {
        scales[adjust] = view
        view.setCurrentValueSilent(toRuler(adjust))
        view.setOnValueChangeListener { setRulerValue(adjust, it) }
    }

    /** Moves a ruler by step (the GZ D-pad). */
    protected fun stepScale(adjust: Adjust, step: Float) {
        scales[adjust]?.let { it.setCurrentValueImmediate(it.getCurrentValue() + step) }
    }

    private fun setRulerValue(adjust: Adjust, v: Float) {
        val value = toValue(adjust, v)
        when (adjust) {
            Adjust.EXPOSURE -> uiViewModel.setExposure(value)
            Adjust.CONTRAST -> uiViewModel.setContrast(value)
            Adjust.SATURATION -> uiViewModel.setSaturation(value)
            else -> {
                uiViewModel.setTemplate(1, value)
                selectTemplate()
            }
        }
        onValueChanged("${adjust.label} ${String.format(Locale.US, "%+.1f", v)}")
    }

    /** auto, daylight (sun), tungsten (lamp). */
    private fun bindTemplate(auto: View, sun: View, lamp: View) {
        templateButtons = listOf(auto, sun, lamp)
        templateButtons.forEachIndexed { index, view ->
            view.setTouchAlpha()
            view.setOnClickListener {
                when (index) {
                    0 -> uiViewModel.setTemplate(0, TemperatureColorFilter.DEFAULT_TEMPERATURE)
                    1 -> uiViewModel.setTemplate(1, 5500f)
                    else -> uiViewModel.setTemplate(1, 3200f)
                }
                selectTemplate()
                scales[Adjust.TEMPLATE]?.setCurrentValueSilent(toRuler(Adjust.TEMPLATE))
                onValueChanged("${Adjust.TEMPLATE.label} " + listOf("自动", "日光", "白炽灯")[index])
            }
        }
        selectTemplate()
    }

    private fun selectTemplate() {
        val model = uiViewModel.templateModel
        val value = uiViewModel.templateValue
        templateButtons.forEachIndexed { index, view ->
            view.isSelected = when (index) {
                0 -> model == 0
                1 -> model == 1 && value == 5500f
                else -> model == 1 && value == 3200f
            }
        }
    }

    private fun bindLine(yes: View, no: View) {
        lineButtons = listOf(yes, no)
        yes.setOnClickListener { setLine(true) }
        no.setOnClickListener { setLine(false) }
        selectLine()
    }

    private fun setLine(show: Boolean) {
        uiViewModel.setShowLine(show)
        selectLine()
        onValueChanged("${Adjust.LINE.label} " + if (show) "开" else "关")
    }

    private fun selectLine() {
        if (lineButtons.size == 2) {
            lineButtons[0].isSelected = uiViewModel.showLine
            lineButtons[1].isSelected = !uiViewModel.showLine
        }
    }

    /** The ratio list: item builds an item's view, bindItem shows a ratio on it; the current one is selected. */
    protected fun bindRatio(recycler: RecyclerView, item: (ViewGroup) -> View, bindItem: (View, RatioControl) -> Unit) {
        ratioList = recycler
        bindList(recycler, RATIOS, item, bindItem, { it == uiViewModel.ratio }) { ratio ->
            uiViewModel.setRatio(ratio)
            notifyDataSetChanged()
            menuList?.adapter?.notifyDataSetChanged()
            onValueChanged("${Adjust.RATIO.label} ${ratio.reportName}")
        }
    }

    private fun bindReset(view: View) {
        view.setTouchAlpha()
        view.setOnClickListener { resetAll() }
    }

    /** Puts every value back to its default and shows the defaults. */
    protected open fun resetAll() {
        uiViewModel.reset()
        refreshViews()
        onValueChanged("重置所有参数")
    }

    /** A menu shown again (opened, or its screen back from the settings) shows the current values. */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) refreshViews()
    }

    open fun refreshViews() {
        scales.forEach { (adjust, view) -> view.setCurrentValueSilent(toRuler(adjust)) }
        selectTemplate()
        selectLine()
        ratioList?.adapter?.notifyDataSetChanged()
        menuList?.adapter?.notifyDataSetChanged()
    }

    companion object {
        val RATIOS = listOf(
            RatioControl.RATIO_34, RatioControl.RATIO_43, RatioControl.RATIO_11,
            RatioControl.RATIO_916, RatioControl.RATIO_169
        )
    }
}
