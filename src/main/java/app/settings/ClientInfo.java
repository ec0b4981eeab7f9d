/*
 * Immutable bundle of client details such as package, version, device, locale, region, session,
 * user agent and advertising id.
 */
package app.settings;

import app.callbacks.Region;

public final class ClientInfo {
    public final String deviceId;
    public final String advertisingId;
    public final Region region;
    public final String userAgent;
    public final String versionName;
    public final String sessionId;
    public final String locale;
    public final String packageName;
    public final int versionCode;

    /**
     * Argument order differs from field order: package name, version name, device id, locale,
     * region, session id, user agent, advertising id, then version code.
     */
    public ClientInfo(String str, String str2, String str3, String str4, Region str5, String str6, String str7, String str8, int i) {
        this.packageName = str;
        this.versionName = str2;
        this.deviceId = str3;
        this.locale = str4;
        this.region = str5;
        this.sessionId = str6;
        this.userAgent = str7;
        this.advertisingId = str8;
        this.versionCode = i;
    }
}
