package unnamed;

/**
 * The control strategy in force.
 */
public final class StrategyInfo {
}
