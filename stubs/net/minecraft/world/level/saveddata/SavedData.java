// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: data kept by the server's data storage, saved when dirty.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
