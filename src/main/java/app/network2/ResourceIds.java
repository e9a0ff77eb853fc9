/*
 * Two shared int arrays: three fixed attribute ids and an empty one.
 */
package app.network2;

public final class ResourceIds {
    public static final int[] attrIds = new int[]{2130968667, 2130969668, 2130969929};
    public static final int[] emptyIds = new int[]{};
}
