/*
 * Creates overlay views in code and positions them inside a ConstraintLayout. A numeric type code
 * picks the view class, and each add method stores the new view in currentView, builds layout
 * params, calls configureView (which clears the background, makes the view unfocusable and gives
 * it a fresh id), and adds it to the layout. As a result, currentView refers to the most recently
 * built view. createLayoutParams positions views by adding percent guidelines, removeViews
 * detaches views again, and the companion's setUpSpinner fills a spinner and uses reflection to
 * stop its dropdown from taking focus.
 */
package app.player

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.PopupWindow
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.i1_2
import androidx.appcompat.widget.q2_2
import androidx.appcompat.widget.t_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import common.GlDebug
import app.hdr.controls.ControlButton
import app.hdr.controls.ControlsView
import app.hdr.controls.ProgressRow

import com.bistarma.hdrvideo.MainActivity
import com.bistarma.hdrvideo.R

class OverlayLayout(val activity: MainActivity) {

    /**
     * Overwritten by every add method and by ProgressRow, so callers must read it right after
     * creating a view, before any other add replaces it.
     */
    var currentView: View? = null
    /**
     * Filled by getScreenWidth on its first call and reused after that.
     */
    var cachedWidth: Int? = null     // Ekran genişliğini hafızada tutacak değişken
    var cachedHeight: Int? = null    // Ekran yüksekliğini hafızada tutacak değişken
    /**
     * View type codes; code 0 has no named constant and builds a t_2 in each add method.
     */
    val typeText = 1
    val typeSeekBar = 2
    val typeSurface = 3
    val typeImage = 4
    val typeSpinner = 5
    val typeOther = 6

    /**
     * Accepts mixed kinds. A ProgressRow loses its bar and then its label, a ControlButton loses
     * its buttonView, and views are removed directly; nulls and unknown kinds are skipped. Because
     * the try wraps the whole loop, one exception stops removal of every view after it.
     */
    fun removeViews(constraintLayout: ConstraintLayout, vararg views: Any?) {
        try {
            for (view in views) {
                val temp = when (view) {
                    is ProgressRow -> { constraintLayout.removeView(view.progressBar); view.label }
                    is ControlButton -> view.buttonView // swipable butona mahsus
                    is SurfaceView -> view
                    is View -> view
                    is ControlsView -> view
                    else -> null
                    } ?: continue
                constraintLayout.removeView(temp)
            }
        } catch (e: Exception) {
            GlDebug.log("möö stacktrace")
            e.printStackTrace()
        }
    }

    /**
     * Gives the guideline a new id, adds it to the layout and only then sets its percent; type is
     * written into V. createLayoutParams passes 1 with the left percent and 0 with the top
     * percent.
     */
    fun createGuideline(activity: MainActivity, type: Int, constraintLayout: ConstraintLayout, percent: Float): Guideline {
        val params = u.d_2(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            V = type // orientation
        }

        return Guideline(activity).apply {
            id = View.generateViewId()
            layoutParams = params // Veya kendi özel parametrenle güncelle
            constraintLayout.addView(this)

            setGuidelinePercent(percent)
        }
    }

    /**
     * Follows the same flow as addViewAt but places the view through createLayoutParams with
     * percent margins. constraintLayout must be non-null, since the cast on it throws otherwise.
     * Unlike in addViewAt, an image gets defaultFlags here, so configureView leaves it clickable.
     */
    fun addChildView(context : MainActivity, constraintLayout: ConstraintLayout?, childType: Int, width: Int, height: Int, gravity: Int, marginLeftPercent: Float, marginTopPercent: Float) : View? {
        val flag = when (childType) {
            0 -> { // Button
                currentView = if (context is android.app.Service) t_2(context, null) else t_2(context, null)
                defaultFlags
            }
            typeText -> {
                currentView = if (context is android.app.Service) i1_2(context, null) else i1_2(context, null) // TextView
                defaultFlags
            }
            typeSeekBar -> { // SeekBar
                currentView = if (context is android.app.Service) AppCompatSeekBar(context, null) else AppCompatSeekBar(context, null)
                defaultFlags
            }
            typeImage -> {  // ImageView
                currentView = if (context is android.app.Service) ImageView(context) else ImageView(context)
                defaultFlags
            }
            typeSurface -> { // SurfaceView
                currentView = if (context is android.app.Service) SurfaceView(context) else SurfaceView(context)
                surfaceFlags
            }
            typeSpinner -> { // Spinner
                currentView = if (context is android.app.Service) Spinner(context) else Spinner(context)
                surfaceFlags
            }
            else -> {    // Diğer türler veya varsayılan davranışlar için
                currentView = if (context is android.app.Service) View(context) else View(context)
                defaultFlags
            }
        }
        // The guidelines from createLayoutParams enter the layout before the view itself does.
        var params = createLayoutParams(gravity = gravity, width = width, height = height, marginLeftPercent = marginLeftPercent, marginTopPercent = marginTopPercent, layout = (constraintLayout as ConstraintLayout))
        configureView(currentView, flag, childType)
        constraintLayout.addView(currentView, params)
        return currentView
    }
    /**
     * A context that is neither a Service nor an Activity throws ClassCastException.
     */
    fun addViewAt(context : Any, constraintLayout: ConstraintLayout?, viewType : Int, width: Int, height: Int, gravity: Int?) : View? {
        val flag = when (viewType) {
            0 -> { // Button
                currentView = if (context is android.app.Service) t_2(context, null) else t_2(context as Activity, null)
                defaultFlags
            }
            typeText -> {
                currentView = if (context is android.app.Service) i1_2(context, null) else i1_2(context as Activity, null) // TextView
                defaultFlags
            }
            typeSeekBar -> { // SeekBar
                currentView = if (context is android.app.Service) AppCompatSeekBar(context, null) else AppCompatSeekBar(context as Activity, null)
                defaultFlags
            }
            typeImage -> {  // ImageView
                currentView = if (context is android.app.Service) ImageView(context) else ImageView(context as Activity)
                imageFlags
            }
            typeSurface -> { // SurfaceView
                currentView = if (context is android.app.Service) SurfaceView(context) else SurfaceView(context as Activity)
                surfaceFlags
            }
            typeSpinner -> { // Spinner
                currentView = if (context is android.app.Service) Spinner(context) else Spinner(context as Activity)
                surfaceFlags
            }
            else -> {    // Diğer türler veya varsayılan davranışlar için
                currentView = if (context is android.app.Service) View(context) else View(context as Activity)
                defaultFlags
            }
        }
        // Ties l, h, i and e to one guideline id, then sets E and F from the corner given in
        // gravity: 0 for top or start and 1 for bottom or end, with 0.5 for both when gravity is
        // null. Any other gravity leaves E and F at their defaults.
        val params = u.d_2(width, height).apply {
            // Uses the activity binding's guideline rather than anything in the constraintLayout
            // argument, so every view placed here shares that one anchor.
            val guidelineId = (activity.binding.guideline.id)
            l = guidelineId // Solda hizala
            h = guidelineId
            i = guidelineId
            e = guidelineId
            // Ve yüzdelik ayarlar
            when (gravity) {
                Gravity.TOP or Gravity.START -> { // Sol üst köşe
                    E = 0f
                    F = 0f
                }
                Gravity.BOTTOM or Gravity.START -> { // Sol alt köşe
                    E = 0f
                    F = 1f
                }
                Gravity.TOP or Gravity.END -> { // Sağ üst köşe
                    E = 1f
                    F = 0f
                }
                Gravity.BOTTOM or Gravity.END -> { // Sağ alt köşe
                    E = 1f
                    F = 1f
                }
                null -> {
                    E = 0.5f
                    F = 0.5f
                }
            }
        }
        // configureView runs before addView, so the new id is already set when the view enters the
        // layout.
        configureView(currentView, flag, viewType)
        (constraintLayout as ConstraintLayout).addView(currentView, params)
        return currentView
    }
    /**
     * Each matched corner adds two new guidelines to layout, one from marginLeftPercent and one
     * from marginTopPercent, and ties the params to them and to layout's id. End corners mirror
     * the left percent, so 0.1 puts that guideline at 0.9. A gravity outside the four corners adds
     * no guidelines and returns params carrying only width and height. The guidelines stay in the
     * layout, since removeViews removes only the views it is given.
     */
    fun createLayoutParams(
        gravity: Int,
        width: Int,
        height: Int,
        marginLeftPercent: Float,
        marginTopPercent: Float,
        layout: ConstraintLayout
    ): u.d_2 {
        val params = u.d_2(width, height)
        when (gravity) {
            Gravity.TOP or Gravity.START -> {      // Sol üst köşe
                val startGuideline = createGuideline(activity, 1, layout, marginLeftPercent)
                val endGuideline = createGuideline(activity, 0, layout, marginTopPercent)
                params.f = startGuideline.id
                params.h = layout.id
                params.j = endGuideline.id
                params.l = layout.id
                params.E = 0.0f
                params.F = 0.0f
            }
            // k and i take the place of the j and l used by the top corners.
            Gravity.BOTTOM or Gravity.START -> {   // Sol alt köşe
                val startGuideline = createGuideline(activity, 1, layout, marginLeftPercent)
                val endGuideline = createGuideline(activity, 0, layout, 1-marginTopPercent)
                params.f = startGuideline.id
                params.h = layout.id
                params.k = endGuideline.id
                params.i = layout.id
                params.E = 0.0f
                params.F = 1.0f
            }
            // g and e take the place of the f and h used by the start corners.
            Gravity.TOP or Gravity.END -> {        // Sağ üst köşe
                val startGuideline = createGuideline(activity, 1, layout, 1-marginLeftPercent)
                val endGuideline = createGuideline(activity, 0, layout, marginTopPercent)
                params.g = startGuideline.id
                params.e = layout.id
                params.j = endGuideline.id
                params.l = layout.id
                params.E = 1.0f
                params.F = 0.0f
            }
            Gravity.BOTTOM or Gravity.END -> {      // Sağ alt köşe
                val startGuideline = createGuideline(activity, 1, layout, 1-marginLeftPercent)
                // Bottom corners mirror the top percent: 0.2 places the guideline at 0.8.
                val endGuideline = createGuideline(activity, 0, layout, 1-marginTopPercent)
                params.g = startGuideline.id
                params.e = layout.id
                params.k = endGuideline.id
                params.i = layout.id
                params.E = 1.0f
                params.F = 1.0f
            }
        }
        return params
    }
    /**
     * type is passed positionally as the width of the params. Both percents are 0, so the
     * bottom-left branch sets the guidelines at 0 and 1 - 0 = 1.
     */
    fun createMediaControl(context : MainActivity, constraintLayout: ConstraintLayout, type: Int) : ControlsView {
        val controlsView = ControlsView(context)
        constraintLayout.addView(controlsView, createLayoutParams(Gravity.BOTTOM or Gravity.START, type, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, 0f, constraintLayout))
        controlsView.setShowTimeoutMs(0)
        return controlsView
    }

    /**
     * defaultFlags and surfaceFlags hold the same value, so configureView treats them alike; only
     * imageFlags changes its behaviour.
     */
    val defaultFlags = 0x00000008 or 0x00000080 or 0x00040000
    val imageFlags = 0x00000008 or 0x00000010 or 0x00000080
    val surfaceFlags: Int = (0x00000008
            or 0x00000080
            or 0x00040000)

    /**
     * A null view makes every step a no-op. Every branch of the when generates a fresh id, so
     * viewType does not change the result. Only flags equal to imageFlags also turn off click,
     * context-click and long-click.
     */
    fun configureView(view: View?, flags: Int, viewType: Int) {
        view?.background = null
        view?.isFocusedByDefault = false
        view?.isFocusable = false
        if (flags == imageFlags){
            view?.isClickable = false
            view?.isContextClickable = false
            view?.isLongClickable = false
        }
                when (viewType){
                    0 -> {view?.id = View.generateViewId()}             // Button
                    typeText ->                                                                           // TextView
                    {
                        view?.id = View.generateViewId()
                    }
                    typeSeekBar ->                                                                              // ProgressBar
                    {
                        view?.id = View.generateViewId()
                    }
                    typeImage ->                                                                              // ImageView
                    {
                        view?.id = View.generateViewId()
                    }
                    typeSurface ->                                                                              // SurfaceView
                    {
                        view?.id = View.generateViewId()
                    }
                    typeSpinner ->
                    {
                        view?.id = View.generateViewId()
                    }
                    typeOther ->                                                                              // Other types
                    {
                        view?.id = View.generateViewId()
                    }

                    else -> {view?.id = View.generateViewId()}
        }
    }
    /**
     * Reads the display width in pixels on the first call and returns the cached value afterwards,
     * so a later change in width is not picked up.
     */
    fun getScreenWidth(): Int {
        val windowManager = activity.windowManager
        if (cachedWidth == null) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            cachedWidth = displayMetrics.widthPixels
        }
        return cachedWidth!!
    }

    companion object {
        /**
         * Returns at once for a null spinner. Otherwise it sets an adapter built from
         * R.array.profiller with the spinnertest dropdown layout, then reaches through two levels
         * of private mPopup fields by reflection to make the dropdown's PopupWindow non-focusable.
         */
        fun setUpSpinner(spinner : Spinner?, context : Context)
        {
            if (spinner == null)
                return

            val spinnerAdapter = ArrayAdapter.createFromResource(
                context,
                R.array.profiller, // Dizi kaynağı
                android.R.layout.simple_spinner_dropdown_item
            ).also { adapter ->
                // Özelleştirdiğimiz layout'u uygula
                adapter.setDropDownViewResource(R.layout.spinnertest)
                spinner.adapter = adapter
            }

            // Any reflection failure, such as a missing field, is caught and logged; the adapter
            // already set and the background colour below still apply.
            try {
                // 1. Hangi Spinner türüyle çalışıyoruz?
                val isCompatSpinner = spinner is AppCompatSpinner

                // 2. Köken Sınıfı: Field'ın tanımlı olduğu sınıf (Kalıtım için gerekli)
                val ownerClass = if (isCompatSpinner) AppCompatSpinner::class.java else Spinner::class.java

                // 3. Popup Sınıfı: Field'ın içinde saklandığı nesnenin sınıfı
                // ListView aramayacağız, bu nesneyi bulacağız.
                val popupClass = if (isCompatSpinner) q2_2::class.java else ListPopupWindow::class.java

                // --- Field'ı bul (mPopup) ---
                val popupField = ownerClass.getDeclaredField("mPopup")
                // getDeclaredField finds only fields declared on ownerClass itself, which is why
                // the owner class is chosen from the spinner's type.
                popupField.isAccessible = true

                // --- Popup Nesnesini (Wrapper) al ---
                val popupWrapper = popupField.get(spinner)

                // Güvenlik kontrolü: Popup nesnesi null değil ve doğru sınıftan mı?
                if (popupWrapper != null && popupClass.isInstance(popupWrapper)) {

                    // --- İçteki 'mPopup' Field'ını Bul (PopupWindow) ---
                    val innerPopupField = popupClass.getDeclaredField("mPopup")
                    // The inner mPopup is looked up on popupClass itself, although the isInstance
                    // check above also accepts subclasses.
                    innerPopupField.isAccessible = true

                    // PopupWindow'u Çek
                    val popupWindow = innerPopupField.get(popupWrapper)

                    // --- FOKUS KONTROLÜ ---
                    if (popupWindow is PopupWindow) {
                        // Popup odağı almasın
                        popupWindow.isFocusable = false
                    }
                }
            } catch (e: Exception) {
                GlDebug.log("möö stacktrace")
                e.printStackTrace()
            }



            // Runs whether or not the reflection succeeded; rgb(5, 5, 5) is near black.
            spinner.setBackgroundColor(Color.rgb(5, 5, 5))
        }
    }
}
