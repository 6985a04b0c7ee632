// Stands in for the Lebo cast SDK's receiver description; plain stand-in for a cast device/service that is not rebuilt here.
// Gson copies it field by field (the app turns it into its LeiSheBeiInfoM), so it keeps plain fields.
package com.hpplay.sdk.source.browse.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LelinkServiceInfo implements Parcelable {
    private String name;
    private String ip;

    public LelinkServiceInfo() {}

    public LelinkServiceInfo(String name, String ip) {
        this.name = name;
        this.ip = ip;
    }

    public String getName() { return name; }

    public String getIp() { return ip; }

    /** One receiver is one name at one address. */
    @Override
    public boolean equals(Object o) {
        return o instanceof LelinkServiceInfo && Objects.equals(name, ((LelinkServiceInfo) o).name)
                && Objects.equals(ip, ((LelinkServiceInfo) o).ip);
    }

    @Override
    public int hashCode() { return Objects.hash(name, ip); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ip);
    }

    public static final Creator<LelinkServiceInfo> CREATOR = new Creator<LelinkServiceInfo>() {
        @Override
        public LelinkServiceInfo createFromParcel(Parcel in) { return new LelinkServiceInfo(in.readString(), in.readString()); }

        @Override
        public LelinkServiceInfo[] newArray(int size) { return new LelinkServiceInfo[size]; }
    };
}
