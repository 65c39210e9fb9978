package org.neptune.bean;

import java.util.List;

/**
 * Stand-in for the Neptune SDK's remote-config update event: the changed config names per module.
 */
public class RemoteConfigUpdateBean {
    public List<ModuleBean> moduleBeanList;

    public static class ModuleBean {
        public String moduleName;
        public List<ConfigUpdateBean> configUpdateBeanList;
    }

    public static class ConfigUpdateBean {
        public String configName;
    }
}
