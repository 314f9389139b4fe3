/*
 * Holds one entry of a voice-change list parsed by Gson; each @SerializedName maps a capitalized
 * JSON key to the private field below it.
 */
package ltd.linfei.voicerecorderpro.module;

import com.google.gson.annotations.SerializedName;

public class ChangeVoiceListBean {
    @SerializedName("Id")
    private String id;

    @SerializedName("Code")
    private String code;

    @SerializedName("Name")
    private String name;

    @SerializedName("IconPath")
    private String iconPath;

    @SerializedName("FilePath")
    private String filePath;

    @SerializedName("Sort")
    private Integer sort;

    @SerializedName("Version")
    private Integer version;
}
