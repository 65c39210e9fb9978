/*
 * Builds a self-invoking script string; both variants first remove any element carrying the style
 * id.
 */
package unnamed;

import android.content.Context;

/**
 * The script that darkens a web page for night mode, as a javascript: url for WebView.loadUrl.
 */
public final class NightModeHelper {
    private static final String STYLE_ID = "night_mode_style";

    /** on adds the dark style to the page (once), off removes it. */
    public static String getNightModeJs(Context context, boolean on) {
        String removeStyle = "var s=document.getElementById('" + STYLE_ID + "');if(s)s.parentNode.removeChild(s);";
        if (!on) {
            return "javascript:(function(){" + removeStyle + "})()";
        }
        // Removing before adding keeps a single style element however often night mode is turned
        // on; only the listed tags are recoloured, and the script needs document.head to exist.
        return "javascript:(function(){" + removeStyle
                + "s=document.createElement('style');s.id='" + STYLE_ID + "';"
                + "s.innerHTML='html,body,div,p,span,td,li,a{background-color:#000 !important;color:#888 !important}';"
                + "document.head.appendChild(s);})()";
    }
}
