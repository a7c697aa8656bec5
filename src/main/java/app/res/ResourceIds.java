/*
 * Holds one resource identifier as a compile-time int constant.
 */
package app.res;

public final class ResourceIds {
    public final static int resourceId = 2131230867;
}
