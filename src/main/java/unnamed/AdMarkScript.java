/*
 * Builds the script text once and hands every caller one shared instance created on first request.
 */
package unnamed;

import android.content.Context;

/**
 * The page script behind "mark as ad" in the long-press menu. It defines
 * removeAdElementAndSaveInfo(url, type, y): type 1 is an image, 0 a link. The element whose source
 * or link is the url is hidden, and the page keeps the marked url in its local storage so that the
 * element stays hidden on the next visit.
 */
public final class AdMarkScript {
    private static AdMarkScript instance;
    public final String script;

    private AdMarkScript() {
        // The script compares both the attribute text and the resolved DOM property, so a relative
        // src or href in the page also matches an absolute url. It adds the url to the stored list
        // only when absent, so repeated marks leave no duplicates, and it swallows storage errors,
        // such as unavailable local storage.
        script = "function removeAdElementAndSaveInfo(url,type,y){"
                + "var attr=type==1?'src':'href';"
                + "var nodes=document.querySelectorAll(type==1?'img':'a');"
                + "for(var i=0;i<nodes.length;i++){if(nodes[i].getAttribute(attr)==url||nodes[i][attr]==url){nodes[i].style.display='none';}}"
                + "try{var k='marked_ads';var list=JSON.parse(localStorage.getItem(k)||'[]');"
                + "if(list.indexOf(url)<0){list.push(url);localStorage.setItem(k,JSON.stringify(list));}}catch(e){}"
                + "}";
    }

    public static synchronized AdMarkScript getInstance(Context context) {
        // Synchronized, so concurrent first calls still create only one instance.
        if (instance == null) {
            instance = new AdMarkScript();
        }
        return instance;
    }
}
