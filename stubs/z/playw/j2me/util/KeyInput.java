/*
 * Stand-in for KeyInput of the maker's library z.playw.j2me, which cannot be had.
 * Turns the phone's key codes into the game's keys and queues them, presses and releases, between
 * the UI thread and the game thread. While text is set, digit keys type into it instead.
 */
package z.playw.j2me.util;

public final class KeyInput {
    /** How long a second press of the same digit key goes on cycling its letters. */
    private static final long CYCLE_TIME = 1000L;

    public volatile boolean hasKey = false;
    /** 0 for the key taken last by nextKey() being pressed, 1 for its release. */
    public int eventType = -100;
    public StringBuffer text = null;

    private final String[] keyMap = new String[12];
    private final char[] keys = new char[64];
    private final int[] types = new int[64];
    private int first = 0;
    private int count = 0;
    private char lastTyped = '\uffff';
    private long lastTypedTime = 0L;
    private int cycle = 0;

    /** keyMap: the letters of the keys 0..9, * and #, separated by '^'. */
    public KeyInput(String keyMap) {
        int start = 0;
        for (int index = 0; index < this.keyMap.length; ++index) {
            int end = keyMap.indexOf('^', start);
            if (end == -1) {
                end = keyMap.length();
            }
            this.keyMap[index] = keyMap.substring(start, end);
            start = Math.min(end + 1, keyMap.length());
        }
    }

    public final synchronized void keyPressed(int keyCode) {
        char key = toKey(keyCode);
        if (key == '\uffff') {
            return;
        }
        if (this.text != null && key >= '0' && key <= '9') {
            this.type(key);
            return;
        }
        this.push(key, 0);
    }

    public final synchronized void keyReleased(int keyCode) {
        char key = toKey(keyCode);
        if (key == '\uffff' || (this.text != null && key >= '0' && key <= '9')) {
            return;
        }
        this.push(key, 1);
    }

    public final synchronized char nextKey() {
        if (this.count == 0) {
            this.hasKey = false;
            return '\uffff';
        }
        char key = this.keys[this.first];
        this.eventType = this.types[this.first];
        this.first = (this.first + 1) % this.keys.length;
        --this.count;
        this.hasKey = this.count > 0;
        return key;
    }

    public final synchronized void clear() {
        this.count = 0;
        this.hasKey = false;
    }

    private void push(char key, int type) {
        if (this.count == this.keys.length) {
            return;
        }
        int last = (this.first + this.count) % this.keys.length;
        this.keys[last] = key;
        this.types[last] = type;
        ++this.count;
        this.hasKey = true;
    }

    private void type(char key) {
        String letters = this.keyMap[key - '0'];
        long now = System.currentTimeMillis();
        if (key == this.lastTyped && now - this.lastTypedTime < CYCLE_TIME && this.text.length() > 0) {
            this.cycle = (this.cycle + 1) % letters.length();
            this.text.setCharAt(this.text.length() - 1, letters.charAt(this.cycle));
        } else {
            this.cycle = 0;
            this.text.append(letters.charAt(0));
        }
        this.lastTyped = key;
        this.lastTypedTime = now;
    }

    private static char toKey(int keyCode) {
        switch (keyCode) {
            case -6:
                return '\u0000';
            case -7:
                return '\u0001';
            case -5:
                return '\u0002';
            case -3:
                return '\u0003';
            case -4:
                return '\u0004';
            case -1:
                return '\u0005';
            case -2:
                return '\u0006';
            case -8:
                return '\t';
            case '*':
            case '#':
                return (char) keyCode;
            default:
                return keyCode >= '0' && keyCode <= '9' ? (char) keyCode : '\uffff';
        }
    }
}
