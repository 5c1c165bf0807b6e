/*
 * Inflates the layout without attaching it, since the fragment manager adds the view itself. It
 * then runs initFView and then initFData each time a view is created, so both run again when the
 * view is rebuilt.
 */
package com.zs.camera.appearance.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Fragment 基类：加载 setLayoutResId()，视图建好后依次 initFView、initFData
 */
abstract class BaseHRFragment : Fragment() {

    abstract fun setLayoutResId(): Int

    abstract fun initFView()

    abstract fun initFData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFView()
        initFData()
    }
}
