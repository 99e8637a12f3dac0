// Stand-in for DataFixerUpper's Type (data-fixer schema type; the game passes null for block entities)
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
