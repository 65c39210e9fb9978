/*
 * An AdRecord carrying an Info: a shown flag, an untyped payload, and a handler whose onCardClick
 * receives such a payload.
 */
package unnamed;

/**
 * The app-lock guide card.
 */
public class AppLockCard extends AdRecord {
    public Info info;

    public static final class Info {
        public boolean shown;
        public Object payload;
        public ClickHandler clickHandler;
    }

    public interface ClickHandler {
        void onCardClick(Object payload);
    }
}
