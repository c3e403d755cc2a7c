package com.syberex.xy_jc.utils

import android.app.Activity

/**
 * Keeps the open activities (BaseActivity adds and removes them) so several can be finished at once.
 */
class ActivityCollector {
    companion object {
        private val activities = ArrayList<Activity>()

        fun addActivity(activity: Activity) {
            activities.add(activity)
        }

        fun removeActivity(activity: Activity) {
            activities.remove(activity)
        }

        /**
         * Finishes every open activity, e.g. to leave the app or to start over after logging in.
         */
        fun finishAll() {
            for (activity in activities.toList()) {
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
            activities.clear()
        }

        /**
         * Finishes the open activities of the class given.
         */
        fun finishActivityclass(clazz: Class<*>) {
            for (activity in activities.toList()) {
                if (activity.javaClass == clazz) {
                    activity.finish()
                }
            }
        }
    }
}
