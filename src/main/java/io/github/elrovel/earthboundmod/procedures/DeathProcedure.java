/*
 * Placeholder whose execute method takes no arguments and does nothing.
 */
package io.github.elrovel.earthboundmod.procedures;

public class DeathProcedure {
	public static void execute() {
	}
}
