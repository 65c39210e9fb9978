// Stand-in for the cloud/remote-config SDK's module entry, registered by class.
package unnamed;

public final class CloudModule {
}
