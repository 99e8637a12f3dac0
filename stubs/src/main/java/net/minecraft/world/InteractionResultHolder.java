// Stand-in for Minecraft 1.21.1's InteractionResultHolder
package net.minecraft.world;

/**
 * Lacks the game's success and consume factories.
 */
public record InteractionResultHolder<T>(InteractionResult getResult, T getObject) {
    public static <T> InteractionResultHolder<T> pass(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); }
    public static <T> InteractionResultHolder<T> fail(T o) { return new InteractionResultHolder<>(InteractionResult.FAIL, o); }
    public static <T> InteractionResultHolder<T> sidedSuccess(T o, boolean clientSide) { return new InteractionResultHolder<>(InteractionResult.sidedSuccess(clientSide), o); }
}
