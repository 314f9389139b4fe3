package ltd.linfei.voicerecorderpro.module;

/**
 * A transcript language: its display name, e.g. "English(United States)", and its BCP-47 code,
 * e.g. "en-US".
 */
public class SupportLanguage {
    public final String language;
    public final String code;

    public SupportLanguage(String language, String code) {
        this.language = language;
        this.code = code;
    }

    @Override
    public String toString() {
        return language + " (" + code + ")";
    }
}
