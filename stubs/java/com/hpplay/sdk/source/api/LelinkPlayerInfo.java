// Stands in for the Lebo cast SDK's play request; plain stand-in for a cast device/service that is not rebuilt here.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.bean.MediaAssetBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    public String url, localPath;
    /** Media type (the app sends 102 for video, 101 for music). */
    public int type;
    public int loopMode;
    public MediaAssetBean mediaAsset;
    /** The receiver to cast to. */
    public LelinkServiceInfo lelinkServiceInfo;
}
