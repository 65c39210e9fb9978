package org.af.cardlist.core;

public class ViewTypeUtil {

    /**
     * mask of the two high bits that hold the category of a view type
     */
    static final int GET_PREFIX_MASK   = 0xc << 28;
    /**
     * Returns 0, 0x40000000, 0x80000000, or 0xC0000000 when both bits are set.
     */
    public static int getViewTypeCategory(int viewType) {
        return viewType & GET_PREFIX_MASK;
    }

    /**
     * create view type with a category/position index
     * @param typeCategory only accept three value, <br/>
     *                     TYPE_CARD, <br/>
     *                     TYPE_HEADER, <br/>
     *                     FOOTER <br/>
     * @param position position value of the typeCategory
     * @return a view type value
     */
     public static int makeViewType(int typeCategory, int position) {
         // Index bits at 30 and above are dropped, so an index must stay below 1 << 30. For
         // example, makeViewType(Integer.MIN_VALUE, 2) returns 0x80000002.
         int mask = typeCategory & GET_PREFIX_MASK;
         return (position & ~GET_PREFIX_MASK) | mask;
     }
}
