// Part of the stand-in for Minecraft/NeoForge: marks the events that belong on a mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
