// Stand-in for the permissions library's cached "is this app debuggable" flag; null until computed.
package unnamed;

public final class AppDebugState {
   public static Boolean debuggable;
}
