/*
 * Shows a wheel of ages from 5 to 70 and reports the chosen age to a listener when the user
 * confirms. init fills the WheelView from dataList and keeps currentAge in step with each wheel
 * selection. The sure button passes currentAge to the listener and then dismisses. The cancel
 * button dismisses without calling the listener.
 */
package com.zs.camera.appearance.ui.huoshan.dialog

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.zs.camera.appearance.R
import com.zs.camera.appearance.dialog.HRBaseDialog
import com.zs.camera.appearance.ui.huoshan.view.WheelView

class HRAgeSelectDialog(context: Context) : HRBaseDialog(context) {

    var listener: OnSelectQuitListener? = null
    /**
     * The range 5 to 70 inclusive gives 66 strings, and index i holds age i + 5, so index 10 is
     * "15".
     */
    var dataList = (5..70).map { it.toString() }
    /**
     * Starts at 5 to match the first wheel item, so confirming without scrolling reports 5.
     */
    var currentAge = 5

    interface OnSelectQuitListener {
        fun sure(age: Int)
    }

    override fun getContentViewId(): Int {
        return R.layout.hr_school_xy
    }

    /**
     * init casts this to Activity for the LuckSource builder, so a context that is not an Activity
     * makes that cast throw.
     */
    var tcontext: Context

    init {
        this.tcontext = context
    }

    override fun init() {
        // The LuckSource load into fl_container runs only when both YSky checks are true;
        // otherwise the container stays as laid out.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                tcontext as Activity,
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            )
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_container))
                .setPreload(true)
                .setType(1)
                .builder().load()
        }

        findViewById<WheelView>(R.id.scroll_age_select_age).setItems(dataList)
        findViewById<WheelView>(R.id.scroll_age_select_age).setOnWheelViewListener(object :
            WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                // dataList holds only numeric strings, so toInt cannot fail while the list keeps
                // that form.
                currentAge = item.toInt()
            }
        })

        findViewById<TextView>(R.id.tv_age_select_sure).setOnClickListener {
            // The listener is read at click time, so one set after showing still gets called; with
            // none set, the dialog just closes.
            listener?.sure(currentAge)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_age_select_cancel).setOnClickListener {
            dismiss()
        }

    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    /**
     * Takes an index into dataList, not an age, so age 20 is index 15; the wheel view must already
     * be inflated for the lookup.
     */
    fun setSelection(position: Int) {
        findViewById<WheelView>(R.id.scroll_age_select_age).setSelection(position)
    }

    override fun setWidthScale(): Float {
        return 0.8F
    }

    override fun setExitAnim(): Nothing? {
        return null
    }


    override fun setEnterAnim(): Nothing? {
        return null
    }
}
