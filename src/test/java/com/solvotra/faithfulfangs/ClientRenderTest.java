/*
 * Builds a test world, renders client frames and checks what each frame's SubmitNodeCollector
 * received: wolf models with their render state and texture, and name tags. The first test sends
 * two wolves home, moves the clock so they sleep, and checks the curled poses and the closed-eyes
 * texture made from the skin. The second turns a player towards beds and checks the name tag over
 * the bound one. Helpers aim the player, render a frame and pick the adult or baby wolf out of it.
 */
package com.solvotra.faithfulfangs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solvotra.faithfulfangs.client.wolf.CurledWolfRenderState;
import com.solvotra.faithfulfangs.client.wolf.CurlingAdultWolfModel;
import com.solvotra.faithfulfangs.client.wolf.CurlingBabyWolfModel;
import com.mojang.blaze3d.platform.NativeImage;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J9 (client part) and J16: what a client frame submits. */
class ClientRenderTest {
    static final String SKIN = "minecraft:textures/entity/wolf/wolf_tame.png";
    static final float DEG = (float) (Math.PI / 180);

    @Test
    void sleepingWolvesRenderCurledWithClosedEyesMadeOncePerSkin() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player("Ann");
        // The adult is bound through bind to the bed at 2, 64, 0, and the baby to a second bed
        // under the name Pip.
        Wolf adult = w.wolf(p, 2.5, 0.5);
        Wolf baby = w.wolf(p, -2.5, 0.5);
        baby.setBaby(true);
        bind(w, p, adult);
        TestWorld.bond(p, baby, w.bed(p, -3, 0), "Pip");
        // Each wolf is used and its menu button clicked while shift is held, and shift is released
        // once both are sent home.
        p.setShiftKeyDown(true);
        for (Wolf wolf : List.of(adult, baby)) {
            p.interactOn(wolf, InteractionHand.MAIN_HAND);
            Minecraft.getInstance().gameMode.handleInventoryButtonClick(p.containerMenu.containerId, 1); // Stay Home
        }
        p.setShiftKeyDown(false);

        // Awake, the state is not curled and the parent's skin is used unchanged.
        SubmitNodeCollector.Model awake = wolf(frame(), false);
        assertFalse(((CurledWolfRenderState) awake.state()).curled);
        assertEquals(SKIN, awake.texture().toString());

        // Moving the day time to 13000 and ticking five times is enough for both home-staying
        // wolves to fall asleep.
        w.level.setDayTime(13000);
        w.tick(5);
        SubmitNodeCollector.Model a = wolf(frame(), false), b = wolf(frame(), true);
        assertTrue(((CurledWolfRenderState) a.state()).curled);
        ModelPart root = assertInstanceOf(CurlingAdultWolfModel.class, a.model()).root();
        // The curled adult pose turns the body by -55 degrees and the head by 80 degrees, and
        // leaves real_head untilted.
        assertEquals(-55 * DEG, root.getChild("body").yRot, 1e-5);
        assertEquals(80 * DEG, root.getChild("head").yRot, 1e-5);
        assertEquals(0F, root.getChild("head").getChild("real_head").zRot);

        Identifier closed = a.texture();
        // The closed-eyes id is the mod namespace and closed_eyes/adult/, followed by the skin id
        // with its colon turned into a slash.
        assertEquals("faithful_fangs:closed_eyes/adult/" + SKIN.replace(':', '/'), closed.toString());
        TextureManager textures = Minecraft.getInstance().getTextureManager();
        DynamicTexture made = (DynamicTexture) textures.getTexture(closed);
        NativeImage img = made.getPixels();
        // The made texture is the 64x32 skin with its eye columns 4, 5, 8 and 9 redrawn. Row 5
        // takes the pixel of row 4 above it, and row 6 takes row 6 at column 5 (for columns 4 and
        // 5) or column 8 (for 8 and 9). Every other pixel is copied, so (9, 6) must equal skin(8,
        // 6).
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 64; x++) {
                boolean eye = x == 4 || x == 5 || x == 8 || x == 9;
                int want = eye && y == 5 ? skin(x, 4) : eye && y == 6 ? skin(x < 8 ? 5 : 8, 6) : skin(x, y);
                assertEquals(want, img.getPixel(x, y), x + "," + y);
            }
        }

        // The baby's eye rows (38 and 39 on a 64-wide skin) lie outside this 64x32 skin: it
        // can't be read, so the baby keeps the skin itself.
        assertTrue(((CurledWolfRenderState) b.state()).curled);
        root = assertInstanceOf(CurlingBabyWolfModel.class, b.model()).root();
        assertEquals(-60 * DEG, root.getChild("body").yRot, 1e-5);
        assertEquals(-15 * DEG, root.getChild("head").zRot, 1e-5);
        assertEquals(SKIN, b.texture().toString());

        // A later frame asks for the same id and gets the same DynamicTexture, so the texture is
        // made once per skin. A resource reload drops it, and the next frame makes a new one under
        // the same id.
        assertSame(made, textures.getTexture(wolf(frame(), false).texture()));
        Minecraft.getInstance().reloadResources();
        assertNull(textures.getTexture(closed));
        assertEquals(closed, wolf(frame(), false).texture());
        assertNotSame(made, textures.getTexture(closed));
    }

    @Test
    void bedShowsItsWolfsNameOnlyWhileLookedAt() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player("Ann");
        bind(w, p, w.wolf(p, 5.5, 5.5));
        w.bed(p, 0, 2);

        List<SubmitNodeCollector.NameTag> tags = look(p, -90, 38); // the bound bed at (2, 64, 0)
        assertEquals(1, tags.size());
        assertEquals("Rex", tags.get(0).text().getString());
        // The tag floats 0.4 above the bed's base, over the middle of its block.
        assertEquals(0, tags.get(0).pos().distanceTo(new Vec3(2.5, 64.4, 0.5)), 1e-9);
        assertEquals(List.of(), look(p, 0, 38)); // the free bed at (0, 64, 2)
        assertEquals(List.of(), look(p, -90, -30)); // the sky
    }

    /** Places a bed at (2, 64, 0) and binds the wolf to it with a tag engraved "Rex". */
    private static void bind(TestWorld w, ServerPlayer p, Wolf wolf) {
        TestWorld.bond(p, wolf, w.bed(p, 2, 0), "Rex");
    }

    private static List<SubmitNodeCollector.NameTag> look(ServerPlayer p, float yaw, float pitch) {
        // snapTo keeps the player at 0.5, 64, 0.5 and changes only where the eyes look.
        p.snapTo(0.5, 64, 0.5, yaw, pitch);
        return frame().nameTags;
    }

    private static SubmitNodeCollector frame() {
        return Minecraft.getInstance().renderFrame();
    }

    private static SubmitNodeCollector.Model wolf(SubmitNodeCollector frame, boolean baby) {
        // The cast assumes every model in the frame has a CurledWolfRenderState, and orElseThrow
        // fails the test if no wolf of that age was drawn.
        return frame.models.stream().filter(m -> ((CurledWolfRenderState) m.state()).isBaby == baby).findFirst().orElseThrow();
    }

    /** The test skin's pixel: red and blue are the row, green the column (ABGR = ARGB). */
    private static int skin(int x, int y) {
        // For example, skin(5, 4) is 0xFF040504.
        return 0xFF000000 | y << 16 | x << 8 | y;
    }
}
