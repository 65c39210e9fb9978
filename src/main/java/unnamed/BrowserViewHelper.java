package unnamed;

public class BrowserViewHelper {
}
