// Stand-in for the network SDK's module entry: the class that initializes one module.
package unnamed;

public class ModuleInfo {
    public String className;
}
