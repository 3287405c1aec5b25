/*
 * Builds one overlay row: a seek bar placed through OverlayLayout at percent offsets inside the
 * given ConstraintLayout, plus a yellow text label just to its right. The constructor creates the
 * bar first, because the label's left offset is computed from the bar's width. setLabelText then
 * keeps the label text up to date, padding it when it gets shorter.
 */
package app.hdr.controls

import android.app.Service
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.i1_2
import androidx.appcompat.widget.t_2
import androidx.constraintlayout.widget.ConstraintLayout

import app.player.OverlayLayout

import com.bistarma.hdrvideo.MainActivity

class ProgressRow(
    context: MainActivity,
    private val constraintLayout: ConstraintLayout,
    serviceLayout: OverlayLayout,
    width: Int,
    height: Int,
    gravity: Float,
    marginTopPercent: Float,
    minProgress: Int,
    maxProgress: Int,
    initialProgress: Int,
    progressDrawableRes: Int,
    initialText: String
) {

    /**
     * Holds the last unpadded label text. It must stay declared above init, because init calls
     * setLabelText, which reads it, and properties are initialized in declaration order.
     */
    private var text: String = ""
    @JvmField val progressBar: AppCompatSeekBar
    val label: i1_2?

    init {
        // Left percent for the label is the bar's width as a fraction of screen width, plus a
        // 0.025 gap, plus the bar's own left percent. For example, width 540, screen 1080 and
        // gravity 0.1 give 0.5 + 0.025 + 0.1 = 0.625.
        val margin = (width.toFloat() / serviceLayout.getScreenWidth()) + 0.025f + gravity

        // Progress bar oluştur
        val viewType = serviceLayout.typeSeekBar
        // viewType is typeSeekBar, so the else branch runs and builds the bar with the given min,
        // max and progress, which the cast below relies on.
        serviceLayout.currentView = when (viewType) {
            0 -> if (context is Service) t_2(context, null) else t_2(context, null)
            serviceLayout.typeText -> if (context is Service) i1_2(context, null) else i1_2(context, null)
            else -> (if (context is Service) AppCompatSeekBar(context, null) else AppCompatSeekBar(context, null)).apply {
                min = minProgress
                max = maxProgress
                progress = initialProgress
            }
        }
        val params = serviceLayout.createLayoutParams(
            Gravity.TOP or Gravity.START, width, height,
            gravity, marginTopPercent, constraintLayout
        )
        serviceLayout.configureView(serviceLayout.currentView, serviceLayout.defaultFlags, viewType)
        constraintLayout.addView(serviceLayout.currentView, params)
        progressBar = serviceLayout.currentView as AppCompatSeekBar

        // Label oluştur (ProgressBar'ın sağına gelecek şekilde)
        label = serviceLayout.addChildView(
            context, constraintLayout, serviceLayout.typeText,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.START, margin, marginTopPercent,
        ) as i1_2?

        progressBar.setBackgroundResource(progressDrawableRes)
        setLabelText(initialText)
        label?.setTextColor(0xFFFFFF00.toInt())
    }

    /** The row's one seek bar, under the name ControlPanel and the controller read. */
    @JvmField val seekBar: AppCompatSeekBar = progressBar

    fun setProgress(progress: Int) {
        progressBar.progress = progress
    }

    fun setLabelText(text: String) {

        // Appends five spaces for each character lost since the previous text. For example, "100%"
        // followed by "9%" appends ten spaces, while equal or longer text gets none.
        var deltaLength = this.text.length - text.length
        var textSpace = ""
        if (deltaLength > 0){
            for (i in 0..< deltaLength){
                textSpace += "     "
            }
        }

        // Skips setText when the padded text is already shown; label must be non-null here or the
        // !! throws.
        if (label!!.text != text + textSpace){ // settext cpu mu kullanıyor
            label.setText(text + textSpace)
        }
        this.text = text
    }


}
