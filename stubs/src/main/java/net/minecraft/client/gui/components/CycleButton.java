// Stand-in for Minecraft 1.21.1's CycleButton: a click moves to the next value
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    private final Component name;
    private final Builder<T> b;
    private final OnValueChange<T> onChange;
    private int index;

    CycleButton(int x, int y, int w, int h, Component name, Builder<T> b, OnValueChange<T> onChange) {
        super(x, y, w, h, name);
        this.name = name; this.b = b; this.onChange = onChange;
        index = b.initial == null ? 0 : Math.max(0, b.values.indexOf(b.initial));
        updateMessage();
    }

    public static <T> Builder<T> builder(Function<T, Component> toString) { return new Builder<>(toString); }

    public T getValue() { return b.values.get(index); }

    private void updateMessage() {
        Component v = b.toString.apply(getValue());
        setMessage(b.displayOnlyValue ? v : Component.literal(name.getString() + ": " + v.getString()));
    }

    /**
     * This always steps forward. The game's button steps back while Shift is held and also cycles
     * on mouse scroll, which this stub leaves to the inherited handler that returns false.
     */
    @Override public void onClick(double mx, double my) {
        index = (index + 1) % b.values.size();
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
        public CycleButton<T> create(int x, int y, int w, int h, Component name, OnValueChange<T> onChange) { return new CycleButton<>(x, y, w, h, name, this, onChange); }
    }
}
