// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a mob: goals, target, navigation, home, leash, anger.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

import org.jspecify.annotations.Nullable;

/**
 * Runs target and goal selectors, navigation and move control each server tick, and holds the
 * target, home area, leash flag and anger state.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    public final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private final MoveControl moveControl = new MoveControl(this);
    private final LookControl lookControl = new LookControl(this);
    private final Map<PathType, Float> malus = new EnumMap<>(PathType.class);
    private @Nullable LivingEntity target;
    private BlockPos homePosition = new BlockPos(0, 0, 0);
    private int homeRadius = -1;
    private boolean leashed;
    private long angerEndTime = -1;
    private @Nullable UUID angerTarget;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Targets, goals, path, then the move control. */
    @Override
    public void tick() {
        super.tick();
        if (isAlive() && level() instanceof ServerLevel) {
            targetSelector.tick();
            goalSelector.tick();
            navigation.tick();
            moveControl.tick();
        }
    }

    public @Nullable LivingEntity getTarget() {
        return target;
    }

    /** Posts LivingChangeTargetEvent; cancelled keeps the old target. */
    public void setTarget(@Nullable LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (!LivingChangeTargetEvent.BUS.post(event)) this.target = event.getNewTarget();
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public MoveControl getMoveControl() {
        return moveControl;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public int getMaxHeadXRot() {
        return 40;
    }

    public float getPathfindingMalus(PathType type) {
        return malus.getOrDefault(type, type.getMalus());
    }

    public void setPathfindingMalus(PathType type, float value) {
        malus.put(type, value);
    }

    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        return getBoundingBox().inflate(0.83, 0, 0.83).intersects(target.getBoundingBox());
    }

    public void setHomeTo(BlockPos pos, int radius) {
        homePosition = pos;
        homeRadius = radius;
    }

    public void clearHome() {
        homeRadius = -1;
    }

    public boolean hasHome() {
        return homeRadius != -1;
    }

    public BlockPos getHomePosition() {
        return homePosition;
    }

    public int getHomeRadius() {
        return homeRadius;
    }

    public boolean isWithinHome() {
        return !hasHome() || homePosition.distSqr(blockPosition()) < (double) homeRadius * homeRadius;
    }

    public boolean isLeashed() {
        return leashed;
    }

    public void setLeashed(boolean leashed) { // host:
        this.leashed = leashed;
    }

    public void dropLeash() {
        // Only clears the flag and drops no lead item, unlike Minecraft.
        leashed = false;
    }

    public void setPersistentAngerEndTime(long time) {
        angerEndTime = time;
    }

    /** Angry until the anger end time, for NeutralMob. */
    public boolean isAngry() {
        return angerEndTime > level().getGameTime();
    }

    public void setPersistentAngerTarget(@Nullable UUID target) {
        angerTarget = target;
    }

    public boolean dropFromGiftLootTable(ServerLevel level, ResourceKey<LootTable> table, BiConsumer<ServerLevel, ItemStack> drop) {
        var stacks = LootTable.byKey(table).roll(getRandom());
        stacks.forEach(stack -> drop.accept(level, stack));
        return !stacks.isEmpty();
    }
}
