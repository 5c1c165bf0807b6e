package com.zs.camera.appearance.mine

import android.widget.TextView
import com.zs.camera.appearance.AppTestBase
import com.zs.camera.appearance.R
import com.zs.camera.appearance.ui.mine.HRAboutUsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class AboutTest : AppTestBase() {
    @Test
    fun showsVersion() {
        val activity = Robolectric.buildActivity(HRAboutUsActivity::class.java).setup().get()
        assertEquals("V1.0.0", activity.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
