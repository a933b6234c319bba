// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a random number source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource extends Random {
    private RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create() {
        return new RandomSource(System.nanoTime());
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    public int nextIntBetweenInclusive(int min, int max) {
        return min + nextInt(max - min + 1);
    }
}
