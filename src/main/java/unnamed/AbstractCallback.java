/*
 * Empty abstract Listener base, the callback type AnalyticsSdk.logEvent accepts.
 */
package unnamed;

import cn.shuzilm.core.Listener;

public abstract  class AbstractCallback implements Listener {

}
