/*
 * Declares a class with no members and no behaviour.
 */
package net.ixdara.retrofantasy.item.custom;

public class FlameInABottleItem {

}
