/*
 * Adds a selectable isCheck flag to a Lelink device entry.
 */
package com.lanlevan.taijiapp.touping.manager

import android.os.Parcelable

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo

class LeiSheBeiInfoM:LelinkServiceInfo(),Parcelable {

    var isCheck:Boolean = false

}
