package com.solvotra.faithfulfangs.menu;

import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.registry.ModMenuTypes;
import com.solvotra.faithfulfangs.wolf.WolfCommands;
import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfMode;
import com.solvotra.faithfulfangs.wolf.WolfSleep;
import com.solvotra.faithfulfangs.wolf.WolfStance;
import com.solvotra.faithfulfangs.wolf.WolfUpgrade;
import com.solvotra.faithfulfangs.wolf.WolfUpgrades;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ArmorSlot;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * Menu for a companion wolf: the wolf's body-armor slot, the player's inventory, and a
 * {@link ContainerData} with the wolf's status (health, mode, stance, bed, sleep, upgrades)
 * synced to the client. Buttons change the wolf's mode, stance and upgrades on the server.
 *
 * <p>Open through {@link #open(ServerPlayer, Wolf)}; the client builds a wolf-less menu
 * around the entity id carried in the open packet.
 */
public class WolfPanelMenu extends AbstractContainerMenu {

    // Button id ranges (button id = range base + ordinal): modes, then stances, then upgrades.
    public static final int MODE_BUTTONS = 0;
    /**
     * Mode buttons use ids 0 to 9, so WolfMode must keep at most 10 values. More would reach into
     * the stance range, and clickMenuButton would treat those ids as modes because it tests modes
     * first.
     */
    public static final int STANCE_BUTTONS = 10;
    /**
     * Stance buttons use ids 10 to 19, so WolfStance must keep at most 10 values.
     */
    public static final int UPGRADE_BUTTONS = 20;

    // ContainerData field indices.
    private static final int DATA_HEALTH = 0;
    private static final int DATA_MAX_HEALTH = 1;
    private static final int DATA_MODE = 2;
    private static final int DATA_STANCE = 3;
    private static final int DATA_HAS_BED = 4;
    private static final int DATA_SLEEPING = 5;
    /** Upgrade levels start here, one per {@link WolfUpgrade}, indexed by ordinal. */
    private static final int DATA_UPGRADES = 6;
    /**
     * There is one field per upgrade after the six fixed fields, so four upgrades give 10 fields.
     * The client sizes its SimpleContainerData with the same count, so both sides agree on the
     * indices.
     */
    private static final int DATA_COUNT = DATA_UPGRADES + WolfUpgrade.values().length;

    /**
     * This is a squared distance, so the panel closes once the player is more than 8 blocks from
     * the wolf.
     */
    private static final double MAX_DISTANCE_SQR = 64.0;

    public static final int ARMOR_SLOT = 0;
    /**
     * Slot layout: armor is 0, the main inventory is 1 to 27 and the hotbar is 28 to 36.
     * INVENTORY_END is exclusive.
     */
    private static final int INVENTORY_START = 1;
    private static final int HOTBAR_START = 28;
    private static final int INVENTORY_END = 37;

    // Slot coordinates within the container.
    public static final int ARMOR_SLOT_X = 8;
    public static final int ARMOR_SLOT_Y = 18;
    public static final int INVENTORY_X = 8;
    public static final int INVENTORY_Y = 84;

    private static final Identifier EMPTY_ARMOR_SLOT =
            Identifier.fromNamespaceAndPath("faithful_fangs", "container/slot/wolf_armor");

    private final @Nullable Wolf wolf;
    private final @Nullable Player player;
    private final int wolfEntityId;
    private final @Nullable BedInfo bed;
    private final ContainerData data;

    /** Dimension and position of the wolf's bonded bed. */
    public record BedInfo(Identifier dimension, BlockPos pos) {}

    /** Server-side constructor — the wolf is live, so slots and data are bound to it directly. */
    private WolfPanelMenu(int id, Player player, Wolf wolf, @Nullable Bond bond) {
        super(ModMenuTypes.WOLF_PANEL.get(), id);
        this.wolf = wolf;
        this.player = player;
        // Slots are added before anything else, so the armor slot is always index 0.
        addSlots(player.getInventory(), wolf);
        this.wolfEntityId = wolf.getId();
        this.bed = bond == null ? null
                : new BedInfo(bond.bed().dimension().identifier(), bond.bed().pos());
        // The cast holds because this constructor is only reached through open on the server.
        MinecraftServer server = ((ServerLevel) wolf.level()).getServer();

        this.data = new ContainerData() {
            @Override
            public int get(int index) {
                return switch (index) {
                    // Health is rounded up, so a wolf at 0.5 health shows 1 rather than 0.
                    case DATA_HEALTH -> Mth.ceil(wolf.getHealth());
                    case DATA_MAX_HEALTH -> Mth.ceil(wolf.getMaxHealth());
                    case DATA_MODE -> WolfMode.current(wolf).ordinal();
                    case DATA_STANCE -> WolfData.getStance(wolf).ordinal();
                    case DATA_HAS_BED -> WolfCommands.hasBed(server, wolf) ? 1 : 0;
                    case DATA_SLEEPING -> WolfSleep.isSleeping(wolf) ? 1 : 0;
                    // Indices outside the upgrade range read as 0.
                    default -> index >= DATA_UPGRADES && index < DATA_COUNT
                            ? WolfUpgrades.level(wolf, WolfUpgrade.byOrdinal(index - DATA_UPGRADES))
                            : 0;
                };
            }

            @Override
            public void set(int index, int value) {
                // Read-only: values are computed from the wolf on every read.
            }

            @Override
            public int getCount() {
                return DATA_COUNT;
            }
        };
        addDataSlots(this.data);
    }

    /** Client-side constructor, built from the open packet's extra data. */
    public WolfPanelMenu(int id, Inventory inventory, FriendlyByteBuf extraData) {
        super(ModMenuTypes.WOLF_PANEL.get(), id);
        this.wolf = null;
        this.player = null;
        // Reads must follow the write order in open: the entity id, the bed flag, then dimension
        // and position only when the flag is set.
        this.wolfEntityId = extraData.readVarInt();
        this.bed = extraData.readBoolean()
                ? new BedInfo(extraData.readIdentifier(), extraData.readBlockPos())
                : null;
        // The wolf may not be loaded on the client. The placeholder still fills index 0, so slot
        // indices match the server.
        addSlots(inventory,
                inventory.player.level().getEntity(wolfEntityId) instanceof Wolf clientWolf ? clientWolf : null);
        // The values stay at 0 until the first sync, so getMode and getStance report ordinal 0
        // until then.
        this.data = new SimpleContainerData(DATA_COUNT);
        addDataSlots(this.data);
    }

    private void addSlots(Inventory playerInventory, @Nullable Wolf wolf) {
        if (wolf != null) {
            // Puppies can't wear body armor, so the slot is hidden and refuses items for them.
            addSlot(new ArmorSlot(wolf.createEquipmentSlotContainer(EquipmentSlot.BODY),
                    wolf, EquipmentSlot.BODY, 0, ARMOR_SLOT_X, ARMOR_SLOT_Y, EMPTY_ARMOR_SLOT) {
                @Override
                public boolean isActive() {
                    return !wolf.isBaby();
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return !wolf.isBaby() && super.mayPlace(stack);
                }
            });
        } else {
            // Placeholder when the wolf entity isn't known on this side.
            addSlot(new Slot(new SimpleContainer(1), 0, ARMOR_SLOT_X, ARMOR_SLOT_Y) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return false;
                }
            });
        }
        addStandardInventorySlots(playerInventory, INVENTORY_X, INVENTORY_Y);
    }

    /** Opens the panel for the given wolf, sending its bonded bed (if any) to the client. */
    public static void open(ServerPlayer player, Wolf wolf) {
        // The bond is read once at open time. The bed sent to the client does not update while the
        // panel is open.
        Bond bond = BondRegistry.get(player.level().getServer()).getByWolf(wolf.getUUID());
        player.openMenu(new SimpleMenuProvider(
                        (id, inventory, p) -> new WolfPanelMenu(id, p, wolf, bond),
                        wolf.getDisplayName()),
                buf -> {
                    buf.writeVarInt(wolf.getId());
                    buf.writeBoolean(bond != null);
                    if (bond != null) {
                        buf.writeIdentifier(bond.bed().dimension().identifier());
                        buf.writeBlockPos(bond.bed().pos());
                    }
                });
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // The client-side menu has no wolf, so only the server applies button presses.
        if (wolf == null || !(wolf.level() instanceof ServerLevel level)) {
            return false;
        }
        int i;
        if ((i = id - MODE_BUTTONS) >= 0 && i < WolfMode.values().length) {
            WolfCommands.setMode(level.getServer(), wolf, WolfMode.byOrdinal(i));
            return true;
        }
        if ((i = id - STANCE_BUTTONS) >= 0 && i < WolfStance.values().length) {
            WolfCommands.setStance(wolf, WolfStance.byOrdinal(i));
            return true;
        }
        if ((i = id - UPGRADE_BUTTONS) >= 0 && i < WolfUpgrade.values().length) {
            // This is true only when the upgrade was applied. Any other result, or a player that
            // is not a ServerPlayer, gives false.
            return player instanceof ServerPlayer sp
                    && WolfUpgrades.upgrade(sp, wolf, WolfUpgrade.byOrdinal(i))
                            == WolfUpgrades.Result.UPGRADED;
        }
        return false;
    }

    @Override
    public void broadcastChanges() {
        super.broadcastChanges();
        // Also sync the player's own inventory menu so changes made through this menu reach the client.
        if (player != null) {
            player.inventoryMenu.broadcastChanges();
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // The client menu always stays valid, so closing is decided on the server, where the wolf
        // is known.
        return wolf == null
                || (wolf.isAlive() && wolf.isOwnedBy(player) && player.distanceToSqr(wolf) <= MAX_DISTANCE_SQR);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        Slot armor = this.slots.get(ARMOR_SLOT);
        if (index == ARMOR_SLOT) {
            if (!moveItemStackTo(original, INVENTORY_START, INVENTORY_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (armor.isActive() && !armor.hasItem() && armor.mayPlace(original)) {
            if (!moveItemStackTo(original, ARMOR_SLOT, ARMOR_SLOT + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (index < HOTBAR_START) {
            if (!moveItemStackTo(original, HOTBAR_START, INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(original, INVENTORY_START, HOTBAR_START, false)) {
            return ItemStack.EMPTY;
        }

        if (original.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        // An unchanged count means nothing moved. Returning EMPTY stops the repeated shift-click
        // transfer.
        if (original.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        slot.onTake(player, original);
        return copy;
    }

    // --- Client-facing accessors ---

    public int getWolfEntityId() {
        return wolfEntityId;
    }

    public @Nullable BedInfo getBed() {
        return bed;
    }

    public int getHealth() {
        return this.data.get(DATA_HEALTH);
    }

    public int getMaxHealth() {
        return this.data.get(DATA_MAX_HEALTH);
    }

    public WolfMode getMode() {
        return WolfMode.byOrdinal(this.data.get(DATA_MODE));
    }

    public WolfStance getStance() {
        return WolfStance.byOrdinal(this.data.get(DATA_STANCE));
    }

    public boolean hasBed() {
        return this.data.get(DATA_HAS_BED) != 0;
    }

    public int getUpgradeLevel(WolfUpgrade upgrade) {
        return this.data.get(DATA_UPGRADES + upgrade.ordinal());
    }

    public boolean isSleeping() {
        return this.data.get(DATA_SLEEPING) != 0;
    }
}
