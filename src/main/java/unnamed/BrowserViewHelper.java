package unnamed;

/**
 * The browser screen's view helper field; the screen keeps no helper in it yet.
 */
public class BrowserViewHelper {
}
