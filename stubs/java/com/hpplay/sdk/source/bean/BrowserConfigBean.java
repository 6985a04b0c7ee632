// Stands in for the Lebo cast SDK's browse settings; plain stand-in for a cast device/service that is not rebuilt here.
package com.hpplay.sdk.source.bean;

public class BrowserConfigBean {
    /** Which ways to look for receivers; the stand-in receiver answers to Lelink and DLNA. */
    public boolean useLelink, useDlna, useBLE, useSonic;
}
