/*
 * Shows the merged bitmap held in PhotoSpliceActivity.spliceState and can play a one-shot slide
 * animation over it. showWithAnimation reloads that shared bitmap first, so it shows the state at
 * call time.
 */
package com.tc.rm.widget

import ai.cs.vita.R
import ai.cs.vita.databinding.SpliceSimpleViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tc.rm.PhotoSpliceActivity

class SpliceSimpleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    lateinit var binding: SpliceSimpleViewBinding

    init {
        // Passing this as the root attaches the layout to this view, so the binding wraps children
        // that are already attached.
        val view = View.inflate(context, R.layout.splice_simple_view, this)
        binding = SpliceSimpleViewBinding.bind(view)
    }

    fun applySplicedBitmap() {
        binding.imageView.setImageBitmap(PhotoSpliceActivity.spliceState.mergedBitmap)
    }

    fun showWithAnimation() {
        applySplicedBitmap()
        // Slide in from the left, hold briefly, then slide out to the right and hide
        post {
            binding.imageView.translationX = -width.toFloat()
            binding.imageView.visibility = VISIBLE
            binding.imageView.animate()
                .translationX(0f)
                .setDuration(300)
                .withEndAction {
                    // The 500 ms hold follows the 300 ms entry, so a full run lasts about 1.1 s.
                    postDelayed({
                        binding.imageView.animate()
                            .translationX(width.toFloat())
                            .setDuration(300)
                            .withEndAction {
                                binding.imageView.visibility = GONE
                            }.start()
                    }, 500)
                }.start()
        }
    }
}
