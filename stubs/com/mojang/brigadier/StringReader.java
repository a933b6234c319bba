// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a cursor over a command line.
package com.mojang.brigadier;

public class StringReader { // host:
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space or the end. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead(1) && string.charAt(cursor) != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }
}
