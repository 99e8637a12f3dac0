/*
 * Lets a player edit a list of armor-trim rules and writes them back as pipe-separated strings
 * through the client config. Each rule maps an equipment slot and a trim pattern, a material or
 * both to a mob effect. Rules are parsed once in the constructor into an in-memory list. Every
 * add, delete, pick or scroll changes that list or the scroll index, then rebuilds button rows for
 * the visible window only. Choosing an ID opens a nested picker screen whose confirm callback
 * writes into the captured rule and returns here, which runs init again; choices come from live
 * registries, then built-in ones, then, for patterns and materials, resource listings, then fixed
 * ID lists.
 */
package net.ixdara.retrofantasy.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.armortrim.TrimPattern;

/**
 * Row widgets exist only for rule indices scrollIndex up to scrollIndex + rowsVisible. So
 * rowWidgets.get(i - scrollIndex) is valid only while scrollIndex, rowsVisible and the list size
 * are unchanged since the last rebuildAllWidgets.
 */
public class RulesConfigScreen extends Screen {
    // ====== Data model ======
    private static class Rule {
        String slot = "any";             // any, head, chest, legs, feet
        String kind = "pattern";         // pattern, material, combo
        @Nullable String pattern;        // ID
        @Nullable String material;       // ID
        @Nullable String effect;         // ID

        /**
         * Writes the five fields in parse order with " | " separators and empty text for null,
         * e.g. "head | combo | minecraft:coast | minecraft:gold | minecraft:speed"; parse trims
         * each field, so the padding spaces round-trip.
         */
        String serialize() {
            return String.format(Locale.ROOT, "%s | %s | %s | %s | %s",
                    slot,
                    kind,
                    pattern == null ? "" : pattern,
                    material == null ? "" : material,
                    effect == null ? "" : effect);
        }
    }

    /**
     * Screen re-shown by onClose, which both Cancel and Save & Close end with.
     */
    private final Screen parent;
    /**
     * Source of the raw rule strings in the constructor and target of setRulesListAndSave when
     * saving.
     */
    private final CClientRF cfg;
    /**
     * Working copy edited in place; nothing reaches cfg until Save & Close passes validation.
     */
    private final List<Rule> rules = new ArrayList<>();

    // Dynamic layout
    private static final int PADDING = 8;
    private static final int HEADER_GAP = 14; // space below header labels
    private static final int FOOTER_H = 28;   // space for bottom buttons
    private static final int COL_GAP = 6;

    // Row heights
    private static final int ROW_H_NORMAL = 22;
    /**
     * Compact rows are 12px taller than normal ones so render can draw a grey summary line under
     * the 22px buttons of each row.
     */
    private static final int ROW_H_COMPACT = ROW_H_NORMAL + 12;
    private static final int ROW_GAP = 4;
    private static final int ICON_ITEM = 16;
    /**
     * Item icons are 16px and effect textures 18px; the larger one plus ICON_TEXT_PAD sets the
     * label pad in the table, and each also sets the name indent in picker rows.
     */
    private static final int ICON_EFF = 18;
    private static final int ICON_TEXT_PAD = 6; // gap between icon and label text

    // Narrow-width mode
    private int colSlotW, colKindW, colKeyW, colEffectW, colDelW;
    /**
     * Set by computeLayout when the minimum column widths do not fit; render then adds a summary
     * line per row.
     */
    private boolean compactMode = false;
    /**
     * Vertical step between row tops excluding ROW_GAP; the buttons themselves stay ROW_H_NORMAL
     * tall in both modes.
     */
    private int rowHeight = ROW_H_NORMAL;

    // Virtualization (only build rows for visible window; scroll via wheel)
    private int scrollIndex = 0;         // top row index
    /**
     * Number of rows built and drawn; computeLayout keeps it between 3 and 12 whatever the window
     * height.
     */
    private int rowsVisible = 8;         // computed at init/resize

    // Area
    private int tableLeft, tableTop, tableRight, tableBottom;

    // Widgets
    private final List<RowWidgets> rowWidgets = new ArrayList<>();
    private Button addBtn, saveBtn, cancelBtn;

    // Missing-field heads-up popup
    private String errorBanner = null;

    // Theme
    private Integer prevMenuBlur = null;

    // Placeholder left padding for picker labels so button text starts after the icon area
    private String labelLeftPad = "";

    /**
     * Allowed slot and kind values, in the order the cycle buttons step through them; parse maps
     * anything else to the first entry of each list.
     */
    private static final List<String> SLOT_VALUES = List.of("any","head","chest","legs","feet");
    private static final List<String> KIND_VALUES = List.of("pattern","material","combo");

    private static class RowWidgets {
        CycleButton<String> slotBtn, kindBtn; // display-only mode below
        Button patternPick, materialPick, effectPick;
        Button deleteBtn;
        /**
         * Index into rules, not into rowWidgets; the delete handler reads it so the correct rule
         * goes even when the table is scrolled.
         */
        int globalIndex;
        String patText;   // full string for tooltip
        String matText;   // full string for tooltip
        String effText;   // full string for tooltip
    }

    /**
     * Lines that fail parse are dropped, so a later save rewrites the config without them.
     */
    public RulesConfigScreen(Screen parent, CClientRF cfg) {
        super(Component.literal("Armor Trim Rules"));
        this.parent = parent;
        this.cfg = cfg;

        // parse existing
        List<String> raw = cfg.getRulesList();
        if (raw != null) {
            for (String line : raw) {
                Rule r = parse(line);
                if (r != null) rules.add(r);
            }
        }
    }

    /**
     * Splits on '|' with limit -1 so trailing empty fields survive:
     * "any|pattern|minecraft:coast||" yields five parts, but the empty effect becomes null and the
     * line is rejected. Fields past the fifth are ignored, and unknown slot or kind text falls
     * back to any or pattern instead of rejecting.
     */
    private static @Nullable Rule parse(String line) {
        if (line == null) return null;
        String[] p = line.split("\\|", -1);
        if (p.length < 5) return null; // effect required
        Rule r = new Rule();
        r.slot    = normalizeSlot(p[0]);
        r.kind    = normalizeKind(p[1]);
        r.pattern = trimToNull(p[2]);
        r.material= trimToNull(p[3]);
        r.effect  = trimToNull(p[4]);
        if (r.effect == null) return null;
        // Same requirements validateAll enforces before saving, so a rule accepted here passes
        // validation unchanged.
        if ("pattern".equals(r.kind)  && r.pattern  == null) return null;
        if ("material".equals(r.kind) && r.material == null) return null;
        if ("combo".equals(r.kind)    && (r.pattern == null || r.material == null)) return null;
        return r;
    }

    private static String normalizeSlot(String s){ s = safeLower(s); return SLOT_VALUES.contains(s) ? s : "any"; }
    private static String normalizeKind(String s){ s = safeLower(s); return KIND_VALUES.contains(s) ? s : "pattern"; }
    /**
     * Null becomes empty text, which neither value list contains, so normalizeSlot and
     * normalizeKind map it to their defaults.
     */
    private static String safeLower(String s){ return s==null? "": s.trim().toLowerCase(Locale.ROOT); }
    /**
     * Blank or whitespace-only fields become null, so the required-field checks treat them as
     * unset.
     */
    private static @Nullable String trimToNull(String s){ if (s == null) return null; s = s.trim(); return s.isEmpty()? null : s; }

    @Override
    protected void init() {
        // The background blur option is set to 0 while this screen is shown; any exception here is
        // swallowed so opening still proceeds.
        try {
            Options opt = Minecraft.getInstance().options;
            if (opt != null && opt.menuBackgroundBlurriness() != null) {
                // init runs again after returning from a picker; keep the original value
                if (this.prevMenuBlur == null) this.prevMenuBlur = opt.menuBackgroundBlurriness().get();
                opt.menuBackgroundBlurriness().set(0);
            }
        } catch (Throwable ignored) {}
        // Layout must come first, because rebuildAllWidgets places rows using the column widths,
        // tableTop and rowsVisible computed there.
        computeLayout();
        rebuildAllWidgets();
    }

    /**
     * Recomputes columns and visible-row count for the new size and rebuilds rows, which also
     * pulls scrollIndex back into range.
     */
    @Override
    public void resize(Minecraft mc, int w, int h) {
        super.resize(mc, w, h);
        computeLayout();
        rebuildAllWidgets();
    }

    // ====== Layout math ======
    private void computeLayout() {
        // Horizontal columns
        int usableW = width - PADDING*3;
        // Minimum widths for slot, kind, pattern and material (both minKey), effect and delete,
        // plus 24px of gaps, add up to needed = 280px.
        int minSlot = 20, minKind = 36, minKey = 60, minEff = 60, del = 20, gaps = 24;
        int needed = minSlot + minKind + minKey + minKey + minEff + del + gaps;
        // Below 280px of usable width every column shrinks by one factor, e.g. usableW 226 gives
        // scale (226-24)/256 ≈ 0.79, so slot 15, kind 28, each key column 47, effect 47 and delete
        // 15.
        if (usableW < needed) {
            compactMode = true;
            rowHeight = ROW_H_COMPACT;
            float scale = (usableW - gaps) / (float) (needed - gaps); // shrink the minimums to fit the width
            colSlotW = (int) (minSlot * scale); colKindW = (int) (minKind * scale); colKeyW = (int) (minKey * scale); colEffectW = (int) (minEff * scale); colDelW = (int) (del * scale);
        } else {
            compactMode = false;
            rowHeight = ROW_H_NORMAL;
            // Extra width is shared in weights 1:1:2:2:3 over slot, kind, pattern, material and
            // effect while delete stays fixed; a 400px-wide screen has usableW 376 and extra 96,
            // giving slot 31, kind 47, pattern and material 81 each, effect 92.
            int extra = Math.max(0, usableW - needed);
            float wSum = 1 + 1 + 2 + 2 + 3;
            colSlotW  = minSlot + Math.round(extra * (1 / wSum));
            colKindW  = minKind + Math.round(extra * (1 / wSum));
            colKeyW   = minKey  + Math.round(extra * (2 / wSum));
            colEffectW= minEff  + Math.round(extra * (3 / wSum));
            colDelW   = del;
        }

        // Vertical bounds (table area between header labels and footer buttons)
        tableLeft = PADDING*2;
        // tableTop lies below the title at y 8 and the header labels, which render draws at
        // PADDING + 10.
        tableTop  = PADDING + HEADER_GAP + 10;
        tableRight= width - PADDING - 8; // leave space for scrollbar etc.
        tableBottom = height - FOOTER_H - PADDING;

        int usableH = tableBottom - tableTop;
        int stride = rowHeight + ROW_GAP;
        // The last row needs no trailing gap, hence adding ROW_GAP once: a 240px-high screen has
        // tableTop 32 and tableBottom 204, so (172 + 4) / 26 = 6 rows in normal mode, then clamped
        // to 3..12.
        rowsVisible = Math.max(3, Math.min(12, (usableH + ROW_GAP) / stride)); // keep sane range

        // Precompute left padding string using the same metric the renderer uses
        // (icon size 18 + gap 6)
        labelLeftPad = computeSpacePad(this.font, (Math.max(ICON_ITEM, ICON_EFF)) + ICON_TEXT_PAD);

        // Done last because rowsVisible may have grown, which lowers the largest valid
        // scrollIndex.
        clampScroll();
    }

    /**
     * Keeps scrollIndex within 0..rules.size() - rowsVisible, e.g. 10 rules with 6 visible allow
     * 0..4; with no more rules than visible rows only 0 is valid.
     */
    private void clampScroll() {
        int maxScroll = Math.max(0, rules.size() - rowsVisible);
        if (scrollIndex > maxScroll) scrollIndex = maxScroll;
        if (scrollIndex < 0) scrollIndex = 0;
    }

    // ====== Widget building ======
    private void rebuildAllWidgets() {
        // Every widget, footer included, is discarded and recreated, so any handler that changes
        // rules or the scroll position must call this to keep rowWidgets aligned with scrollIndex.
        clearWidgets();
        rowWidgets.clear();
        buildFooter();

        int x = tableLeft;
        int y = tableTop;

        int start = scrollIndex;
        // Only the visible window of rules gets widgets; rules outside it exist only as Rule
        // objects.
        int end = Math.min(rules.size(), start + rowsVisible);

        for (int i = start; i < end; i++) {
            Rule r = rules.get(i);
            RowWidgets rw = new RowWidgets();
            rw.globalIndex = i;
            // Buttons are 22px tall in both modes; in compact mode the extra row height below them
            // is left for render's summary text.
            int btnH = ROW_H_NORMAL;


            // Slot cycle (display-only)
            rw.slotBtn = CycleButton.builder((String v) -> Component.literal(v))
                    .withValues(SLOT_VALUES)
                    .withInitialValue(r.slot)
                    .displayOnlyValue()
                    .create(x, y, colSlotW, ROW_H_NORMAL, Component.literal("Slot"),
                            (btn, v) -> r.slot = v);
            // Clicking cycles through SLOT_VALUES and writes straight into the rule; nothing else
            // in the row depends on slot, so no rebuild follows.
            addRenderableWidget(rw.slotBtn);
            x += colSlotW + COL_GAP;

            // Kind cycle (display-only)
            rw.kindBtn = CycleButton.builder((String v) -> Component.literal(v))
                    .withValues(KIND_VALUES)
                    .withInitialValue(r.kind)
                    .displayOnlyValue()
                    .create(x, y, colKindW, ROW_H_NORMAL, Component.literal("Kind"),
                            (btn, v) -> {
                                // Changing kind only relabels and enables or disables the pickers;
                                // pattern and material stay stored even when the new kind ignores
                                // them, and serialize still writes them.
                                r.kind = v;
                                updatePickersLabels(r, rw);
                            });
            addRenderableWidget(rw.kindBtn);
            x += colKindW + COL_GAP;

            // Pattern / Material / Effect pickers
            int patW = colKeyW, matW = colKeyW, effW = colEffectW;
            // Labels are built against the column width so trimToWidth can fit them after the icon
            // padding.
            String patLabel = buttonText(r.pattern, "Select Pattern", patW);
            String matLabel = buttonText(r.material, "Select Material", matW);
            String effLabel = buttonTextForEffect(r.effect, "Select Effect", effW);

            // The picker calls this while it is still the current screen; the callback edits the
            // captured Rule and rebuilds rows, and returning here runs init, which lays out again.
            rw.patternPick = Button.builder(Component.literal(patLabel), b ->
                            openPicker("Select Pattern", this::getPatternChoices, chosen -> {
                                r.pattern = chosen;
                                if ("material".equals(r.kind) && r.pattern != null) r.kind = "combo";
                                rebuildAllWidgets();
                            }))
                    .pos(x, y).size(patW, btnH).build();
            addRenderableWidget(rw.patternPick); x += patW + COL_GAP;

            rw.materialPick = Button.builder(Component.literal(matLabel), b ->
                            openPicker("Select Material", this::getMaterialChoices, chosen -> {
                                r.material = chosen;
                                if ("pattern".equals(r.kind) && r.material != null) r.kind = "combo";
                                rebuildAllWidgets();
                            }))
                    .pos(x, y).size(matW, btnH).build();
            addRenderableWidget(rw.materialPick); x += matW + COL_GAP;

            rw.effectPick = Button.builder(Component.literal(effLabel), b ->
                            openPicker("Select Effect", this::getEffectChoices, chosen -> {
                                r.effect = chosen;
                                rebuildAllWidgets();
                            }))
                    .pos(x, y).size(effW, btnH).build();
            addRenderableWidget(rw.effectPick); x += effW + COL_GAP;

            // Delete button
            rw.deleteBtn = Button.builder(Component.literal("\u2715"), b -> {
                // Reads globalIndex rather than a loop variable; the bounds check skips removal if
                // the index no longer fits the list.
                int idx = rw.globalIndex;
                if (idx >= 0 && idx < rules.size()) {
                    rules.remove(idx);
                    clampScroll();
                    // computeLayout re-clamps scroll after the shrink; the rebuild then drops the
                    // row and shifts later rules up.
                    computeLayout();
                    rebuildAllWidgets();
                }
            }).pos(x, y).size(colDelW, ROW_H_NORMAL).build();
            addRenderableWidget(rw.deleteBtn);

            // Snapshots used by render for icons, tooltips and compact summaries; they change only
            // on the next rebuild, which every picker callback triggers.
            rw.patText = (r.pattern == null) ? "<none>" : r.pattern;
            rw.matText = (r.material== null) ? "<none>" : r.material;
            rw.effText = (r.effect  == null) ? "<none>" : r.effect;

            // Runs after all three pickers exist, since it overwrites their labels and active
            // state according to kind.
            updatePickersLabels(r, rw);
            rowWidgets.add(rw);

            // Advances by rowHeight rather than button height, so compact rows leave room for the
            // summary line.
            y += rowHeight + ROW_GAP;
            x = tableLeft;
        }

        // Heads-up display after validation
        if (errorBanner != null && errorBanner.isEmpty()) errorBanner = null;
    }

    /**
     * Returns the path part only, e.g. "minecraft:coast" gives "coast"; text that is not a valid
     * resource location falls back to everything after the first colon, or the whole text when
     * there is none.
     */
    private String displayName(@Nullable String id) {
        if (id == null || id.isEmpty()) return "";
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl != null) return rl.getPath();
        int i = id.indexOf(':');
        return (i >= 0) ? id.substring(i + 1) : id;
    }

    /**
     * Prefers the translated name of the effect found in the live registry, then in the built-in
     * one; an unknown ID or any exception falls through to the title-cased path.
     */
    private String effectDisplayName(@Nullable String id) {
        if (id == null || id.isEmpty()) return "";
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl != null) {
            try {
                RegistryAccess ra = tryLiveAccess();
                MobEffect eff = null;
                if (ra != null) eff = ra.registryOrThrow(Registries.MOB_EFFECT).get(rl);
                if (eff == null)  eff = BuiltInRegistries.MOB_EFFECT.get(rl);
                if (eff != null) {
                    // MobEffect has getDescriptionId(); translate it directly
                    return Component.translatable(eff.getDescriptionId()).getString();
                }
            } catch (Throwable ignored) { }
        }
        // Fallback: prettify path like confusion -> Confusion / fire_resistance -> Fire Resistance
        return toTitleCase(displayName(id).replace('_', ' '));
    }

    // simple Title Case for fallback
    private String toTitleCase(String s) {
        // Splits on runs of whitespace and rejoins with single spaces, uppercasing only each
        // word's first letter, so "fire  resistance" becomes "Fire Resistance" and the rest of
        // each word keeps its case.
        if (s == null || s.isEmpty()) return s;
        String[] parts = s.split("\\s+");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String p = parts[i];
            if (!p.isEmpty()) sb.append(Character.toUpperCase(p.charAt(0))).append(p.substring(1));
            if (i + 1 < parts.length) sb.append(' ');
        }
        return sb.toString();
    }

    /** Show only the Name (no ID) for trim pattern/material buttons, space-padded so icon never overlaps. */
    private String buttonText(@Nullable String id, String placeholder, int widthPx) {
        String core = (id == null || id.isEmpty()) ? placeholder : displayName(id);

        // Room for text is the button width minus the pad's rendered width and a 6px margin, e.g.
        // an 81px button with a 24px pad leaves 51px.
        int maxW = Math.max(0, widthPx - this.font.width(labelLeftPad) - 6);
        String trimmed = trimToWidth(core, maxW, this.font);
        return labelLeftPad + trimmed;
    }

    /** Show only the Effect Name, space-padded so icon never overlaps. */
    private String buttonTextForEffect(@Nullable String id, String placeholder, int widthPx) {
        // Same fitting as buttonText, but the name comes from effectDisplayName and may be a
        // translated effect name.
        String core = (id == null || id.isEmpty()) ? placeholder : effectDisplayName(id);

        int maxW = Math.max(0, widthPx - this.font.width(labelLeftPad) - 6);
        String trimmed = trimToWidth(core, maxW, this.font);
        return labelLeftPad + trimmed;
    }

    /**
     * Rounds up to whole spaces so the pad is at least px wide, e.g. 24px with 4px spaces gives
     * six, with 5px spaces five (25px); the space width is floored at 1 to avoid dividing by zero.
     */
    private String computeSpacePad(Font font, int px) {
        int w = Math.max(1, font.width(" "));
        int n = (int) Math.ceil(px / (float) w);
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(' ');
        return sb.toString();
    }

    private void buildFooter() {
        // Buttons sit 4px into the FOOTER_H strip; render draws the rule count in the same strip
        // at height - FOOTER_H + 6.
        int y = height - FOOTER_H + 4;
        int x = PADDING;

        // A new rule is slot any, kind pattern, with a preset effect and no pattern, so it fails
        // validation until a pattern is chosen.
        addBtn = Button.builder(Component.literal("+ Add Row"), b -> {
            Rule r = new Rule();
            r.effect = "minecraft:hero_of_the_village"; // sane default
            rules.add(r);
            clampScroll();
            // Replaces the clamped value with the last page, e.g. 10 rules with 6 visible gives
            // scrollIndex 4, so the new row sits at the bottom.
            scrollIndex = Math.max(0, rules.size() - rowsVisible); // jump to show newest
            computeLayout();
            rebuildAllWidgets();
        }).pos(x, y).size(100, 20).build();
        addRenderableWidget(addBtn);

        x += 108;
        // Leaves cfg untouched; the edited list lives only in this screen instance.
        cancelBtn = Button.builder(Component.literal("Cancel"), b -> onClose())
                .pos(width - PADDING - 100, y).size(100, 20).build();
        addRenderableWidget(cancelBtn);

        // Validation failure sets errorBanner and keeps the screen open; on success every rule is
        // serialized in list order and passed to cfg in one call before returning to the parent.
        saveBtn = Button.builder(Component.literal("Save & Close"), b -> {
            if (!validateAll()) return; // shows message
            List<String> out = new ArrayList<>(rules.size());
            for (Rule r : rules) out.add(r.serialize());
            cfg.setRulesListAndSave(out);
            onClose();
        }).pos(width - PADDING - 100 - 8 - 120, y).size(120, 20).build();
        addRenderableWidget(saveBtn);
    }

    /**
     * Enables only the pickers the kind needs; a disabled picker shows a grey dash instead of its
     * stored ID, and an enabled one gets its name or placeholder refitted to the button width.
     */
    private void updatePickersLabels(Rule r, RowWidgets rw) {
        boolean needPattern = r.kind.equals("pattern") || r.kind.equals("combo");
        boolean needMaterial= r.kind.equals("material")|| r.kind.equals("combo");
        rw.patternPick.active = needPattern;
        rw.materialPick.active= needMaterial;
        if (needPattern)  rw.patternPick.setMessage(Component.literal(buttonText(r.pattern, "Select Pattern", rw.patternPick.getWidth())));
        if (needMaterial) rw.materialPick.setMessage(Component.literal(buttonText(r.material, "Select Material", rw.materialPick.getWidth())));
        if (!needPattern)  rw.patternPick.setMessage(Component.literal(labelLeftPad + "\u2014").withStyle(s -> s.withColor(0xAAAAAA)));
        if (!needMaterial) rw.materialPick.setMessage(Component.literal(labelLeftPad + "\u2014").withStyle(s -> s.withColor(0xAAAAAA)));
    }

    /**
     * Counts rules missing a required field, e.g. a combo rule with only a pattern or a pattern
     * rule without one; a nonzero count sets errorBanner and blocks saving, while a clean pass
     * clears it.
     */
    private boolean validateAll() {
        int bad = 0;
        for (Rule r : rules) {
            boolean patternOk  = !r.kind.equals("pattern")  || r.pattern != null;
            boolean materialOk = !r.kind.equals("material") || r.material != null;
            // combo needs both fields, and neither single-kind check above covers it, so both
            // flags are recomputed.
            if (r.kind.equals("combo")) {
                patternOk  = r.pattern  != null;
                materialOk = r.material != null;
            }
            boolean effectOk = r.effect != null;
            if (!(patternOk && materialOk && effectOk)) bad++;
        }
        if (bad > 0) {
            errorBanner = "Please select required fields. Missing in " + bad + " row" + (bad==1?"":"s") + ".";
            return false;
        } else {
            errorBanner = null;
            return true;
        }
    }


    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        renderBackground(g, mouseX, mouseY, partialTicks);

        // ===== Header row & basic rows (pose reset to identity) =====
        g.pose().pushPose();
        // Header and summary text are drawn with an identity pose so they use plain screen
        // coordinates; popPose restores the stack before widgets render.
        g.pose().setIdentity();

        int x = tableLeft;
        int y = PADDING + 10;
        g.drawString(this.font, this.title, PADDING, 8, 0xFFFFFF, false);

        // Header positions repeat the column steps of rebuildAllWidgets, so labels line up with
        // the buttons beneath; the delete column gets no label.
        g.drawString(this.font, "Slot", x, y, 0xFFFFFF, false); x += colSlotW + COL_GAP;
        g.drawString(this.font, "Kind", x, y, 0xFFFFFF, false); x += colKindW + COL_GAP;
        g.drawString(this.font, "Pattern", x, y, 0xFFFFFF, false); x += colKeyW + COL_GAP;
        g.drawString(this.font, "Material",x, y, 0xFFFFFF, false); x += colKeyW + COL_GAP;
        g.drawString(this.font, "Effect",  x, y, 0xFFFFFF, false);

        String summaryText = rules.size() + " rule" + (rules.size()==1? "":"s");
        g.drawString(this.font, summaryText, PADDING, height - FOOTER_H + 6, 0xA0A0A0, false);

        // The banner is centred on its text width plus 10px, over a translucent fill a little
        // larger than the text.
        if (errorBanner != null) {
            int bw = this.font.width(errorBanner) + 10;
            int bx = (width - bw) / 2;
            int by = PADDING + 12;
            g.fill(bx - 4, by - 2, bx + bw + 4, by + 12, 0xAA550000);
            g.drawString(this.font, errorBanner, bx, by, 0xFFFFFF, false);
        }

        // Compact view block
        if (compactMode) {
            int yy = tableTop;
            int start = scrollIndex;
            int end = Math.min(rules.size(), start + rowsVisible);
            for (int i = start; i < end; i++) {
                // Rows were built from the same scrollIndex, so i - start picks this rule's
                // widgets; the line goes just under the 22px buttons in the space compact mode
                // adds.
                RowWidgets rw = rowWidgets.get(i - start);
                int lineY = yy + ROW_H_NORMAL;
                int textX = tableLeft;
                // Built from the RowWidgets snapshots rather than the Rule, showing paths for
                // pattern and material and the display name for the effect.
                String summary = "Pat: " + displayNameOrNone(rw.patText)
                        + "   Mat: " + displayNameOrNone(rw.matText)
                        + "   Eff: " + (rw.effText==null || rw.effText.equals("<none>") ? "<none>" : effectDisplayName(rw.effText));

                int maxW = width - PADDING*2 - 8;
                String draw = trimToWidth(summary, maxW, this.font);
                g.drawString(this.font, Component.literal(draw).withStyle(s -> s.withColor(0xA0A0A0)), textX, lineY, 0xA0A0A0, false);
                yy += rowHeight + ROW_GAP;
            }
        }
        g.pose().popPose();

        // ===== Buttons & icons =====
        super.render(g, mouseX, mouseY, partialTicks);

        // Icons drawn above the widgets (after super.render).
        int start = scrollIndex;
        // Icons are drawn after super.render so they sit on the button faces in the space
        // labelLeftPad keeps free; offsets 3 and 2 centre the 16px items and the 18px effect
        // texture in 22px buttons.
        int end = Math.min(rules.size(), start + rowsVisible);
        for (int i = start; i < end; i++) {
            RowWidgets rw = rowWidgets.get(i - start);
            int bx, by;

            // Pattern icon
            bx = rw.patternPick.getX();
            by = rw.patternPick.getY();
            drawPatternIcon(g, bx + 4, by + 3, rw.patText.equals("<none>") ? null : rw.patText);

            // Material icon
            bx = rw.materialPick.getX();
            by = rw.materialPick.getY();
            drawMaterialIcon(g, bx + 4, by + 3, rw.matText.equals("<none>") ? null : rw.matText);

            // Effect icon (vanilla style)
            bx = rw.effectPick.getX();
            by = rw.effectPick.getY();
            drawEffectIcon(g, bx + 3, by + 2, rw.effText.equals("<none>") ? null : rw.effText);
        }

        // ===== Scroll indicator (thin bar) =====
        int totalRows = rules.size();
        int stride = rowHeight + ROW_GAP;
        // Only shown when not all rows fit
        if (totalRows > rowsVisible) {
            int barW = 4;
            int x0 = tableRight;
            int y0 = tableTop;
            int visiblePx = stride * rowsVisible - ROW_GAP;
            int listPx = Math.max(1, totalRows * stride - ROW_GAP);

            // The thumb's height is the visible share of the list: with stride 26, 6 visible and
            // 10 total rules, visiblePx 152 and listPx 256 give barH 90, and scrollIndex 2 of
            // maxScroll 4 puts it 31px down the track.
            int barH = Math.max(10, (int) (((float) visiblePx / listPx) * visiblePx));
            int maxScroll = Math.max(1, totalRows - rowsVisible); // avoid division by zero when totalRows==rowsVisible
            int barY = y0 + (int) (((float) scrollIndex / maxScroll) * (visiblePx - barH));
            // track background
            g.fill(x0 - barW - 4, y0, x0 - 4, y0 + visiblePx, 0x33000000);
            // thumb
            g.fill(x0 - barW - 4, barY, x0 - 4, barY + barH, 0x66FFFFFF);
        }

        // ===== Tooltips last (always on top) =====
        for (RowWidgets rw : rowWidgets) {
            if (isHovered(rw.patternPick, mouseX, mouseY) && rw.patText != null && !rw.patText.isEmpty()) {
                g.renderTooltip(this.font, Component.literal(rw.patText), mouseX, mouseY);
            }
            if (isHovered(rw.materialPick, mouseX, mouseY) && rw.matText != null && !rw.matText.isEmpty()) {
                g.renderTooltip(this.font, Component.literal(rw.matText), mouseX, mouseY);
            }
            if (isHovered(rw.effectPick, mouseX, mouseY) && rw.effText != null && !rw.effText.isEmpty()) {
                g.renderTooltip(this.font, Component.literal(rw.effText), mouseX, mouseY);
            }
        }
    }

    private String displayNameOrNone(String idOrNone) {
        if (idOrNone == null || idOrNone.equals("<none>")) return "<none>";
        return displayName(idOrNone);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double dx, double dy) {
        // If cursor is over the table area, scroll rows
        if (mx >= tableLeft && mx <= tableRight && my >= tableTop && my <= tableBottom) {
            int total = rules.size();
            if (total <= rowsVisible) return true; // still consume
            // Only the sign of the wheel delta counts, so each notch moves one row; positive dy
            // lowers scrollIndex, and the result stays within 0..total - rowsVisible.
            int step = (int) Math.signum(dy);
            if (step != 0) {
                scrollIndex = Math.max(0, Math.min(total - rowsVisible, scrollIndex - step));
                // Widgets exist only for the visible window, so scrolling must rebuild them.
                rebuildAllWidgets();
            }
            return true;
        }
        return super.mouseScrolled(mx, my, dx, dy);
    }

    // ===== Helpers =====
    private boolean isHovered(Button b, int mx, int my) {
        // Inclusive on all four edges, so a point on the right or bottom border still counts as
        // hovered.
        return mx >= b.getX() && mx <= b.getX() + b.getWidth()
                && my >= b.getY() && my <= b.getY() + b.getHeight();
    }

    /**
     * Returns s unchanged if it fits; otherwise it adds characters while the prefix plus an
     * ellipsis fits in maxW and then appends the ellipsis. If not even the ellipsis fits, the
     * result is the ellipsis alone, which can be wider than maxW.
     */
    private String trimToWidth(String s, int maxW, Font font) {
        if (font.width(s) <= maxW) return s;
        String ell = "\u2026";
        int wEll = font.width(ell);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            String t = sb.toString() + s.charAt(i);
            if (font.width(t) + wEll > maxW) break;
            sb.append(s.charAt(i));
        }
        return sb.toString() + ell;
    }

    @Override
    public void onClose() {
        try {
            Options opt = Minecraft.getInstance().options;
            // prevMenuBlur stays null if init never read the option, and then the option is left
            // as it is.
            if (opt != null && opt.menuBackgroundBlurriness() != null && prevMenuBlur != null) {
                opt.menuBackgroundBlurriness().set(prevMenuBlur);
            }
        } catch (Throwable ignored) {}
        // Returns to the parent without touching cfg; only the Save & Close handler saves before
        // calling this.
        this.minecraft.setScreen(parent);
    }

    // ===== Static opener for config screen =====
    public static void open(Screen parent, CClientRF clientCfg) {
        // Each call builds a new screen, so rules are re-read from cfg and edits never saved are
        // gone.
        Minecraft.getInstance().setScreen(new RulesConfigScreen(parent, clientCfg));
    }

    // ===== Data sources =====
    private List<IdChoice> getPatternChoices() {
        // Tries registry entries first, then JSON files under trim_pattern in the resource
        // manager, then the fixed ID list with path-only labels; each step runs only if the
        // earlier one returned nothing.
        List<IdChoice> list = fromRegistry(Registries.TRIM_PATTERN, tp ->
                (tp != null && tp.description() != null) ? tp.description().copy() : null);
        if (!list.isEmpty()) return list;
        list = dataPackChoices("trim_pattern", "[Data] ");
        if (!list.isEmpty()) return list;
        String[] ids = new String[]{
                "minecraft:coast","minecraft:dune","minecraft:sentry","minecraft:wild","minecraft:ward",
                "minecraft:eye","minecraft:vex","minecraft:tide","minecraft:snout","minecraft:rib",
                "minecraft:spire","minecraft:wayfinder","minecraft:silence","minecraft:raiser",
                "minecraft:shaper","minecraft:host","minecraft:flow","minecraft:bolt","minecraft:angler","minecraft:guster"
        };
        // Sorted so the fixed list follows the same ID order as the registry and resource
        // listings.
        Arrays.sort(ids);
        List<IdChoice> out = new ArrayList<>(ids.length);
        for (String id : ids) out.add(new IdChoice(id, Component.literal(displayName(id))));
        return out;
    }

    private List<IdChoice> getMaterialChoices() {
        // Mirrors getPatternChoices for trim materials, labelling registry entries with a copy of
        // their description component.
        List<IdChoice> list = fromRegistry(Registries.TRIM_MATERIAL, tm ->
                (tm != null && tm.description() != null) ? tm.description().copy() : null);
        if (!list.isEmpty()) return list;
        list = dataPackChoices("trim_material", "[Data] ");
        if (!list.isEmpty()) return list;
        String[] ids = new String[]{
                "minecraft:quartz","minecraft:iron","minecraft:netherite","minecraft:redstone","minecraft:copper",
                "minecraft:gold","minecraft:emerald","minecraft:diamond","minecraft:lapis","minecraft:amethyst"
        };
        Arrays.sort(ids);
        List<IdChoice> out = new ArrayList<>(ids.length);
        for (String id : ids) out.add(new IdChoice(id, Component.literal(displayName(id))));
        return out;
    }

    private List<IdChoice> getEffectChoices() {
        // Effects have no resource-listing step: if no registry yields entries, the fixed list is
        // used, labelled through effectDisplayName.
        List<IdChoice> list = fromRegistry(
                Registries.MOB_EFFECT,
                e -> (e != null) ? Component.translatable(e.getDescriptionId()) : null
        );
        if (!list.isEmpty()) return list;

        String[] vanilla = {
                "minecraft:speed","minecraft:slowness","minecraft:haste","minecraft:mining_fatigue",
                "minecraft:strength","minecraft:instant_health","minecraft:instant_damage","minecraft:jump_boost",
                "minecraft:nausea","minecraft:regeneration","minecraft:resistance","minecraft:fire_resistance",
                "minecraft:water_breathing","minecraft:invisibility","minecraft:blindness","minecraft:night_vision",
                "minecraft:hunger","minecraft:weakness","minecraft:poison","minecraft:wither",
                "minecraft:health_boost","minecraft:absorption","minecraft:saturation","minecraft:glowing",
                "minecraft:levitation","minecraft:luck","minecraft:unluck","minecraft:slow_falling",
                "minecraft:conduit_power","minecraft:dolphins_grace","minecraft:bad_omen","minecraft:hero_of_the_village"
        };
        Arrays.sort(vanilla);

        List<IdChoice> out = new ArrayList<>(vanilla.length);
        for (String id : vanilla) {
            out.add(new IdChoice(id, Component.literal(effectDisplayName(id))));
        }
        return out;
    }

    /**
     * Returns the entries of the first source that yields any: the registry from the current
     * connection or level, then the same key among the built-in registries. An exception in either
     * step just moves on, and an empty list tells callers to use their next fallback.
     */
    private <T> List<IdChoice> fromRegistry(ResourceKey<Registry<T>> regKey, Function<T, Component> labeler) {
        try {
            RegistryAccess live = tryLiveAccess();
            if (live != null) {
                // registry returns an Optional, so a key absent from the live access skips to the
                // built-in lookup.
                Optional<Registry<T>> oreg = live.registry(regKey);
                if (oreg.isPresent()) {
                    List<IdChoice> got = collectFromRegistry(oreg.get(), labeler);
                    if (!got.isEmpty()) return got;
                }
            }
        } catch (Throwable ignored) {}

        try {
            RegistryAccess builtinsRA =
                    RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);

            // registryOrThrow throws when the key is not among the built-in registries; the catch
            // turns that into the empty result.
            Registry<T> builtin = builtinsRA.registryOrThrow(regKey);
            List<IdChoice> got = collectFromRegistry(builtin, labeler);
            if (!got.isEmpty()) return got;
        } catch (Throwable ignored) {}

        return List.of(); // empty -> caller will fall back to data packs or vanilla list
    }

    private <T> List<IdChoice> collectFromRegistry(
            Registry<T> reg,
            Function<T, Component> labeler
    ) {
        try {
            // Sorted by full ID text, so entries of one namespace stay together in path order.
            return reg.registryKeySet().stream()
                    .sorted(Comparator.comparing(k -> k.location().toString()))
                    .map(k -> {
                        ResourceLocation rl = k.location();
                        T val = reg.get(k);
                        Component lab = null;

                        try {
                            // Labeler may return null (we'll fall back)
                            lab = labeler.apply(val);
                        } catch (Throwable ignored) {}

                        // Always provide a safe label
                        if (lab == null) {
                            lab = Component.literal(displayName(rl.toString()));
                        }
                        // idText is what the picker hands to the callback and what ends up
                        // serialized; the label is only shown.
                        return new IdChoice(rl.toString(), lab);
                    })
                    .collect(Collectors.toList());
        } catch (Throwable ignored) {
            return List.of();
        }
    }

    /** Fallback lister for datapack entries (works when the registry is not enumerable). */
    private List<IdChoice> dataPackChoices(String folder, String labelPrefix) {
        try {
            Minecraft mc = Minecraft.getInstance();
            ResourceManager rm = mc.getResourceManager();

            // Lists every .json resource under the folder across all namespaces.
            Map<ResourceLocation, Resource> found =
                    rm.listResources(folder, rl -> rl.getPath().endsWith(".json"));

            if (found.isEmpty()) return List.of();

            // Convert resource paths like minecraft:trim_pattern/coast.json -> minecraft:coast
            List<ResourceLocation> ids = new ArrayList<>();
            for (ResourceLocation full : found.keySet()) {
                String path = full.getPath(); // e.g. trim_pattern/coast.json
                // Keys whose path lies outside folder/ are skipped; the rest lose the prefix and
                // the .json suffix, so a nested trim_pattern/extra/x.json becomes the ID path
                // extra/x.
                if (!path.startsWith(folder + "/")) continue;
                String idPath = path.substring((folder + "/").length()); // coast.json
                if (idPath.endsWith(".json")) idPath = idPath.substring(0, idPath.length() - 5); // coast
                // Keep original namespace
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(full.getNamespace(), idPath);
                ids.add(id);
            }
            // Sorted like registry entries, and labelled with labelPrefix so these entries stand
            // apart from registry-sourced ones.
            ids.sort(Comparator.comparing(ResourceLocation::toString));

            List<IdChoice> out = new ArrayList<>(ids.size());
            for (ResourceLocation id : ids) {
                out.add(new IdChoice(id.toString(),
                        Component.literal(labelPrefix + displayName(id.toString()))));
            }
            return out;
        } catch (Throwable ignored) {
            return List.of();
        }
    }

    /**
     * Prefers the client connection's registry access, then the current level's; returns null when
     * neither exists, e.g. on a menu opened with no world loaded.
     */
    private RegistryAccess tryLiveAccess() {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null) {
            try {
                if (mc.getConnection() != null) return mc.getConnection().registryAccess();
                if (mc.level != null) return mc.level.registryAccess();
            } catch (Throwable ignored) {}
        }
        return null;
    }

    // ===== Icons =====
    private void drawPatternIcon(GuiGraphics g, int x, int y, @Nullable String patternId) {
        // Draws nothing for a missing or unparsable ID, or when any lookup throws.
        if (patternId == null || patternId.isEmpty()) return;
        try {
            ResourceLocation rl = ResourceLocation.tryParse(patternId);
            if (rl == null) return;

            RegistryAccess ra = tryLiveAccess();
            // Uses the live registry when a world is present, otherwise the built-in registry of
            // that key, where registryOrThrow may throw and the catch absorbs it.
            Registry<TrimPattern> reg = (ra != null)
                    ? ra.registryOrThrow(Registries.TRIM_PATTERN)
                    : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY).registryOrThrow(Registries.TRIM_PATTERN);

            TrimPattern pat = reg.get(rl);

            ItemStack stack = ItemStack.EMPTY;
            if (pat != null) {
                // The icon is the pattern's template item when the pattern is found.
                Holder<Item> h = pat.templateItem();
                if (h != null && h.value() != null) {
                    stack = new ItemStack(h.value());
                }
            }
            // Otherwise the ID path gets "_smithing_template" appended and is looked up as an
            // item, e.g. minecraft:coast tries minecraft:coast_smithing_template.
            if (stack.isEmpty()) {
                ResourceLocation guess = ResourceLocation.fromNamespaceAndPath(rl.getNamespace(), rl.getPath() + "_smithing_template");
                Item itm = BuiltInRegistries.ITEM.get(guess);
                if (itm != null) stack = new ItemStack(itm);
            }
            // Nothing is drawn if both attempts leave the stack empty.
            if (!stack.isEmpty()) g.renderItem(stack, x, y);
        } catch (Throwable ignored) {}
    }

    private void drawMaterialIcon(GuiGraphics g, int x, int y, @Nullable String materialId) {
        if (materialId == null || materialId.isEmpty()) return;
        try {
            ResourceLocation rl = ResourceLocation.tryParse(materialId);
            if (rl == null) return;

            RegistryAccess ra = tryLiveAccess();
            Registry<TrimMaterial> reg = (ra != null)
                    ? ra.registryOrThrow(Registries.TRIM_MATERIAL)
                    : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY).registryOrThrow(Registries.TRIM_MATERIAL);

            TrimMaterial mat = reg.get(rl);

            ItemStack stack = ItemStack.EMPTY;
            if (mat != null) {
                Holder<Item> h = mat.ingredient();
                if (h != null && h.value() != null) {
                    stack = new ItemStack(h.value());
                }
            }
            // The icon is the material's ingredient item; a material that is not found draws an
            // iron ingot instead, so unknown materials still get an icon.
            if (stack.isEmpty()) stack = new ItemStack(Items.IRON_INGOT);
            g.renderItem(stack, x, y);
        } catch (Throwable ignored) {}
    }

    /** Draw MobEffect icon: textures/mob_effect/<id>.png (vanilla & mod aware). */
    private void drawEffectIcon(GuiGraphics g, int x, int y, @Nullable String effectId) {
        if (effectId == null || effectId.isEmpty()) return;

        ResourceLocation effectRL = ResourceLocation.tryParse(effectId);
        if (effectRL == null) return;

        MobEffect effect = null;
        // The effect is looked up in the live registry, then the built-in one; it is used only to
        // find a second texture candidate.
        RegistryAccess ra = tryLiveAccess();
        if (ra != null) {
            try {
                effect = ra.registryOrThrow(Registries.MOB_EFFECT).get(effectRL);
            } catch (Throwable ignored) {}
        }
        if (effect == null) {
            effect = BuiltInRegistries.MOB_EFFECT.get(effectRL);
        }

        // The texture is first searched under the ID as given; only if that fails is the built-in
        // key of the resolved effect tried.
        ResourceLocation tex = findMobEffectTexture(effectRL);
        if (tex == null && effect != null) {
            ResourceLocation key = BuiltInRegistries.MOB_EFFECT.getKey(effect);
            if (key != null) tex = findMobEffectTexture(key);
        }
        if (tex == null) return;

        // Draws the whole texture into an 18x18 square, treating the file as exactly ICON_EFF
        // pixels wide and high.
        g.blit(tex, x, y, 0.0F, 0.0F, ICON_EFF, ICON_EFF, ICON_EFF, ICON_EFF);
    }

    /** Try a few common spots for the mob effect icon texture; prefer the given namespace. */
    private @Nullable ResourceLocation findMobEffectTexture(ResourceLocation effectId) {
        // Builds candidate file names from the ID path plus the listed alternative spellings, then
        // checks textures/mob_effect/<name>.png in the ID's namespace before the minecraft
        // namespace, returning the first that exists.
        String ns = effectId.getNamespace();
        String base = effectId.getPath();

        List<String> candidates = new ArrayList<>();
        candidates.add(base);

        if ("absorbtion".equals(base)) candidates.add("absorption");
        if ("miningfatigue".equals(base)) candidates.add("mining_fatigue");

        ResourceManager rm = Minecraft.getInstance().getResourceManager();

        for (String name : candidates) {
            ResourceLocation loc = ResourceLocation.fromNamespaceAndPath(ns, "textures/mob_effect/" + name + ".png");
            try {
                Optional<Resource> r = rm.getResource(loc);
                if (r.isPresent()) return loc;
            } catch (Throwable ignored) {}
        }

        // The second pass lets an effect from another namespace use a minecraft texture of the
        // same name.
        for (String name : candidates) {
            ResourceLocation vanilla = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/mob_effect/" + name + ".png");
            try {
                Optional<Resource> r = rm.getResource(vanilla);
                if (r.isPresent()) return vanilla;
            } catch (Throwable ignored) {}
        }

        return null;
    }

    /**
     * A null result or any exception from the supplier becomes an empty list, which the picker
     * shows as "No entries found" with Confirm disabled; PickerScreen reads its mode from the
     * title built here.
     */
    private void openPicker(String title, Supplier<List<IdChoice>> supplier, Consumer<String> onChoose) {
        List<IdChoice> items;
        try { items = (supplier != null) ? supplier.get() : List.of(); } catch (Throwable t) { items = List.of(); } // never null
        if (items == null) items = List.of();
        Minecraft.getInstance().setScreen(new PickerScreen(this, Component.literal(title + "  (ID)"), items, onChoose));
    }

    /**
     * One picker entry: idText is the stored ID, label the text shown in the Name column.
     */
    private record IdChoice(String idText, Component label) { }

    // ====== Picker modal with scrolling ======
    private static class PickerScreen extends Screen {
        /**
         * The picker re-shows this screen on close and, when it is a RulesConfigScreen, borrows
         * its icon drawers for each row.
         */
        private final Screen parent;
        private final List<IdChoice> items;
        private final Consumer<String> onChoose;
        /**
         * Picks which icon drawer rows use; derived from the title text rather than passed in.
         */
        private enum Mode { PATTERN, MATERIAL, EFFECT }


        // layout
        private final int listTopPad = 40;      // area below title
        private final int listBottomPad = 40;   // room for buttons
        /**
         * Row height shared by render, click hit-testing, wheel scrolling and keyboard navigation;
         * they must agree for a click to land on the highlighted row.
         */
        private final int rowH = 22;

        // state
        private int scrollIndex = 0;
        /**
         * -1 means nothing is selected, and confirmSelection then does nothing.
         */
        private int selectedIndex = -1;

        // buttons
        private Button confirmBtn;
        private Button cancelBtn;

        private final Mode mode;

        PickerScreen(Screen parent, Component title, List<IdChoice> items, Consumer<String> onChoose) {
            super(title);
            this.parent = parent;
            this.items = (items != null) ? items : List.of(); // guard
            this.onChoose = onChoose;
            this.mode = detectMode(title);
        }

        // tiny helper to derive the mode from the title
        private Mode detectMode(Component title) {
            // Matches words in the lowercased title, checking material before effect and
            // defaulting to PATTERN; "Select Material  (ID)" maps to MATERIAL and "Select Pattern
            // (ID)" to PATTERN.
            String t = title.getString().toLowerCase(Locale.ROOT);
            if (t.contains("material")) return Mode.MATERIAL;
            if (t.contains("effect"))   return Mode.EFFECT;
            return Mode.PATTERN;
        }

        @Override
        protected void init() {
            confirmBtn = Button.builder(Component.literal("Confirm"), b -> confirmSelection())
                    .pos(width/2 - 110, height - 28).size(100, 20).build();
            cancelBtn  = Button.builder(Component.literal("Cancel"),  b -> onClose())
                    .pos(width/2 + 10, height - 28).size(100, 20).build();
            addRenderableWidget(confirmBtn);
            addRenderableWidget(cancelBtn);
            // With no items Confirm starts disabled and nothing is selected; otherwise the first
            // entry is preselected so Enter confirms at once.
            confirmBtn.active = !items.isEmpty();
            selectedIndex = items.isEmpty() ? -1 : 0;
        }

        @Override
        public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
            renderBackground(g, mouseX, mouseY, partial);

            // title
            g.drawCenteredString(this.font, this.title, width/2, 12, 0xFFFFFF);

            // list card + headers
            final int LIST_PAD = 16;
            final int x0 = LIST_PAD, x1 = width - LIST_PAD;
            final int headerY = 12 + 14;             // 14px below the title
            final int listTop = listTopPad;          // 40
            final int listBottom = height - listBottomPad; // leave buttons area

            int innerPad = 8;
            int nameX = x0 + innerPad;
            int idX   = x0 + (x1 - x0) / 2 + innerPad; // middle column for ID

// Column labels
            g.drawString(this.font, "Name", nameX, headerY, 0xA0A0A0, false);
            g.drawString(this.font, "ID",   width / 2, headerY, 0xA0A0A0, false);

// Card
            g.fill(x0, listTop, x1, listBottom, 0xAA000000);

// Thin border
            g.fill(x0, listTop, x1, listTop + 1, 0xFFFFFFFF);
            g.fill(x0, listBottom - 1, x1, listBottom, 0xFFFFFFFF);
            g.fill(x0, listTop, x0 + 1, listBottom, 0xFFFFFFFF);
            g.fill(x1 - 1, listTop, x1, listBottom, 0xFFFFFFFF);

            // list
            int rowsVisible = Math.max(1, (listBottom - listTop) / rowH);
            // Clamped every frame so the list never scrolls past its last full page, e.g. a
            // 240px-high screen fits (200 - 40) / 22 = 7 rows, so 30 items allow 0..23.
            scrollIndex = Math.max(0, Math.min(scrollIndex, Math.max(0, items.size() - rowsVisible)));

            int y = listTop;
            for (int i = 0; i < rowsVisible; i++) {
                int idx = scrollIndex + i;
                if (idx >= items.size()) break;
                IdChoice c = items.get(idx);

                // Row hover / selection
                boolean hovered = (mouseX >= x0 && mouseX <= x1 && mouseY >= y && mouseY < y + rowH);
                // A hovered row gets a fainter white fill than a selected one, and a row that is
                // both shows the hover fill.
                if (hovered || idx == selectedIndex) {
                    g.fill(x0 + 1, y + 1, x1 - 1, y + rowH - 1, hovered ? 0x22FFFFFF : 0x33FFFFFF);
                }

                // icon(s) depending on mode
                int iconX = x0 + 6;
                int namePad = 0;

                // Icons come from the parent's drawers, so over any other parent rows show no icon
                // and no name indent.
                if (parent instanceof RulesConfigScreen rs) {
                    switch (mode) {
                        case PATTERN -> {
                            rs.drawPatternIcon(g, iconX, y + 3, c.idText());
                            namePad = ICON_ITEM + ICON_TEXT_PAD; // icon width + gap
                        }
                        case MATERIAL -> {
                            rs.drawMaterialIcon(g, iconX, y + 3, c.idText());
                            namePad = ICON_ITEM + ICON_TEXT_PAD;
                        }
                        case EFFECT -> {
                            rs.drawEffectIcon(g, iconX - 1, y + 2, c.idText());
                            namePad = ICON_EFF + ICON_TEXT_PAD; // effect icons are 18px
                        }
                    }
                }

                // NAME (after icon) and ID (in middle column)
                g.drawString(this.font, c.label(), nameX + namePad, y + 6, 0xFFFFFF, false);
                g.drawString(this.font, Component.literal(c.idText()), idX, y + 6, 0x777777, false);

                y += rowH;
            }

            // scrollbar
            if (items.size() > rowsVisible) {
                int barW = 4;
                int barX = x1 - barW - 4;
                // Same thumb rule as the table: the visible share sets the height and the scroll
                // position the offset, with maxScroll at least 1 to avoid dividing by zero.
                float ratio = rowsVisible / (float) items.size();
                int barH = Math.max(10, (int)(ratio * (rowsVisible * rowH)));
                int maxScroll = Math.max(1, items.size() - rowsVisible);
                int barY = listTop + (int)((scrollIndex / (float) maxScroll) * (rowsVisible * rowH - barH));

                g.fill(barX, listTop, barX + barW, listTop + rowsVisible * rowH, 0x33000000);
                g.fill(barX, barY, barX + barW, barY + barH, 0x66FFFFFF);
            }

            // message if empty
            if (items.isEmpty()) {
                g.drawCenteredString(font, "No entries found", width/2, (listTop + listBottom) / 2 - 6, 0xAAAAAA);
            }

            super.render(g, mouseX, mouseY, partial);
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            // Non-left clicks and clicks outside the card go to the default handling, which is how
            // Confirm and Cancel below the card receive clicks.
            if (button != 0) return super.mouseClicked(mx, my, button);

            final int LIST_PAD = 16;
            final int x0 = LIST_PAD, x1 = width - LIST_PAD;
            final int listTop = listTopPad;
            final int listBottom = height - listBottomPad;

            // Clicks outside the list card go to the default handling
            if (mx < x0 || mx > x1 || my < listTop || my > listBottom) return super.mouseClicked(mx, my, button);

            // The row is the offset from listTop divided by rowH, e.g. a click 50px down with
            // scrollIndex 3 selects item 3 + 2 = 5; a click below the last item changes nothing
            // but is still consumed.
            int relY = (int) my - listTop;
            int idx = scrollIndex + (relY / rowH);
            if (idx >= 0 && idx < items.size()) {
                selectedIndex = idx;
                confirmBtn.active = true;
            }
            return true;
        }

        @Override
        public boolean mouseScrolled(double mx, double my, double dx, double dy) {
            final int LIST_PAD = 16;
            final int x0 = LIST_PAD, x1 = width - LIST_PAD;
            final int listTop = listTopPad;
            final int listBottom = height - listBottomPad;

            if (mx < x0 || mx > x1 || my < listTop || my > listBottom) return super.mouseScrolled(mx, my, dx, dy);

            int rowsVisible = Math.max(1, (listBottom - listTop) / rowH);
            int maxScroll = Math.max(0, items.size() - rowsVisible);
            // Each wheel notch moves one row, positive dy scrolling up, within 0..maxScroll.
            scrollIndex = Math.max(0, Math.min(maxScroll, scrollIndex - (int)Math.signum(dy)));
            return true;
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            if (keyCode == 257 || keyCode == 335) { // Enter / numpad Enter
                confirmSelection(); return true;
            } else if (keyCode == 256) { // Esc
                onClose(); return true;
            } else if (keyCode == 264) { // Down
                // With an empty list items.size() - 1 is -1, so Down and End leave nothing
                // selected and Confirm disabled.
                setSelectedAndEnsureVisible(Math.min(items.size()-1, Math.max(0, selectedIndex) + 1)); return true;
            } else if (keyCode == 265) { // Up
                setSelectedAndEnsureVisible(Math.max(0, Math.max(0, selectedIndex) - 1)); return true;
            } else if (keyCode == 268) { // Home
                setSelectedAndEnsureVisible(0); return true;
            } else if (keyCode == 269) { // End
                setSelectedAndEnsureVisible(items.size()-1); return true;
            }
            return super.keyPressed(keyCode, scanCode, modifiers);
        }

        /**
         * Scrolls only as far as needed to show the selection: above the window it becomes the top
         * row, below it the bottom row, e.g. 7 visible rows and index 10 give scrollIndex 4;
         * rowsVisible uses the same formula as render.
         */
        private void setSelectedAndEnsureVisible(int idx) {
            selectedIndex = (idx >= 0 && idx < items.size()) ? idx : -1;
            confirmBtn.active = (selectedIndex >= 0);
            int rowsVisible = Math.max(1, (height - listTopPad - listBottomPad) / rowH);
            if (selectedIndex < scrollIndex) scrollIndex = selectedIndex;
            if (selectedIndex >= scrollIndex + rowsVisible) scrollIndex = selectedIndex - rowsVisible + 1;
        }

        /**
         * The callback runs first, so its rebuild of the parent happens while this screen is still
         * shown; the finally block returns to the parent even if the callback throws, and the
         * parent's init then rebuilds once more.
         */
        private void confirmSelection() {
            int idx = selectedIndex;
            if (idx < 0 || idx >= items.size()) return;
            try { if (onChoose != null) onChoose.accept(items.get(idx).idText()); }
            finally { this.onClose(); }
        }

        @Override
        public void onClose() {
            // Esc, Cancel and a confirmed choice all end here by re-showing the parent, whose init
            // then runs again.
            minecraft.setScreen(parent);
        }
    }
}
