package app.ads;

/**
 * One configured ad source: its network ("fb" or "admob") and its Facebook placement ids.
 */
public class AdSource {
    public String network;
    public String fbNativeId;
    public String fbInterstitialId;
    public String fbNativeBannerId;
}
