// Stand-in for the security SDK's callback that opens the browser.
package unnamed;

public interface BrowserLauncher {
    void launch();
}
