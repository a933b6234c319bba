/*
 * Client screen with one text box for a wolf's tag name, plus confirm and cancel buttons. Every
 * edit re-runs EngravedTag.sanitizeName, and confirm is enabled only while it returns non-null.
 * Confirming, by button or by a confirmation key while the box is focused, sends the sanitized
 * name with the wolf's entity id to the server and closes. The title and confirm label switch
 * between engrave and rename wording from the rename flag.
 */
package com.solvotra.faithfulfangs.client;

import com.solvotra.faithfulfangs.item.EngravedTag;
import com.solvotra.faithfulfangs.network.EngraveTagPacket;
import com.solvotra.faithfulfangs.network.ModNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Lets the player engrave or rename a wolf's dog tag. Confirming sends
 * {@link EngraveTagPacket}.
 */
public class DogTagScreen extends Screen {
    private static final Component NAME_LABEL = Component.translatable("screen.faithful_fangs.dog_tag.name");
    private static final Component HINT = Component.translatable("screen.faithful_fangs.dog_tag.hint")
            .withStyle(ChatFormatting.GRAY);

    private final int wolfEntityId;
    private final String initialName;
    private final boolean rename;

    private EditBox nameBox;
    private Button confirmButton;

    public DogTagScreen(int wolfEntityId, String initialName, boolean rename) {
        // In rename mode the current name fills the title's translation argument.
        super(rename
                ? Component.translatable("screen.faithful_fangs.dog_tag.rename_title", initialName)
                : Component.translatable("screen.faithful_fangs.dog_tag.engrave_title"));
        this.wolfEntityId = wolfEntityId;
        this.initialName = initialName;
        this.rename = rename;
    }

    @Override
    protected void init() {
        int left = this.width / 2 - 100;
        this.nameBox = new EditBox(this.font, left, 90, 200, 20, NAME_LABEL);
        this.nameBox.setMaxLength(EngravedTag.MAX_NAME_LENGTH);
        this.nameBox.setValue(this.initialName);
        // Set after setValue so filling in the initial name does not call updateConfirmButton
        // while confirmButton is still unassigned on the first init.
        this.nameBox.setResponder(value -> updateConfirmButton());
        addWidget(this.nameBox);

        Component confirmText = Component.translatable(rename
                ? "screen.faithful_fangs.dog_tag.rename"
                : "screen.faithful_fangs.dog_tag.engrave");
        // Both buttons are 98 wide with a 4-pixel gap, so together they span the box's 200 pixels
        // starting at left.
        this.confirmButton = addRenderableWidget(Button.builder(confirmText, button -> confirm())
                .bounds(left, 140, 98, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, button -> onClose())
                .bounds(left + 102, 140, 98, 20).build());

        // Sets the initial enabled state, since the responder has not fired for initialName.
        updateConfirmButton();
    }

    @Override
    protected void setInitialFocus() {
        setInitialFocus(this.nameBox);
    }

    @Override
    public void resize(int width, int height) {
        // Re-init rebuilds the widgets for the new size; the typed text is copied back.
        String typed = this.nameBox.getValue();
        // init replaces nameBox with a fresh box holding initialName; setting typed afterwards
        // also fires the responder, refreshing the new confirm button.
        init(width, height);
        this.nameBox.setValue(typed);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // A confirmation key confirms only while the box has focus and the name is valid;
        // otherwise the key goes to normal screen handling.
        if (this.confirmButton.active && this.getFocused() == this.nameBox
                && event.isConfirmation()) {
            confirm();
            return true;
        }
        return super.keyPressed(event);
    }

    private void updateConfirmButton() {
        this.confirmButton.active = EngravedTag.sanitizeName(this.nameBox.getValue()) != null;
    }

    private void confirm() {
        // Sanitized again here rather than relying on the button state, so a null result still
        // blocks sending.
        String name = EngravedTag.sanitizeName(this.nameBox.getValue());
        if (name != null) {
            ModNetwork.sendToServer(new EngraveTagPacket(this.wolfEntityId, name));
            onClose();
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 50, 0xFFFFFFFF);
        graphics.text(this.font, NAME_LABEL, this.width / 2 - 100 + 1, 78, 0xFFA0A0A0);
        // The name box was added with addWidget, not addRenderableWidget, so it is drawn here
        // explicitly, after the label and before the hint.
        this.nameBox.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, HINT, this.width / 2, 118, 0xFFFFFFFF);
    }
}
