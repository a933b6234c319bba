// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: text helpers.
package net.minecraft.util;

public final class StringUtil {
    /** Drops control characters and the formatting sign. */
    public static String filterText(String text) {
        return text.replaceAll("[\\x00-\\x1f\\x7f\u00a7]", "");
    }
}
