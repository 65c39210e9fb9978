/*
 * Serializable holder for one ad as AdCacheParser fills it; missing string fields arrive as empty
 * strings and expireTime defaults to 3600.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public final class AdInfo implements Serializable
{
    public List<AdResource> resources;
    public String adId;
    public String app;
    public String clickUrl;
    public String contentType;
    String ecpm;
    public long expireTime;
    String offerer;
    public String sourceType;
    public String tags;
    public List<String> clickTrackingUrls;
    public List<String> impressionTrackingUrls;
    public String downloadUrl;
    String origin;
    String bid;
    String pricingModel;
    String branding;
}
