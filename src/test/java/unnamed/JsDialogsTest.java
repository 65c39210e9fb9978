/*
 * Opens the news details activity and calls its web view's WebChromeClient directly with confirm
 * and alert requests, then answers the dialog each one shows. Yes must confirm the JsResult
 * exactly once. Pressing No or cancelling the dialog must cancel it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;

import com.selvivo.browser.R;
import com.selvivo.nativenews.activity.NewsDetailsActivity;
import com.selvivo.nativenews.widget.NewsWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsDialogsTest {

    @Test
    public void aPagesDialogIsAnsweredOnceByYesNoOrBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("apus_news_details_url", "http://127.0.0.1:9/article.html");
        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        NewsWebView web = activity.findViewById(R.id.news_webview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Boolean> answers = new ArrayList<>();
        // The callback appends every answer, so a list holding exactly one true proves the
        // confirmation arrived once and was not repeated.
        JsResult confirmed = new JsResult(result -> answers.add(result.getResult()));
        chrome.onJsConfirm(web, "http://127.0.0.1:9/article.html", "Leave the page?", confirmed);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Leave the page?", shadowOf(dialog).getMessage().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any answer that the click posted before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
        assertFalse(shadowOf(confirmed).wasCancelled());

        // These results take no callback; the test reads only wasCancelled from them.
        JsResult refused = new JsResult(null);
        chrome.onJsConfirm(web, "http://127.0.0.1:9/article.html", "Leave the page?", refused);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        JsResult dismissed = new JsResult(null);
        chrome.onJsAlert(web, "http://127.0.0.1:9/article.html", "Hello", dismissed);
        // The alert is dismissed by cancelling the dialog, as the back key does, not by a button.
        ShadowAlertDialog.getLatestDialog().cancel();
        // One idle delivers the answers posted by both dialogs before the two checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(refused).wasCancelled());
        assertTrue(shadowOf(dismissed).wasCancelled());
    }
}
