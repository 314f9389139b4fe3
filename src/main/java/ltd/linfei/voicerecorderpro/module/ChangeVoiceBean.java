package ltd.linfei.voicerecorderpro.module;

/**
 * One entry of the voice-changer pack (json/effect.json or json/effectBgm.json): id (empty for
 * the first entry, "no effect"/"no music"), name (a string resource name), code (the file name
 * of its icon and effect or music file). iconPath and filePath are filled in after loading.
 */
public class ChangeVoiceBean {
    private String id;
    private String name;
    private String code;
    private String iconPath;
    private String filePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
