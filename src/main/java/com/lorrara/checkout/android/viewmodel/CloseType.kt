/*
 * Enumerates three close reasons, stored by constant name when a close action is parcelled.
 */
package com.lorrara.checkout.android.viewmodel

enum class CloseType {
    ByUser, Finish, ForceClose
}
