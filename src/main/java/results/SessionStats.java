package results;

import java.util.ArrayList;

import app.util.DateUtils;

/**
 * The session log: every entry keeps its level, and getLog returns the entries at or above the
 * chosen level, each with the time it was written.
 */
public class SessionStats {

    private final ArrayList<String> messages = new ArrayList<>();
    private final ArrayList<Integer> levels = new ArrayList<>();
    private long startTime = DateUtils.currentTimeMillis();
    private long lastTime = startTime;

    public void log(String msg, int level) {
        lastTime = DateUtils.currentTimeMillis();
        messages.add(DateUtils.formatDate(lastTime, "HH:mm:ss") + " " + msg);
        levels.add(level);
    }

    public String getLog(int level) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            if (levels.get(i) >= level) sb.append(messages.get(i)).append("\n");
        }
        return sb.toString();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void reset() {
        messages.clear();
        levels.clear();
        startTime = DateUtils.currentTimeMillis();
        lastTime = startTime;
    }
}
