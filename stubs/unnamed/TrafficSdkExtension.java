// Stand-in for the HummingBird traffic SDK's extension hooks; the app adds none.
package unnamed;

public abstract class TrafficSdkExtension {
}
