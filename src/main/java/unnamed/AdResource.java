/*
 * One creative of an ad, such as its icon, label and call to action, with typed content items
 * nested inside.
 */
package unnamed;

import java.util.List;

public final class AdResource
{
    String id;
    public String cta;
    public String desc;
    int duration;
    public String icon;
    public String label;
    public List<AdResourceItem> items;
    
    public static final class AdResourceItem
    {
    	 public String content;
    	 int type;
    }
}
