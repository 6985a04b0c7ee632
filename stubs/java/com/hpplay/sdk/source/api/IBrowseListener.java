// Stands in for the Lebo cast SDK's browse callback; plain stand-in for a cast device/service that is not rebuilt here.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface IBrowseListener {
    int BROWSE_SUCCESS = 1;

    /** The receivers found so far (resultCode BROWSE_SUCCESS). */
    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
