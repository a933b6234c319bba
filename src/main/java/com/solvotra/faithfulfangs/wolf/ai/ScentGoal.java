package com.solvotra.faithfulfangs.wolf.ai;

import com.solvotra.faithfulfangs.wolf.WolfScent;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Drives tracking: every sample, adds the owner's horizontal movement since the last sample
 * to the wolf's scent progress and starts the alert when {@link WolfScent} finds drops.
 *
 * Nothing is counted while no owner is sniffing or an alert is already running.
 */
public class ScentGoal extends Goal {
    private final Wolf wolf;
    private final ScentAlertGoal alert;

    private @Nullable Vec3 lastOwnerPos;
    private int nextSampleTick;

    public ScentGoal(Wolf wolf, ScentAlertGoal alert) {
        this.wolf = wolf;
        this.alert = alert;
        // No flags, so it shares priority 5 with ScentAlertGoal and never blocks or is blocked by
        // movement goals.
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        return this.wolf.isTame();
    }

    @Override
    public boolean canContinueToUse() {
        return this.wolf.isTame();
    }

    @Override
    public void tick() {
        // nextSampleTick starts at 0, so the first tick after starting samples at once.
        if (this.wolf.tickCount < this.nextSampleTick) {
            return;
        }
        // How often to count blocks walked and look for items nearby.
        this.nextSampleTick = this.wolf.tickCount + WolfScent.SAMPLE_TICKS;

        ServerPlayer owner = WolfScent.sniffingOwner(this.wolf);
        if (owner == null || this.alert.isAlerting()) {
            // Dropping the baseline means movement while not sniffing or during an alert is never
            // counted. The next sample only records a position.
            this.lastOwnerPos = null;
            return;
        }

        Vec3 ownerPos = owner.position();
        if (this.lastOwnerPos != null) {
            // Only horizontal travel counts. A move from (0,64,0) to (3,70,4) adds 5.
            WolfScent.addProgress(this.wolf, ownerPos.subtract(this.lastOwnerPos).horizontalDistance());
        }
        this.lastOwnerPos = ownerPos;

        List<ItemEntity> drops = WolfScent.tryFind(this.wolf);
        if (!drops.isEmpty()) {
            this.alert.alert(drops);
        }
    }
}
