package ads;

/**
 * The note shown on resume about ads and consent; empty while ads are enabled, since the consent
 * form covers them.
 */
public class ConsentText {

    public static String build(boolean adsEnabled) {
        return adsEnabled ? "" : "Ads are disabled";
    }
}
