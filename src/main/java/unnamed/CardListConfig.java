/*
 * Carries the cards, head and foot cards, callback and helper gathered in a ConfigBuilder, copying
 * each field out of the builder in its constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CardListConfig {
    public ConfigBuilder builder;
    public List<CardModel> cards;
    public CardModel headCard;
    public CardModel footCard;
    public BundleCallback2 callback;
    public NoOpCardHandler helper;

    public final static class ConfigBuilder {
        List<CardModel> cards = new ArrayList<>();
        public CardModel headCard;
        public CardModel footCard;
        public BundleCallback2 callback;
        public NoOpCardHandler helper;
    }

    /**
     * The byte argument is ignored; this is the only public constructor.
     */
    public CardListConfig(ConfigBuilder builder, byte flag) {
        this(builder);
    }

    private CardListConfig(ConfigBuilder builder) {
        this.builder = builder;
        // The list itself is shared, so cards added to builder.cards later also appear here.
        cards = builder.cards;
        headCard = builder.headCard;
        footCard = builder.footCard;
        callback = builder.callback;
        helper = builder.helper;
    }
}
