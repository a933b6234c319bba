/*
 * Registers the gamemaster-only /faithfulfangs commands that inspect and change wolf bonds, dog
 * beds, upgrades and scent finds. Each handler needs a player as source and picks its target from
 * what that player is looking at: first a wolf found by a ray from the eyes out to REACH, then a
 * block hit by the same reach. It then reads or changes state through BondRegistry, BondManager,
 * WolfUpgrades and WolfScent and replies in chat. Failures go through fail, which returns 0;
 * successes return SINGLE_SUCCESS, except find, which returns how many wolves it changed.
 */
package com.solvotra.faithfulfangs.command;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.solvotra.faithfulfangs.block.DogBedBlockEntity;
import com.solvotra.faithfulfangs.bond.Bond;
import com.solvotra.faithfulfangs.bond.BondManager;
import com.solvotra.faithfulfangs.bond.BondRegistry;
import com.solvotra.faithfulfangs.bond.Recovery;
import com.solvotra.faithfulfangs.item.EngravedTag;
import com.solvotra.faithfulfangs.wolf.WolfData;
import com.solvotra.faithfulfangs.wolf.WolfScent;
import com.solvotra.faithfulfangs.wolf.WolfUpgrade;
import com.solvotra.faithfulfangs.wolf.WolfUpgrades;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Debug commands for the mod.
 *
 * They act on the wolf or bed the admin is looking at, or on the admin's wolves nearby.
 */
public final class FaithfulFangsCommand {

	/** How far the admin reaches to point at a wolf or a bed. */
	private static final double REACH = 8.0;
	/** How far from the admin the bind command looks for a free bed. */
	private static final int BED_SEARCH_RADIUS = 16;

	private FaithfulFangsCommand() {
	}

	/**
	 * The permission check on the root node covers every subcommand below it. A bare "debug" runs
	 * the info report, and "find" without "rare" passes false. The greedy string lets the name
	 * take the rest of the input, spaces included.
	 */
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(literal("faithfulfangs")
				.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))

				.then(literal("debug")
						.executes(context -> info(context.getSource()))

						.then(literal("bind")
								.then(argument("name", StringArgumentType.greedyString())
										.executes(context -> bind(context.getSource(), StringArgumentType.getString(context, "name")))))

						.then(literal("unbind")
								.executes(context -> unbind(context.getSource())))

						.then(literal("reset_upgrades")
								.executes(context -> resetUpgrades(context.getSource()))))

				.then(literal("find")
						.executes(context -> find(context.getSource(), false))
						.then(literal("rare")
								.executes(context -> find(context.getSource(), true)))));
	}

	// ------------------------------------------------------------------
	//  /faithfulfangs debug
	// ------------------------------------------------------------------

	private static int info(CommandSourceStack source) throws CommandSyntaxException {
		// Throws a CommandSyntaxException when the command is run by a non-player source such as
		// the console, since every lookup below needs the admin's position and view.
		ServerPlayer admin = source.getPlayerOrException();
		MinecraftServer server = source.getServer();
		BondRegistry registry = BondRegistry.get(server);

		send(source, header("Bonds in this world: " + registry.all().size()));
		for (Bond bond : registry.all()) {
			// "loaded" only means findLoadedWolf returned a wolf; the bond is listed either way.
			boolean loaded = BondManager.findLoadedWolf(server, bond.wolfId()) != null;
			send(source, Component.literal(" - " + bond.wolfName()
					+ ": bed " + describe(bond.bed())
					+ ", owner " + ownerName(server, bond.ownerId())
					+ ", wolf " + (loaded ? "loaded" : "not loaded")
					+ " [" + shortId(bond.wolfId()) + "]"));
		}

		// This section is printed only when there are recoveries waiting; "bed gone" marks a
		// recovery whose wolf no longer has a bond in the registry.
		if (!registry.recoveries().isEmpty()) {
			send(source, header("Waiting for their bed area to load: " + registry.recoveries().size()));
			for (Recovery recovery : registry.recoveries()) {
				send(source, Component.literal(" - " + recovery.wolfName()
						+ ", owner " + ownerName(server, recovery.ownerId())
						+ (registry.getByWolf(recovery.wolfId()) == null ? ", bed gone" : "")
						+ " [" + shortId(recovery.wolfId()) + "]"));
			}
		}

		// A looked-at wolf takes priority and its report ends the command here, so a bed behind
		// the wolf is not reported.
		Wolf wolf = lookedAtWolf(admin);
		if (wolf != null) {
			Bond bond = registry.getByWolf(wolf.getUUID());
			send(source, header("Wolf [" + shortId(wolf.getUUID()) + "]"));
			send(source, Component.literal(" tamed: " + wolf.isTame()
					+ (wolf.getOwnerReference() != null ? ", owner " + ownerName(server, wolf.getOwnerReference().getUUID()) : "")));
			send(source, Component.literal(" bond: " + (bond == null ? "none" : bond.wolfName() + " at " + describe(bond.bed()))));
			send(source, Component.literal(" name on wolf: " + (wolf.getCustomName() == null ? "none" : wolf.getCustomName().getString())
					+ ", name applied by bond: " + nullToNone(WolfData.getBondName(wolf))));
			// Scent and upgrade figures are shown only for tame wolves. The kill bonus is a
			// fraction turned into a percent, e.g. 0.15 prints as +15%.
			if (wolf.isTame()) {
				send(source, Component.literal(" scent: next find in " + Math.round(WolfScent.distanceLeft(wolf, false)) + " blocks"
						+ ", special bone in " + Math.round(WolfScent.distanceLeft(wolf, true)) + " blocks"
						+ ", kill bonus +" + Math.round(WolfScent.killBonus(wolf) * 100.0F) + "%"
						+ ", sniffing now: " + (WolfScent.sniffingOwner(wolf) != null ? "yes" : "no")));
				// Joins the upgrades as "id level" pairs: the first pair has no separator in
				// front, each later pair gets ", ".
				StringBuilder levels = new StringBuilder();
				for (WolfUpgrade upgrade : WolfUpgrade.values()) {
					levels.append(levels.isEmpty() ? "" : ", ").append(upgrade.id()).append(' ').append(WolfUpgrades.level(wolf, upgrade));
				}
				// Locale.ROOT keeps a dot as the decimal mark whatever the server locale, so a
				// speed of 0.3 prints as 0.300.
				send(source, Component.literal(" upgrades: " + levels
						+ " (max health " + Math.round(wolf.getMaxHealth())
						+ ", attack " + wolf.getAttributeValue(Attributes.ATTACK_DAMAGE)
						+ ", speed " + String.format(Locale.ROOT, "%.3f", wolf.getAttributeValue(Attributes.MOVEMENT_SPEED)) + ")"));
			}
			return Command.SINGLE_SUCCESS;
		}

		// The bed's own stored copy and the registry entry are printed side by side, so it shows
		// when the two disagree.
		BlockPos bedPos = lookedAtBlock(admin);
		if (bedPos != null && source.getLevel().getBlockEntity(bedPos) instanceof DogBedBlockEntity bed) {
			Bond bond = registry.getByBed(GlobalPos.of(source.getLevel().dimension(), bedPos));
			send(source, header("Dog Bed at " + bedPos.toShortString()));
			send(source, Component.literal(" bed copy: " + (bed.isBound() ? bed.getWolfName() + " [" + shortId(bed.getWolfId()) + "]" : "free")));
			send(source, Component.literal(" registry: " + (bond == null ? "free" : bond.wolfName() + " [" + shortId(bond.wolfId()) + "]")));
		}
		// Still a success when nothing was looked at, since the bond list has been printed.
		return Command.SINGLE_SUCCESS;
	}

	// ------------------------------------------------------------------
	//  /faithfulfangs debug bind <name>
	// ------------------------------------------------------------------

	private static int bind(CommandSourceStack source, String rawName) throws CommandSyntaxException {
		ServerPlayer admin = source.getPlayerOrException();
		Wolf wolf = lookedAtWolf(admin);
		if (wolf == null) {
			// The 8 in the message is REACH.
			return fail(source, "Look at a wolf (within 8 blocks).");
		}
		if (!wolf.isTame() || !wolf.isOwnedBy(admin)) {
			return fail(source, "That wolf is not yours.");
		}
		// Surrounding spaces are trimmed before the length check, so "  Rex " is stored as "Rex"
		// and a name of only spaces is refused.
		String name = rawName.trim();
		if (name.isEmpty() || name.length() > EngravedTag.MAX_NAME_LENGTH) {
			return fail(source, "The name must have 1 to 50 characters.");
		}

		ServerLevel level = source.getLevel();
		// The wolf's own id is passed so the bed it is already bound to still counts as free.
		BlockPos bedPos = findNearestFreeBed(level, admin.blockPosition(), wolf.getUUID());
		if (bedPos == null) {
			return fail(source, "No free Dog Bed within " + BED_SEARCH_RADIUS + " blocks.");
		}

		// bind can still refuse a bed that belongs to another wolf, and result.takenBy() then
		// names that wolf.
		BondManager.BindResult result = BondManager.bind(level, bedPos, wolf.getUUID(), admin.getUUID(), name);
		if (!result.success()) {
			return fail(source, "That bed already belongs to " + result.takenBy().wolfName() + ".");
		}
		// The old bed is reported as freed only when there was a previous bond and its block
		// position differs from the new bed's.
		String moved = result.previous() != null && !result.previous().bed().pos().equals(bedPos)
				? " The old bed at " + describe(result.previous().bed()) + " is free now." : "";
		send(source, Component.literal("Bound " + name + " to the Dog Bed at " + bedPos.toShortString() + "." + moved)
				.withStyle(ChatFormatting.GREEN));
		return Command.SINGLE_SUCCESS;
	}

	// ------------------------------------------------------------------
	//  /faithfulfangs debug unbind
	// ------------------------------------------------------------------

	private static int unbind(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer admin = source.getPlayerOrException();
		MinecraftServer server = source.getServer();

		// The wolf is found from a looked-at wolf, or, failing that, from the bond of a looked-at
		// bed in the admin's current dimension.
		UUID wolfId = null;
		Wolf wolf = lookedAtWolf(admin);
		if (wolf != null) {
			wolfId = wolf.getUUID();
		} else {
			BlockPos bedPos = lookedAtBlock(admin);
			if (bedPos != null) {
				Bond bond = BondRegistry.get(server).getByBed(GlobalPos.of(source.getLevel().dimension(), bedPos));
				if (bond != null) {
					wolfId = bond.wolfId();
				}
			}
		}
		if (wolfId == null) {
			return fail(source, "Look at a bound wolf or a bound Dog Bed.");
		}

		// unbind returns the removed bond, or null when the wolf had none.
		Bond removed = BondManager.unbind(server, wolfId);
		if (removed == null) {
			return fail(source, "That wolf has no bed.");
		}
		send(source, Component.literal("Removed the bond of " + removed.wolfName()
				+ " (bed at " + describe(removed.bed()) + ").").withStyle(ChatFormatting.YELLOW));
		return Command.SINGLE_SUCCESS;
	}

	// ------------------------------------------------------------------
	//  /faithfulfangs debug reset_upgrades
	// ------------------------------------------------------------------

	private static int resetUpgrades(CommandSourceStack source) throws CommandSyntaxException {
		ServerPlayer admin = source.getPlayerOrException();
		Wolf wolf = lookedAtWolf(admin);
		// One check covers a missing, untamed or foreign wolf, so all three get the same reply.
		if (wolf == null || !wolf.isTame() || !wolf.isOwnedBy(admin)) {
			return fail(source, "Look at one of your wolves (within 8 blocks).");
		}
		WolfUpgrades.reset(wolf);
		send(source, Component.literal("Upgrades cleared.").withStyle(ChatFormatting.YELLOW));
		return Command.SINGLE_SUCCESS;
	}

	// ------------------------------------------------------------------
	//  /faithfulfangs find [rare]
	// ------------------------------------------------------------------

	/** Makes a find due for the looked-at wolf, or else for the admin's wolves nearby. */
	private static int find(CommandSourceStack source, boolean rare) throws CommandSyntaxException {
		ServerPlayer admin = source.getPlayerOrException();
		Wolf lookedAt = lookedAtWolf(admin);
		// The radius is the scent range, the 24 blocks named in the reply.
		List<Wolf> wolves = lookedAt != null
				? List.of(lookedAt)
				: source.getLevel().getEntitiesOfClass(Wolf.class, admin.getBoundingBox().inflate(WolfScent.OWNER_RANGE),
				wolf -> wolf.isTame() && wolf.isOwnedBy(admin));

		// Ownership is checked again here because a looked-at wolf is taken as it is, while the
		// nearby search already filtered by owner.
		int count = 0;
		for (Wolf wolf : wolves) {
			if (wolf.isTame() && wolf.isOwnedBy(admin)) {
				WolfScent.makeDue(wolf, rare);
				count++;
			}
		}
		if (count == 0) {
			return fail(source, "Look at one of your wolves, or stand near them.");
		}
		send(source, Component.literal((rare ? "A special bone" : "A find") + " is due for " + count
						+ " wolf(s). Bonded wolves in Follow mode dig it up within 5 seconds, once they are calm, on the ground and within 24 blocks of you.")
				.withStyle(ChatFormatting.GREEN));
		// The result is the number of wolves changed, e.g. 3 for three wolves nearby, where the
		// other commands return SINGLE_SUCCESS.
		return count;
	}

	// ------------------------------------------------------------------
	//  Helpers
	// ------------------------------------------------------------------

	@Nullable
	private static Wolf lookedAtWolf(ServerPlayer admin) {
		// The ray runs from the eyes along the view for REACH blocks; the search box is the
		// player's box stretched along that ray and grown by 1 so wolves at its edge are tested,
		// and REACH * REACH (64) is the squared distance limit.
		Vec3 eye = admin.getEyePosition();
		Vec3 reach = admin.getViewVector(1.0F).scale(REACH);
		AABB search = admin.getBoundingBox().expandTowards(reach).inflate(1.0);
		EntityHitResult hit = ProjectileUtil.getEntityHitResult(admin, eye, eye.add(reach), search,
				entity -> entity instanceof Wolf, REACH * REACH);
		return hit != null && hit.getEntity() instanceof Wolf wolf ? wolf : null;
	}

	@Nullable
	private static BlockPos lookedAtBlock(ServerPlayer admin) {
		// The false argument leaves fluids out of the ray, so water or lava in the way does not
		// stop the hit; a miss gives null.
		var hit = admin.pick(REACH, 1.0F, false);
		return hit.getType() == HitResult.Type.BLOCK && hit instanceof BlockHitResult block ? block.getBlockPos() : null;
	}

	@Nullable
	private static BlockPos findNearestFreeBed(ServerLevel level, BlockPos center, UUID forWolf) {
		BondRegistry registry = BondRegistry.get(level.getServer());
		BlockPos best = null;
		double bestDistance = Double.MAX_VALUE;
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(-BED_SEARCH_RADIUS, -BED_SEARCH_RADIUS, -BED_SEARCH_RADIUS),
				center.offset(BED_SEARCH_RADIUS, BED_SEARCH_RADIUS, BED_SEARCH_RADIUS))) {
			if (!(level.getBlockEntity(pos) instanceof DogBedBlockEntity)) {
				continue;
			}
			var occupant = registry.getByBed(GlobalPos.of(level.dimension(), pos));
			if (occupant != null && !occupant.wolfId().equals(forWolf)) {
				continue; // taken by another wolf
			}
			// Squared distance orders beds the same way as real distance, without a square root.
			double distance = pos.distSqr(center);
			if (distance < bestDistance) {
				bestDistance = distance;
				// betweenClosed reuses one mutable position as it iterates, so the kept position
				// must be copied with immutable().
				best = pos.immutable();
			}
		}
		return best;
	}

	private static String describe(GlobalPos pos) {
		// Gives e.g. "10, 64, -3 (minecraft:overworld)".
		return pos.pos().toShortString() + " (" + pos.dimension().identifier() + ")";
	}

	private static String ownerName(MinecraftServer server, UUID ownerId) {
		// Only players online right now have a name to show; offline owners are shown by their
		// short id.
		ServerPlayer owner = server.getPlayerList().getPlayer(ownerId);
		return owner != null ? owner.getGameProfile().name() : shortId(ownerId);
	}

	private static String shortId(@Nullable UUID id) {
		// Keeps the first 8 characters, the first group of the UUID, e.g. "123e4567" from
		// "123e4567-e89b-12d3-a456-426614174000".
		return id == null ? "none" : id.toString().substring(0, 8);
	}

	private static String nullToNone(@Nullable String value) {
		return value == null ? "none" : value;
	}

	private static MutableComponent header(String text) {
		return Component.literal("[Faithful Fangs] " + text).withStyle(ChatFormatting.GOLD);
	}

	private static void send(CommandSourceStack source, Component message) {
		// The false argument keeps the message from being broadcast to other operators.
		source.sendSuccess(() -> message, false);
	}

	private static int fail(CommandSourceStack source, String message) {
		// Returning 0 makes the command result count as a failure.
		source.sendFailure(Component.literal(message));
		return 0;
	}
}
