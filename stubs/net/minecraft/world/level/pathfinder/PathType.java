// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: what a spot is to a walker, with its malus.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED(-1), OPEN(0), WALKABLE(0), WATER(8), LAVA(-1), FIRE(16), FIRE_IN_NEIGHBOR(8), DAMAGING(16), DAMAGING_IN_NEIGHBOR(8);

    private final float malus;

    PathType(float malus) {
        this.malus = malus;
    }

    public float getMalus() {
        return malus;
    }
}
