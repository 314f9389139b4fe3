/*
 * Orders SupportLanguage entries by their language text with a Collator for the default locale, so
 * the order follows that locale's collation rules rather than raw character codes. INSTANCE is a
 * shared instance for callers.
 */
package callbacks;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import ltd.linfei.voicerecorderpro.module.SupportLanguage;

public final class LanguageNameComparator implements Comparator {

    public static final LanguageNameComparator INSTANCE = new LanguageNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        SupportLanguage lhs = (SupportLanguage) o1;
        SupportLanguage rhs = (SupportLanguage) o2;
        Collator collator = Collator.getInstance(Locale.getDefault());
        return collator.getCollationKey(lhs.language).compareTo(collator.getCollationKey(rhs.language));
    }
}
