package com.solvotra.faithfulfangs.client.wolf;

import com.solvotra.faithfulfangs.FaithfulFangs;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * Makes closed versions of a wolf's skin by recoloring its open eyes, once per skin.
 *
 * The eye positions are fixed pixel coordinates, scaled to the width of the skin. The cached
 * copies are dropped on a resource reload and made again when next asked for.
 */
public final class ClosedEyesTextures implements ResourceManagerReloadListener {

	/**
	 * Single shared cache, used as the reload listener and by every caller of get.
	 */
	public static final ClosedEyesTextures INSTANCE = new ClosedEyesTextures();

	/**
	 * The same skin gets different pixels painted for adults and babies, so both values are part
	 * of the key.
	 */
	private record Key(Identifier source, boolean baby) {
	}

	private final Map<Key, Identifier> cache = new HashMap<>();

	private ClosedEyesTextures() {
	}

	/** The closed-eyes version of a skin, made once and reused after that. */
	public Identifier get(Identifier source, boolean baby) {
		// A failed create returns the source id, and that result is cached too, so a broken skin
		// is not read again until the next reload.
		return this.cache.computeIfAbsent(new Key(source, baby), ClosedEyesTextures::create);
	}

	/** Resource packs may have changed the skin behind the cached copies, so they go. */
	@Override
	public void onResourceManagerReload(ResourceManager resourceManager) {
		Minecraft client = Minecraft.getInstance();
		for (Map.Entry<Key, Identifier> entry : this.cache.entrySet()) {
			// Fallback entries point at the source skin itself, which this class never registered,
			// so only its own copies are released.
			if (!entry.getValue().equals(entry.getKey().source())) {
				client.getTextureManager().release(entry.getValue());
			}
		}
		this.cache.clear();
	}

	private static Identifier create(Key key) {
		Minecraft client = Minecraft.getInstance();
		Identifier source = key.source();
		// Namespace and path of the source both go into the new path, so two skins never share an
		// id.
		Identifier id = Identifier.fromNamespaceAndPath(
				"faithful_fangs",
				"closed_eyes/" + (key.baby() ? "baby/" : "adult/") + source.getNamespace() + "/" + source.getPath());

		NativeImage texture = null;
		try (InputStream in = client.getResourceManager().open(source)) {
			texture = NativeImage.read(in);
			if (key.baby()) {
				closeBabyEyes(texture);
			} else {
				closeAdultEyes(texture);
			}
			client.getTextureManager().register(id, new DynamicTexture(id::toString, texture));
			return id;
		} catch (Exception e) {
			// Falls back to the unchanged skin, releasing the image read from it.
			if (texture != null) texture.close();
			FaithfulFangs.LOGGER.warn("Could not make a closed-eyes texture from {}", source, e);
			return source;
		}
	}

	/** For each eye: the column it starts at, and the column the lid color is taken from. */
	private static final int ADULT_BASE_WIDTH = 64;
	/**
	 * {4, 5}: columns 4 and 5 are painted, with the lid color read at (5, 6). {8, 8} takes its
	 * color from its own first column.
	 */
	private static final int[][] ADULT_EYES = {{4, 5}, {8, 8}};
	private static final int ADULT_UPPER_ROW = 5;
	private static final int ADULT_LOWER_ROW = 6;

	private static void closeAdultEyes(NativeImage texture) {
		// At least 1, so a skin narrower than 64 pixels still paints single pixels. A 128-wide
		// skin gives 2.
		int scale = Math.max(1, texture.getWidth() / ADULT_BASE_WIDTH);
		for (int[] eye : ADULT_EYES) {
			// Read before painting: for the second eye the lid column is also painted, so reading
			// later would return the new color.
			int lid = texture.getPixel(eye[1] * scale, ADULT_LOWER_ROW * scale);
			for (int x = eye[0]; x <= eye[0] + 1; x++) {
				// The upper row takes the color of the fur in the row above it.
				int furAbove = texture.getPixel(x * scale, (ADULT_UPPER_ROW - 1) * scale);
				fill(texture, x, ADULT_UPPER_ROW, scale, furAbove);
				fill(texture, x, ADULT_LOWER_ROW, scale, lid);
			}
		}
	}

	/** For each eye: the column the lid color is taken from, and the column that gets painted. */
	private static final int BABY_BASE_WIDTH = 32;
	private static final int[][] BABY_EYES = {{6, 5}, {9, 10}};
	private static final int BABY_ROW = 19;

	private static void closeBabyEyes(NativeImage texture) {
		// A 64-wide baby skin gives 2, so row 19 covers pixel rows 38 and 39.
		int scale = Math.max(1, texture.getWidth() / BABY_BASE_WIDTH);
		for (int[] eye : BABY_EYES) {
			int lid = texture.getPixel(eye[0] * scale, BABY_ROW * scale);
			fill(texture, eye[1], BABY_ROW, scale, lid);
		}
	}

	/**
	 * Paints a scale-by-scale block. Scale 2 at (4, 5) fills pixels x 8 to 9, y 10 to 11.
	 */
	private static void fill(NativeImage texture, int baseX, int baseY, int scale, int abgr) {
		for (int dx = 0; dx < scale; dx++) {
			for (int dy = 0; dy < scale; dy++) {
				texture.setPixel(baseX * scale + dx, baseY * scale + dy, abgr);
			}
		}
	}
}
