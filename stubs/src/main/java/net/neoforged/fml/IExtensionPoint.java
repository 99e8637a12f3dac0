// Stand-in for FML's IExtensionPoint
package net.neoforged.fml;

public interface IExtensionPoint {
}
