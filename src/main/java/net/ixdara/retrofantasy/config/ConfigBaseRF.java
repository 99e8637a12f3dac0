/*
 * Wraps NeoForge's ModConfigSpec builder in small holders for boolean, int, float and enum
 * entries, plus group nodes that open and close named sections. A subclass creates holders through
 * the short helper methods, then in registerAll calls a group's push, each holder's define and the
 * group's pop on one builder. Each define stores the live config value that get later reads, so
 * get before define fails with a null reference. Float holders keep their default and range as
 * doubles, and enum holders keep the constant's name as a string.
 */
package net.ixdara.retrofantasy.config;

import java.util.Arrays;
import java.util.function.Supplier;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Mod-scoped config base in the style of ConfigBase (groups, builders).
 */
public abstract class ConfigBaseRF {
    /** The spec built during registration. */
    public ModConfigSpec specification;

    /** Name of this config. */
    public abstract String getName();

    /** Build a group node from array of comment lines. Usage: group(0, "general", "..."); */
    protected ConfigGroup group(int order, String name, String... comment) {
        return new ConfigGroup(order, name, comment);
    }

    /** Defines all entries of this config on the builder. */
    public abstract void registerAll(ModConfigSpec.Builder builder);

    /** Optional hooks to mirror ConfigBase semantics. */
    public void onLoad() { }
    public void onReload() { }

    /** Group node (pushes a category on build). */
    public final class ConfigGroup {
        /**
         * Stored for callers only; push and pop never read it.
         */
        public final int order;
        public final String name;
        public final String[] comments;

        private ConfigGroup(int order, String name, String... comments) {
            this.order = order;
            this.name = name;
            this.comments = comments;
        }

        /** Build-time: push section */
        public void push(ModConfigSpec.Builder b) {
            // A comment is attached only when at least one line is given, so a call with no
            // comment lines leaves the section bare.
            if (comments != null && comments.length > 0) b.comment(comments);
            // Entries defined after this call land inside the named section until the matching
            // pop, so pushes and pops have to pair up.
            b.push(name);
        }
        /** Build-time: pop section */
        public void pop(ModConfigSpec.Builder b) { b.pop(); }
    }

    /** Helper builders (mirrors ConfigBase's style) */
    protected ConfigBool b(boolean def, String key, String... comment) {
        // These varargs forms pass a null title key, so define adds no translation.
        return new ConfigBool(def, key, comment, null);
    }
    protected ConfigInt i(int def, int min, int max, String key, String... comment) {
        return new ConfigInt(def, min, max, key, comment, null);
    }
    protected ConfigFloat f(float def, float min, float max, String key, String... comment) {
        return new ConfigFloat(def, min, max, key, comment, null);
    }
    protected <E extends Enum<E>> ConfigEnum<E> e(E def, String key, String... comment) {
        return new ConfigEnum<>(def, key, comment, null);
    }

    /** Convenience overloads with translation key (sync with lang). */
    protected ConfigBool b(boolean def, String key, String comment, String titleKey) {
        // A call with exactly one comment and one more string, such as i(5, 0, 10, "k", "text",
        // "x"), resolves here rather than to the varargs form, because Java prefers fixed arity,
        // so "x" becomes the title key and not a second comment line.
        return new ConfigBool(def, key, new String[]{comment}, titleKey);
    }
    protected ConfigInt i(int def, int min, int max, String key, String comment, String titleKey) {
        return new ConfigInt(def, min, max, key, new String[]{comment}, titleKey);
    }
    protected ConfigFloat f(float def, float min, float max, String key, String comment, String titleKey) {
        return new ConfigFloat(def, min, max, key, new String[]{comment}, titleKey);
    }
    protected <E extends Enum<E>> ConfigEnum<E> e(E def, String key, String comment, String titleKey) {
        return new ConfigEnum<>(def, key, new String[]{comment}, titleKey);
    }

    public class ConfigBool {
        public final boolean def; public final String key; public final String[] comments; public final String titleKey;
        private ModConfigSpec.BooleanValue val;
        public ConfigBool(boolean def, String key, String[] comments, String titleKey) {
            this.def = def; this.key = key; this.comments = comments; this.titleKey = titleKey;
        }
        public void define(ModConfigSpec.Builder b) {
            // Comment and translation go before the define call because the builder applies them
            // to the next entry it defines.
            if (comments != null && comments.length > 0) b.comment(comments);
            if (titleKey != null && !titleKey.isEmpty()) b.translation(titleKey);
            val = b.define(key, def);
        }
        public boolean get() { return val.get(); }
    }
    public class ConfigInt {
        public final int def, min, max; public final String key; public final String[] comments; public final String titleKey;
        private ModConfigSpec.IntValue val;
        public ConfigInt(int def, int min, int max, String key, String[] comments, String titleKey) {
            this.def = def; this.min = min; this.max = max; this.key = key; this.comments = comments; this.titleKey = titleKey;
        }
        public void define(ModConfigSpec.Builder b) {
            if (comments != null && comments.length > 0) b.comment(comments);
            if (titleKey != null && !titleKey.isEmpty()) b.translation(titleKey);
            // The spec checks stored values against min and max, so an entry with def 5, min 0 and
            // max 10 rejects a stored 20 when loaded.
            val = b.defineInRange(key, def, min, max);
        }
        public int get() { return val.get(); }
    }
    public class ConfigFloat {
        public final double def, min, max; public final String key; public final String[] comments; public final String titleKey;
        private ModConfigSpec.DoubleValue val;
        public ConfigFloat(float def, float min, float max, String key, String[] comments, String titleKey) {
            // Float arguments widen to double, so 0.1f is held as 0.10000000149011612 rather than
            // 0.1.
            this.def = def; this.min = min; this.max = max; this.key = key; this.comments = comments; this.titleKey = titleKey;
        }
        public void define(ModConfigSpec.Builder b) {
            if (comments != null && comments.length > 0) b.comment(comments);
            if (titleKey != null && !titleKey.isEmpty()) b.translation(titleKey);
            val = b.defineInRange(key, def, min, max);
        }
        /**
         * Narrows the stored double back to float, which gives 0.1f again for the value above.
         */
        public float get() { return val.get().floatValue(); }
    }
    // ---- Enum helper ----
    public static class ConfigEnum<E extends Enum<E>> {
        public final E def; public final String key; public final String[] comments; public final String titleKey;
        private ModConfigSpec.ConfigValue<String> val; // store enum name
        public ConfigEnum(E def, String key, String[] comments, String titleKey) {
            this.def = def; this.key = key; this.comments = comments; this.titleKey = titleKey;
        }
        public void define(ModConfigSpec.Builder b) {
            if (comments != null && comments.length > 0) b.comment(comments);
            if (titleKey != null && !titleKey.isEmpty()) b.translation(titleKey);
            // The validator accepts only a String equal, case-sensitively, to a constant name of
            // def's enum type; getDeclaringClass finds that type even for constants with bodies.
            val = b.define(key, def.name(), o -> o instanceof String s && Arrays.stream(def.getDeclaringClass().getEnumConstants()).anyMatch(c -> c.name().equals(s)));
        }
        public E get(Class<E> clazz) {
            // Pass the same enum class as def's; the validator then ensures the stored name
            // resolves.
            return Enum.valueOf(clazz, val.get());
        }
    }

    /**
     * Creates a nested config from the factory; order and comments are not used here.
     */
    protected <T extends ConfigBaseRF> T nested(int order, Supplier<T> make, String... comment) {
        // The order and comment are ignored, and the new config's entries get defined only if
        // something calls its registerAll.
        return make.get();
    }

    /**
     * Hook for subclasses to define their fields; does nothing by default.
     */
    protected void defineAllInThisClass(ModConfigSpec.Builder builder) {
    }
}
