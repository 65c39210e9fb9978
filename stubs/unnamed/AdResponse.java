package unnamed;

/**
 * Stand-in for the ad SDK's loaded native ad. The SDK has no fill, so none is ever loaded.
 */
public interface AdResponse {
    CardType getCardType();
}
