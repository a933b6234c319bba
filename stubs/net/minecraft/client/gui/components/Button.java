// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a button.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
    }

    protected static final CreateNarration DEFAULT_NARRATION = new CreateNarration() {
    };
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress,
            CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(new Button(0, 0, 150, 20, message, onPress, DEFAULT_NARRATION));
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractDefaultSprite(graphics);
        // The text colour is fixed at -1 here, while the game picks a different text colour for an
        // inactive button.
        graphics.centeredText(Minecraft.getInstance().font, getMessage(), x + width / 2, y + 5, -1);
    }

    /**
     * Chooses only the enabled or disabled sprite, never the highlighted one the game uses for
     * hovered or focused buttons.
     */
    protected void extractDefaultSprite(GuiGraphicsExtractor graphics) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                Identifier.withDefaultNamespace(active ? "widget/button" : "widget/button_disabled"), x, y, width, height);
    }

    public record Builder(Button button) {
        public Builder bounds(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public Builder tooltip(Tooltip tooltip) {
            button.setTooltip(tooltip);
            return this;
        }

        public Button build() {
            return button;
        }
    }
}
