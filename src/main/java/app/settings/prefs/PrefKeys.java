/*
 * Three mutable static fields shared across the app, each null until assigned.
 */
package app.settings.prefs;

public final class PrefKeys {

    public static String defaultPrefsName;
    public static Boolean rated;
    public static Boolean adsShown;
}
