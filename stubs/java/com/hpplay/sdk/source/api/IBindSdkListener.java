// Stands in for the Lebo cast SDK's bind callback; plain stand-in for a cast device/service that is not rebuilt here.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
