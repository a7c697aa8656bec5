/*
 * Event names that follow the ad type in the session log's '#AE=' entries.
 */
package tracking;

public enum AdEvent {
    A_LOADED, B_NOT_FILLED, C_SHOW_SCREEN, D_LOAD
}
