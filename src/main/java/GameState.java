/**
 * State shared with the game server link.
 */
public final class GameState {

    /**
     * One shared instance whose connected flag GameService sets and tests poll.
     */
    private static final GameState instance = new GameState();

    /** True while the link to the game server is up. */
    public volatile boolean connected;

    public static GameState getInstance() {
        return instance;
    }
}
