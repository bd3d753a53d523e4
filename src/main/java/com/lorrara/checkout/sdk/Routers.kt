/*
 * Extension that wraps a FragmentActivity in an ActivityRouter.
 */
package com.lorrara.checkout.sdk

import androidx.fragment.app.FragmentActivity
import com.lorrara.checkout.android.compoenent.ActivityRouter

fun FragmentActivity.asRouter() = ActivityRouter(this)
