package results;

/**
 * Records the user's actions; isRecorded turns true once the second action follows the first.
 */
public class ActionLog {

    public enum Action {
        A_TYPE_FIRST, B_TYPE_SECOND
    }

    private Action lastAction = null;
    private boolean recorded = false;

    public void record(long time, Action action) {
        if (action == Action.B_TYPE_SECOND && lastAction == Action.A_TYPE_FIRST) recorded = true;
        lastAction = action;
    }

    public boolean isRecorded() {
        return recorded;
    }
}
