package unnamed;

/**
 * Kinds of EventMessage posted on the event bus.
 */
public enum EventType {
    /** The remote config is kept; the splash may go on. */
    READY,
    /** Search text typed in a list fragment; args[0] is the text. */
    SEARCH,
    /** The status that IpCountryChecker works out has changed. */
    STATUS_CHANGED,
    /** The drawer menu and the main content are to be rebuilt. */
    RELOAD_MENU,
    /** The highlights list is to be loaded again. */
    RELOAD,
    /** The channel lists are to be rebuilt. */
    REFRESH,
    /** args[0]: id of a highlight to drop from the list. */
    REMOVE_ITEM,
    /** args[0]: a highlight video to play in the open player. */
    PLAY_ITEM,
    /** args[0]: key of a channel to drop from the list. */
    CHANNEL_CHANGED,
    /** args[0]: a channel to play in the open player. */
    PLAY_CHANNEL,
    /** args[0]: a playlist video to play in the open player. */
    PLAY_VIDEO,
    /** args[0]: a stream to play in the open player. */
    PLAY_STREAM
}
