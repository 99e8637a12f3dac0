// Stand-in for FML's IModBusEvent marker
package net.neoforged.fml.event;

public interface IModBusEvent {
}
