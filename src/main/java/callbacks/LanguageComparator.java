/*
 * Singleton comparator that sorts SupportLanguage entries by their language field, using a
 * Collator for the default locale.
 */
package callbacks;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import ltd.linfei.voicerecorderpro.activity.RecordScreenAudioActivity2;
import ltd.linfei.voicerecorderpro.module.SupportLanguage;

public final class LanguageComparator implements Comparator {

    public static final LanguageComparator instance = new LanguageComparator();

    @Override
    public final int compare(Object first, Object second) {
        // Both arguments must be SupportLanguage, or the casts throw ClassCastException.
        SupportLanguage language = (SupportLanguage) first;
        SupportLanguage otherLanguage = (SupportLanguage) second;
        int flag = RecordScreenAudioActivity2.DEFAULT_FLAG;
        // Locale-aware ordering of the language names
        Collator collator = Collator.getInstance(Locale.getDefault());
        // A Collator is fetched for each comparison, so a change of default locale takes effect on
        // the next comparison.
        return collator.getCollationKey(language.language).compareTo(collator.getCollationKey(otherLanguage.language));
    }
}
