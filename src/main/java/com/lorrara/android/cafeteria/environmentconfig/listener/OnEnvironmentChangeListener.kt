/*
 * Callback contract that gives implementers both the previous and the new EnvironmentBean when a
 * change is reported.
 */
package com.lorrara.android.cafeteria.environmentconfig.listener

import com.lorrara.android.cafeteria.environmentconfig.bean.EnvironmentBean

interface OnEnvironmentChangeListener {
    fun onEnvironmentChanged(oldEnvironment: EnvironmentBean, newEnvironment: EnvironmentBean)
}
