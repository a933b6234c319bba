// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a player: profile, inventory, menus, chat logs and hands.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * A player whose hands and armor map onto one 41-slot inventory and whose messages are kept in
 * lists; the body slot reads as empty and ignores writes.
 */
public abstract class Player extends LivingEntity {
    public final List<Component> chat = new ArrayList<>(); // host: system messages received
    public final List<Component> overlay = new ArrayList<>(); // host: overlay messages received
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private boolean infiniteMaterials;
    private boolean shiftKeyDown;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.id());
        inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        containerMenu = inventoryMenu;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return Component.literal(gameProfile.name());
    }

    public Inventory getInventory() {
        return inventory;
    }

    private int slotIndex(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.selected;
            case OFFHAND -> Inventory.SLOT_OFFHAND;
            case BODY -> -1;
            default -> 36 + slot.getIndex();
        };
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slotIndex(slot) < 0 ? ItemStack.EMPTY : inventory.getItem(slotIndex(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slotIndex(slot) >= 0) {
            inventory.setItem(slotIndex(slot), stack);
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    /** Standing eye height is 1.62. */
    public Vec3 getEyePosition() {
        // Unlike the game, crouching or swimming does not lower it.
        return position().add(0, 1.62, 0);
    }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(getXRot()), yaw = Math.toRadians(-getYRot());
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isSecondaryUseActive() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) { // host:
        shiftKeyDown = down;
    }

    public boolean hasInfiniteMaterials() {
        return infiniteMaterials;
    }

    public void setInfiniteMaterials(boolean infinite) { // host:
        infiniteMaterials = infinite;
    }

    /** There are no game modes here, so nobody spectates. */
    public boolean isSpectator() {
        return false;
    }

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }

    public void sendOverlayMessage(Component message) {
        overlay.add(message);
    }

    /** Steps along the view ray; the first block whose shape (or, if asked, fluid) the ray meets. */
    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 from = getEyePosition(), view = getViewVector(partialTick), to = from.add(view.scale(range));
        // The face is taken from the largest axis of the view direction, not from the side the ray
        // actually enters, as the game reports it.
        Direction face = Math.abs(view.x) >= Math.max(Math.abs(view.y), Math.abs(view.z)) ? (view.x > 0 ? Direction.WEST : Direction.EAST)
                : Math.abs(view.y) >= Math.abs(view.z) ? (view.y > 0 ? Direction.DOWN : Direction.UP)
                : view.z > 0 ? Direction.NORTH : Direction.SOUTH;
        BlockPos last = null;
        // Sampling every 0.05 blocks instead of the game's exact block walk can miss a block the
        // ray only clips at a corner.
        for (double d = 0; d <= range; d += 0.05) {
            BlockPos pos = BlockPos.containing(from.add(view.scale(d)));
            if (pos.equals(last)) {
                continue;
            }
            last = pos;
            BlockState state = level().getBlockState(pos);
            VoxelShape shape = fluids && !state.getFluidState().isEmpty() ? Shapes.block() : state.getShape(level(), pos);
            for (AABB box : shape.toAabbs()) {
                var hit = box.move(pos).clip(from, to);
                if (hit.isPresent()) {
                    return new BlockHitResult(hit.get(), face, pos, false);
                }
            }
        }
        return BlockHitResult.miss(to, face, BlockPos.containing(to));
    }

    /** The mod's interaction event first; not cancelled, the entity's own interaction. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) { // host:
        var event = new PlayerInteractEvent.EntityInteractSpecific(this, hand, target, Vec3.ZERO);
        // The game also falls back to the held item's own entity interaction; here nothing follows
        // the entity's result.
        return PlayerInteractEvent.EntityInteractSpecific.BUS.post(event) ? event.getCancellationResult() : target.interact(this, hand);
    }
}
