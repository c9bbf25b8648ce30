/*
 * Plain data object that Gson fills from a version response, mapping each short JSON key to a
 * field. Only name, version code and download link have getters, and the activity builds the APK
 * file name from name.
 */
package au.com.evnelia.common.updater.model;

import com.google.gson.annotations.SerializedName;

/**
 * VersionInfo holds the version details extracted from the incoming
 * response
 */
public class VersionInfo {

    @SerializedName("fs_3q")
    private String name;
    @SerializedName("gh_63")
    private String prettyName;
    @SerializedName("98_da")
    private String packageName;
    @SerializedName("kg_tf")
    private int versionCode;
    @SerializedName("3f_ga")
    private String version;
    @SerializedName("1a_uy")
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
