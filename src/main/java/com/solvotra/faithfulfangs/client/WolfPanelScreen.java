package com.solvotra.faithfulfangs.client;

import com.solvotra.faithfulfangs.menu.WolfPanelMenu;
import com.solvotra.faithfulfangs.wolf.WolfMode;
import com.solvotra.faithfulfangs.wolf.WolfStance;
import com.solvotra.faithfulfangs.wolf.WolfUpgrade;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * The Wolf Panel screen. Server state flows in through the {@link WolfPanelMenu}; every button
 * click is sent as a single button id — mode ids start at 0, stance ids at 10 and upgrade ids
 * at 20.
 *
 * <p>The left half follows vanilla's inventory screen (entity preview + player inventory); the
 * right half has two pages on one surface: the default controls view, and an upgrades view
 * swapped in by a button so neither crowds the other.
 */
public class WolfPanelScreen extends AbstractContainerScreen<WolfPanelMenu> {

  private static final Identifier BACKGROUND = Identifier.fromNamespaceAndPath("faithful_fangs",
      "textures/gui/wolf_panel.png");

  private static final int TEXTURE_WIDTH = 512;
  private static final int TEXTURE_HEIGHT = 256;

  // Vanilla's heart sprites from the GUI sprite atlas.
  private static final Identifier HEART_CONTAINER =
      Identifier.withDefaultNamespace("hud/heart/container");
  private static final Identifier HEART_FULL =
      Identifier.withDefaultNamespace("hud/heart/full");
  private static final Identifier HEART_HALF =
      Identifier.withDefaultNamespace("hud/heart/half");

  // Panel size.
  private static final int WIDTH = 248 + 14;
  private static final int HEIGHT = 166 + 4;
  /** Width of the vanilla-style left half (entity preview + player inventory). */
  private static final int LEFT_WIDTH = 176;

  // Text colors (ARGB).
  private static final int LABEL_COLOR = 0xFF404040;
  private static final int SLEEPING_COLOR = 0xFF3F5FA0;
  private static final int MAX_COLOR = 0xFFFFAA00;

  // Left column.
  private static final int INFO_X = 88;
  private static final int PREVIEW_X0 = 28;
  private static final int PREVIEW_X1 = 80;
  /** The shifted inventory label, just above the player inventory. */
  private static final int INVENTORY_LABEL_Y = 74;

  // Right column (shared by both pages).
  private static final int COLUMN_X = LEFT_WIDTH + 5;
  /**
   * 262 - 176 - 12 = 74 px wide, starting at x = 181. The buy button column therefore starts at
   * 181 + 74 - 24 = 231.
   */
  private static final int COLUMN_WIDTH = WIDTH - LEFT_WIDTH - 12;
  private static final int BUTTON_HEIGHT = 18;
  private static final int BUTTON_STEP = BUTTON_HEIGHT + 1;

  // Controls page — a label above each button group.
  private static final int MODE_LABEL_Y = 6;
  private static final int MODE_BUTTONS_Y = 16;
  /**
   * With three buttons per group: stance label at 16 + 3 * 19 + 3 = 76, stance buttons at 86,
   * toggle at 86 + 57 + 3 = 146. More constants would push groups into each other.
   */
  private static final int STANCE_LABEL_Y = MODE_BUTTONS_Y + 3 * BUTTON_STEP + 3;
  private static final int STANCE_BUTTONS_Y = STANCE_LABEL_Y + 10;
  private static final int TOGGLE_Y = STANCE_BUTTONS_Y + 3 * BUTTON_STEP + 3;

  // Upgrades page: one row per upgrade — icon + name, a pip strip (5 pips), and a buy button
  // showing the next level's bone cost.
  private static final int UPGRADE_ROWS_Y = 16;
  private static final int UPGRADE_ROW_STEP = 31;
  private static final int UPGRADE_BUTTON_WIDTH = 24;
  private static final int UPGRADE_BUTTON_X = COLUMN_X + COLUMN_WIDTH - UPGRADE_BUTTON_WIDTH;

  // Sprite coordinates on the template sheet.
  private static final int SPRITES_U = 268;
  private static final int ICONS_V = 0;
  private static final int ICON_SIZE = 9;
  private static final int PIPS_V = 12;
  private static final int PIP_SIZE = 6;

  private final Map<WolfMode, Button> modeButtons = new EnumMap<>(WolfMode.class);
  private final Map<WolfStance, Button> stanceButtons = new EnumMap<>(WolfStance.class);
  private final Map<WolfUpgrade, UpgradeButton> upgradeButtons =
      new EnumMap<>(WolfUpgrade.class);
  private @Nullable Button toggleButton;
  private boolean showUpgrades;

  // Last mouse position, remembered for the entity preview.
  private float xMouse;
  private float yMouse;

  public WolfPanelScreen(WolfPanelMenu menu, Inventory inventory, Component title) {
    super(menu, inventory, title, WIDTH, HEIGHT);
    // This moves the vanilla "Inventory" label to y = 74, just above the player inventory.
    this.inventoryLabelY = INVENTORY_LABEL_Y;
  }

  @Override
  protected void init() {
    super.init();
    // init runs again whenever the screen is rebuilt, such as on resize. Clearing the maps drops
    // buttons from the old layout before new ones are added.
    modeButtons.clear();
    stanceButtons.clear();
    upgradeButtons.clear();

    int buttonX = leftPos + COLUMN_X;
    int y = topPos + MODE_BUTTONS_Y;
    for (WolfMode mode : WolfMode.values()) {
      // Button ids are split into bases 0, 10 and 20, so they stay distinct only while WolfMode
      // and WolfStance each have at most ten constants.
      int buttonId = WolfPanelMenu.MODE_BUTTONS + mode.ordinal();
      modeButtons.put(mode, addRenderableWidget(
          Button.builder(Component.translatable(mode.translationKey()),
                  button -> sendClick(buttonId))
              .bounds(buttonX, y, COLUMN_WIDTH, BUTTON_HEIGHT).build()));
      y += BUTTON_STEP;
    }
    y = topPos + STANCE_BUTTONS_Y;
    for (WolfStance stance : WolfStance.values()) {
      int buttonId = WolfPanelMenu.STANCE_BUTTONS + stance.ordinal();
      stanceButtons.put(stance, addRenderableWidget(
          Button.builder(Component.translatable(stance.translationKey()),
                  button -> sendClick(buttonId))
              .bounds(buttonX, y, COLUMN_WIDTH, BUTTON_HEIGHT)
              .tooltip(Tooltip.create(Component.translatable(stance.translationKey() + ".tooltip")))
              .build()));
      y += BUTTON_STEP;
    }

    // One compact buy button per upgrade row.
    for (WolfUpgrade upgrade : WolfUpgrade.values()) {
      int buttonId = WolfPanelMenu.UPGRADE_BUTTONS + upgrade.ordinal();
      // The button sits 10 px into its row and is 20 px tall, so it ends at row + 30, just before
      // the next row starts 31 px down.
      upgradeButtons.put(upgrade, addRenderableWidget(new UpgradeButton(leftPos + UPGRADE_BUTTON_X,
          topPos + rowY(upgrade) + 10,
          Component.translatable(upgrade.translationKey()),
          button -> sendClick(buttonId))));
    }

    // Flipping the page updates buttons at once, so the hidden page's buttons stop taking clicks
    // before the next tick.
    toggleButton = addRenderableWidget(Button.builder(Component.empty(), button -> {
          showUpgrades = !showUpgrades;
          updateButtons();
        })
        .bounds(buttonX, topPos + TOGGLE_Y, COLUMN_WIDTH, BUTTON_HEIGHT).build());
    updateButtons();
  }

  private static int rowY(WolfUpgrade upgrade) {
    return UPGRADE_ROWS_Y + upgrade.ordinal() * UPGRADE_ROW_STEP;
  }

  @Override
  protected void containerTick() {
    super.containerTick();
    updateButtons();
  }

  /** Syncs buttons with the synced menu data and the local player's inventory. */
  private void updateButtons() {
    if (toggleButton != null) {
      toggleButton.setMessage(Component.translatable(showUpgrades
          ? "screen.faithful_fangs.wolf_panel.back"
          : "screen.faithful_fangs.wolf_panel.upgrades_button"));
    }

    WolfMode currentMode = menu.getMode();
    for (Map.Entry<WolfMode, Button> entry : modeButtons.entrySet()) {
      WolfMode mode = entry.getKey();
      Button button = entry.getValue();
      button.visible = !showUpgrades;
      button.setMessage(label(mode.translationKey(), mode == currentMode));
      // "Stay Home" needs a bed; until one is set the button is disabled and explains why.
      boolean available = mode != WolfMode.STAY_HOME || menu.hasBed();
      button.active = available;
      button.setTooltip(Tooltip.create(Component.translatable(available
          ? mode.translationKey() + ".tooltip"
          : mode.translationKey() + ".needs_bed")));
    }

    WolfStance currentStance = menu.getStance();
    for (Map.Entry<WolfStance, Button> entry : stanceButtons.entrySet()) {
      entry.getValue().visible = !showUpgrades;
      entry.getValue().setMessage(label(entry.getKey().translationKey(),
          entry.getKey() == currentStance));
    }

    // The player may be null; the next tick catches up.
    @Nullable LocalPlayer player = minecraft.player;
    for (Map.Entry<WolfUpgrade, UpgradeButton> entry : upgradeButtons.entrySet()) {
      WolfUpgrade upgrade = entry.getKey();
      UpgradeButton button = entry.getValue();
      int level = menu.getUpgradeLevel(upgrade);
      // The buy button is hidden at level 5, so cost() is only asked for levels 1 to 5. The "max"
      // label is drawn in its place.
      button.visible = showUpgrades && level < WolfUpgrade.MAX_LEVEL;
      // With no player, cost, active state and tooltip keep their last values. Right after init
      // the bone stack is empty, so only the plain sprite shows.
      if (button.visible && player != null) {
        // This is the price of the next level, not the one already reached.
        WolfUpgrade.Cost cost = WolfUpgrade.cost(level + 1);
        button.setCost(cost.item(), cost.count());
        button.active = cost.canPay(player);
        button.setTooltip(Tooltip.create(upgradeTooltip(upgrade, level, cost, player)));
      }
    }
  }

  /** Tooltip for an upgrade buy button: the resulting tier, gain, cost, and inventory status. */
  private static Component upgradeTooltip(WolfUpgrade upgrade, int level,
                                          WolfUpgrade.Cost cost, Player player) {
    Component name = Component.translatable(upgrade.translationKey());
    MutableComponent text = Component.translatable(
        "screen.faithful_fangs.wolf_panel.upgrade.next", name, level + 1);
    text.append("\n").append(Component.translatable(
        upgrade.translationKey() + ".gain", upgrade.displayTotal(level + 1))
        .withStyle(ChatFormatting.GRAY));
    Component bones = boneName(cost.item(), cost.count());
    if (cost.canPay(player)) {
      text.append("\n").append(Component.translatable(
          "screen.faithful_fangs.wolf_panel.upgrade.cost", cost.count(), bones)
          .withStyle(ChatFormatting.GRAY));
    } else {
      text.append("\n").append(Component.translatable(
          "screen.faithful_fangs.wolf_panel.upgrade.missing",
          cost.count(), bones, WolfUpgrade.countBones(player, cost.item()))
          .withStyle(ChatFormatting.RED));
    }
    return text;
  }

  private static Component boneName(Item bone, int count) {
    String key = bone.getDescriptionId();
    // Only a count of exactly 1 uses the singular key. Every other count, including 0, uses the
    // ".plural" key.
    return Component.translatable(count == 1 ? key : key + ".plural");
  }

  private static Component label(String key, boolean selected) {
    MutableComponent text = Component.translatable(key);
    return selected ? text.withStyle(ChatFormatting.YELLOW) : text;
  }

  private void sendClick(int buttonId) {
    // Without a game mode the click is dropped and nothing reaches the server.
    if (minecraft.gameMode != null) {
      minecraft.gameMode.handleInventoryButtonClick(menu.containerId, buttonId);
    }
  }

  // --- Rendering -------------------------------------------------------------------------

  @Override
  public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                 float partialTick) {
    // The position is stored before super so the preview drawn in this frame uses it.
    xMouse = mouseX;
    yMouse = mouseY;
    super.extractRenderState(graphics, mouseX, mouseY, partialTick);
  }

  @Override
  public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                float partialTick) {
    super.extractBackground(graphics, mouseX, mouseY, partialTick);

    // Left half for the preview + stats, right half for the controls.
    graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0, 0,
        imageWidth, imageHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);

    @Nullable LivingEntity wolf = findWolf();
    if (wolf != null) {
      // The preview follows the cursor like vanilla's.
      InventoryScreen.extractEntityInInventoryFollowsMouse(graphics,
          leftPos + PREVIEW_X0, topPos + 18,
          leftPos + PREVIEW_X1, topPos + 70,
          30, 0.0625f, xMouse, yMouse, wolf);
    }
  }

  @Override
  protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
    graphics.text(font, title, titleLabelX, titleLabelY, LABEL_COLOR, false);
    if (menu.isSleeping()) {
      Component sleeping = Component.translatable("screen.faithful_fangs.wolf_panel.sleeping");
      // The sleeping label is right-aligned to x = 176 - 8 = 168, on the title's line.
      graphics.text(font, sleeping, LEFT_WIDTH - 8 - font.width(sleeping),
          titleLabelY, SLEEPING_COLOR, false);
    }

    int heartRows = extractHearts(graphics);
    // The bed text goes below the hearts but never above y = 44. One heart row gives 19 + 10 + 3 =
    // 32, which is raised to 44; three rows give 52.
    extractBed(graphics, Math.max(BED_MIN_Y, INFO_HEAD_Y + heartRows * HEART_ROW_STEP + 3));

    graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, LABEL_COLOR, false);

    if (showUpgrades) {
      extractUpgrades(graphics);
    } else {
      graphics.text(font, Component.translatable("screen.faithful_fangs.wolf_panel.mode"),
          COLUMN_X + 1, MODE_LABEL_Y, LABEL_COLOR, false);
      graphics.text(font, Component.translatable("screen.faithful_fangs.wolf_panel.stance"),
          COLUMN_X + 1, STANCE_LABEL_Y, LABEL_COLOR, false);
    }
  }

  // Layout of the info column beside the preview.
  private static final int INFO_HEAD_Y = 19;
  /** Lowest starting row for the bed text. */
  private static final int BED_MIN_Y = 44;
  private static final int HEART_ROW_STEP = 10;

  /** Vanilla-style hearts of the wolf's health, wrapping into rows; returns the rows drawn. */
  private int extractHearts(GuiGraphicsExtractor graphics) {
    int health = menu.getHealth(); // points: 2 per full heart
    int hearts = (menu.getMaxHealth() + 1) / 2; // round up so an odd max health still gets a heart
    for (int i = 0; i < hearts; i++) {
      // Hearts step 8 px, ten to a row. Heart 12 lands at x = 88 + 2 * 8 = 104, y = 19 + 10 = 29.
      int x = INFO_X + (i % 10) * (ICON_SIZE - 1);
      int y = INFO_HEAD_Y + (i / 10) * HEART_ROW_STEP;
      graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HEART_CONTAINER, x, y, ICON_SIZE, ICON_SIZE);
      // This is the health left for this heart. With health 7 and i = 3, points = 1, so heart 3 is
      // drawn half full.
      int points = health - i * 2;
      if (points >= 2) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HEART_FULL, x, y, ICON_SIZE, ICON_SIZE);
      } else if (points == 1) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HEART_HALF, x, y, ICON_SIZE, ICON_SIZE);
      }
    }
    // Rows are rounded up: 0 hearts gives 0 rows, 10 gives 1, and 11 gives 2.
    return (hearts + 9) / 10;
  }

  /** The wolf's bed dimension and position below the hearts, starting at {@code y}. */
  private void extractBed(GuiGraphicsExtractor graphics, int y) {
    WolfPanelMenu.BedInfo bed = menu.getBed();
    // The "no bed" text is shown unless the menu both supplies bed info and reports a bed.
    if (bed != null && menu.hasBed()) {
      graphics.text(font, Component.translatable("screen.faithful_fangs.wolf_panel.bed",
              dimensionName(bed.dimension())), INFO_X, y, LABEL_COLOR, false);
      BlockPos pos = bed.pos();
      graphics.text(font, Component.literal(pos.getX() + ", " + pos.getY() + ", " + pos.getZ()),
          INFO_X, y + 10, LABEL_COLOR, false);
    } else {
      graphics.text(font, Component.translatable("screen.faithful_fangs.wolf_panel.no_bed"),
          INFO_X, y, LABEL_COLOR, false);
    }
  }

  private void extractUpgrades(GuiGraphicsExtractor graphics) {
    graphics.text(font, Component.translatable("screen.faithful_fangs.wolf_panel.upgrades"),
        COLUMN_X + 1, MODE_LABEL_Y, LABEL_COLOR, false);
    for (WolfUpgrade upgrade : WolfUpgrade.values()) {
      int y = rowY(upgrade);
      if (upgrade == WolfUpgrade.HEALTH) {
        // Vanilla's own heart — the health stat reads instantly.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, HEART_FULL, COLUMN_X + 1, y, ICON_SIZE, ICON_SIZE);
      } else {
        // The icon strip has no slot for ordinal 0, so this relies on HEALTH being the first
        // constant. For example, ordinal 2 reads u = 268 + (2 - 1) * 9 = 277.
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, COLUMN_X + 1, y,
            SPRITES_U + (upgrade.ordinal() - 1) * ICON_SIZE, ICONS_V,
            ICON_SIZE, ICON_SIZE, TEXTURE_WIDTH, TEXTURE_HEIGHT);
      }
      graphics.text(font, Component.translatable(upgrade.translationKey()),
          COLUMN_X + 1 + ICON_SIZE + 3, y + 1, LABEL_COLOR, false);

      // One pip per level; lit pips use the sprite for their tier.
      int level = menu.getUpgradeLevel(upgrade);
      for (int i = 0; i < WolfUpgrade.MAX_LEVEL; i++) {
        // Unlit pips use the slot at SPRITES_U, and lit pips use slot pipSprite * 6. At level 3,
        // pips 0-1 read u = 274, pip 2 reads u = 280, and pips 3-4 stay at 268.
        int u = SPRITES_U + (i < level ? pipSprite(i + 1) * PIP_SIZE : 0);
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND,
            COLUMN_X + 1 + i * (PIP_SIZE + 1), y + 16, u, PIPS_V,
            PIP_SIZE, PIP_SIZE, TEXTURE_WIDTH, TEXTURE_HEIGHT);
      }

      if (level >= WolfUpgrade.MAX_LEVEL) {
        Component max = Component.translatable("screen.faithful_fangs.wolf_panel.max");
        graphics.text(font, max, UPGRADE_BUTTON_X
            + (UPGRADE_BUTTON_WIDTH - font.width(max)) / 2, y + 15, MAX_COLOR, false);
      }
    }
  }

  /** The pip sprite index for a reached level: 1 for levels 1-2, 2 for 3-4, 3 above. */
  private static int pipSprite(int level) {
    return level <= 2 ? 1 : (level <= 4 ? 2 : 3);
  }

  /** A short name for a dimension id — translated for vanilla's three, raw id otherwise. */
  private static Component dimensionName(Identifier dimension) {
    // Dimensions from other namespaces fall through to the raw id.
    if ("minecraft".equals(dimension.getNamespace())) {
      switch (dimension.getPath()) {
        case "overworld", "the_nether", "the_end":
          return Component.translatable(
              "screen.faithful_fangs.wolf_panel.dimension." + dimension.getPath());
        default:
          break;
      }
    }
    return Component.literal(dimension.toString());
  }

  private @Nullable LivingEntity findWolf() {
    if (minecraft.level == null) {
      return null;
    }
    // An id with no loaded entity, or one that is not living, gives null, and the preview is
    // skipped.
    return minecraft.level.getEntity(menu.getWolfEntityId()) instanceof LivingEntity living
        ? living : null;
  }

  /**
   * A button that draws the next level's bone cost (item + count) centered on the vanilla
   * button sprite, so hover/disabled states match the controls.
   */
  private static final class UpgradeButton extends Button {
    private ItemStack bone = ItemStack.EMPTY;
    private int count;

    UpgradeButton(int x, int y, Component narration, OnPress onPress) {
      // Height 20 rather than BUTTON_HEIGHT gives the item icon and its count room inside the
      // sprite.
      super(x, y, UPGRADE_BUTTON_WIDTH, 20, narration, onPress, DEFAULT_NARRATION);
    }

    void setCost(Item item, int amount) {
      // setCost runs every tick, so the stack is only rebuilt when the cost item changes.
      if (!bone.is(item)) {
        bone = new ItemStack(item);
      }
      count = amount;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                   float partialTick) {
      extractDefaultSprite(graphics);
      if (!bone.isEmpty()) {
        // A 16 px item is centred in the 24 px button at x + 4.
        int x = getX() + (getWidth() - 16) / 2;
        int y = getY() + 2;
        graphics.item(bone, x, y);
        // The count is passed as decoration text, so the stack itself is never resized to match
        // it.
        graphics.itemDecorations(Minecraft.getInstance().font, bone, x, y, String.valueOf(count));
      }
    }
  }
}
