/*
 * Holds two permission name strings as constants in a nested class, so other code can refer to
 * them by field.
 */
package co.com.melrenor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.hmkcode.android.gcm.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="co.com.melrenor.maps.permission.MAPS_RECEIVE";
  }
}
