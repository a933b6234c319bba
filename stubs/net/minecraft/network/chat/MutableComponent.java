// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a literal or translated text with parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    /** args is null for a literal text, else text is a translation key. */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public final List<ChatFormatting> style = new ArrayList<>(); // host: what withStyle set

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(List.of(formats));
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    @Override
    public String getString() {
        int[] next = {0};
        StringBuilder b = new StringBuilder(args == null ? text
                : Pattern.compile("%(?:(\\d+)\\$)?([s%])").matcher(Language.getInstance().getOrDefault(text)).replaceAll(m -> {
                    if (m.group(2).equals("%")) return "%";
                    int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next[0]++;
                    Object a = i < args.length ? args[i] : "";
                    return Matcher.quoteReplacement(a instanceof Component c ? c.getString() : String.valueOf(a));
                }));
        siblings.forEach(c -> b.append(c.getString()));
        return b.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
