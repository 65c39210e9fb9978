// Stand-in for the stats SDK's feature names.
package unnamed;

public enum FeatureKey {
    ENABLE_ALEX
}
