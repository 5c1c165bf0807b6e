/*
 * Shows a waiting dialog with a chosen message and guards against adding the same fragment twice.
 * show records the message, removes this fragment in one transaction, dismisses it if it is still
 * added, and then adds it under a fixed tag. onViewCreated later reads messageResId to fill
 * tvMessage, falling back to R.string.waiting. isShown, guarded by DIALOG_LOCK, is the flag that
 * show checks and dismiss clears.
 */
package com.zs.camera.appearance.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.zs.camera.appearance.R

/**
 * 自定义的全局加载提示
 */
class HRDiaFragment : DialogFragment() {

    /**
     * The lock belongs to each instance, so it only serializes show and dismiss on the same
     * fragment.
     */
    val DIALOG_LOCK = Object()

    /**
     * Set after the add is committed and cleared when dismissAllowingStateLoss succeeds. It stays
     * true if dismissing throws, and show then returns early.
     */
    var isShown = false
    var messageResId: Int?= null

    companion object {
        fun newInstance(): HRDiaFragment {
            return HRDiaFragment()
        }
    }


    //关闭弹窗
    override fun dismiss() {
        synchronized(DIALOG_LOCK) {
            isShown = try {
                super.dismissAllowingStateLoss()
                false
            } catch (e: Exception) {
                true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_hr_fragment_wait, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<TextView>(R.id.tvMessage)
            .setText(getString(if (messageResId == null) R.string.waiting else messageResId!!))
    }

    fun show(
        manager: FragmentManager,
        @StringRes resId: Int,
        cancelable: Boolean = false
    ) {
        // Stored before the early return, so the message is overwritten even when the dialog is
        // already showing.
        messageResId = resId
        setCancelable(cancelable)
        synchronized(DIALOG_LOCK) {
            if (isShown) return//如果dialog已经是显示的，直接返回

            val transaction = manager.beginTransaction()
            // commitAllowingStateLoss lets this run after state has been saved, at the cost that
            // the change may be lost if the state is restored.
            transaction.remove(this).commitAllowingStateLoss()

            try {
                //这句保证进入dismiss方法
                if (isAdded) dismiss()
                //如果已经被添加，否则在调用add的时候抛异常
                if (!isAdded) {
                    val transaction = manager.beginTransaction()
                    transaction.add(this, "progressDialogFragment")
                    transaction.commitAllowingStateLoss()
                    isShown = true//标记dialog为显示
                }
            } catch (e: Exception) {
                isShown = false
            }
        }
    }
}
