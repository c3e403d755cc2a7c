package com.syberex.xy_jc.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

/**
 * Base of the pages: tabs that HomeActivity switches with show/hide, and ViewPager pages (whose adapters set the
 * user visible hint). The view is inflated from layoutID() at once. The first time the page is shown to the user,
 * initImmersionBar, onLazyBeforeView and onLazyAfterView run (once); onVisible then runs on that and every later
 * showing: switching back to the tab or page, or returning from another screen.
 */
abstract class BaseLazyFragment : Fragment() {
    var layoutView: View? = null
        private set
    private var lazyLoaded = false

    /**
     * 布局文件
     */
    abstract fun layoutID(): Int

    abstract fun initImmersionBar()

    open fun onLazyBeforeView() {}

    /**
     * 首次可见时初始化视图和数据（只调用一次）
     */
    open fun onLazyAfterView() {}

    /**
     * 每次可见时调用
     */
    open fun onVisible() {}

    /**
     * The view is inflated once and kept when a pager detaches the page, so the views that onLazyAfterView looks up
     * (once) are still the page's views when it is attached again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutView ?: inflater.inflate(layoutID(), container, false)
        (view.parent as? ViewGroup)?.removeView(view)
        layoutView = view
        return view
    }

    override fun onResume() {
        super.onResume()
        checkShown()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        checkShown()
    }

    /**
     * Resumed, not hidden, the current page of its pager, and inside a parent page that is shown too.
     */
    private fun isShownToUser(): Boolean = isResumed && userVisibleHint && !isHidden &&
            ((parentFragment as? BaseLazyFragment)?.isShownToUser() ?: true)

    private fun checkShown() {
        if (!isShownToUser()) return
        if (!lazyLoaded) {
            lazyLoaded = true
            initImmersionBar()
            onLazyBeforeView()
            onLazyAfterView()
        }
        onVisible()
        // show/hide reaches only this fragment; its resumed child pages are shown again with it.
        for (child in childFragmentManager.fragments) {
            (child as? BaseLazyFragment)?.checkShown()
        }
    }

    private fun baseActivity(): BaseActivity = activity as BaseActivity

    fun startActivity(clazz: Class<*>) {
        baseActivity().startActivity(clazz)
    }

    fun startActivity(clazz: Class<*>, bundle: Bundle) {
        baseActivity().startActivity(clazz, bundle)
    }

    fun showToast(msg: String) {
        baseActivity().showToast(msg)
    }

    fun getEditText(editText: EditText): String {
        return baseActivity().getEditText(editText)
    }

    fun showPicDialog(bmpUrl: String) {
        baseActivity().showPicDialog(bmpUrl)
    }
}
