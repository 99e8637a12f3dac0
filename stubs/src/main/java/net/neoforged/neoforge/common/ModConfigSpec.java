// Stand-in for NeoForge's ModConfigSpec (values read from a night-config CommentedConfig)
package net.neoforged.neoforge.common;

import java.util.*;
import java.util.function.*;
import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.core.file.FileConfig;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> levelComments;
    private CommentedConfig loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> levelComments) {
        this.values = values;
        this.levelComments = levelComments;
        for (ConfigValue<?> v : values) v.spec = this;
    }

    @Override public void acceptConfig(CommentedConfig config) {
        loaded = config;
        for (ConfigValue<?> v : values) v.cached = null;
    }

    @Override public boolean isCorrect(CommentedConfig config) {
        for (ConfigValue<?> v : values) if (!v.test(config.get(v.path))) return false;
        return unknownPaths(config, List.of()).isEmpty();
    }

    @Override public void correct(CommentedConfig config) {
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            if (!v.test(raw)) config.set(v.path, v.correct(raw));
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        levelComments.forEach(config::setComment);
        for (List<String> p : unknownPaths(config, List.of())) config.remove(p);
    }

    private List<List<String>> unknownPaths(Config config, List<String> prefix) {
        List<List<String>> out = new ArrayList<>();
        for (Config.Entry e : config.entrySet()) {
            List<String> p = new ArrayList<>(prefix);
            p.add(e.getKey());
            if (values.stream().anyMatch(v -> v.path.equals(p))) continue;
            if (e.getValue() instanceof Config sub && values.stream().anyMatch(v -> v.path.size() > p.size() && v.path.subList(0, p.size()).equals(p))) out.addAll(unknownPaths(sub, p));
            else out.add(p);
        }
        return out;
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private String comment;

        public Builder comment(String... comment) { this.comment = String.join("\n", comment); return this; }
        /**
         * The translation key is dropped in this stub, unlike NeoForge's builder, which attaches
         * it to the next value it defines for the config screen.
         */
        public Builder translation(String key) { return this; }

        public Builder push(String path) {
            currentPath.addAll(List.of(path.split("\\.")));
            if (comment != null) levelComments.put(List.copyOf(currentPath), comment);
            comment = null;
            return this;
        }
        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }

        private <V extends ConfigValue<?>> V add(V v) {
            v.comment = comment;
            comment = null;
            values.add(v);
            return v;
        }

        private List<String> full(List<String> path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(path);
            return p;
        }
        private List<String> full(String path) { return full(List.of(path.split("\\."))); }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(full(path), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(full(path), defaultValue, defaultValue.getClass()::isInstance));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) { return add(new ConfigValue<>(full(path), defaultValue, validator)); }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(full(path), defaultValue, min, max), min, max); }
        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) { return add(new DoubleValue(full(path), defaultValue, min, max), min, max); }

        private <V extends ConfigValue<?>> V add(V v, Object min, Object max) {
            String r = "Range: " + min + " ~ " + max;
            comment = comment == null ? r : comment + "\n" + r;
            return add(v);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ListValue<>(full(path), defaultValue, elementValidator, false));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ListValue<>(full(path), defaultValue, elementValidator, true));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values, levelComments); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T def;
        final Predicate<Object> validator;
        String comment;
        ModConfigSpec spec;
        T cached;

        ConfigValue(List<String> path, T def, Predicate<Object> validator) {
            this.path = path;
            this.def = def;
            this.validator = validator;
        }

        boolean test(Object raw) { return raw != null && validator.test(raw); }
        /**
         * Every value but a list falls back to its default here, unlike NeoForge, which clamps an
         * out-of-range number to the nearest bound: 150 against a range of 0 to 100 becomes 100
         * there, but the default here.
         */
        Object correct(Object raw) { return def; }
        @SuppressWarnings("unchecked") T convert(Object raw) { return (T) raw; }

        @Override public T get() {
            if (cached == null) {
                // Before acceptConfig, loaded is null and this line throws NullPointerException,
                // where NeoForge reports an unloaded config with an IllegalStateException.
                Object raw = spec.loaded.get(path);
                cached = test(raw) ? convert(raw) : def;
            }
            return cached;
        }

        public void set(T value) {
            spec.loaded.set(path, value);
            cached = value;
        }

        public void save() {
            if (spec.loaded instanceof FileConfig fc) fc.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, def, Boolean.class::isInstance); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max) { super(path, def, o -> o instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() >= min && n.longValue() <= max); }
        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max) { super(path, def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max); }
        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }

    static class ListValue<T> extends ConfigValue<List<? extends T>> {
        final Predicate<Object> elementValidator;
        final boolean allowEmpty;

        ListValue(List<String> path, List<? extends T> def, Predicate<Object> elementValidator, boolean allowEmpty) {
            super(path, def, o -> o instanceof List<?> l && (allowEmpty || !l.isEmpty()) && l.stream().allMatch(elementValidator));
            this.elementValidator = elementValidator;
            this.allowEmpty = allowEmpty;
        }

        @Override Object correct(Object raw) {
            if (!(raw instanceof List<?> l)) return def;
            List<Object> kept = new ArrayList<>(l);
            kept.removeIf(elementValidator.negate());
            return kept.isEmpty() && !allowEmpty ? def : kept;
        }

        @SuppressWarnings("unchecked") @Override List<? extends T> convert(Object raw) { return List.copyOf((List<? extends T>) raw); }
    }
}
