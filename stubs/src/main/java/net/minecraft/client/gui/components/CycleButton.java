// Stand-in for Minecraft 1.21.1's CycleButton: a click moves to the next value
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    private final Component name;
    private final List<T> values;
    private final Function<T, Component> toString;
    private final boolean displayOnlyValue;
    private final OnValueChange<T> onChange;
    private int index;

    CycleButton(int x, int y, int w, int h, Component name, List<T> values, int index, Function<T, Component> toString, boolean displayOnlyValue, OnValueChange<T> onChange) {
        super(x, y, w, h, name);
        this.name = name; this.values = values; this.index = index; this.toString = toString;
        this.displayOnlyValue = displayOnlyValue; this.onChange = onChange;
        updateMessage();
    }

    public static <T> Builder<T> builder(Function<T, Component> toString) { return new Builder<>(toString); }

    public T getValue() { return values.get(index); }

    private void updateMessage() {
        Component v = toString.apply(getValue());
        setMessage(displayOnlyValue ? v : Component.literal(name.getString() + ": " + v.getString()));
    }

    @Override public void onClick(double mx, double my) {
        index = (index + 1) % values.size();
        updateMessage();
        onChange.onValueChange(this, getValue());
    }

    public static class Builder<T> {
        private final Function<T, Component> toString;
        private List<T> values = List.of();
        private T initial;
        private boolean displayOnlyValue;

        public Builder(Function<T, Component> toString) { this.toString = toString; }
        public Builder<T> withValues(List<T> values) { this.values = List.copyOf(values); return this; }
        public Builder<T> withInitialValue(T value) { initial = value; return this; }
        public Builder<T> displayOnlyValue() { displayOnlyValue = true; return this; }

        public CycleButton<T> create(int x, int y, int w, int h, Component name, OnValueChange<T> onChange) {
            int i = initial == null ? 0 : Math.max(0, values.indexOf(initial));
            return new CycleButton<>(x, y, w, h, name, values, i, toString, displayOnlyValue, onChange);
        }
    }
}
