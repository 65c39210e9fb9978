package unnamed;

/**
 * The browser screen's view helper field.
 */
public class BrowserViewHelper {
}
