/*
 * Holds the card handler and event listener copied from a Builder. CardReporter reads the handler
 * through the static instance field. The listener is static, so each construction replaces the one
 * that every card reports to.
 */
package unnamed;

/**
 * Card configuration.
 */
public final class CardConfig2 {

    public static CardConfig2 instance;

    NoOpCardHandler handler;

    public static CardEventListener listener;


    public static final class Builder {

        public NoOpCardHandler handler;

        public CardEventListener listener;
    }

    public CardConfig2(Builder builder, byte marker) {
        this(builder);
    }

    private CardConfig2(Builder builder) {
        handler = builder.handler;
        listener = builder.listener;
    }
}
