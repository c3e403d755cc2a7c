package com.syberex.xy_jc.base

/**
 * Base of the screens that host support fragments (tab pages, pagers, the scanner). AppCompatActivity already is a
 * support FragmentActivity, so BaseActivity's hooks (layoutId, initData, initEvent) and helpers serve them as they are.
 */
abstract class BaseFragmentActivity : BaseActivity()
