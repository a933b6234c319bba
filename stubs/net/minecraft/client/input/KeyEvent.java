// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a key press.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean isConfirmation() {
        return key == 257 || key == 335;
    }
}
