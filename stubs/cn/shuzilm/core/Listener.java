// Stand-in for the shuzilm device-fingerprint SDK: the callback type of its event queries.
package cn.shuzilm.core;

public interface Listener {
}
