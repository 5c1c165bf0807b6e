/*
 * Asks for runtime permissions and reports one combined answer through an Observable. request()
 * answers at once when every permission is already granted. Otherwise it reuses or adds a headless
 * RequestFragment under TAG and gives it a fresh PublishSubject. The fragment then either asks at
 * once or keeps the list in pending for its onCreate. When the system replies, the fragment emits
 * a single Result and completes the subject.
 */
package base.permission.core

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * 运行时权限请求：request() 发出一个合并结果（全部授予才算 granted）
 */
class PermissionRequester(private val activity: FragmentActivity) {

    class Result(val granted: Boolean, val shouldShowRationale: Boolean)

    fun request(vararg permissions: String): Observable<Result> {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(Result(true, false))
        }
        val manager = activity.supportFragmentManager
        // Not committed now: a fragment's own start may call this while the manager runs its transaction.
        val fragment = manager.findFragmentByTag(TAG) as? RequestFragment
            ?: RequestFragment().also { manager.beginTransaction().add(it, TAG).commitAllowingStateLoss() }
        val subject = PublishSubject.create<Result>()
        fragment.subject = subject
        /**
         * isAdded is false for a fragment whose add is still queued, so the list waits in pending
         * until onCreate.
         */
        if (fragment.isAdded) fragment.requestPermissions(arrayOf(*permissions), REQUEST_CODE) else fragment.pending = arrayOf(*permissions)
        return subject
    }

    class RequestFragment : Fragment() {
        var subject: PublishSubject<Result>? = null
        var pending: Array<String>? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            pending?.let { requestPermissions(it, REQUEST_CODE) }
            pending = null
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // A missing grant entry counts as denied. Example: [A, B] with [GRANTED, DENIED] gives
            // denied [B], granted false, and a rationale taken from B. An empty reply gives
            // granted false.
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            val rationale = denied.any { shouldShowRequestPermissionRationale(it) }
            subject?.onNext(Result(permissions.isNotEmpty() && denied.isEmpty(), rationale))
            subject?.onComplete()
            subject = null
        }
    }

    private companion object {
        const val TAG = "base.permission.core.PermissionRequester"
        const val REQUEST_CODE = 0x2A
    }
}
