/*
 * A parcelable holder for the latest release's name, code, download URL and notes. isUpdatable
 * compares it against the installed package's int versionCode.
 */
package com.lorrara.android.kkit.updater

import android.content.pm.PackageInfo
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Version(
    var versionName: String = "0.0",
    var versionCode: Long = 0L,
    var url: String? = null,
    var releaseNotes: String? = null
) : Parcelable {

    fun isUpdatable(info: PackageInfo): Boolean {
        return info.versionCode < versionCode
    }
}
