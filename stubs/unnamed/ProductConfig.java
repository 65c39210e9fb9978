// Stand-in for the stats/IP-info SDK's product setting: keeps the product id.
package unnamed;

public final class ProductConfig {
    private static String productId;

    public static void setProductId(String id) {
        productId = id;
    }
}
