// Stand-in for Fabric API's PacketSender, so the mod runs without the game.
// The mod sends no packets, so it has no members.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
