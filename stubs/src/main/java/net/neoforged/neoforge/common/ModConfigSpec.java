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
        this.values = List.copyOf(values);
        this.levelComments = Map.copyOf(levelComments);
        for (ConfigValue<?> v : values) v.spec = this;
    }

    public boolean isLoaded() { return loaded != null; }

    @Override
    public void acceptConfig(CommentedConfig config) {
        this.loaded = config;
        for (ConfigValue<?> v : values) v.cached = null;
    }

    @Override
    public boolean isCorrect(CommentedConfig config) {
        for (ConfigValue<?> v : values) if (!v.test(config.get(v.path))) return false;
        return unknownPaths(config, new ArrayList<>()).isEmpty();
    }

    @Override
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> v : values) {
            Object raw = config.get(v.path);
            if (!v.test(raw)) config.set(v.path, v.correct(raw));
            if (v.comment != null) config.setComment(v.path, v.comment);
        }
        levelComments.forEach(config::setComment);
        for (List<String> p : unknownPaths(config, new ArrayList<>())) config.remove(p);
    }

    private List<List<String>> unknownPaths(Config config, List<String> prefix) {
        List<List<String>> out = new ArrayList<>();
        for (Config.Entry e : config.entrySet()) {
            List<String> p = new ArrayList<>(prefix);
            p.add(e.getKey());
            boolean isValue = values.stream().anyMatch(v -> v.path.equals(p));
            boolean isSection = values.stream().anyMatch(v -> v.path.size() > p.size() && v.path.subList(0, p.size()).equals(p));
            if (isValue) continue;
            if (isSection && e.getValue() instanceof Config sub) out.addAll(unknownPaths(sub, p));
            else out.add(p);
        }
        return out;
    }

    private static List<String> split(String path) { return Arrays.asList(path.split("\\.")); }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new LinkedHashMap<>();
        private String comment;
        private String translation;

        public Builder comment(String comment) { this.comment = comment; return this; }
        public Builder comment(String... comment) { this.comment = String.join("\n", comment); return this; }
        public Builder translation(String key) { this.translation = key; return this; }

        public Builder push(String path) { return push(split(path)); }
        public Builder push(List<String> path) {
            currentPath.addAll(path);
            if (comment != null) levelComments.put(List.copyOf(currentPath), comment);
            comment = null;
            translation = null;
            return this;
        }
        public Builder pop() { return pop(1); }
        public Builder pop(int count) {
            if (count > currentPath.size()) throw new IllegalArgumentException("Attempted to pop " + count + " levels of " + currentPath);
            for (int i = 0; i < count; i++) currentPath.remove(currentPath.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            v.comment = comment;
            v.translation = translation;
            comment = null;
            translation = null;
            values.add(v);
            return v;
        }

        private List<String> full(List<String> path) {
            List<String> p = new ArrayList<>(currentPath);
            p.addAll(path);
            return List.copyOf(p);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(full(split(path)), defaultValue));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            Class<?> c = defaultValue.getClass();
            return add(new ConfigValue<>(full(split(path)), () -> defaultValue, c::isInstance));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            comment = rangeComment(min, max);
            return add(new IntValue(full(split(path)), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            comment = rangeComment(min, max);
            return add(new DoubleValue(full(split(path)), defaultValue, min, max));
        }

        private String rangeComment(Object min, Object max) {
            String r = "Range: " + min + " ~ " + max;
            return comment == null ? r : comment + "\n" + r;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(split(path), defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineList(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ListValue<>(full(path), defaultValue, elementValidator, false));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineListAllowEmpty(split(path), defaultValue, elementValidator);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ListValue<>(full(path), defaultValue, elementValidator, true));
        }

        public ModConfigSpec build() {
            if (!currentPath.isEmpty()) throw new IllegalStateException("Unbalanced push/pop: " + currentPath);
            return new ModConfigSpec(values, levelComments);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final Supplier<T> defaultSupplier;
        final Predicate<Object> validator;
        String comment;
        String translation;
        ModConfigSpec spec;
        T cached;

        ConfigValue(List<String> path, Supplier<T> defaultSupplier, Predicate<Object> validator) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
            this.validator = validator;
        }

        public T getDefault() { return defaultSupplier.get(); }

        boolean test(Object raw) { return raw != null && validator.test(raw); }
        Object correct(Object raw) { return getDefault(); }

        @SuppressWarnings("unchecked")
        T convert(Object raw) { return (T) raw; }

        @Override
        public T get() {
            if (spec == null || spec.loaded == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            if (cached == null) {
                Object raw = spec.loaded.get(path);
                cached = test(raw) ? convert(raw) : getDefault();
            }
            return cached;
        }

        public void set(T value) {
            if (spec == null || spec.loaded == null) throw new IllegalStateException("Cannot set config value before config is loaded: " + String.join(".", path));
            spec.loaded.set(path, value);
            cached = value;
        }

        public void save() {
            if (spec != null && spec.loaded instanceof FileConfig fc) fc.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def) { super(path, () -> def, o -> o instanceof Boolean); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        final int min, max;

        IntValue(List<String> path, int def, int min, int max) {
            super(path, () -> def, o -> o instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() >= min && n.longValue() <= max);
            this.min = min;
            this.max = max;
        }

        @Override Integer convert(Object raw) { return ((Number) raw).intValue(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        final double min, max;

        DoubleValue(List<String> path, double def, double min, double max) {
            super(path, () -> def, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
            this.min = min;
            this.max = max;
        }

        @Override Double convert(Object raw) { return ((Number) raw).doubleValue(); }
    }

    static class ListValue<T> extends ConfigValue<List<? extends T>> {
        final Predicate<Object> elementValidator;
        final boolean allowEmpty;

        ListValue(List<String> path, List<? extends T> def, Predicate<Object> elementValidator, boolean allowEmpty) {
            super(path, () -> def, o -> o instanceof List<?> l && (allowEmpty || !l.isEmpty()) && l.stream().allMatch(elementValidator));
            this.elementValidator = elementValidator;
            this.allowEmpty = allowEmpty;
        }

        @Override
        Object correct(Object raw) {
            if (!(raw instanceof List<?> l)) return getDefault();
            List<Object> kept = new ArrayList<>();
            for (Object o : l) if (elementValidator.test(o)) kept.add(o);
            return kept.isEmpty() && !allowEmpty ? getDefault() : kept;
        }

        @Override
        @SuppressWarnings("unchecked")
        List<? extends T> convert(Object raw) { return List.copyOf((List<? extends T>) raw); }
    }
}
