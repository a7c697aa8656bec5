/*
 * Ad kinds written before the event name in '#AE=' log entries.
 */
package tracking;

public enum AdType {
    B_BANER, C_SCREEN
}
