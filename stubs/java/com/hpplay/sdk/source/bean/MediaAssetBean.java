// Stands in for the Lebo cast SDK's media description; plain stand-in for a cast device/service that is not rebuilt here.
package com.hpplay.sdk.source.bean;

public class MediaAssetBean {
    public String name, album, albumArtURI, actor, director;
    /** Length of the media in milliseconds; 0 when unknown. */
    public long duration;
}
