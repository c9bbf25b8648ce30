package au.com.evnelia.common.updater.model;

import serialization.SerializedKey;

/**
 * VersionInfo holds the version details extracted from the incoming
 * response
 */
public class VersionInfo {

    @SerializedKey("fs_3q")
    private String name;
    @SerializedKey("gh_63")
    private String prettyName;
    @SerializedKey("98_da")
    private String packageName;
    @SerializedKey("kg_tf")
    private int versionCode;
    @SerializedKey("3f_ga")
    private String version;
    @SerializedKey("1a_uy")
    private String downloadLink;

    public final String getDownloadLink() {
        return downloadLink;
    }

    public final String getName() {
        return name;
    }

    public final int getVersionCode() {
        return versionCode;
    }

}
