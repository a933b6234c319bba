// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: discards load and save problems.
package net.minecraft.util;

public interface ProblemReporter {
    ProblemReporter DISCARDING = new ProblemReporter() {
    };
}
