// Stands in for the Lebo cast SDK's "which cast" token handed to every play callback; plain stand-in for a cast device/service that is not rebuilt here.
// The app reads nothing from it.
package com.hpplay.sdk.source.bean;

public class CastBean {}
