package app.settings.prefs;

/**
 * Holds shared static settings; all three fields start as null until assigned.
 */
public final class PrefKeys {

    public static String defaultPrefsName;
    public static Boolean rated;
    public static Boolean adsShown;

    static {
        // These results are discarded, so the Boolean fields stay null.
        Boolean.valueOf(false);
        Boolean.valueOf(false);
    }
}
